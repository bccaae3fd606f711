/*
 * Binds a list of CenterInterestItem objects to rows of map_center_interest_lv_item, filling each
 * row's round head image, author name and post count. getView reuses recycled rows through a
 * ViewHolder stored as the row's tag.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.model.CenterInterestItem;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：关注列表加点adapter
 */
public class CenterInterestAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CenterInterestItem> mCenterInterestItems = new ArrayList<>();


    /**
     * The caller's list is kept by reference and replaces the empty list from the field
     * initializer, so later changes to it appear after notifyDataSetChanged; a null list makes
     * getCount throw NullPointerException.
     */
    public CenterInterestAdapter(Context context, List<CenterInterestItem> centerInterestItems){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mCenterInterestItems = centerInterestItems;
    }

    @Override
    public int getCount() {
        return mCenterInterestItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mCenterInterestItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // findViewById runs only when a row is first inflated; recycled rows get the same
        // references back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.map_center_interest_lv_item, null);

            holder.headView = (CircleHeadView) convertView.findViewById(R.id.authorhead_iv);
            holder.isInterestView = (ImageView) convertView.findViewById(R.id.interest_iv);
            holder.authorName = (TextView) convertView.findViewById(R.id.authorname_tv);
            holder.infoNum = (TextView) convertView.findViewById(R.id.info_num_tv);
            holder.gridView = (GridView) convertView.findViewById(R.id.center_interest_gv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CenterInterestItem centerInterestItem = mCenterInterestItems.get(position);
        // GlideUtils loads the head image from the item's path into the CircleHeadView.
        GlideUtils.display(mContext, holder.headView, centerInterestItem.getAuthorHeadPath());
        holder.authorName.setText(centerInterestItem.getAuthorName());
        // The count is joined to the suffix 条动态 as text, so a count of 5 shows as 5条动态.
        holder.infoNum.setText(centerInterestItem.getInfoNum()+"条动态");

        return convertView;
    }

    class ViewHolder {
        CircleHeadView headView;
        ImageView isInterestView;
        TextView authorName;
        TextView infoNum;
        GridView gridView;
    }
}
