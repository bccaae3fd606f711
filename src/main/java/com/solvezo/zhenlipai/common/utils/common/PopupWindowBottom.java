/*
 * Builds list popups that rise from the bottom of the screen, with one show method for each layout
 * and height rule. Each show method dims the host Activity window to 85% opacity and restores it
 * on dismiss. A tap on an item dismisses the popup and then passes the row index to the one
 * listener set with setPopupWindowItemOnclick. That listener is shared by every popup this object
 * opens, so setting a new one changes where later taps go. The two nested sub-interfaces send
 * onClick on to differently named methods.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.adapter.PopupWindowFourmAdapter;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.List;

/**
 * 通用popwindow ,从底部弹出
 * 
 * 
 */
public class PopupWindowBottom {
    /**
     * When this is null, a tap on an item only dismisses the popup.
     */
    private PopupWindowClickListener mListener;
    
    /**
     * 选择器
     * @param context
     * @param sexList
     */
    public void showPopupWindow(Context context, List<String> sexList, int screenHeight, View view, boolean cancel) {
        // Builds the ListView in code rather than from a layout and anchors the popup to the
        // window of the view passed in. The cancel flag is not read.
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context,  R.layout.personal_dialog_item, R.id.personal_dialog_item_tv,sexList));
        // Rows are split by this drawable with a 1-pixel divider.
        listView.setDivider(context.getApplicationContext().getResources().getDrawable(R.drawable.zl_bg_npl)); // 分隔线
        listView.setDividerHeight(1);
        PopupWindow popupWindow = null;
        // 自定义高度
        if (sexList.size() >= 4) {
            // Four or more items get a fixed height of two fifths of screenHeight, for example
            // 2000 gives 800; fewer items take their content height.
            popupWindow = new PopupWindow(listView, LinearLayout.LayoutParams.MATCH_PARENT, screenHeight * 2 / 5);
        }else {
            popupWindow = new PopupWindow(listView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setFocusable(true);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // 动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        // context must be an Activity, or this cast throws.
        final Activity ac = (Activity) context;
        final WindowManager.LayoutParams params = ac.getWindow().getAttributes();
        params.alpha = 0.85f;
        ac.getWindow().setAttributes(params);

        //设置popupwindow消失监听相关
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1f;
            ac.getWindow().setAttributes(params);
        });
        // popupWindow is assigned in two branches, so it is not effectively final; the lambda
        // needs this final copy.
        PopupWindow finalPopupWindow = popupWindow;
        // Dismisses the popup before calling the listener, so the listener sees it already closed.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            finalPopupWindow.dismiss();
            if (mListener != null) {
                mListener.onClick(position);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择器公共底部弹框
     * @param context
     * @param groupList
     */
    public void showCommonButtomPoP(Context context, List<String> groupList) {
        // Uses the common layout, sizes the popup to its content, and anchors it to its own
        // content view. There is no cancel button.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_common, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        listView.setAdapter(new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item, groupList));
        // 自定义高度
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // 动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        final Activity ac = (Activity) context;
        final WindowManager.LayoutParams params = ac.getWindow().getAttributes();
        params.alpha = 0.85f;
        ac.getWindow().setAttributes(params);

        //设置popupwindow消失监听相关
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1f;
            ac.getWindow().setAttributes(params);
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            if (mListener != null) {
                mListener.onClick(position);
            }
        });
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 学术
     * @param context
     * @param groupList
     */
    public void showPopupWindowFourm(Context context, List<String> groupList) {
        // Like showCommonButtomPoP, but the popup is a fixed 200 pixels tall and the layout's
        // cancel view closes it without calling the listener.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_fourm, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        listView.setAdapter(new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item, groupList));
        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);
        // 自定义高度
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, 200);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // 动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        final Activity ac = (Activity) context;
        final WindowManager.LayoutParams params = ac.getWindow().getAttributes();
        params.alpha = 0.85f;
        ac.getWindow().setAttributes(params);

        //设置popupwindow消失监听相关
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1f;
            ac.getWindow().setAttributes(params);
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            if (mListener != null) {
                mListener.onClick(position);
            }
        });
        tv_cancel.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }
    /**
     * 弹框
     * @param context
     * @param groupList
     */
    public void showPopupWindowFourmPublishSectionPop(Context context, List<String> groupList,int screenHeight) {
        // Any exception in building or showing the popup is printed and caught, so the popup
        // simply does not appear.
        try {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_fourm_section, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        listView.setAdapter(new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item, groupList));
        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);
            // Each row is taken to be 50dp, converted to pixels, when working out the total list
            // height.
            int len = ConverterUtils.dip2px(context, 50);
            int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if(null != groupList && groupList.size() >0) {
                // Example: screenHeight 2000 and len 150 give a cap of 800. Six items need 900, so
                // the list is fixed at 800 and the popup is 950, one row height taller than the
                // list. Five items need 750 and take their content height.
                int allH = groupList.size() * len;
               if(allH > screenHeight * 2 / 5 ) {
                   mHeight = screenHeight * 2 / 5 + len;
                        // 动态设置listview
                   ViewGroup.LayoutParams layoutParams =   listView.getLayoutParams();
                   // Changes the layout params the inflated layout already gave the ListView.
                   layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                   layoutParams.height = screenHeight * 2 / 5;
                   listView.setLayoutParams(layoutParams);
               }else{
                       ViewGroup.LayoutParams layoutParams =   listView.getLayoutParams();
                       layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                       layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                       listView.setLayoutParams(layoutParams);
               }

            }else{
                   // A null or empty groupList leaves both the list and the popup at their content
                   // height.
                   ViewGroup.LayoutParams layoutParams =   listView.getLayoutParams();
                   layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                   layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                   listView.setLayoutParams(layoutParams);
            }
        // 自定义高度
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // 动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        final Activity ac = (Activity) context;
        final WindowManager.LayoutParams params = ac.getWindow().getAttributes();
        params.alpha = 0.85f;
        ac.getWindow().setAttributes(params);

        //设置popupwindow消失监听相关
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1f;
            ac.getWindow().setAttributes(params);
        });
         listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            if (mListener != null) {
                mListener.onClick(position);
            }
        });
        // Cancel only dismisses the popup and does not call the listener.
        tv_cancel.setOnClickListener(v -> popupWindow.dismiss());
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 新意学术
     * @param context
     * @param groupList
     */
    public void showPopFromXinYi(Context context, List<String> groupList,int screenHeight) {
        // Works the same way as showPopupWindowFourmPublishSectionPop, including the row-count
        // height cap and the caught exceptions, but with a different layout.
        try {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_fourm_xinyi, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        listView.setAdapter(new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item, groupList));
        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);
            int len = ConverterUtils.dip2px(context, 50);
            int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if(null != groupList && groupList.size() >0) {
                int allH = groupList.size() * len;
                if(allH > screenHeight * 2 / 5 ) {
                    mHeight = screenHeight * 2 / 5 + len;
                    // 动态设置listview
                    ViewGroup.LayoutParams layoutParams =   listView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = screenHeight * 2 / 5;
                    listView.setLayoutParams(layoutParams);
                }else{
                    ViewGroup.LayoutParams layoutParams =   listView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    listView.setLayoutParams(layoutParams);
                }
            }else{
                ViewGroup.LayoutParams layoutParams =   listView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                listView.setLayoutParams(layoutParams);
            }
        // 自定义高度
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // 动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        final Activity ac = (Activity) context;
        final WindowManager.LayoutParams params = ac.getWindow().getAttributes();
        params.alpha = 0.85f;
        ac.getWindow().setAttributes(params);
        //设置popupwindow消失监听相关
        popupWindow.setOnDismissListener(() -> {
            params.alpha = 1f;
            ac.getWindow().setAttributes(params);
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            if (mListener != null) {
                mListener.onClick(position);
            }
        });
        tv_cancel.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * position is the index of the tapped row in the list that was passed to the show method.
     */
    public interface PopupWindowClickListener{

        void onClick(int position);
    }

    /**
     * A PopupWindowClickListener whose item taps arrive in clickOnItem.
     */
    public interface PopupWindowItemOnclick extends PopupWindowClickListener {
        void clickOnItem(int position);

        /**
         * Sends every tap on to clickOnItem, so someone using this interface only needs to write
         * that one method.
         */
        @Override
        default void onClick(int position) {
            clickOnItem(position);
        }
    }

    /**
     * A PopupWindowClickListener whose item taps arrive in setPopupWindowItemOnclickLister.
     */
    public interface OnPopupWindowItemOnclick extends PopupWindowClickListener {
        void setPopupWindowItemOnclickLister(int itemId);

        /**
         * Sends every tap on to setPopupWindowItemOnclickLister, passing the row index as itemId.
         */
        @Override
        default void onClick(int position) {
            setPopupWindowItemOnclickLister(position);
        }
    }
    
    /**
     * Replaces any earlier listener for this object's popups; null turns the callbacks off.
     */
    public void setPopupWindowItemOnclick(PopupWindowClickListener listener){
        this.mListener = listener;
    }
}
