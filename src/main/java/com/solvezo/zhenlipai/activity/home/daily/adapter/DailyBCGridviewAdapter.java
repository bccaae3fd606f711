/*
 * Draws a row of lettered answer cells (A, B, C...) for one question, one cell per item in the
 * list. Each cell has a checkbox, with a white letter when chosen and a light-blue one otherwise.
 * Chosen cells live in checkedMap, keyed by 0-based position; when the caller passes a map, that
 * same map is the one updated on a tap. Each tap toggles a cell, recolours its letter, and hands
 * the joined answer and the map to the listener. When show is true the cells are display-only.
 */
package com.solvezo.zhenlipai.activity.home.daily.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.R;

import java.util.HashMap;
import java.util.List;

public class DailyBCGridviewAdapter extends MyBaseAdapter {
    private HashMap<Integer, Boolean> checkedMap = new HashMap<>();
    private OnDailyCheckBoxChangeListener onDailyCheckBoxChangeListener;
    private boolean show;
    /**
     * answer() loops over this list's size, one position per option.
     */
    private List mData;

    public DailyBCGridviewAdapter(int mLayoutRes, List mData, HashMap<Integer, Boolean> map, boolean show) {
        super(mLayoutRes, mData);
        this.mData = mData;
        this.checkedMap = map;
        // A null map starts as an empty one, so every cell shows unchecked.
        if (this.checkedMap == null) {
            this.checkedMap = new HashMap<>();
        }
        this.show = show;

    }

    public void setOnDailyChexkBoxChangeListener(OnDailyCheckBoxChangeListener onDailyCheckBoxChangeListener) {
        this.onDailyCheckBoxChangeListener = onDailyCheckBoxChangeListener;
    }

    @Override
    public void bindView(final ViewHolder holder, Object obj) {

        Integer temp = holder.getItemPosition() + 65;
        holder.setText(R.id.tv, "" + (char) temp.intValue());

        // Both a missing entry and false mean unchecked; testing for null first avoids unboxing a
        // missing entry.
        if (checkedMap.get(holder.getItemPosition()) != null && checkedMap.get(holder.getItemPosition())) {
            ((CheckBox) holder.getView(R.id.cb_question_option_select)).setChecked(true);
            ((TextView) holder.getView(R.id.tv)).setTextColor(Color.parseColor("#ffffff"));

        } else {
            ((CheckBox) holder.getView(R.id.cb_question_option_select)).setChecked(false);
            ((TextView) holder.getView(R.id.tv)).setTextColor(Color.parseColor("#bdcdda"));
        }
        holder.getItem().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When show is true, taps change nothing and the listener isn't called.
                if (show) {
                    return;
                } else {
                    ((CheckBox) holder.getView(R.id.cb_question_option_select)).toggle();
                    if (((CheckBox) holder.getView(R.id.cb_question_option_select)).isChecked()) {
                        ((TextView) holder.getView(R.id.tv)).setTextColor(Color.parseColor("#ffffff"));

                    } else {
                        ((TextView) holder.getView(R.id.tv)).setTextColor(Color.parseColor("#bdcdda"));

                    }
                    // Recorded after the toggle, so the map holds the state now on screen.
                    checkedMap.put(holder.getItemPosition(), ((CheckBox) holder.getView(R.id.cb_question_option_select)).isChecked());
                    String et = answer();

                    if (onDailyCheckBoxChangeListener != null) {
                        onDailyCheckBoxChangeListener.onDailyCheckBoxChanged(et, checkedMap);
                    }
                }

            }
        });

    }

    private String answer() {
        String s = "";
        // Builds 1-based numbers in position order: cells 0 and 1 checked give "1;2".
        for (int i = 0; i < mData.size(); i++) {
            if (checkedMap.get(i) != null && checkedMap.get(i) == true) {
                s += (i + 1) + ";";
            }
        }
        // With nothing checked the result is "-1" rather than an empty string; DailyBTAdapter
        // tests for that value.
        if ("".equals(s.trim())) {
            return "-1";
        }
        return s.substring(0, s.length() - 1);
    }

    public interface OnDailyCheckBoxChangeListener {
        public void onDailyCheckBoxChanged(String answers, HashMap<Integer, Boolean> map);
    }


}
