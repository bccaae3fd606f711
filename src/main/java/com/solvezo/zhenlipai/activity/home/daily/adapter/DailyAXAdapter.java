/*
 * Lists the options of one question as lettered rows (A., B., ...) with HTML text, an optional
 * image and a checkbox, and records the user's choices by position in isSelected. Each tap toggles
 * a row and reports all checked options, as 1-based numbers joined with ";", to OnDailyAListener.
 * setIsAnswer preloads choices from a saved answer. setIsc(true), or setAns(true) together with a
 * non-zero IsAnswer, stops taps from changing anything.
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyAXAdapter extends MyBaseAdapter<HashMap<String, String>> {
    /**
     * Keys are 0-based list positions; a position with no entry counts as unchecked.
     */
    private Map<Integer, Boolean> isSelected = new HashMap<>();
    /**
     * Set through setIsc; when true the checkbox is hidden and taps are ignored.
     */
    private boolean readOnly = false;
    private OnDailyAListener onDailyAListener;
    private Context mContext;
    private boolean isAns;
    private int IsAnswer;


    public DailyAXAdapter(Context mContext, int mLayoutRes, List<HashMap<String, String>> mData, OnDailyAListener onDailyAListener) {
        super(mLayoutRes, mData);
        this.mContext = mContext;
        isSelected.clear();
        this.onDailyAListener = onDailyAListener;
    }

    public void setAns(boolean isAns) {
        this.isAns = isAns;
    }

    public void setIsc(boolean isc) {
        this.readOnly = isc;

    }

    public void setIsAnswer(int IsAnswer, String UserAnswer) {
        this.IsAnswer = IsAnswer;
        // With an IsAnswer of 0 the existing selections are left untouched.
        if (IsAnswer != 0) {
            isSelected.clear();

            for (int j = 0; j < mData.size(); j++) {
                isSelected.put(j, false);
            }
            // Each part must be a 1-based integer: "1;3" marks positions 0 and 2 and leaves the
            // rest false. A part that isn't an integer throws NumberFormatException.
            String[] ss = UserAnswer.split(";");
            for (int j = 0; j < ss.length; j++) {
                isSelected.put(Integer.valueOf(ss[j]) - 1, true);
            }
        }

    }

    @Override
    public void bindView(final ViewHolder holder, HashMap<String, String> obj) {
        // 65 is the char code of 'A', so position 0 shows "A." and position 2 shows "C.".
        Integer temp = holder.getItemPosition() + 65;
        holder.setText(R.id.tv_question_option_title, (char) temp.intValue() + ".");

        holder.setText(R.id.tv_question_option_text, Html.fromHtml(obj.get("OptionTitle")));
        if (!(obj.get("OptionImg") == null || "".equals(obj.get("OptionImg").trim()))) {
            holder.getView(R.id.iv_question_option).setVisibility(View.VISIBLE);
            GlideUtils.display(mContext, (ImageView) holder.getView(R.id.iv_question_option), obj.get("OptionImg").trim());
        } else {
            holder.getView(R.id.iv_question_option).setVisibility(View.GONE);
        }

        if (readOnly) {
            holder.getView(R.id.cb_question_option_select).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.cb_question_option_select).setVisibility(View.VISIBLE);

        }

        // Checked state is always restored from isSelected; a missing entry means unchecked.
        ((CheckBox) holder.getView(R.id.cb_question_option_select)).setChecked(Boolean.TRUE.equals(isSelected.get(holder.getItemPosition())));

        holder.getItem().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps are dropped when the list is read-only, or when the answer flag is set and
                // a saved answer exists.
                if (readOnly || (isAns && IsAnswer != 0)) {
                    return;
                } else {
                    ((CheckBox) holder.getView(R.id.cb_question_option_select)).toggle();

                    // The state is read back from the checkbox after the toggle, so isSelected
                    // matches what is shown and survives view recycling.
                    isSelected.put(holder.getItemPosition(), ((CheckBox) holder.getView(R.id.cb_question_option_select)).isChecked());

                    if (onDailyAListener != null) {

                        onDailyAListener.onDailyA(pars());
                    }
                }

            }
        });
    }

    private String pars() {
        String s = "";
        // Walks every position in order, so the result is ascending: positions 0 and 2 checked
        // give "1;3", and nothing checked gives "".
        for (int i = 0; i < getmData().size(); i++) {
            if (isSelected.get(i) != null && isSelected.get(i) == true) {
                s += (i + 1) + ";";
            }
        }
        return "".equals(s) ? "" : s.substring(0, s.length() - 1);
    }


    public interface OnDailyAListener {
        void onDailyA(String pars);
    }
}
