package com.solvezo.zhenlipai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.Magazine;

import java.util.ArrayList;
import java.util.List;

public class MyMagazineAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced in the constructor by the caller's list, stored by
     * reference.
     */
    private List<Magazine> list = new ArrayList<Magazine>();
    private LayoutInflater inflater;

    private Context context;

    public MyMagazineAdapter(Context context, List<Magazine> mlist) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = mlist;
    }

    /**
     * A null or empty list is ignored, so a refresh that returns no items leaves the existing rows
     * in place; there is no way to clear the list through this method.
     */
    public void setList(List<Magazine> mlist) {
        if (mlist != null && mlist.size() > 0) {
            list = mlist;
        }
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.magazine_me_list_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tx01 = (TextView) convertView.findViewById(R.id.tx01);
            holder.tx02 = (TextView) convertView.findViewById(R.id.tx02);
            holder.tx03 = (TextView) convertView.findViewById(R.id.tx03);
            holder.tx04 = (TextView) convertView.findViewById(R.id.tx04);
            holder.tx05 = (TextView) convertView.findViewById(R.id.tx05);
            // The holder is kept in the tag so recycled rows reuse the looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Magazine magazine = list.get(position);
        if (!"".equals(magazine.getArticlePicPath())) {
            if (magazine.getArticlePicPath().contains("http")) {
                GlideUtils.display(context, holder.img, magazine.getArticlePicPath());

            } else {
                GlideUtils.display(context, holder.img, "http://"
                        + magazine.getArticlePicPath());
            }

        } else {
            holder.img.setImageDrawable(null);
        }
        holder.tx01.setText(magazine.getTitle());
        holder.tx02.setText(magazine.getMagazineName());
        // The comment count is written only when it is present and non-empty.
        if (magazine.getPinglunCount() != null && !magazine.getPinglunCount().equals("")) {
            holder.tx05.setText(magazine.getPinglunCount());
        }
        // Same slicing as the viewed list: "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm". Values of
        // 5 to 15 characters show everything from index 5, shorter values are shown whole, and a
        // null time shows nothing.
        String publishTime = magazine.getArticlePublishTime();
        if (publishTime != null && publishTime.length() >= 16) {
            holder.tx03.setText(publishTime.substring(5, 16));
        } else if (publishTime != null && publishTime.length() >= 5) {
            holder.tx03.setText(publishTime.substring(5));
        } else {
            holder.tx03.setText(publishTime);
        }
        // Unlike the viewed-list adapter, the read count is shown regardless of any stored
        // preference.
        holder.tx04.setText(magazine.getReadCount());

        return convertView;
    }

    /**
     * Caches the six child views of a row.
     */
    class ViewHolder {
        public ImageView img;
        public TextView tx01;
        public TextView tx02;
        public TextView tx03;
        public TextView tx04;
        public TextView tx05;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Magazine> getList() {
        return list;
    }

}
