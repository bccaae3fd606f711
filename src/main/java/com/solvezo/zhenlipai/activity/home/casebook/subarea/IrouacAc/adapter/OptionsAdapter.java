/*
 * Lists StepOptions groups. Each row has an optional title bar and a nested list built from that
 * group's option beans. getView sets visibility from the item's show flag and from the first
 * option bean's num. It then builds a new SingleOptionAdapter with the row position and the shared
 * canEdit flag and sets it on the nested ExpandFullListView.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.StepOptions;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.List;

public class OptionsAdapter extends BaseAdapter  {
    private List<StepOptions> list;
    private final Context context;
    /**
     * Not read here. It is only handed to each nested SingleOptionAdapter.
     */
    private final boolean canEdit;



    public OptionsAdapter(Context context,List<StepOptions> list,boolean canEdit) {
        this.context = context;
        this.list = list;
        this.canEdit = canEdit;
    }
    public void setList(List<StepOptions> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row brings its holder in the tag. All five views are looked up only when a
        // row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_option_layout, parent, false);
            holder.ll_view =  convertView.findViewById(R.id.ll_view);
            holder.ll_name =  convertView.findViewById(R.id.ll_name);
            holder.tv_must =  convertView.findViewById(R.id.tv_must);
            holder.tv_title =  convertView.findViewById(R.id.tv_title);
            holder.mylistview =  convertView.findViewById(R.id.mylistview);
            convertView.setTag(holder);
        }

        StepOptions item = list.get(position);
        // A hidden group collapses ll_view to GONE, so it takes no space but is still counted by
        // getCount.
        if(item.isShow()){
            holder.ll_view.setVisibility(View.VISIBLE);
        }else {
            holder.ll_view.setVisibility(View.GONE);
        }

        // The first option bean decides the title. Example: num 1 hides the name bar, while num 2
        // shows it with the type name. Each group's option list must hold at least one entry,
        // since get(0) is read without a check.
        if(item.getOptionBeanList().get(0).getNum() == 1){
            holder.ll_name.setVisibility(View.GONE);
        }else {
            holder.ll_name.setVisibility(View.VISIBLE);
            holder.tv_title.setText(item.getTypeName());
        }

        // A nested adapter is built on every call, including for recycled rows. It replaces
        // whatever adapter the reused ExpandFullListView had before and also receives this row's
        // position.
        SingleOptionAdapter adapter = new SingleOptionAdapter(context, item.getOptionBeanList(),position,canEdit);
        holder.mylistview.setAdapter(adapter);

        return convertView;
    }

    class ViewHolder {
        private LinearLayout ll_view;
        private LinearLayout ll_name;
        private TextView tv_must;
        private TextView tv_title;
        private ExpandFullListView mylistview;
    }
}
