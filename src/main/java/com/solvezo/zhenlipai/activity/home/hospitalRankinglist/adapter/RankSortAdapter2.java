/*
 * Binds the ranked list of chosen hospitals, where rows whose name is null, empty or the text
 * "null" act as empty slots. Rank numbers and their top-three colours come from the position.
 * setEdit toggles whether filled rows show image2, and a tap on image2 posts a what=3 message with
 * the position and bean to the handler. Drag moves pass through onItemMove, which reorders source
 * only between filled slots.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.UltimateRecyclerview.UltimateBaseLinearLayoutAdapter;
import com.solvezo.library.UltimateRecyclerview.UltimateViewHolder;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;

import java.util.List;

public class RankSortAdapter2 extends UltimateBaseLinearLayoutAdapter<HosSortBean> {
    private Handler handler;
    /**
     * Defaults to false; setEdit doesn't rebind, so the change shows once the adapter is notified.
     */
    private boolean isEdit;

    public RankSortAdapter2(Context context, int mLayoutRes, List<HosSortBean> mData, Handler handler) {
        super(context, mLayoutRes, mData);
        this.handler = handler;
    }

    public void setEdit(boolean isEdit){
        this.isEdit = isEdit;
    }

    @Override
    public void bindView(UltimateViewHolder holder, final HosSortBean obj, final int position) {
        holder.getView(R.id.image1).setVisibility(View.GONE);
        // Colours follow the position, not the bean, so after a move whatever row sits at index 0
        // gets the first colour.
        holder.setText(R.id.rank_tv, "" + (position + 1));
        if(position == 0){
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#e94040"));
        }else if(position == 1){
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#e8892d"));
        }else if(position == 2){
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#eebe16"));
        }else{
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#333333"));
        }

        // Empty slot: the rank number stays, but the name and image2 are hidden whatever isEdit
        // is, so an empty slot offers nothing to remove.
        if(obj.getHosName() == null || obj.getHosName().equals("") || obj.getHosName().equals("null")){
            holder.setVisibility(R.id.name_tv, View.GONE);
            holder.getView(R.id.image2).setVisibility(View.GONE);
        }else{
            holder.setVisibility(R.id.name_tv, View.VISIBLE);
            holder.setText(R.id.name_tv, obj.getHosName());
            if(isEdit == false){
                holder.getView(R.id.image2).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.image2).setVisibility(View.VISIBLE);
            }

        }

        // The message carries the position from this bind in arg1, so it names the row's place in
        // source as of the last bind.
        holder.getView(R.id.image2).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Message message = new Message();
                message.what = 3;
                message.arg1 = position;
                message.obj = obj;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * The move is ignored when either end is an empty slot, so empty slots can't be dragged or
     * swapped into. source is swapped before super reports the move.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        String fromName = source.get(fromPosition).getHosName(), toName = source.get(toPosition).getHosName();
        // Same three-way empty test as bindView, applied to both ends of the move.
        if(fromName != null && !fromName.equals("") && !fromName.equals("null") && toName != null && !toName.equals("") && !toName.equals("null")){
            swapPositions(source, fromPosition, toPosition);
            super.onItemMove(fromPosition, toPosition);
        }
    }
}
