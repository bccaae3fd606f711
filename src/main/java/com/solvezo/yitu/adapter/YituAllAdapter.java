/*
 * Binds each YituBean into a RecyclerView row: the first image's URL goes into the image view, the
 * tag list into a TagView, and the content into the text view. Row inflation and holder handling
 * belong to BaseUltimateViewAdapter. No header or footer holder is created, since both factories
 * return null.
 */
package com.solvezo.yitu.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.solvezo.library.basepackage.BaseUltimateViewAdapter;
import com.solvezo.yitu.bean.YituBean;
import com.solvezo.yitu.view.TagView;
import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.List;

public class YituAllAdapter extends BaseUltimateViewAdapter<YituBean>{
    private List<Integer> mHeights = new ArrayList<>();

    public YituAllAdapter(Context context, int mLayoutRes, List<YituBean> mData) {
        super(context, mLayoutRes, mData);
    }

    @Override
    public void bindView(MHolder holder, YituBean obj, int position) {
        // Reads index 0, so every bound item must carry at least one image.
        holder.setImageUrl(R.id.discover_img, obj.getYituImages().get(0).getPictureUrl());
        TagView tagView = (TagView) holder.getView(R.id.discover_page_tagview);
        tagView.setTag(obj.getTagBeanList());

        holder.setText(R.id.discover_content,obj.getContent());

    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }


}
