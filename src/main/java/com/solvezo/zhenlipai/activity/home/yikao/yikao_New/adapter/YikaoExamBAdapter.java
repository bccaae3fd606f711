/*
 * Lists the questions of one exam group, one row per entry of examB.getEss(), and every row builds
 * its answer grid from the same '#'-separated option string held by examB. Each row's
 * ExamGridviewAdapter reports checkbox changes through a callback. The callback records that row's
 * state and selection in two maps keyed by row position, then sends the group result of isShow()
 * to the ExamBListener. setShow switches later getView calls into reveal mode, which adds a right
 * or wrong flag from the recorded state, the correct answers as letters, and any analysis text or
 * image.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.adapter.ExamGridviewAdapter;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamB;
import com.solvezo.zhenlipai.common.entites.ExamS;

import java.util.HashMap;

public class YikaoExamBAdapter extends BaseAdapter {

    private Exam exam;
    private ExamB examB;
    private Context context;
    /**
     * Row position to the last state that row's grid reported; a row has no entry until its first
     * checkbox change. In reveal mode, state 0 gives the right icon, and isShow reads these
     * values.
     */
    private HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
    /**
     * Row position to the checkbox selection map the grid reported; it is passed back to the grid
     * each time that row is bound again.
     */
    private HashMap<Integer, HashMap<Integer, Boolean>> hms = new HashMap<Integer, HashMap<Integer, Boolean>>();
    /**
     * Holds only the grid adapter of the most recently bound row, because every getView call
     * replaces it.
     */
    private ExamGridviewAdapter examGridviewAdapter;
    private boolean show;
    private ExamBListener listener;

    public YikaoExamBAdapter(Context context, Exam exam, ExamB examB, ExamBListener listener) {
        this.context = context;
        this.exam = exam;
        this.examB = examB;
        this.listener = listener;
    }

    /**
     * Only stores the flag, so rows change on their next getView; the caller has to refresh the
     * list for the change to appear.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int getCount() {
        // One row per question; getItem returns null, so callers cannot fetch questions through
        // the adapter.
        return examB.getEss().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_b_question, null);
            viewHolder.tv_question_option_title = (TextView) convertView.findViewById(R.id.tv_question_option_title);
            viewHolder.tv_question_option_text = (TextView) convertView.findViewById(R.id.tv_question_option_text);
            viewHolder.img_question_option_flag = (ImageView) convertView.findViewById(R.id.img_question_option_flag);
            viewHolder.gridview_b_answer = (GridView) convertView.findViewById(R.id.gridview_b_answer);
            viewHolder.parse_lay = (LinearLayout) convertView.findViewById(R.id.parse_lay);
            viewHolder.tv_question_rightTxt = (TextView) convertView.findViewById(R.id.tv_question_rightTxt);
            viewHolder.tv_question_title = (TextView) convertView.findViewById(R.id.tv_question_title);
            viewHolder.txt_question_ansys = (TextView) convertView.findViewById(R.id.txt_question_ansys);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ExamS bean = examB.getEss().get(position);
        // Builds a fresh grid for this row from the shared options and the space-separated answer
        // tokens. It passes the selection saved for this position, which is null until the row's
        // first change, and the current reveal flag.
        examGridviewAdapter = new ExamGridviewAdapter(context, parse(examB.getXuanxiang()), bean.getDaan().split(" "), position, hms.get(position),
                show);

        viewHolder.tv_question_option_title.setText((position + 1) + "");

        // An answer with one token, such as "2", gets the single-choice tag; more tokens, such as
        // "1 3", get the multiple-choice tag.
        if (bean.getDaan().split(" ").length == 1) {
            viewHolder.tv_question_option_text.setText(Html.fromHtml("<font color='#29b8ee'>(单选)</font>" + bean.getTitle()));
        } else {
            viewHolder.tv_question_option_text.setText(Html.fromHtml("<font color='#29b8ee'>(多选)</font>" + bean.getTitle()));
        }
        // The column count comes from examB's option size, so every row's grid has the same width.
        viewHolder.gridview_b_answer.setNumColumns(examB.getXuanxiangsize());
        viewHolder.gridview_b_answer.setAdapter(examGridviewAdapter);
        // The callback captures this row's final position, so results are filed under the row that
        // produced them even after the view is recycled.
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
            // Without a recorded state, or with any state other than 0, the wrong icon is shown.
            if (hashMap.get(position) != null && hashMap.get(position) == 0) {
                viewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_right);
            } else {
                viewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);
            }
            viewHolder.parse_lay.setVisibility(View.VISIBLE);
            // Answers are 1-based option numbers; show them as letters
            String qt = "";
            // For answer "1 3" the tokens become 'A' and 'C', so the text reads "A C ".
            for (int i = 0; i < bean.getDaan().split(" ").length; i++) {
                qt += (char) (Integer.parseInt(bean.getDaan().split(" ")[i]) - 1 + 'A') + " ";
            }
            viewHolder.tv_question_rightTxt.setText(qt);
            // Blank or missing analysis hides both its heading and its body.
            String qa = bean.getJiexi() == null ? null : bean.getJiexi().trim();
            if (qa == null || "".equals(qa)) {
                viewHolder.tv_question_title.setVisibility(View.GONE);
                viewHolder.txt_question_ansys.setVisibility(View.GONE);
            } else {
                viewHolder.tv_question_title.setVisibility(View.VISIBLE);
                viewHolder.txt_question_ansys.setVisibility(View.VISIBLE);
                viewHolder.txt_question_ansys.setText(Html.fromHtml(qa));
            }
            // The image path is checked without trimming, and GlideUtils loads it into the reused
            // view.
            if (bean.getJiexiimg() == null || "".equals(bean.getJiexiimg())) {
                viewHolder.img.setVisibility(View.GONE);
            } else {
                viewHolder.img.setVisibility(View.VISIBLE);
                GlideUtils.display(context, viewHolder.img, bean.getJiexiimg());
            }
        } else {
            // Reveal views must be hidden explicitly, because a recycled row may still show them
            // from an earlier bind in reveal mode.
            viewHolder.img_question_option_flag.setVisibility(View.GONE);
            viewHolder.parse_lay.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Returns -1 while any question is unanswered, otherwise 1 when every question's state is 0
     * and 2 when any is not.
     */
    public int isShow() {
        // Starting at 0 means an empty question list returns 0. For states [0, 3, 0] the score
        // goes 1, then 2, then stays 2; for [0, null] it breaks with -1.
        int score = 0;
        for (int i = 0; i < examB.getEss().size(); i++) {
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

    private String[] parse(String s) {
        // Java's split drops trailing empty strings, so "a#b#" yields two options and "" yields
        // one empty option.
        return s.split("#");
    }

    /**
     * Called after every checkbox change with the current isShow() value: -1, 1 or 2, or 0 for an
     * empty list.
     */
    public interface ExamBListener {
        void listener(int isShow);
    }

    /**
     * Caches the row's views on the inflated layout so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView img_question_option_flag, img;
        TextView tv_question_option_title, tv_question_option_text, tv_question_rightTxt, tv_question_title, txt_question_ansys;
        GridView gridview_b_answer;
        LinearLayout parse_lay;
    }
}
