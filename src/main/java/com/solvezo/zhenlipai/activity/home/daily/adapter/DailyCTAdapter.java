/*
 * Adapts a list of daily quiz questions, each shown with its number, title, images, option grid
 * and answer-choice grid, and keeps the user's picks across rebinds. Picks arrive through the
 * DailyBCGridviewAdapter listener set in bindView and are stored per list position, as the answer
 * string and as the checked-option map, and also per topic ID for reporting. setIsAnswer can seed
 * the per-position maps from saved user answers before binding. setShow switches every row into
 * review mode, which marks each answer right or wrong and shows the correct letters and the
 * analysis.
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

import java.util.HashMap;
import java.util.List;

public class DailyCTAdapter extends MyBaseAdapter<DailyM> {

    /**
     * Called after every pick with the map of answered topics; bindView checks it for null before
     * use.
     */
    OnDailyCTListener onDailyCTListener;
    private boolean show;
    private DailyBCGridviewAdapter dailyBCGridviewAdapter;
    private DailyAXAdapter dailyAXAdapter;
    /**
     * Maps list position to the raw answer string, which is 1-based option numbers joined by ';',
     * for example "1;3". A missing entry or "-1" counts as unanswered.
     */
    private HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Maps list position to a map of checked 0-based option indexes, which is handed to the choice
     * grid so a rebound row gets its ticks back.
     */
    private HashMap<Integer, HashMap<Integer, Boolean>> checkedStates = new HashMap<>();
    /**
     * Maps topic ID to answer and only ever receives real answers; entries are added or replaced
     * here, never removed.
     */
    private HashMap<String, String> answersByTopic = new HashMap<>();

    public DailyCTAdapter(int mLayoutRes, List<DailyM> mData, OnDailyCTListener onDailyCTListener) {
        super(mLayoutRes, mData);
        this.onDailyCTListener = onDailyCTListener;

    }

    /**
     * Any non-zero value seeds both per-position maps from each item's saved user answer, and zero
     * leaves them as they are. Example: a saved "2;4" becomes the checked map {1=true, 3=true} and
     * the stored answer "2;4".
     */
    public void setIsAnswer(int isAnswer) {
        if (isAnswer != 0) {
            for (int i = 0; i < mData.size(); i++) {
                HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
                String[] ss = (mData.get(i)).getUserAnswer().split(";");
                for (int j = 0; j < ss.length; j++) {
                    // Subtracts one because saved answers number options from 1, while the grid
                    // indexes them from 0.
                    checkedMap.put(Integer.valueOf(ss[j]) - 1, true);
                }
                checkedStates.put(i, checkedMap);
                hashMap.put(i, mData.get(i).getUserAnswer());
            }
        }
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public void bindView(ViewHolder holder, final DailyM obj) {
        // The displayed row number is the 0-based position plus one.
        holder.setText(R.id.tv_question_option_title, holder.position + 1 + "");
        // Type "0" gets the single-choice label, and every other type gets the multiple-choice
        // label.
        if ("0".equals((obj).getTypeType())) {
            holder.setText(R.id.tv_question_option_text, Html.fromHtml("<font color='#29b8ee'>(单选)</font>" + (obj).getTopicTitle()));
        } else {
            holder.setText(R.id.tv_question_option_text, Html.fromHtml("<font color='#29b8ee'>(多选)</font>" + (obj).getTopicTitle()));
        }
        ((MyGridView) holder.getView(R.id.gv_img)).setAdapter(new DailyAImgAdapter(R.layout.daily_a_img, (obj).getTopicImgs()));
        dailyAXAdapter = new DailyAXAdapter(context, R.layout.exam_a_question, (obj).getOptions(), null);
        dailyAXAdapter.setIsc(true);
        // The first option decides the layout for all of them: without an option image the options
        // sit in one column, otherwise in two.
        if (obj.getOptions().get(0).get("OptionImg") == null || "".equals(obj.getOptions().get(0).get("OptionImg").trim())) {
            ((MyGridView) holder.getView(R.id.lv)).setNumColumns(1);
        } else {
            ((MyGridView) holder.getView(R.id.lv)).setNumColumns(2);
        }
        ((MyGridView) holder.getView(R.id.lv)).setAdapter(dailyAXAdapter);
        ((GridView) holder.getView(R.id.gridview_answer)).setNumColumns((obj).getOptions().size());
        // Passes this position's saved checked map, which is null if nothing is stored yet, so the
        // grid can restore its ticks; show is passed through as the review flag.
        dailyBCGridviewAdapter = new DailyBCGridviewAdapter(R.layout.exam_gridview, (obj).getOptions(), checkedStates.get(holder.getItemPosition()), show);
        ((GridView) holder.getView(R.id.gridview_answer)).setAdapter(dailyBCGridviewAdapter);
        dailyBCGridviewAdapter.setOnDailyChexkBoxChangeListener(new DailyBCGridviewAdapter.OnDailyCheckBoxChangeListener() {
            @Override
            public void onDailyCheckBoxChanged(String answer, HashMap<Integer, Boolean> checkedMap) {
                // Records the pick under the row's current position, so that isShow and review
                // mode both see it.
                hashMap.put(holder.getItemPosition(), answer);

                checkedStates.put(holder.getItemPosition(), checkedMap);

                if (!"".equals(answer) && !"-1".equals(answer)) {
                    answersByTopic.put(obj.getTopicID(), answer);
                }

                if (onDailyCTListener != null) {
                    // isShow stays true while any question is still unanswered, and it reaches the
                    // listener as isClick.
                    onDailyCTListener.onDailyCT(isShow(), answersByTopic);
                }

            }
        });
        if (show) {
            holder.getView(R.id.img_question_option_flag).setVisibility(View.VISIBLE);
            holder.getView(R.id.parse_lay).setVisibility(View.VISIBLE);
            // Compares the stored answer string with the correct one exactly, so the same options
            // given in a different order count as wrong.
            if (hashMap.get(holder.getItemPosition()) != null && hashMap.get(holder.getItemPosition()).equals((obj).getTopicAnswer())) {
                ((ImageView) holder.getView(R.id.img_question_option_flag)).setImageResource(R.drawable.ic_image_right);
            } else {
                ((ImageView) holder.getView(R.id.img_question_option_flag)).setImageResource(R.drawable.ic_image_wrong);
            }
            String qt = "";
            // Turns each 1-based option number into a capital letter followed by a space. For
            // "1;3", 1-1+65 gives 'A' and 3-1+65 gives 'C', so the result is "A C ".
            for (int i = 0; i < (obj).getTopicAnswer().split(";").length; i++) {
                qt = qt + (char) (Integer.parseInt((obj).getTopicAnswer().split(";")[i]) - 1 + 65) + " ";
            }
            holder.setText(R.id.tv_question_rightTxt, qt);

            String qa = obj.getTopicAnalysis().trim();
            // The analysis is rendered as HTML only when it is non-blank; otherwise both its title
            // and its body are hidden.
            if (qa != null && !"".equals(qa)) {
                holder.getView(R.id.tv_question_title).setVisibility(View.VISIBLE);
                holder.getView(R.id.txt_question_ansys).setVisibility(View.VISIBLE);
                holder.setText(R.id.txt_question_ansys, Html.fromHtml(qa));
            } else {
                holder.getView(R.id.tv_question_title).setVisibility(View.GONE);
                holder.getView(R.id.txt_question_ansys).setVisibility(View.GONE);
            }
            holder.getView(R.id.img).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.img_question_option_flag).setVisibility(View.GONE);
            holder.getView(R.id.parse_lay).setVisibility(View.GONE);
        }
    }

    /**
     * Scans every position in the data and returns true at the first one with no stored answer or
     * with "-1". A result of false means every question has an answer.
     */
    private boolean isShow() {
        boolean b = false;
        for (int i = 0; i < getmData().size(); i++) {
            if (hashMap.get(i) == null || hashMap.get(i).equals("-1")) {
                b = true;
                break;
            }
        }
        return b;
    }

    public interface OnDailyCTListener {
        void onDailyCT(boolean isClick, HashMap<String, String> answersByTopic);
    }
}
