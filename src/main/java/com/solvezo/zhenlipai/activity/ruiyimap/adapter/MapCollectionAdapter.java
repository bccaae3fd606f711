/*
 * Turns a list of MapCollectionPost objects into rows of map_collection_lv_item. Each row has a
 * post image, a new-activity marker, the author name, a time and the post text. getView keeps the
 * five views it looks up in a ViewHolder on the row's tag and sets all five on every call, so
 * recycled rows carry nothing over.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.ruiyimap.bean.MapCollectionPost;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的主页-收藏
 */
public class MapCollectionAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<MapCollectionPost> mMapCollectionPosts = new ArrayList<>();

    /**
     * The caller's list is stored, not copied, and replaces the field's initial empty list.
     */
    public MapCollectionAdapter(Context context, List<MapCollectionPost> mapCollectionPosts){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mMapCollectionPosts = mapCollectionPosts;
    }

    @Override
    public int getCount() {
        return mMapCollectionPosts.size();
    }

    @Override
    public Object getItem(int position) {
        return mMapCollectionPosts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views found only when the list view has none to recycle.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.map_collection_lv_item, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.collection_image_iv);
            holder.hasNewInfoIcon = (ImageView) convertView.findViewById(R.id.collection_newinfo_iv);
            holder.authorName = (TextView) convertView.findViewById(R.id.collection_author_tv);
            holder.time = (TextView) convertView.findViewById(R.id.collection_time_tv);
            holder.postContent = (TextView) convertView.findViewById(R.id.collection_content_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MapCollectionPost mapCollectionPost = mMapCollectionPosts.get(position);
        // GlideUtils loads the image from the post's path into the row's image view.
        GlideUtils.display(mContext, holder.imageView, mapCollectionPost.getImgPath());
        // Visibility is set in both branches because rows are reused; GONE also drops the marker's
        // space from the layout, unlike INVISIBLE.
        if (mapCollectionPost.isHasNewInfo()) {
            holder.hasNewInfoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.hasNewInfoIcon.setVisibility(View.GONE);
        }
        holder.authorName.setText(mapCollectionPost.getPostAuthorName());
        holder.time.setText(mapCollectionPost.getTime());
        holder.postContent.setText(mapCollectionPost.getPostContent());

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView hasNewInfoIcon;
        TextView authorName;
        TextView time;
        TextView postContent;
    }
}
