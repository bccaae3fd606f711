/*
 * Shows a clickable list of menu options, binding each option's title into the standard text1
 * view. Clicks go to a single listener that receives the RecordOptionItem, not its position.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.records.RecordOptionItem;

import java.util.List;

public class RecordOptionMenuAdapter extends BaseRecyclerViewAdapter<RecordOptionItem> {
    private OnRecordOptionMenuListener mOnRecordOptionMenuListener;
    /**
     * Defaults to the platform single-line item; a layout passed to the constructor must still
     * contain android.R.id.text1, because that is where the title is bound.
     */
    private int mLayoutRes = android.R.layout.simple_list_item_1;

    public RecordOptionMenuAdapter(List<RecordOptionItem> items) {
        super(items);
    }

    public RecordOptionMenuAdapter(List<RecordOptionItem> items, int layout) {
        super(items);
        mLayoutRes = layout;
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // The adapter position is read at click time and range-checked, so a click on a row
            // being removed (position -1) or past the end is ignored.
            if (pos > -1 && pos < mItems.size()) {
                RecordOptionItem optionItem = mItems.get(pos);
                if (optionItem != null) {
                    if (mOnRecordOptionMenuListener != null) {
                        mOnRecordOptionMenuListener.onRecordOptionMenuClick(optionItem);
                    }
                }
            }
        });
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, RecordOptionItem bean) {
        holder.setText(android.R.id.text1, bean.getTitle());
    }

    @Override
    protected int getViewLayout(int viewType) {
        return mLayoutRes;
    }

    public void setOnRecordOptionMenuListener(OnRecordOptionMenuListener listener) {
        mOnRecordOptionMenuListener = listener;
    }

    /**
     * The boolean returned by implementations is not used by this adapter.
     */
    public interface OnRecordOptionMenuListener {
        /**
         * 当菜单点击事件
         *
         * @param item 菜单项
         */
        boolean onRecordOptionMenuClick(RecordOptionItem item);
    }
}
