/*
 * Adapts a list of MapPost objects for a list view, with one map_post_item row per post. getView
 * inflates a row only when none is recycled. It finds fifteen child views covering the header,
 * edit controls, post body and the good and comment bars, and keeps them in a ViewHolder on the
 * row's tag. A recycled row gets the same holder back from its tag.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.bean.MapPost;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的主页-讨论
 */
public class MapDiscussionAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MapPost> mMapPosts = new ArrayList<>();

    /**
     * The caller's list is stored by reference and replaces the field's initial empty list;
     * getCount and getItem read it directly, so a null list makes them throw NullPointerException.
     */
    public MapDiscussionAdapter(Context context, List<MapPost> mapPosts){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mMapPosts = mapPosts;
    }

    @Override
    public int getCount() {
        return mMapPosts.size();
    }

    @Override
    public Object getItem(int position) {
        return mMapPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.map_post_item, null);

            holder.authorHead = (ImageView) convertView.findViewById(R.id.authorhead_iv);
            holder.authorName = (TextView) convertView.findViewById(R.id.authorname_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time_tv);
            holder.interest = (ImageView) convertView.findViewById(R.id.interest_iv);
            holder.editLayout = (LinearLayout) convertView.findViewById(R.id.post_edit_layout);
            holder.edit = (ImageView) convertView.findViewById(R.id.post_edit_iv);
            holder.delete = (ImageView) convertView.findViewById(R.id.post_delete_iv);
            holder.postIamge = (ImageView) convertView.findViewById(R.id.post_content_iv);
            holder.postContent = (TextView) convertView.findViewById(R.id.post_content_tv);
            holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.post_good_layout);
            holder.goodImage = (ImageView) convertView.findViewById(R.id.post_good_iv);
            holder.goodNum = (TextView) convertView.findViewById(R.id.post_good_tv);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.post_comment_layout);
            holder.commentImage = (ImageView) convertView.findViewById(R.id.post_comment_iv);
            holder.commentNum = (TextView) convertView.findViewById(R.id.post_comment_tv);

            // Storing the holder on the row lets later binds of this row skip all fifteen
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Groups the row's views: author head, name, time and interest icon at the top; the edit and
     * delete icons inside editLayout; the post image and text; and the good and comment bars, each
     * a layout holding an icon and a count.
     */
    class ViewHolder {
        ImageView authorHead;
        TextView authorName;
        TextView time;
        ImageView interest;
        LinearLayout editLayout;
        ImageView edit;
        ImageView delete;
        ImageView postIamge;
        TextView postContent;
        LinearLayout goodLayout;
        ImageView goodImage;
        TextView goodNum;
        LinearLayout commentLayout;
        ImageView commentImage;
        TextView commentNum;
    }
}
