/*
 * Binds contract items into rows that show the title, the service period and a status label
 * colored by status code. Clicks on the status label go to one listener, set through
 * setOnStatusClickListener, together with the row's current adapter position. The divider is
 * hidden on the last row.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.adapter.BaseRecyclerViewAdapter;
import com.solvezo.zhenlipai.adapter.BaseRecyclerViewHolder;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;

import java.util.List;

public class ContractListAdapter extends BaseRecyclerViewAdapter<MultiContractItem> {
    /**
     * Indexed by status + 1, so only status codes -1 to 2 have a color: -1 red, 0 gray, 1 black, 2
     * red.
     */
    private static final int[] STATUS_COLORS = {Color.RED, Color.GRAY, Color.BLACK, Color.RED};

    public interface OnStatusClickListener {
        void onStatusClick(int position);
    }

    private OnStatusClickListener mOnStatusClickListener;

    public ContractListAdapter(List<MultiContractItem> items) {
        super(items);
    }

    @Override
    protected int getViewLayout(int viewType) {
        return R.layout.docip_contract_list_item;
    }

    @Override
    protected void setBindViewHolder(BaseRecyclerViewHolder holder, MultiContractItem bean) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.docip_contract_item_icon);
        TextView tvTitle = (TextView) holder.getView(R.id.docip_contract_item_title);
        if (tvTitle != null) {
            tvTitle.setText(bean.getTitle());
        }

        TextView tvDate = (TextView) holder.getView(R.id.docip_contract_item_date);
        if (tvDate != null) {
            // Shows the service period as "start - end" using the raw values from the item, with
            // no formatting.
            tvDate.setText(String.format("%s - %s", bean.getServiceStartTime(), bean.getServiceEndTime()));
        }

        TextView tvStatus = (TextView) holder.getView(R.id.docip_contract_item_status);
        if (tvStatus != null) {
            tvStatus.setText(bean.getStatusName());

            // Example: status 0 reads index 1 and gives gray; status 2 reads index 3 and gives
            // red.
            int color = STATUS_COLORS[bean.getStatus() + 1];
            tvStatus.setTextColor(color);

            tvStatus.setOnClickListener(v -> {
                if (mOnStatusClickListener != null) {
                    try {
                        // The position is read at click time so it tracks rows that moved after
                        // binding; any exception thrown by the listener is logged.
                        mOnStatusClickListener.onStatusClick(holder.getAdapterPosition());
                    } catch (Exception e) {
                        Log.e("ContractListAdapter", "Status click listener failed", e);
                    }
                }
            });
        }

        // 最后一行隐藏分隔线
        View divider = holder.getView(R.id.docip_contract_item_divider);
        if (divider != null) {
            // With 5 items, position 4 gives 4 >= 4 and hides the divider, while positions 0 to 3
            // show it; a detached holder reports -1, which is below size - 1 in a non-empty list,
            // so its divider stays visible.
            if (holder.getAdapterPosition() >= mItems.size() - 1) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The click lambda reads this field at click time, so replacing the listener or clearing it
     * with null takes effect on the next click.
     */
    public void setOnStatusClickListener(OnStatusClickListener l) {
        this.mOnStatusClickListener = l;
    }
}
