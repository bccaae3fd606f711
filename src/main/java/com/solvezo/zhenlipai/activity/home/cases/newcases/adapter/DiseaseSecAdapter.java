/*
 * Adapts a list of diseases into rows showing a name and a status icon, in one of two modes chosen
 * by setList. In mode 0 choice is single: only the row whose position matches the value from
 * changeState shows the checked icon, and all others show unchecked. In any other mode each row's
 * icon comes from the item's own checkStatus. Both setters call notifyDataSetChanged, so the list
 * redraws at once.
 */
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

public class DiseaseSecAdapter extends BaseAdapter{
    private Context context;
    private List<DiseaseTypeBean.SpecificDiseaseBean.Disease> list;
    /**
     * Display mode supplied with each new list. It stays -1 until setList is called, so rows use
     * checkStatus.
     */
    private int type=-1;
    /**
     * Position drawn as checked in mode 0; -1 matches no row.
     */
    private int selectorPosition=-1;

    public DiseaseSecAdapter(Context context, List<DiseaseTypeBean.SpecificDiseaseBean.Disease> list) {
        this.context = context;
        this.list=list;
    }

    public void setList(List<DiseaseTypeBean.SpecificDiseaseBean.Disease> list,int type){
        this.list=list;
        this.type=type;
        this.notifyDataSetChanged();
    }

    public void changeState(int pos){
        selectorPosition=pos;
        this.notifyDataSetChanged();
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
        ViewHolder holder = null;
        // When the list recycles a row, its view and cached children are reused instead of being
        // inflated and looked up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_disease_primary, parent, false);
            holder.img= (ImageView) convertView.findViewById(R.id.img);
            holder.name= (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiseaseTypeBean.SpecificDiseaseBean.Disease bean=list.get(position);
        holder.name.setText(bean.getName());
        if(type==0){
            if(selectorPosition==position)
                holder.img.setBackgroundResource(R.drawable.icon_std_check);
            else holder.img.setBackgroundResource(R.drawable.icon_std_uncheck);
        }else {
            // 0 is selectable, 1 selected and 2 disabled, each with its own icon.
            switch (bean.getCheckStatus()) {
                case 0:// 可选
                    holder.img.setBackgroundResource(R.drawable.icon_stdf_uncheck);
                    break;
                case 1:// 已选
                    holder.img.setBackgroundResource(R.drawable.icon_stdf_checked);
                    break;
                case 2:// 不可选
                    holder.img.setBackgroundResource(R.drawable.icon_stdf_unable);
                    break;
            }
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
