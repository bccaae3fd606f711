/*
 * Shows one row per drug record with its image, its name and three counts: total, received and not
 * yet received. The adapter holds a reference to the caller's list; setLists swaps that list and
 * redraws.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;

import java.util.List;

public class DrugListRecordAdapter extends BaseAdapter {
    private Context context;
    private List<DrugBean> lists;

    public DrugListRecordAdapter(Context context, List<DrugBean> lists) {
        this.context = context;
        this.lists = lists;
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a row only when no recycled view is offered, and caches its five child views in
        // a ViewHolder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_druglist, null);
            holder.img= (ImageView) convertView.findViewById(R.id.img);
            holder.tv_drugname= (TextView) convertView.findViewById(R.id.tv_drugname);
            holder.tv_total= (TextView) convertView.findViewById(R.id.tv_total);
            holder.tv_received= (TextView) convertView.findViewById(R.id.tv_received);
            holder.tv_unreceived= (TextView) convertView.findViewById(R.id.tv_unreceived);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DrugBean bean=lists.get(position);
        // GlideUtils.display loads the bean's drug image into the row's ImageView.
        GlideUtils.display(context,holder.img,bean.getDrugImg());
        holder.tv_drugname.setText(bean.getDrugName());
        // Appending to a String hands setText text. Passed as a bare int, the count would be
        // looked up as a string resource id instead.
        holder.tv_total.setText(bean.getRecordSum()+"");
        holder.tv_received.setText(bean.getBuySum()+"");
        holder.tv_unreceived.setText(bean.getWaitSum()+"");
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView tv_drugname,tv_total,tv_received,tv_unreceived;
    }
}
