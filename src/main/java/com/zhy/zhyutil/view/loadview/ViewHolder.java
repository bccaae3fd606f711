/*
 * Wraps one inflated view and looks up its children by id with an unchecked cast, so a wrong
 * target type fails only where the result is used.
 */
package com.zhy.zhyutil.view.loadview;

import android.view.View;
import android.widget.TextView;

/**
 * 加载状态页面的 view 持有者
 */
public class ViewHolder {
    private final View mView;

    public ViewHolder(View view) {
        mView = view;
    }

    public View getConvertView() {
        return mView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) mView.findViewById(id);
    }

    /**
     * Returns null and sets nothing when no view has that id.
     */
    public TextView setText(int id, String text) {
        TextView view = getView(id);
        if (view != null) {
            view.setText(text);
        }
        return view;
    }
}
