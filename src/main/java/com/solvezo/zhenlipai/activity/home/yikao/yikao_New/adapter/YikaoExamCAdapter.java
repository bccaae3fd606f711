/*
 * Lists the questions of an exam group in which each question carries its own options, one row per
 * entry of examC.getEss(). A row shows the question text, a nested list of lettered options with
 * optional images built by ExamXuanxiangAdapter, and an answer grid from ExamGridviewAdapter built
 * on the same option string. Grid checkbox changes are stored per row position in two maps, and
 * after each change the group result of isShow() goes to the ExamCListener. With setShow(true),
 * rows bound afterward reveal a right or wrong flag, the correct answer letters, the analysis text
 * and an analysis image; tapping an option image opens ForumPicDetailActivity on it.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.adapter.ExamGridviewAdapter;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamC;
import com.solvezo.zhenlipai.common.entites.ExamS;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

public class YikaoExamCAdapter extends BaseAdapter {

    private Exam exam;
    private ExamC examC;
    private Context context;
    /**
     * Row position to the last state that row's grid reported; a row has no entry until it is
     * first answered. State 0 gives the right icon, and isShow aggregates these values.
     */
    private HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    /**
     * Row position to the checkbox selection map from the grid; it is handed back when the row is
     * rebound so earlier choices reach the new grid.
     */
    private HashMap<Integer, HashMap<Integer, Boolean>> hms = new HashMap<Integer, HashMap<Integer, Boolean>>();
    /**
     * Only the grid of the most recently bound row, because each getView call replaces it.
     */
    private ExamGridviewAdapter examGridviewAdapter;
    private boolean show;
    private int iProgress;
    private String sProgress = "";
    private ExamCListener listener;

    public YikaoExamCAdapter(Context context, Exam exam, ExamC examC, ExamCListener listener) {
        this.context = context;
        this.exam = exam;
        this.examC = examC;
        this.listener = listener;
    }

    /**
     * Stores the flag only; rows already on screen keep their look until the list is refreshed and
     * getView runs again.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int getCount() {
        return examC.getEss().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_c_question, null);
            viewHolder.tv_question_option_title = (TextView) convertView.findViewById(R.id.tv_question_option_title);
            viewHolder.tv_question_option_text = (TextView) convertView.findViewById(R.id.tv_question_option_text);
            viewHolder.img_question_option_flag = (ImageView) convertView.findViewById(R.id.img_question_option_flag);
            viewHolder.lv = (MyListView) convertView.findViewById(R.id.lv);
            viewHolder.gridview_answer = (GridView) convertView.findViewById(R.id.gridview_answer);
            viewHolder.parse_lay = (LinearLayout) convertView.findViewById(R.id.parse_lay);
            viewHolder.tv_question_rightTxt = (TextView) convertView.findViewById(R.id.tv_question_rightTxt);
            viewHolder.tv_question_title = (TextView) convertView.findViewById(R.id.tv_question_title);
            viewHolder.txt_question_ansys = (TextView) convertView.findViewById(R.id.txt_question_ansys);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ExamS bean = examC.getEss().get(position);
        viewHolder.tv_question_option_title.setText((position + 1) + "");
        // One answer token, such as "2", gives the single-choice tag; several tokens, such as "2
        // 4", give the multiple-choice tag.
        if (bean.getDaan().split(" ").length == 1) {

            viewHolder.tv_question_option_text.setText(Html.fromHtml("<font color='#29b8ee'>(单选)</font>" + bean.getTitle()));
        } else {
            viewHolder.tv_question_option_text.setText(Html.fromHtml("<font color='#29b8ee'>(多选)</font>" + bean.getTitle()));
        }

        // A new option list adapter is made on every bind, so the nested list always reflects this
        // row's bean and not the recycled view's previous question.
        ExamXuanxiangAdapter examXuanxiangAdapter = new ExamXuanxiangAdapter(bean);
        viewHolder.lv.setAdapter(examXuanxiangAdapter);

        // The grid gets this question's own option string, its answer tokens, the saved selection
        // for this position (null before any change) and the current reveal flag.
        examGridviewAdapter = new ExamGridviewAdapter(context, parse(bean.getXuanxiang()), bean.getDaan().split(" "), position, hms.get(position),
                show);
        // Unlike the shared-option variant, the column count is read from each question, so rows
        // can differ in width.
        viewHolder.gridview_answer.setNumColumns(examC.getEss().get(position).getXuanxiangsize());
        viewHolder.gridview_answer.setAdapter(examGridviewAdapter);
        // The final position captured here files each result under the row that produced it, even
        // after its view is reused for another row.
        examGridviewAdapter.setOnExamChexkBoxChangeListener(new ExamGridviewAdapter.OnExamCheckBoxChangeListener() {
            @Override
            public void onExamCheckBoxChanged(int state, HashMap<Integer, Boolean> hm) {
                hashMap.put(position, state);
                hms.put(position, hm);
                if (listener != null) {
                    listener.listener(isShow());
                }
            }
        });
        if (show) {
            viewHolder.img_question_option_flag.setVisibility(View.VISIBLE);
            // A missing state, or any state other than 0, falls through to the wrong icon.
            if (hashMap.get(position) != null && hashMap.get(position) == 0) {
                viewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_right);
            } else {
                viewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);
            }
            viewHolder.parse_lay.setVisibility(View.VISIBLE);
            // Answers are 1-based option numbers; show them as letters
            String qt = "";
            // A non-numeric token stops the conversion, and the letters built before it are still
            // shown; for "1 x" the text is "A ".
            try {
                for (int i = 0; i < bean.getDaan().split(" ").length; i++) {

                    qt += (char) (Integer.parseInt(bean.getDaan().split(" ")[i]) - 1 + 'A') + " ";

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            viewHolder.tv_question_rightTxt.setText(qt);
            // Missing or blank analysis hides both the heading and the body.
            String qa = bean.getJiexi() == null ? null : bean.getJiexi().trim();
            if (qa == null || "".equals(qa)) {
                viewHolder.tv_question_title.setVisibility(View.GONE);
                viewHolder.txt_question_ansys.setVisibility(View.GONE);
            } else {
                viewHolder.tv_question_title.setVisibility(View.VISIBLE);
                viewHolder.txt_question_ansys.setVisibility(View.VISIBLE);
                viewHolder.txt_question_ansys.setText(Html.fromHtml(qa));
            }

            // An empty image path hides the view; otherwise GlideUtils loads it into the reused
            // ImageView.
            if (bean.getJiexiimg() == null || "".equals(bean.getJiexiimg())) {
                viewHolder.img.setVisibility(View.GONE);
            } else {
                viewHolder.img.setVisibility(View.VISIBLE);
                GlideUtils.display(context, viewHolder.img, bean.getJiexiimg());
            }
        } else {
            // Hiding must be explicit, because a recycled row may still show reveal views from an
            // earlier bind.
            viewHolder.img_question_option_flag.setVisibility(View.GONE);
            viewHolder.parse_lay.setVisibility(View.GONE);
        }

        return convertView;
    }

    public interface ExamCListener {
        void listener(int isShow);
    }

    private String[] parse(String s) {
        // Java's split drops trailing empty strings, so "a#b##" gives two parts, while a missing
        // middle entry such as "a##c" stays as an empty part.
        return s.split("#");
    }

    /**
     * Returns -1 while any question is unanswered, otherwise 1 when every question's state is 0
     * and 2 when any is not.
     */
    public int isShow() {
        // Starting at -1 makes an empty question list report -1. For states [0, 0] the result is
        // 1; for [0, 2, 0] it is 2; a null or -1 anywhere breaks with -1.
        int score = -1;
        for (int i = 0; i < examC.getEss().size(); i++) {
            if (hashMap.get(i) == null) {
                score = -1;
                break;
            } else if (hashMap.get(i) == -1) {
                score = -1;
                break;
            } else if (hashMap.get(i) == 0 && score != 2) {
                score = 1;
            } else {
                score = 2;
            }
        }
        return score;
    }

    class ViewHolder {
        GridView gridview_answer;
        ImageView img_question_option_flag, img;
        TextView tv_question_option_title, tv_question_option_text;
        MyListView lv;
        LinearLayout parse_lay;
        TextView tv_question_rightTxt, tv_question_title, txt_question_ansys;
    }

    /**
     * Lists one question's options, one row per '#' part of its option string, each with a letter
     * label, HTML text and an optional image. The image list is matched to the options by index.
     */
    class ExamXuanxiangAdapter extends BaseAdapter {

        ExamS bean;

        public ExamXuanxiangAdapter(ExamS bean) {
            this.bean = bean;
        }

        @Override
        public int getCount() {
            // The row count follows the option string only; the image string may have fewer parts,
            // which getView guards against.
            return parse(bean.getXuanxiang()).length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ViewHolder here resolves to the nested holder below, not the outer row holder.
            ViewHolder mViewHolder;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.exam_xuanxiang, null);
                mViewHolder.tv_question_option_title = (TextView) convertView.findViewById(R.id.tv_question_option_title);
                mViewHolder.tv_question_option_text = (TextView) convertView.findViewById(R.id.tv_question_option_text);
                mViewHolder.iv_question_option = (ImageView) convertView.findViewById(R.id.iv_question_option);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // The position maps straight to a letter: 0 gives "A、", 2 gives "C、".
            mViewHolder.tv_question_option_title.setText((char) (position + 'A') + "、");
            mViewHolder.tv_question_option_text.setText(Html.fromHtml(parse(bean.getXuanxiang())[position]));
            // The image string is matched to the options by '#' position. A blank or missing
            // entry hides the image view.
            String[] imgs = parse(bean.getXuanxiangimg());
            // With images "a.png##" split to one part, options 1 and 2 fail the length test and
            // hide their image.
            if (position >= imgs.length || "".equals(imgs[position].trim())) {
                mViewHolder.iv_question_option.setVisibility(View.GONE);
            } else {
                mViewHolder.iv_question_option.setVisibility(View.VISIBLE);
                GlideUtils.display(context, mViewHolder.iv_question_option, parse(bean.getXuanxiangimg())[position].trim());
            }
            // The listener is set on every row, but a hidden image view receives no taps, so only
            // options with an image open the viewer.
            mViewHolder.iv_question_option.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the analytics agent before handling it.
                    VdsAgent.onClick(this, v);
                    Intent i = new Intent(context, ForumPicDetailActivity.class);
                    i.putExtra("position", position);
                    ArrayList<String> s = new ArrayList<String>();
                    // The viewer gets a one-item list holding only this option's trimmed image
                    // path, together with the option index as "position".
                    s.add(parse(bean.getXuanxiangimg())[position].trim());
                    i.putStringArrayListExtra("fourmPicPath", s);
                    context.startActivity(i);
                }
            });
            return convertView;
        }

        /**
         * Caches an option row's views so that recycled option rows skip findViewById.
         */
        class ViewHolder {
            TextView tv_question_option_title, tv_question_option_text;
            ImageView iv_question_option;
        }
    }

}
