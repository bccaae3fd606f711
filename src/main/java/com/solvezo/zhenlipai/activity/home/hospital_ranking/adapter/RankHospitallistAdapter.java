/*
 * Fills rows of a hospital ranking list from PracHospital items, showing each row's rank as its
 * position plus one. The opertype value picks which fields fill the rows, and searchFlag swaps the
 * rank number for an icon. Every text goes through setViewData, which hides the view instead of
 * showing empty data.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.practicehospital.bean.PracHospital;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜，某一科室的列表
 */
public class RankHospitallistAdapter extends BaseAdapter {
    private final Context context;
    private List<PracHospital> list=new ArrayList<>();//列表数据
    private final boolean searchFlag;//是否是搜索，搜索不用显示名次
    /**
     * A value of 1 selects the data-level layout; any other value selects the city, score and star
     * layout.
     */
    private final int opertype;

    public RankHospitallistAdapter(int opertype,boolean searchFlag, Context context, List<PracHospital> list) {
        this.searchFlag = searchFlag;
        this.context = context;
        this.list = list;
        this.opertype=opertype;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView== null) {
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.hosranking_hoslist_item,null);
                        holder.all_layout=convertView.findViewById(R.id.all_layout);
            holder.hospital_iv=convertView.findViewById(R.id.hospital_iv);
            holder.rank_tv=convertView.findViewById(R.id.rank_tv);
            holder.hosname_tv=convertView.findViewById(R.id.hospitalname_tv);
            holder.city_orlevel_tv=convertView.findViewById(R.id.city_orlevel_tv);
            holder.support_tv=convertView.findViewById(R.id.support_tv);

            holder.score_tv=convertView.findViewById(R.id.score_tv);
            holder.ratingbar_tv=convertView.findViewById(R.id.ratingbar_tv);

            holder.line2=convertView.findViewById(R.id.line2);
            holder.line3=convertView.findViewById(R.id.line3);

            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();
        }

        PracHospital rss=list.get(position);
        // Rank is the position plus one, so the first item shows 1. The first three ranks each get
        // their own color, and later ranks share one dark color.
        setViewData( holder.rank_tv,""+(position+1));
        if(position==0){
            holder.rank_tv.setTextColor(0xffe94040);
        }else if(position==1){
            holder.rank_tv.setTextColor(0xffe8892d);
        }else if(position==2){
            holder.rank_tv.setTextColor(0xffeebe16);
        }else {
            holder.rank_tv.setTextColor(0xff1d1d1d);
        }

        // With opertype 1 the row shows the data level and the hot source with a points suffix,
        // and hides the score, the stars and the two divider views. Otherwise it shows the city,
        // the hot source as a supporter count, the score, the star level and the dividers.
        if(opertype==1){
            setViewData( holder.hosname_tv,rss.getHospitalName());
            setViewData( holder.city_orlevel_tv,rss.getDataLevel());
            setViewData( holder.support_tv,rss.getHotSource()+"分");

            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
            // Empty strings make setViewData hide these views, which clears any values a recycled
            // row still showed.
            setViewData( holder.score_tv,"");
            setViewData( holder.ratingbar_tv,"");
            holder.hospital_iv.setImageResource(R.drawable.gdl_bestdep_hospital);
        }else {
            setViewData( holder.hosname_tv,rss.getHospitalName());
            setViewData( holder.city_orlevel_tv,rss.getCityName());
            setViewData( holder.support_tv,rss.getHotSource()+"人支持");

            setViewData( holder.score_tv,rss.getDataScore()+"分");
            setViewData( holder.ratingbar_tv,rss.getStarLevel()+"星");

            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.VISIBLE);
            holder.hospital_iv.setImageResource(R.drawable.rankinglist_search_hosschoole);
        }



        // Search results show the hospital icon in place of the rank number; ranked lists show the
        // number and hide the icon.
        if(searchFlag){
            holder.rank_tv.setVisibility(View.GONE);
            holder.hospital_iv.setVisibility(View.VISIBLE);
        }else {
            holder.rank_tv.setVisibility(View.VISIBLE);
            holder.hospital_iv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shows the text only when it is non-null, non-empty and not the literal string "null";
     * otherwise the view is set GONE. A later valid value makes the view visible again, which
     * matters for recycled rows.
     */
    private void setViewData(TextView textView,String data){
        if(data!=null&&!data.equals("")&&!data.equals("null")){
            textView.setText(data);
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the data without calling notifyDataSetChanged, so the caller must trigger the
     * redraw.
     */
    public void setItems(List<PracHospital> list){
        this.list=list;
    }

    class ViewHolder{
        private LinearLayout all_layout;
        private ImageView hospital_iv;
        private TextView rank_tv;
        private TextView hosname_tv;
        private TextView city_orlevel_tv;
        private TextView support_tv;

        private TextView score_tv;
        private TextView ratingbar_tv;

        private View line2;
        private View line3;
    }

}
