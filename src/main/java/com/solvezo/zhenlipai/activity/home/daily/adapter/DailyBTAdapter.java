/*
 * Lists the questions of a quiz, each numbered from 1 and tagged single or multiple choice. Each
 * question shows its images in a nested image grid and its answer cells in a nested
 * DailyBCGridviewAdapter, built anew on every bind. Answers are kept per row position, as text in
 * hashMap and as cell states in checkedByPosition, so a rebound row shows what was chosen before.
 * Non-empty answers are also kept per topic ID and passed to OnDailyBTListener on each change.
 * setIsAnswer preloads both maps from saved answers, and setShow switches rows to a result view
 * that marks each answer right or wrong and shows the correct letters and any analysis.
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyM;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DailyBTAdapter extends MyBaseAdapter<DailyM> {
    /**
     * Answer text per 0-based row, which is "-1" when the last tap left no cell checked.
     */
    private HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Only answers with at least one cell checked are stored, so unchecking everything leaves the
     * previous text here.
     */
    private HashMap<String, String> answerByTopicId = new HashMap<>();
    /**
     * Cell states per row, handed to each new grid adapter so choices survive rebinding.
     */
    private HashMap<Integer, HashMap<Integer, Boolean>> checkedByPosition = new HashMap<>();
    private DailyBCGridviewAdapter dailyBCGridviewAdapter;
    private boolean show;
    private OnDailyBTListener onDailyBTListener;
    /**
     * Every row uses these same options, and their count sets each grid's column count.
     */
    List<HashMap<String, String>> boptions = new ArrayList<HashMap<String, String>>();


    public DailyBTAdapter(int mLayoutRes, List<DailyM> mData, OnDailyBTListener onDailyBTListener) {
        super(mLayoutRes, mData);
        this.onDailyBTListener = onDailyBTListener;

    }

    public void setIsAnswer(int IsAnswer) {
        if (IsAnswer != 0) {
            for (int i = 0; i < mData.size(); i++) {
                HashMap<Integer, Boolean> hm = new HashMap<>();
                // Every question must have a UserAnswer of 1-based numbers joined by ";"; for
                // example, "2;4" marks cells 1 and 3 of that row.
                String[] ss = mData.get(i).getUserAnswer().split(";");
                for (int j = 0; j < ss.length; j++) {
                    hm.put(Integer.valueOf(ss[j]) - 1, true);
                }
                checkedByPosition.put(i, hm);
                hashMap.put(i, mData.get(i).getUserAnswer());
            }

        }
    }

    public void setOptions(List<HashMap<String, String>> boptions) {
        this.boptions = boptions;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public void bindView(final ViewHolder holder, final DailyM obj) {
        holder.setText(R.id.tv_question_option_title, "" + (holder.getItemPosition() + 1));
        // A type of "0" labels the question single choice; any other value labels it multiple
        // choice.
        if ("0".equals(obj.getTypeType())) {
            holder.setText(R.id.tv_question_option_text, Html.fromHtml("<font color='#29b8ee'>" + "(单选)" + "</font>" + obj.getTopicTitle()));
        } else {
            holder.setText(R.id.tv_question_option_text, Html.fromHtml("<font color='#29b8ee'>" + "(多选)" + "</font>" + obj.getTopicTitle()));
        }
        final MyGridView gvImg = (MyGridView) holder.getView(R.id.gv_img);
        gvImg.setAdapter(new DailyAImgAdapter(R.layout.daily_a_img, obj.getTopicImgs()));

        final GridView gridview = (GridView) holder.getView(R.id.gridview_b_answer);
        gridview.setNumColumns(boptions.size());
        // The row's map is passed by reference, so grid taps change checkedByPosition directly. A
        // missing entry gives the grid a fresh map, which the listener below stores back after the
        // first tap.
        dailyBCGridviewAdapter = new DailyBCGridviewAdapter(R.layout.exam_gridview, boptions, checkedByPosition.get(holder.getItemPosition()), show);
        gridview.setAdapter(dailyBCGridviewAdapter);
        dailyBCGridviewAdapter.setOnDailyChexkBoxChangeListener(new DailyBCGridviewAdapter.OnDailyCheckBoxChangeListener() {
            @Override
            public void onDailyCheckBoxChanged(String answers, HashMap<Integer, Boolean> map) {
                // Both maps are keyed by the holder's row position as read at the time of the tap.
                hashMap.put(holder.getItemPosition(), answers);
                if (!"".equals(answers) && !"-1".equals(answers)) {
                    answerByTopicId.put(obj.getTopicID(), answers);
                }
                checkedByPosition.put(holder.getItemPosition(), map);
                if (onDailyBTListener != null) {
                    onDailyBTListener.onDailyBT(isShow(), answerByTopicId);

                }
            }
        });
        if (show) {
            holder.getView(R.id.img_question_option_flag).setVisibility(View.VISIBLE);
            holder.getView(R.id.parse_lay).setVisibility(View.VISIBLE);

            // The stored text must equal the topic answer exactly, so "1;3" matches "1;3". A "-1"
            // or a missing answer shows the wrong mark.
            if (hashMap.get(holder.getItemPosition()) != null && hashMap.get(holder.getItemPosition()).equals(obj.getTopicAnswer())) {
                ((ImageView) holder.getView(R.id.img_question_option_flag)).setImageResource(R.drawable.ic_image_right);
            } else {
                ((ImageView) holder.getView(R.id.img_question_option_flag)).setImageResource(R.drawable.ic_image_wrong);
            }
            String qt = "";

            for (int i = 0; i < obj.getTopicAnswer().split(";").length; i++) {
                // Turns each 1-based number into a letter: "1;3" becomes "A C ".
                qt += (char) (Integer.parseInt(obj.getTopicAnswer().split(";")[i]) - 1 + 65) + " ";
            }

            holder.setText(R.id.tv_question_rightTxt, qt);

            String qa = obj.getTopicAnalysis().trim();

            // An empty analysis hides both its title and its body.
            if (qa == null || "".equals(qa)) {
                holder.getView(R.id.tv_question_title).setVisibility(View.GONE);
                holder.getView(R.id.txt_question_ansys).setVisibility(View.GONE);

            } else {
                holder.getView(R.id.tv_question_title).setVisibility(View.VISIBLE);
                holder.getView(R.id.txt_question_ansys).setVisibility(View.VISIBLE);
                holder.setText(R.id.txt_question_ansys, Html.fromHtml(qa));

            }
            holder.getView(R.id.img).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.img_question_option_flag).setVisibility(View.GONE);
            holder.getView(R.id.parse_lay).setVisibility(View.GONE);

        }

    }

    /**
     * Returns true as soon as any row has no answer or holds "-1"; it returns false only when
     * every row holds an answer.
     */
    private boolean isShow() {
        for (int j = 0; j < getmData().size(); j++) {
            if (hashMap.get(j) == null || hashMap.get(j).equals("-1")) {
                return true;
            }
        }
        return false;
    }


    public interface OnDailyBTListener {
        public void onDailyBT(boolean isShow, HashMap<String, String> answers);
    }
}
