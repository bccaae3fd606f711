/*
 * Shows a list of ChatMoreBean items in a focusable PopupWindow anchored below a view. While the
 * popup is open the host activity's window is dimmed, and dismissing restores it. Tapping an item
 * closes the popup and reports the item's index to the listener set by setPopupWindowItemOnclick.
 * The two show methods differ only in their layouts.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.activity.chat.ChatMoreBean;
import com.solvezo.zhenlipai.adapter.MoreDropDownPopupWindowAdapter;

import java.util.List;

public class DropDownPopupwindow {
    private PopupWindowClickListener mListener ;

    /**
     * The context must be an Activity, because it is cast below to reach the window that gets
     * dimmed; any other Context throws ClassCastException.
     */
    public void showPopupWindow(Context context, List<ChatMoreBean> listData, View
            parentView, int popupWidth, int Offset) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupwindow = inflater.inflate(R.layout.chat_more_listview, null);
        ListView listview = popupwindow.findViewById(R.id.listview);
        listview.setAdapter(new MoreDropDownPopupWindowAdapter(R.layout.item_chat_more, listData));
        // getWidth later returns popupWidth, so the x offset Offset - popupWidth puts the popup's
        // right edge Offset px from the anchor's left. For example, with Offset 300 and width 200
        // the offset is 100, so the popup spans 100 to 300.
        final PopupWindow window = new PopupWindow(popupwindow, popupWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // 可以选择设置背景
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));


        final Activity activity = (Activity)context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.8f;
        activity.getWindow().setAttributes(params);

        // Every way of closing the popup, including back and outside taps, comes through here, so
        // the full brightness is always restored.
        window.setOnDismissListener(() -> {
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        });

        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            window.dismiss();
            // The listener is read at tap time, so it can be set after the popup is shown. With no
            // listener the tap only closes the popup.
            if (mListener!= null){
                mListener.onClick(i);
            }

        });

        // 偏移
        window.showAsDropDown(parentView, Offset - window.getWidth(), 0);
    }

    /**
     * Works the same as showPopupWindow, but with the black list and item layouts.
     */
    public void showCirclePopupWindow(Context context, List<ChatMoreBean> listData, View
            parentView, int popupWidth, int Offset) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupwindow = inflater.inflate(R.layout.chat_more_black_listview, null);
        ListView listview = popupwindow.findViewById(R.id.listview);
        listview.setAdapter(new MoreDropDownPopupWindowAdapter(R.layout.item_chat_more_black, listData));
        final PopupWindow window = new PopupWindow(popupwindow, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // 可以选择设置背景
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));


        final Activity activity = (Activity)context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.8f;
        activity.getWindow().setAttributes(params);

        window.setOnDismissListener(() -> {
            params.alpha = 1f;
            activity.getWindow().setAttributes(params);
        });

        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            window.dismiss();
            if (mListener!= null){
                mListener.onClick(i);
            }

        });

        // 偏移
        window.showAsDropDown(parentView, Offset - window.getWidth(), 0);
    }
    public void setPopupWindowItemOnclick(PopupWindowClickListener mListener) {
        this.mListener = mListener;
    }

    public interface PopupWindowClickListener {
        public void onClick(int index);
    }
 }
