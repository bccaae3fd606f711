/*
 * Wraps one row view and caches its child views by id, so each findViewById lookup happens once
 * per id. getView does the lookup and the setters cast its result to the widget type they need.
 * Most setters return the holder so calls can be chained, while setText returns the TextView.
 */
package com.zhy.zhyutil.tools.adapter;

import android.graphics.Bitmap;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ZhyViewHolder {
    private final SparseArray<View> mViews;
    private View mConvertView;

    public ZhyViewHolder(View convertView) {
        mViews = new SparseArray<>();
        this.mConvertView = convertView;
    }

    /**
     * The cast is unchecked, so a wrong type surfaces as a ClassCastException where the result is
     * assigned or cast. A missing id stores null, so the lookup repeats on the next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId, view);
        }

        return (T) view;
    }

    public View setText(int viewId, String value) {
        TextView view = (TextView) getView(viewId);
        view.setText(value);
        return view;
    }

    public View setText(int viewId, Spanned value) {
        TextView view = (TextView) getView(viewId);
        view.setText(value);
        return view;
    }

    public ZhyViewHolder setTextColor(int viewId, int resId) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(resId);
        return this;
    }

    public ZhyViewHolder setImageResource(int viewId, int resId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * resId here is a visibility constant such as View.GONE, not a resource id.
     */
    public ZhyViewHolder setVisibility(int viewId, int resId) {
        View view = getView(viewId);
        view.setVisibility(resId);
        return this;
    }

    public ZhyViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ZhyViewHolder setBackColor(int viewId, int color1, int color2) {
        View view = getView(viewId);
        view.setBackgroundColor(color1);
        return this;
    }
}
