/*
 * Shows Material records as list rows, each with the file type as title, a status icon, a status
 * name and a content line that holds either the upload time or a review message. Rows are reused
 * through a ViewHolder kept in each view's tag. setList swaps the whole backing list and redraws.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.bean.Material;

import java.util.ArrayList;
import java.util.List;

public class MyMaterialAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied. The constructor and setList both replace this initial empty
     * list, so edits made later to the caller's list show up after a notify.
     */
    private List<Material> list = new ArrayList<>();
    private final Context mcontext;
    public MyMaterialAdapter(Context mcontext, List<Material> list) {
        this.mcontext = mcontext;
        this.list = list;
    }

    public void setList(List<Material> list) {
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
        // Ids are plain positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its holder is stored as the
        // tag, so a reused row skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_my_material, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // STATUS is compared as text against "1", "2" and "0". Each branch sets the icon, the
        // status name and the content line.
        final Material material = list.get(position);
        if(material.getSTATUS().equals("1")){
            holder.imgStatus.setBackgroundResource(R.drawable.icon_yl_hg);
            holder.tvStatus.setText(material.getStatusname() );
            holder.tvContent.setText("提交时间："+material.getUptime());
        }else if(material.getSTATUS().equals("2")){
            holder.imgStatus.setBackgroundResource(R.drawable.icon_yl_bhg);
            holder.tvStatus.setText(material.getStatusname());
            // For status "2" an empty message falls back to the upload-time line, so the row shows
            // the time instead of a bare review prefix.
            if(!material.getMsg().equals("")){
                holder.tvContent.setText("审核意见:"+material.getMsg() );
            }else {
                holder.tvContent.setText("提交时间："+material.getUptime());
            }
        }else if(material.getSTATUS().equals("0")){
            holder.imgStatus.setBackgroundResource(R.drawable.icon_yl_sh);
            holder.tvStatus.setText(material.getStatusname() );
            holder.tvContent.setText("提交时间："+material.getUptime());
        }

        // The title is set for every row, outside the status branches.
        holder.tvTitle.setText(material.getFiletype());

        return convertView;
    }


    static class ViewHolder {
        TextView tvTitle;
        ImageView imgStatus;
        TextView tvContent;
        TextView tvStatus;
        ViewHolder(View view) {
            _initViews_gen(view);
        }

        /**
         * Runs once per inflated row and caches the four child views.
         */
        private void _initViews_gen(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            imgStatus = (ImageView) view.findViewById(R.id.img_status);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
