/*
 * Shows a question's options as a single-choice list in which tapping a row selects it and tapping
 * it again clears it. Every tap also switches on the right/wrong marks. getView binds the letter,
 * text and checkbox for each row and calls approve to draw a mark only on the selected row. The
 * selected index and submit flag they share are exposed through getters and setters, so a caller
 * can read the answer or restore the state.
 */
package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.QuestionOptionInfo;

/**
 * 选项适配器
 *
 */
public class QuestionOptionsAdapter extends YikaoBaseAdapter<QuestionOptionInfo> {

    private int selected = -1;// 被选中的下标
    /**
     * Set by every tap and reset by approve when no row is selected; while it is false, no marks
     * are shown.
     */
    private boolean isSubmmit = false;

    public QuestionOptionsAdapter(Context context) {
        super(context);
    }

    /**
     * 获取选中的选项,没有选中返回NULL
     */
    public QuestionOptionInfo getSelectItem() {
        // Null means no option is chosen; otherwise the index points into itemList.
        return selected == -1 ? null : itemList.get(selected);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_question_option, null);
            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.layout_question_option);
            holder.cBox = (CheckBox) convertView.findViewById(R.id.cb_question_option_select);
            holder.optionTitleTxt = (TextView) convertView.findViewById(R.id.tv_question_option_title);
            holder.optionTxt = (TextView) convertView.findViewById(R.id.tv_question_option_text);
            holder.trueImg = (ImageView) convertView.findViewById(R.id.img_question_option_true);
            holder.falseImg = (ImageView) convertView.findViewById(R.id.img_question_option_false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionOptionInfo item = itemList.get(position);
        approve(position, holder, item);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the selected row again clears the choice, so selected goes back to -1.
                if (position == selected) {
                    selected = -1;
                } else {
                    selected = position;
                }
                // The list redraws after this handler returns, so the rebinding already sees
                // isSubmmit set to true.
                notifyDataSetChanged();
                isSubmmit = true;
            }
        });

        if (position == selected) {
            holder.cBox.setChecked(true);
        } else {
            holder.cBox.setChecked(false);
        }
        // Letters come from the row position, not the option id: position 0 gives 'A' and position
        // 3 gives 'D'.
        int temp = position + 65;
        holder.optionTitleTxt.setText((char) temp + "." );
        holder.optionTxt.setText(item.getOptionText());
        return convertView;
    }

    /**
     * Draws the true/false mark for one row from the shared selection state.
     */
    private void approve(int position, ViewHolder holder, QuestionOptionInfo item) {
        // Clearing both marks first stops a recycled row from keeping a mark from its previous
        // position.
        holder.trueImg.setVisibility(View.GONE);
        holder.falseImg.setVisibility(View.GONE);
        if (!isSubmmit)
            return;

        // A submit with nothing selected, as after a deselecting tap, is switched back off so no
        // marks appear until the next choice.
        if (selected == -1) {
            isSubmmit = false;
            return;
        }

        if (position == selected && item.getIsTrue() == 1) {
            holder.trueImg.setVisibility(View.VISIBLE);
            Log.d(TAG, "true!!!!!!!!!!!!!!!!");
        } else if (position == selected) {
            holder.falseImg.setVisibility(View.VISIBLE);
            Log.d(TAG, "false!!!!!!!!!!!!!!!");
        }
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Nothing here checks the range or redraws the list; the caller must pass -1 or a valid index
     * and then refresh.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public boolean isSubmmit() {
        return isSubmmit;
    }

    public void setSubmmit(boolean isSubmmit) {
        this.isSubmmit = isSubmmit;
    }

    public class ViewHolder {
        public LinearLayout linearLayout;// 选项
        public TextView optionTitleTxt;// 选项“A”等标记
        public TextView optionTxt;// 选项内容
        public CheckBox cBox;// 选项是否被选中
        public ImageView trueImg;
        public ImageView falseImg;
    }
}
