/*
 * Binds a list of strings into a popup list, placing each string in the view with id tv inside the
 * layout passed to the constructor.
 */
package com.solvezo.zhenlipai.adapter;

import com.solvezo.library.R;
import com.solvezo.library.basepackage.MyBaseAdapter;

import java.util.List;

/**
 *           popupWindood适配器
 */

public class PopupWindowFourmAdapter extends MyBaseAdapter<String>{
    public PopupWindowFourmAdapter(int layoutId, List<String> list) {
        super(layoutId, list);
    }

    @Override
    public void bindView(ViewHolder holder, String obj) {
        holder.setText(R.id.tv,obj);
    }
}
