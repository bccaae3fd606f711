/*
 * Backs the ListView of search results on the ranking sort screen, one HosSortBean per row, with a
 * search icon in place of a rank number. Each bind looks in the hosting RankSortActivity's list
 * from getBeans2 for a bean with the same hosId. On a match it records the position in
 * insertPoslist, so the row is greyed and its add icon disabled. Tapping the row or image1 runs
 * clickAction: if isCanadd allows, it posts a what=4 message with position and bean to the handler
 * and marks the row; otherwise it shows a limit toast.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.RankSortActivity;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSortBean;

import java.util.ArrayList;
import java.util.List;

public class RankSortSearchAdapter extends BaseAdapter {
    private Context context;
    private List<HosSortBean> mList = new ArrayList<HosSortBean>();
    /**
     * Positions marked as added; keyed by position within mList, so the marks only hold for the
     * current list.
     */
    private SparseBooleanArray insertPoslist = new SparseBooleanArray();
    private Handler handler;

    public RankSortSearchAdapter(Context context, List<HosSortBean> mlist, Handler handler) {
        this.context = context;
        this.mList = mlist;
        this.handler = handler;
    }

    /**
     * Clears the marks because they index the old list. It doesn't notify, so callers must call
     * notifyDataSetChanged for the new rows to show.
     */
    public void setData(List<HosSortBean> list){
        this.mList = list;
        insertPoslist.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RankSortSearchAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new RankSortSearchAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_sort_item, null);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rank_layout);
            holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.hosName = (TextView) convertView.findViewById(R.id.name_tv);
            holder.rank_iv = (ImageView) convertView.findViewById(R.id.rank_iv);
            holder.image1 = (ImageView) convertView.findViewById(R.id.image1);
            convertView.setTag(holder);
        } else {
            holder = (RankSortSearchAdapter.ViewHolder) convertView.getTag();
        }
        final HosSortBean bean = mList.get(position);
        // The rank slot always shows the search icon and hides rank_tv. This is set on each bind
        // because recycled rows are shared.
        holder.rank_iv.setImageResource(R.drawable.search_icon);
        holder.rank_iv.setVisibility(View.VISIBLE);
        holder.rank_tv.setVisibility(View.GONE);
        holder.image1.setVisibility(View.VISIBLE);

        //判断该条医院是否已经选择过
        List<HosSortBean> beans2 = ((RankSortActivity) context).getBeans2();
        // Entries that are null or have a null hosId are skipped, and the first match marks the
        // position and stops. A bean whose own hosId is null never matches. Marks are only added
        // here, never removed, so a row stays grey until setData clears them.
        for(int i=0;i<beans2.size();i++){
            HosSortBean hos = beans2.get(i);
            if(hos != null && hos.getHosId() != null){
                if(hos.getHosId().equals(bean.getHosId())) {
                    insertPoslist.put(position,true);
                    break;
                }
            }
        }

        if(insertPoslist.get(position)){
            holder.hosName.setTextColor(Color.parseColor("#AAAAAA"));
            holder.image1.setImageResource(R.drawable.hosrank_sort_after);
            holder.image1.setClickable(false);
        }else{
            holder.hosName.setTextColor(Color.parseColor("#333333"));
            holder.image1.setImageResource(R.drawable.hosrank_sort_befor);
            holder.image1.setClickable(true);
        }

        holder.hosName.setText(bean.getHosName());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clickAction(position,bean);
            }
        });

        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                clickAction(position,bean);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView hosName;
        private TextView rank_tv;
        private ImageView image1;
        private ImageView rank_iv;
        private RelativeLayout itemLayout;
    }

    private void clickAction(int position, HosSortBean bean){
        // Requires context to be a RankSortActivity, the same activity that supplies getBeans2.
        boolean Canadd = ((RankSortActivity)context).isCanadd();

        if(Canadd){
            // Marked rows are ignored, so a hospital found in beans2 or tapped once can't be
            // posted twice from this list.
            if(!insertPoslist.get(position)) {
                Message message = new Message();
                message.what = 4;
                message.arg1 = position;
                message.obj = bean;
                // sendMessage queues the message, so the handler sees it after this method has
                // marked the row and asked for a redraw.
                handler.sendMessage(message);

                insertPoslist.put(position, true);
                notifyDataSetChanged();
            }
        }else{
            Toast toast = Toast.makeText(context,"排列上限已满，删除后可继续添加",Toast.LENGTH_SHORT);
            if(!(toast instanceof Toast)){
                toast.show();
            }else{
                VdsAgent.showToast(toast);
            }
        }
    }
}
