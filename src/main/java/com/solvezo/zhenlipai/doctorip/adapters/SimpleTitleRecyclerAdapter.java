/*
 * Shows a plain list of strings, one per row, using the platform single-line list item layout.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class SimpleTitleRecyclerAdapter extends BaseRecyclerViewAdapter<String> {

    public SimpleTitleRecyclerAdapter(List<String> items) {
        super(items);
    }

    @Override
    protected void onViewHolderCreated(BaseRecyclerViewHolder holder, int viewType) {
        super.onViewHolderCreated(holder, viewType);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos >= 0 && pos < mItems.size()) {
                String item = mItems.get(pos);
            }
        });
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, String bean) {
        // The string is bound into android.R.id.text1, the text view of the platform layout
        // returned below.
        holder.setText(android.R.id.text1, bean);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return android.R.layout.simple_list_item_1;
    }
}
