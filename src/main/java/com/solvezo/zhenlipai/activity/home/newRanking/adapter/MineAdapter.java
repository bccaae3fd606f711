/*
 * Lists HomeList rank entries in a ListView with title, a status label, a formatted time and two
 * counts, and opens a screen for a tapped row that depends on its status. rankStatus drives both
 * the label and the click: 0 shows "审核中" and ignores taps, 1 shows "进行中" or "已结束" by comparing the
 * end time with the clock and opens the detail screen, and any other value shows "审核失败" and opens
 * the revise screen. dataType is fixed at construction, while setMlist replaces the rows and
 * redraws.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.newRanking.CustomRankDetialActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.ReviseCustomRankActivity;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeList;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends BaseAdapter {

    private List<HomeList> mlist=new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    private final int dataType;//0 shows the join time, otherwise the creation time

    public MineAdapter(Context context, List<HomeList> mlist,int dataType) {
        this.context=context;
        this.mlist=mlist;
        inflater=LayoutInflater.from(context);
        this.dataType=dataType;
    }

    public void setMlist(List<HomeList> mlist) {
        this.mlist=mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            // Passing parent with attachToRoot false lets the row root's layout params apply while
            // the ListView attaches the view itself.
            convertView=inflater.inflate(R.layout.newrank_mine_item,parent,false);
            holder.title_tv=convertView.findViewById(R.id.title_tv);
            holder.state_tv=convertView.findViewById(R.id.state_tv);
            holder.time_tv=convertView.findViewById(R.id.time_tv);
            holder.votenum_tv=convertView.findViewById(R.id.votenum_tv);
            holder.comment_tv=convertView.findViewById(R.id.commentnum_tv);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        HomeList bean=mlist.get(position);
        // The colour is reset to grey on every bind because the status-0 branch sets light grey,
        // and a recycled row would otherwise keep it.
        holder.state_tv.setTextColor(Color.GRAY);
        holder.title_tv.setText(bean.getRankName());
        if(bean.getRankStatus()==0){//审核中
            holder.state_tv.setText("审核中");
            holder.state_tv.setTextColor(Color.LTGRAY);
        }else if(bean.getRankStatus()==1){//进行中-已结束
            // The end time is parsed as a number and compared with the current time in seconds. An
            // end time 100 seconds ahead shows "进行中", and one equal to now already shows "已结束"; a
            // non-numeric value throws NumberFormatException.
            if(Long.parseLong(bean.getEndTime())>System.currentTimeMillis()/1000){//进行中
                holder.state_tv.setText("进行中");
            }else{
                holder.state_tv.setText("已结束");
            }
        }else{//审核失败
            holder.state_tv.setText("审核失败");
        }
        if(dataType==0){
            // Formats the parsed number with CalendarUtils using the given pattern; as with the
            // end time, a value that is not a number throws NumberFormatException.
            holder.time_tv.setText(CalendarUtils.getLongToDateString("yyyy-MM-dd HH:mm:ss",Long.parseLong(bean.getJoinTime())));
        }else {
            holder.time_tv.setText(CalendarUtils.getLongToDateString("yyyy-MM-dd HH:mm:ss",Long.parseLong(bean.getCreateTime())));
        }
        holder.votenum_tv.setText(bean.getTicketnum());
        holder.comment_tv.setText(bean.getDiscussnum());

        // The click reads the status captured at bind time. Both branches pass the whole bean
        // under "listbean", which requires HomeList to be Serializable or Parcelable.
        convertView.setOnClickListener(view->{
            if(bean.getRankStatus()==0){
                return;//审核中的不能修改
            }else if(bean.getRankStatus()==1){
                Intent intent=new Intent(context, CustomRankDetialActivity.class);
                intent.putExtra("listbean",bean);
                context.startActivity(intent);
            }else {//审核失败的可以修改
                Intent intent=new Intent(context, ReviseCustomRankActivity.class);
                intent.putExtra("listbean",bean);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder{
        private TextView title_tv,state_tv,time_tv,votenum_tv,comment_tv;
    }
}
