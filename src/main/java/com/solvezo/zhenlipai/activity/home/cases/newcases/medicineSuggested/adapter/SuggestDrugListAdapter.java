/*
 * Binds DrugBean items to item_suggest_drug rows, each showing an image, the product title, the
 * price and the chosen count. The background of each row is set from isEnough. The list is held by
 * reference, replaced through setLists and read by getCount, getItem and getView, so it must not
 * be null. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.live2.util.RoundImageView;

import java.util.List;

public class SuggestDrugListAdapter extends BaseAdapter {
    private Context context;
    private List<DrugBean> lists;

    public SuggestDrugListAdapter(Context context, List<DrugBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the visible rows are rebuilt from it.
     */
    public void setLists(List<DrugBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggest_drug, null);
            holder.rel_full = convertView.findViewById(R.id.rel_full);
            holder.cornerImage = convertView.findViewById(R.id.cornerImage);
            holder.tv_drugname = convertView.findViewById(R.id.tv_drugname);
            holder.tv_drugexplain = convertView.findViewById(R.id.tv_drugexplain);
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DrugBean bean = lists.get(position);

        // Both branches set a colour because a recycled row would otherwise keep the previous
        // drug's background.
        if(bean.isEnough()){
            holder.rel_full.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            holder.rel_full.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }

        GlideUtils.display(context,holder.cornerImage,bean.getHead_pic());
        holder.tv_drugname.setText(bean.getProduct_title());
        // The price string is shown untouched after "￥ ", e.g. "12.5" gives "￥ 12.5".
        holder.tv_drugexplain.setText("￥ "+bean.getStore_price());
        holder.tv_number.setText("x"+bean.getSelctedNumber());

        return convertView;
    }

    class ViewHolder {
        private RelativeLayout rel_full;
        private RoundImageView cornerImage;
        private TextView tv_drugname;
        private TextView tv_drugexplain;
        private TextView tv_number;
    }
}
