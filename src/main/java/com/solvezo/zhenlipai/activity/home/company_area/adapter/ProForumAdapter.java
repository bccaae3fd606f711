/*
 * List adapter for forum sections, where each row shows a section title and a grid of at most four
 * of its videos. Rows reuse recycled views through a tagged holder. For sections with more than
 * four videos, a "more" bar appears and opens SingleSeriesActivity with the section's class name
 * and aid. That screen then fetches the full paged list. The nested grid gets a fresh
 * VideoGAdapter on every bind, which passes on the user id and token for video taps.
 */
package com.solvezo.zhenlipai.activity.home.company_area.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.company_area.SingleSeriesActivity;
import com.solvezo.zhenlipai.activity.home.company_area.bean.BlookBean;
import com.solvezo.zhenlipai.activity.home.company_area.bean.VideoBean;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ProForumAdapter extends BaseAdapter {
    /**
     * Replaced by setList. It may still be the empty starting list handed over by the activity.
     */
    private List<BlookBean> list;
    private final String userid;
    private final String token;
    private  final  Context context;

    public ProForumAdapter(List<BlookBean> list, Context context, String userid, String token) {
        this.list = list;
        this.context = context;
        this.userid = userid;
        this.token = token;
    }

    /**
     * Swaps the section list and redraws the rows.
     */
    public void setList(List<BlookBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pro_forum, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder= (ViewHolder) view.getTag();
        }
        BlookBean blookBean = list.get(i);
        holder.tvTitle.setText(blookBean.getClassname());
        //视频
        if(blookBean.getVideos().size()>4){
            holder.llMore.setVisibility(View.VISIBLE);
            // A new list is built, so the section's own video list is left unchanged.
            List<VideoBean> temp_list=new ArrayList<>();
            for(int j=0;j<4;j++){
                temp_list.add(blookBean.getVideos().get(j));
            }
            // A new grid adapter on each bind, so a recycled row never shows another section's
            // videos.
            VideoGAdapter videoGAdapter=new VideoGAdapter(temp_list,context,userid,token);
            holder.mygridview.setAdapter(videoGAdapter);
        }else{
            // Sections with four or fewer videos pass their own list directly.
            holder.llMore.setVisibility(View.GONE);
            VideoGAdapter videoGAdapter=new VideoGAdapter(blookBean.getVideos(),context,userid,token);
            holder.mygridview.setAdapter(videoGAdapter);

        }
        // Set even when the bar is hidden, and captures this row's section, so a recycled row
        // opens the right series.
        holder.llMore.setOnClickListener(onclick->{
            //查看更多视频
            Intent intent=new Intent(context, SingleSeriesActivity.class);
            // SingleSeriesActivity reads "name" and "aid" from these extras.
            intent.putExtra("name",blookBean.getClassname());
            intent.putExtra("aid",blookBean.getAid());
            context.startActivity(intent);

        });
        return view;
    }

    /**
     * Caches the row's title, more bar and grid.
     */
    static class ViewHolder {
        TextView tvTitle;
        LinearLayout llMore;
        MyGridView mygridview;
        ViewHolder(View view) {
            initViews(view);
        }
        private void initViews(View view){
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            llMore = (LinearLayout) view.findViewById(R.id.ll_more);
            mygridview = (MyGridView) view.findViewById(R.id.mygridview);
        }
    }
}
