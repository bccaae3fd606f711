/*
 * Lists drugs in rows, showing each product name rendered from HTML above a company line that is
 * always set to empty. setMlist swaps in a new list and triggers a redraw, and getView reuses rows
 * through a ViewHolder stored in the view tag.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;

import java.util.List;

public class LastUpdateDrugItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<InstructionDrug> mlist;

    public LastUpdateDrugItemAdapter(Context context, List<InstructionDrug> mlist){
        mContext = context;
        this.mlist = mlist;
    }
    /**
     * Replaces the list by reference and asks the attached list view to redraw.
     */
    public void setMlist(List<InstructionDrug> mlist){

        this.mlist = mlist;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // With an empty list the row is left unbound and convertView is returned as it was passed
        // in, which may be null.
        if(mlist.size() > 0) {
            InstructionDrug drug = mlist.get(i);
            String produceName = drug.getProduceName();
            ViewHolder holder ;
            // A row is inflated only when there is no view to recycle; its two text views are
            // cached in the tag.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.mediencyclo_lastupdate_drug_item, null);
                holder.tv_nextitem = (TextView) convertView.findViewById(R.id.tv_nextitem);
                holder.tv_companyname = (TextView) convertView.findViewById(R.id.tv_companyname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The product name is parsed as HTML, so any tags in it appear as formatting rather
            // than as text.
            holder.tv_nextitem.setText(Html.fromHtml(produceName));
            holder.tv_companyname.setText( Html.fromHtml("" ));
            if(drug.getReadNum() != null){
                drug.getReadNum().equals("null");
            }
           }
        return convertView;
    }

    public List<InstructionDrug> getMlist (){
        return mlist ;
    }

    private static class ViewHolder {
        TextView tv_nextitem;
        TextView tv_companyname;
    }
}
