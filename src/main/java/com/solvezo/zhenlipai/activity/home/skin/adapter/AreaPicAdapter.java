/*
 * Lists the pictures of a skin disease, one row per SkinDiseasePic, showing its body part as text
 * and its picture fetched from the item's address through GlideUtils. Rows are recycled through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.solvezo.zhenlipai.activity.home.skin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.SkinDiseasePic;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a skin disease, by body part: the part and its picture.
 */
public class AreaPicAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<SkinDiseasePic> list;

    public AreaPicAdapter(Context context, List<SkinDiseasePic> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and getView never see null.
        this.list = list == null ? new ArrayList<SkinDiseasePic>() : list;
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
        if (convertView == null) {
            // The parent is passed for its layout parameters, with false so that the list view
            // itself adds the row.
            convertView = inflater.inflate(R.layout.item_skin_area_pic, parent, false);
            holder = new ViewHolder();
            holder.part = (TextView) convertView.findViewById(R.id.tv_area_part);
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_area_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SkinDiseasePic item = list.get(position);
        holder.part.setText(item.getBuwei());
        // The picture is requested on every bind, not only on inflation, because a recycled row
        // still holds the previous item's image view.
        GlideUtils.display(context, holder.pic, item.getBuweiurl());
        return convertView;
    }

    private static class ViewHolder {
        TextView part;
        ImageView pic;
    }
}
