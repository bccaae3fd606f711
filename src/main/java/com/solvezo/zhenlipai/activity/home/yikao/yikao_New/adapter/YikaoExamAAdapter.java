/*
 * Binds the answer options of one exam question to list rows and reports the user's choice through
 * ExamAListener. The answers string holds the correct answer before the first '#' and one option
 * text in each later segment; a separate array gives an optional image for each option. One
 * correct answer makes the question single-choice: the first tap marks the row right or wrong,
 * reports through listener1, then locks further taps. Several answers make it multi-choice: each
 * tap toggles a checkbox, records it in isSelected and reports the verdict from isAnswer through
 * listener2.
 */
package com.solvezo.zhenlipai.activity.home.yikao.yikao_New.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum.ForumPicDetailActivity;
import com.solvezo.zhenlipai.common.entites.Exam;
import com.solvezo.zhenlipai.common.entites.ExamA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YikaoExamAAdapter extends BaseAdapter {

    private Context mContext;
    private Exam mExam;
    private LayoutInflater mLayoutInflater;
    /**
     * Option texts, one per row; getCount returns their number.
     */
    private String[] arg = {};
    private ExamA examA = new ExamA();
    /**
     * Image URLs parallel to arg; this array may be shorter than arg or contain blank entries.
     */
    private String[] xuanxiangimg = {};

    /**
     * Set after the first single-choice tap; once it is true, row taps return without doing
     * anything.
     */
    private boolean flag = false;  //标记是否已经答题了
    /**
     * 1 after a right single-choice tap, 2 after a wrong one, -1 before any tap.
     */
    private int score =-1;

    private ExamAListener examAListener;

    public YikaoExamAAdapter(Context mContext, Exam mExam, ExamA examA, ExamAListener examAListener) {
        super();
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mExam = mExam;
        this.examA = examA;
        arg = parseXuanxiang(examA.getAnswers());
        xuanxiangimg = ExamA.parseJsonArray(examA.getXuanxiangimg());
        // Field initializers run before this constructor body, so isSelected already exists here
        // even though it is declared further down.
        isSelected.clear();
        flag = false;
        this.examAListener = examAListener;
    }

    @Override
    public int getCount() {
        return arg.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Checked state per row position for multi-choice questions; rows never tapped have no entry
     * and count as unchecked.
     */
    private Map<Integer, Boolean> isSelected = new HashMap<>();


    /**
     * 标记此题已作答
     */
    public void updateProgress(int score) {
        flag = true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.exam_a_question, null);
            mViewHolder = new ViewHolder();
            mViewHolder.cb_question_option_select = (CheckBox) convertView.findViewById(R.id.cb_question_option_select);
            mViewHolder.tv_question_option_title = (TextView) convertView.findViewById(R.id.tv_question_option_title);
            mViewHolder.tv_question_option_text = (TextView) convertView.findViewById(R.id.tv_question_option_text);
            mViewHolder.img_question_option_flag = (ImageView) convertView.findViewById(R.id.img_question_option_flag);
            mViewHolder.iv_question_option = (ImageView) convertView.findViewById(R.id.iv_question_option);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, "2 4#x#y#z#w" gives ea = ["2","4"], a multi-choice question, while
        // "3#x#y#z" gives ["3"], a single-choice one.
        final String[] ea = parseAnswers(examA.getAnswers());
        if (ea.length != 1) {
            // Rows are recycled, so the checkbox is restored from isSelected instead of keeping a
            // previous row's state.
            mViewHolder.cb_question_option_select.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        }
        // Position 0 becomes 'A', 1 becomes 'B' and 2 becomes 'C', giving titles such as "C.".
        int temp=position+65;
        mViewHolder.tv_question_option_title.setText((char)temp+".");

        mViewHolder.tv_question_option_text.setText(Html.fromHtml(arg[position]));

        if(xuanxiangimg.length>0&&position<xuanxiangimg.length){
            // A blank URL hides the image, so the row shows text only.
            if("".equals(xuanxiangimg[position].trim())){
                mViewHolder.iv_question_option.setVisibility(View.GONE);
            }else{
                mViewHolder.iv_question_option.setVisibility(View.VISIBLE);
                GlideUtils.display(mContext,mViewHolder.iv_question_option,xuanxiangimg[position].trim());
            }
        }else{
            mViewHolder.iv_question_option.setVisibility(View.GONE);
        }

        mViewHolder.iv_question_option.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent=new Intent(mContext,ForumPicDetailActivity.class);
                intent.putExtra("position",position);
                ArrayList<String> s = new ArrayList<>();
                s.add(xuanxiangimg[position].trim());
                intent.putStringArrayListExtra("fourmPicPath",s);
                mContext.startActivity(intent);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(flag){
                    return;
                }
                if (ea.length == 1) {
                    mViewHolder.img_question_option_flag.setVisibility(View.VISIBLE);
                    mViewHolder.cb_question_option_select.toggle();
                    // Answers are 1-based option numbers. Tapping the third row (position 2) gives
                    // option 3, which is right only when ea[0] parses to 3; ea[0] must be numeric
                    // or parseInt throws.
                    int option = position + 1;
                    if (Integer.parseInt(ea[0]) == option) {
                        mViewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_right);
                        score = 1;
                    } else {
                        mViewHolder.img_question_option_flag.setImageResource(R.drawable.ic_image_wrong);
                        score = 2;
                    }
                    if(examAListener!=null){
                        // Sent as "score,option", for example "2,3" for a wrong tap on the third
                        // row.
                        examAListener.listener1(score+","+option);
                    }
                    updateProgress(score);
                } else {
                    mViewHolder.cb_question_option_select.toggle();
                    isSelected.put(position, mViewHolder.cb_question_option_select.isChecked());
                    if(examAListener!=null){
                        examAListener.listener2(isAnswer());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     *  多选题：答对返回 "1,正确答案"，答错返回 "2,所选选项"，未选返回 null
     */
    public String isAnswer(){
        // Selected positions are collected in ascending order as 1-based numbers, each followed by
        // a space.
        String a = "";
        for (int i = 0; i < arg.length; i++) {
            if (isSelected.get(i) != null) {
                if (isSelected.get(i)) {
                    a += (i + 1) + " ";
                }
            }
        }
        if("".equals(a.trim())){
            return null;
        }
        String b = "";
        String[] ea = parseAnswers(examA.getAnswers());
        for (int i = 0; i < ea.length; i++) {
            b += ea[i] + " ";
        }
        // Only exact text equality counts. Checking positions 1 and 3 builds "2 4", which matches
        // an answer written "2 4" but not one written "4 2".
        if (a.trim().equals(b.trim())) {
            return "1,"+b;

        } else {
            return "2,"+a;
        }
    }
    public interface ExamAListener {

        void listener1(String result);

        void listener2(String result);
    }
    public class ViewHolder {
        public CheckBox cb_question_option_select;
        TextView tv_question_option_title;
        TextView tv_question_option_text;
        ImageView img_question_option_flag;
        ImageView iv_question_option;
    }


    /**
     *  答案在第一个 # 之前，多个答案以空格分割
     * @param paper
     * @return  解析后的答案集合
     */
    public static String[] parseAnswers(String paper) {
        // With no '#' the whole string is split. The length of the result decides single-choice or
        // multi-choice handling in getView.
        return paper.split("#")[0].split(" ");
    }

    /**
     *  解析 "B#A是正确做法#B是正确做法#C是正确做法#D是正确做法#E是正确做法"形式的字符串
     * @param paper
     * @return  第一个 # 之后的选项集合
     */
    public String[] parseXuanxiang(String paper) {
        // For example, "B#first#second" splits into three parts and yields ["first","second"]. A
        // string with no '#' yields an empty array and therefore no rows.
        String[] s = paper.split("#");

        String[] s1 = new String[s.length - 1];
        for (int i = 0; i < s.length - 1; i++) {
            s1[i] = s[i + 1];
        }
        return s1;
    }


}
