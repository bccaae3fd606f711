package com.solvezo.zhenlipai.activity.home.cases.newcases.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DiseaseTypeBean;

import java.util.List;

/**
 * The primary diseases to choose one from; the chosen one (changeState, or the index given to
 * setList, -1 for none) shows the checked mark.
 */
public class DiseasePrimaryAdapter extends BaseAdapter {
    private final Context context;
    private List<DiseaseTypeBean.SpecificDiseaseBean> list;
    private int selectorPosition = -1;

    public DiseasePrimaryAdapter(Context context, List<DiseaseTypeBean.SpecificDiseaseBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<DiseaseTypeBean.SpecificDiseaseBean> list, int selectorPosition) {
        this.list = list;
        this.selectorPosition = selectorPosition;
        notifyDataSetChanged();
    }

    public void changeState(int pos) {
        selectorPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_disease_primary, parent, false);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        holder.img.setBackgroundResource(selectorPosition == position ? R.drawable.icon_std_check : R.drawable.icon_std_uncheck);
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
