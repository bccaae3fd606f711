/*
 * Shows a drag-sortable ranking of hospitals. Each row gets its 1-based rank number, with the top
 * three in their own colors, and the hospital name. A row with no name is drawn as an empty slot.
 * In edit mode, named rows show an image2 button, and tapping it posts a message to the owner's
 * handler. Drag moves change the source list only when both rows are named, so empty slots never
 * move. setEdit only stores the flag, and rows pick it up the next time they are bound.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvezo.library.UltimateRecyclerview.UltimateBaseLinearLayoutAdapter;
import com.solvezo.library.UltimateRecyclerview.UltimateViewHolder;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;

import java.util.List;

public class RankSortAdapter2 extends UltimateBaseLinearLayoutAdapter<HosSortBean> {

    /**
     * Supplied by the owner and receives every image2 tap as a message with what=3.
     */
    private final Handler handler;
    /**
     * Read only in bindView, so after setEdit the owner must rebind the rows before the image2
     * buttons appear or hide.
     */
    private boolean isEdit;

    public RankSortAdapter2(Context context, int mLayoutRes, List<HosSortBean> mData, Handler handler) {
        super(context, mLayoutRes, mData);
        this.handler = handler;
    }

    @Override
    public void bindView(UltimateViewHolder holder, final HosSortBean obj, final int position) {
        // image1 is hidden on every bind here, so a recycled holder never keeps it visible.
        holder.getView(R.id.image1).setVisibility(View.GONE);
        // The rank shown is the position plus one, so position 0 shows "1".
        holder.setText(R.id.rank_tv, (position + 1) + "");
        // Positions 0, 1 and 2 each get their own color and every later row gets the default. All
        // four branches set a color because holders are reused.
        if (position == 0) {
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#e94040"));
        } else if (position == 1) {
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#e8892d"));
        } else if (position == 2) {
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#eebe16"));
        } else {
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#333333"));
        }
        // A name counts as empty when it is null, "" or the literal text "null". onItemMove uses
        // the same test.
        if (obj.getHosName() == null || obj.getHosName().equals("") || obj.getHosName().equals("null")) {
            holder.setVisibility(R.id.name_tv, View.GONE);
            holder.getView(R.id.image2).setVisibility(View.GONE);
        } else {
            holder.setVisibility(R.id.name_tv, View.VISIBLE);
            holder.setText(R.id.name_tv, obj.getHosName());
            if (!isEdit) {
                holder.getView(R.id.image2).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.image2).setVisibility(View.VISIBLE);
            }
        }
        // The listener captures the position and bean from this bind and sends what=3,
        // arg1=position and obj=bean. For example, a tap on the third row sends arg1=2.
        holder.getView(R.id.image2).setOnClickListener(v -> {
            Message message = new Message();
            message.what = 3;
            message.arg1 = position;
            message.obj = obj;
            handler.sendMessage(message);
        });
    }

    /**
     * swapPositions changes source before the base class handles the move. When either row is an
     * empty slot, both steps are skipped and the list is left as it was.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Rows are swapped only when neither row is an empty slot.
        String fromName = source.get(fromPosition).getHosName(), toName = source.get(toPosition).getHosName();
        if (fromName != null && !fromName.equals("") && !fromName.equals("null") && toName != null && !toName.equals("") && !toName.equals("null")) {   //防止空数据产生
            swapPositions(source, fromPosition, toPosition);
            super.onItemMove(fromPosition, toPosition);
        }
    }

    /**
     * Stores the flag without refreshing anything; rows only reflect it when they are bound again.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

}
