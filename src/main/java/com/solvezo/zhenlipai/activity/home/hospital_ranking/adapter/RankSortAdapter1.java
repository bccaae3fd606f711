/*
 * Shows hospitals in rank order and lets the user pick rows to add to a sorted selection held by
 * RankSortActivity. insertPoslist records picked positions, so those rows turn grey and cannot be
 * added twice. Each pick is sent to the activity's handler as a message.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

import com.solvezo.library.UltimateRecyclerview.UltimateBaseLinearLayoutAdapter;
import com.solvezo.library.UltimateRecyclerview.UltimateViewHolder;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.RankSortActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;

import java.util.List;

public class RankSortAdapter1 extends UltimateBaseLinearLayoutAdapter<HosSortBean> {
    private Handler handler;
    /**
     * Positions already added. SparseBooleanArray returns false for positions never put, so every
     * row starts unpicked.
     */
    public SparseBooleanArray insertPoslist=new SparseBooleanArray();

    public RankSortAdapter1(Context context, int layoutId, List<HosSortBean> mData, Handler handler) {
        super(context, layoutId, mData);
        this.handler=handler;
    }

    @Override
    public void bindView(UltimateViewHolder holder, final HosSortBean obj, final int position) {
        holder.getView(R.id.image1).setVisibility(View.VISIBLE);
        holder.getView(R.id.image2).setVisibility(View.GONE);

        holder.setText(R.id.rank_tv,(position+1)+"");
        holder.setText(R.id.name_tv,obj.getHosName());

        // Picked rows get grey text, the after icon and a non-clickable image. Other rows get dark
        // text, the before icon and a clickable image.
        if(insertPoslist.get(position)){
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#aaaaaa"));
            holder.setTextColor(R.id.name_tv,Color.parseColor("#aaaaaa"));

            holder.setImageResource(R.id.image1,R.drawable.hosrank_sort_after);
            holder.getView(R.id.image1).setClickable(false);
        }else {
            holder.setTextColor(R.id.rank_tv, Color.parseColor("#333333"));
            holder.setTextColor(R.id.name_tv,Color.parseColor("#333333"));

            holder.setImageResource(R.id.image1,R.drawable.hosrank_sort_befor);
            holder.getView(R.id.image1).setClickable(true);
        }

        // Both the row and the image call clickAction. Its own check keeps a picked row from being
        // sent again, even though the row layout stays clickable.
        holder.getView(R.id.rank_layout).setOnClickListener(v -> clickAction(position, obj));

        holder.getView(R.id.image1).setOnClickListener(v -> clickAction(position, obj));
    }

    /**
     * Asks the activity whether another item fits; this cast requires the adapter's context to be
     * a RankSortActivity. When it fits and the position is new, a message goes to the handler with
     * what 2, arg1 the position and obj the bean; the row is then marked and redrawn. When the
     * selection is full, a toast tells the user to delete an item first.
     */
    private void clickAction(int position,HosSortBean obj){
        boolean addflag=((RankSortActivity)context).isCanadd();
        if(addflag){
            if(!insertPoslist.get(position)){
                Message msg=new Message();
                msg.what=2;
                msg.arg1=position;
                msg.obj=obj;
                handler.sendMessage(msg);
                insertPoslist.put(position,true);
                RankSortAdapter1.this.notifyDataSetChanged();
            }
        }else {
            Toast.makeText(context,"排列上限已满，删除后可继续添加",Toast.LENGTH_SHORT).show();
        }
    }
}
