/*
 * Backs a ListView of hospital rows for the ranking screens, binding one PracHospital per row
 * through a recycled ViewHolder. opertype picks between two fillings of the same views: type 1
 * shows level and a score suffixed with 分, and any other value shows city, supporters, score and
 * stars. searchFlag swaps the rank number for an icon in search results. Every text goes through
 * setViewData, which hides a field instead of showing missing data.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter;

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

public class RankHospitallistAdapter extends BaseAdapter{
    private Context context;
    private List<PracHospital> list = new ArrayList<>();
    private boolean searchFlag;   //是否是显示查询列表
    private int opertype; //列表类型，1 时显示等级和热度分

    public RankHospitallistAdapter(int operType,boolean searchFlag, Context context, List<PracHospital> listhos) {
        this.searchFlag = searchFlag;
        this.context = context;
        this.list = listhos;
        this.opertype = operType;
    }

    /**
     * Only swaps the backing list; the ListView redraws only after notifyDataSetChanged is called
     * on this adapter.
     */
    public void setItems(List<PracHospital> list){
        this.list = list;
    };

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
        // Row ids are positions, so an id follows the slot, not the hospital, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once per new row; later binds reuse the holder stored
        // in the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hosranking_hoslist_item,null);
            holder.all_layout = (LinearLayout) convertView.findViewById(R.id.all_layout);
            holder.hospital_iv = (ImageView) convertView.findViewById(R.id.hospital_iv);
            holder.rank_tv = (TextView) convertView.findViewById(R.id.rank_tv);
            holder.hosname_tv = (TextView) convertView.findViewById(R.id.hospitalname_tv);
            holder.city_orlevel_tv = (TextView) convertView.findViewById(R.id.city_orlevel_tv);
            holder.support_tv = (TextView) convertView.findViewById(R.id.support_tv);
            holder.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
            holder.ratingbar_tv = (TextView) convertView.findViewById(R.id.ratingbar_tv);
            holder.line2 = convertView.findViewById(R.id.line2);
            holder.line3 = convertView.findViewById(R.id.line3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PracHospital bean = list.get(position);

        //排名
        setViewData(holder.rank_tv,""+(position + 1));
        if(position == 0){
            holder.rank_tv.setTextColor(0xFFe94040);
        }else if(position == 1){
            holder.rank_tv.setTextColor(0xFFe8892d);
        }else if(position == 2){
            holder.rank_tv.setTextColor(0xFFeebe16);
        }else{
            holder.rank_tv.setTextColor(0xFF1D1D1D);
        }

        // Both branches set the same views, including line2, line3 and the icon, because a
        // recycled row keeps whatever the last bind left in it.
        if(opertype == 1) {
            setViewData(holder.hosname_tv,bean.getHospitalName());
            setViewData(holder.city_orlevel_tv,bean.getDataLevel());
            setViewData(holder.support_tv,bean.getHotSource()+"分");
            holder.line2.setVisibility(View.GONE);
            holder.line3.setVisibility(View.GONE);
            // Passing an empty string hides the score and star fields, since setViewData treats an
            // empty string as no data.
            setViewData(holder.score_tv,"");
            setViewData(holder.ratingbar_tv,"");
            holder.hospital_iv.setImageResource(R.drawable.gdl_bestdep_hospital);
        }else{
            setViewData(holder.hosname_tv,bean.getHospitalName());
            setViewData(holder.city_orlevel_tv,bean.getCityName());
            setViewData(holder.support_tv,bean.getHotSource()+"人支持");
            setViewData(holder.score_tv,bean.getDataScore()+"分");
            setViewData(holder.ratingbar_tv,bean.getStarLevel()+"星");
            holder.line2.setVisibility(View.VISIBLE);
            holder.line3.setVisibility(View.VISIBLE);
            holder.hospital_iv.setImageResource(R.drawable.rankinglist_search_hosschoole);
        }


        // In search mode the rank number is hidden and the icon set above is shown; otherwise the
        // reverse.
        if(searchFlag == true){
            holder.rank_tv.setVisibility(View.GONE);
            holder.hospital_iv.setVisibility(View.VISIBLE);
        }else{
            holder.rank_tv.setVisibility(View.VISIBLE);
            holder.hospital_iv.setVisibility(View.GONE);
        }

        return convertView;
    }


    class ViewHolder {
        private LinearLayout all_layout;
        private ImageView hospital_iv;
        private TextView rank_tv;
        private TextView hosname_tv;
        private TextView city_orlevel_tv;
        private TextView support_tv;
        private TextView score_tv;
        private TextView ratingbar_tv;
        private View line2,line3;
    }

    /**
     * Treats null, the empty string and the literal text "null" as missing and hides the view. Any
     * other value is shown and made visible again, so a view hidden for one row reappears when its
     * row is recycled for a row with data.
     */
    private void setViewData(TextView tv,String data){
        if(data == null || data.equals("") || data.equals("null")){
            tv.setVisibility(View.GONE);
        }else{
            tv.setText(data);
            tv.setVisibility(View.VISIBLE);
        }
    }
}
