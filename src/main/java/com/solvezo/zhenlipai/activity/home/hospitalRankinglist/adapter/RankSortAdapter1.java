/*
 * Binds the list of hospitals that can be added to a ranking, as a linear adapter over
 * HosSortBean. A tap on the row or on image1 goes to clickAction, which asks the hosting
 * RankSortActivity whether more can be added. If so, it posts a what=2 message with the position
 * and bean to the handler and records the position in insertPoslist so the row turns grey. When
 * the activity says the limit is reached, a toast is shown instead.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.UltimateRecyclerview.UltimateBaseLinearLayoutAdapter;
import com.solvezo.library.UltimateRecyclerview.UltimateViewHolder;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankSortActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;

import java.util.List;

public class RankSortAdapter1 extends UltimateBaseLinearLayoutAdapter<HosSortBean> {
    /**
     * Positions already added; keyed by position, so it tracks rows, not hospitals, and a missing
     * key reads as false.
     */
    public SparseBooleanArray insertPoslist = new SparseBooleanArray();
    private Handler handler;

    public RankSortAdapter1(Context context, int mLayoutRes, List<HosSortBean> mData,Handler handler) {
        super(context, mLayoutRes, mData);
        this.handler = handler;
    }

    @Override
    public void bindView(UltimateViewHolder holder, final HosSortBean obj, final int position) {
        holder.getView(R.id.image1).setVisibility(View.VISIBLE);
        holder.getView(R.id.image2).setVisibility(View.GONE);
        holder.setText(R.id.rank_tv, "" + (position + 1));
        holder.setText(R.id.name_tv, obj.getHosName());

        // Both colour states and the icon are set on each bind so a reused holder doesn't keep the
        // previous row's look.
        if(insertPoslist.get(position)){ //已经添加过
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#AAAAAA"));
            holder.setTextColor(R.id.name_tv, Color.parseColor("#AAAAAA"));
            holder.setImageResource(R.id.image1, R.drawable.hosrank_sort_after);
            holder.getView(R.id.image1).setClickable(false);
        }else{
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#333333"));
            holder.setTextColor(R.id.name_tv, Color.parseColor("#333333"));
            holder.setImageResource(R.id.image1, R.drawable.hosrank_sort_befor);
            holder.getView(R.id.image1).setClickable(true);
        }

        holder.getView(R.id.rank_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clickAction(position,obj);
            }
        });

        holder.getView(R.id.image1).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clickAction(position,obj);
            }
        });

    }

    private void clickAction(int position,HosSortBean obj){
        // context must be a RankSortActivity; any other context makes this cast throw
        // ClassCastException.
        boolean Canadd = ((RankSortActivity)context).isCanadd();
        if(Canadd) {
            // A position already in insertPoslist is ignored, so repeated taps post only one
            // message.
            if(!insertPoslist.get(position)){
                Message message = new Message();
                message.what = 2;
                message.arg1 = position;
                message.obj = obj;
                handler.sendMessage(message);

                // sendMessage only queues the message, so the handler runs after this mark and
                // refresh, on its own looper.
                insertPoslist.put(position,true);
                notifyDataSetChanged();
            }
        }else{
            // Shown when isCanadd is false; the text says the ranking limit is full and an entry
            // must be deleted before more can be added.
            Toast toast = Toast.makeText(context,"排列上限已满，删除后可继续添加",Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }
        }
    }

}
