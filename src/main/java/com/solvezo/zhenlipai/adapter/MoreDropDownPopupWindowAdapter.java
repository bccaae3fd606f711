/*
 * Binds ChatMoreBean items into rows built from a caller-supplied layout: a text label and an
 * optional icon. The view ids come from the library module's R class, so the layout must contain
 * text and image ids defined there.
 */
package com.solvezo.zhenlipai.adapter;

import android.view.View;

import com.solvezo.library.R;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;

import java.util.List;

public class MoreDropDownPopupWindowAdapter extends MyBaseAdapter<ChatMoreBean>{

    public MoreDropDownPopupWindowAdapter(int layoutResID, List<ChatMoreBean> list)
    {
        super(layoutResID, list);
    }

    @Override
    public void bindView(MyBaseAdapter.ViewHolder holder, ChatMoreBean obj)
    {
        holder.setText(R.id.text,obj.getTextName());
        // An image value of -1 means no icon, and the image view is removed with GONE. Any other
        // value is used as a drawable resource id. Both branches set the visibility explicitly, so
        // neither state carries over between bindings.
        if(obj.getImageUrl()==-1){
            holder.setVisibility(R.id.image,View.GONE);
        }else{
            holder.setImageResource(R.id.image,obj.getImageUrl());
            holder.setVisibility(R.id.image,View.VISIBLE);
        }
    }

}
