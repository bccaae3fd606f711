/*
 * ListView adapter that shows each AtlasList entry as an image with two name labels. It keeps the
 * caller's list by reference and reuses rows through a ViewHolder stored in the view tag. Each
 * image loads through GlideUtils, and the two names are set as text.
 */
package com.solvezo.zhenlipai.activity.atlas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.AtlasList;

import java.util.ArrayList;
import java.util.List;

public class AtlasListAdapter extends BaseAdapter {
    private List<AtlasList> mAtlasLists = new ArrayList<>();
    private final LayoutInflater mInflater;
    private final Context mContext;

    public AtlasListAdapter(Context mContext, List<AtlasList> mAtlasLists) {
        this.mContext = mContext;
        // Stores the caller's list itself, so changes made to that list show after
        // notifyDataSetChanged; the ArrayList initializer above is replaced here.
        this.mAtlasLists = mAtlasLists;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mAtlasLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mAtlasLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (view == null) {
            mHolder = new ViewHolder();
            // Inflating with a null parent drops the item root's XML layout params, so the list
            // supplies default ones.
            view = mInflater.inflate(R.layout.atlaslist_item, null);
            mHolder.imageView = view.findViewById(R.id.image_iv);
            mHolder.cName_tv = view.findViewById(R.id.chCame_tv);
            mHolder.eName_tv = view.findViewById(R.id.enName_tv);
            view.setTag(mHolder);
        }else {
            mHolder = (ViewHolder) view.getTag();
        }

        AtlasList atlasList =mAtlasLists.get(i);
        GlideUtils.display(mContext,mHolder.imageView,atlasList.getImageUrl());
        mHolder.cName_tv.setText(atlasList.getcName());
        mHolder.eName_tv.setText(atlasList.geteName());
        return view;
    }
    class ViewHolder {
        ImageView imageView;
        TextView cName_tv;
        TextView eName_tv;
    }
}
