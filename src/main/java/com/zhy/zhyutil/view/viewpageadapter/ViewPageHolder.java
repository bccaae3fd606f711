/*
 * Wraps one inflated page view and hands out its child views by id, caching each lookup in a
 * SparseArray so repeated access skips findViewById. The setters fetch a child through getView,
 * apply one property and return either the holder for chaining or the child itself. The adapters
 * in this package create one holder per instantiated page and pass it to their convert callbacks.
 */
package com.zhy.zhyutil.view.viewpageadapter;

import android.graphics.Bitmap;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewPageHolder {
    private View mConvertView;
    // 这个SparseArray<View>就是集合，array代表这数组的意思
    private final SparseArray<View> mViews;

    public ViewPageHolder(View convertView) {
        mViews = new SparseArray<>();
        mConvertView = convertView;
    }

    /**
     * 通过viewid获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // 先从集合mViews中获取控件，有的话取到了直接返回控件
        View view = mViews.get(viewId);
        // A miss searches the root view once and stores the result; a null result is stored too,
        // so a missing id is searched again on each call.
        if (view == null) {
            // 如果集合中没有控件，就用mConvertView去找控件,同时放到集合中
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a view of the wrong type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    /**
     * 设置文字
     *
     * @param viewId
     * @param s
     * @return
     */
    public View setText(int viewId, String s) {
        // Returns the TextView rather than the holder, so the two setText overloads cannot be
        // chained with the other setters.
        TextView view = getView(viewId);
        view.setText(s);
        return view;
    }

    public View setText(int viewId, Spanned s) {
        TextView view = getView(viewId);
        view.setText(s);
        return view;
    }


    /**
     * 设置文字颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public ViewPageHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param resId
     * @return
     */
    public ViewPageHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);

        return this;
    }

    /**
     * 隐藏
     *
     * @param viewId
     * @param v
     * @return
     */
    public ViewPageHolder setVisibility(int viewId, int v) {
        View view = getView(viewId);
        view.setVisibility(v);

        return this;
    }

    public ViewPageHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);

        return this;
    }

    public ViewPageHolder setBackColor(int viewId, int colorBg, int colorCircle) {
        View view = getView(viewId);
        view.setBackgroundColor(colorBg);
        return this;
    }

    /**
     * 获取内容布局
     *
     * @return
     */
    public View getRootView() {
        return mConvertView;
    }
}
