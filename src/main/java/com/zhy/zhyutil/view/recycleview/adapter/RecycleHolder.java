/*
 * A ViewHolder that caches child views by id, so repeated binds call findViewById only once per id
 * found; setText is a shortcut through that cache.
 */
package com.zhy.zhyutil.view.recycleview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView的ViewHolder
 *
 */
public class RecycleHolder extends RecyclerView.ViewHolder {

    private View mItemView;
    /**
     * The cache of looked-up children. An id that finds no view stores null, so it is searched
     * again next time.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    /**
     * ViewHolder构造方法
     */
    public RecycleHolder(View itemView) {
        super(itemView);
        this.mItemView = itemView;
    }

    /**
     * 根据id获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mItemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // This is an unchecked cast, so the caller's target type must match the view with that id.
        return (T) view;
    }

    /**
     * 给 TextView 设置值
     */
    public TextView setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return tv;
    }

    public View getItemView(){
        return mItemView;
    }
}
