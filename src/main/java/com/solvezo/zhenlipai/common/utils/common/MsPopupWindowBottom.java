/*
 * Shows list popups at the bottom of the screen and sends item taps to one listener set through
 * setPopupWindowItemOnclick. Each show method builds or inflates a list, sizes a PopupWindow, dims
 * the host activity's window to alpha 0.85 while the popup is open and sets it back to 1 on
 * dismiss. A tapped item first dismisses the popup, then passes its position to onClick.
 * showCommonButtomPoP also lets the title open a text dialog whose value goes to titleClick. The
 * two methods that take a window height cap the list at two fifths of it and catch any exception
 * that occurs while building the popup.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested.SingleEdittextFragment;
import com.solvezo.zhenlipai.adapter.PopupWindowFourmAdapter;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.List;

public class MsPopupWindowBottom {
    /**
     * Read when a tap happens, not when a popup is shown, so a listener set after showing still
     * receives taps; list taps skip it when it is null.
     */
    private PopupWindowClickListener mListener;
    /**
     * 函数名:showPopupWindow 函数描述:显示底部弹框
     */
    public void showPopupWindow(
            final Context context,
            final List<String> contentList,
            int _selectPicHeight,
            View pisitionView,
            boolean ifButtom) {
        View contentView = null;
        // Built in code with a plain ArrayAdapter that puts each string into
        // personal_dialog_item_tv, one row per entry.
        ListView listView = new ListView(context);
        listView.setAdapter(
                new ArrayAdapter<>(
                        context,
                        R.layout.personal_dialog_item,
                        R.id.personal_dialog_item_tv,
                        contentList));
        listView.setDivider(
                context.getApplicationContext()
                        .getResources()
                        .getDrawable(R.drawable.zl_bg_npl));
        listView.setDividerHeight(1);
        contentView = listView;
        // 设置弹出窗体的View
        final PopupWindow popupWindow;
        // Four or more entries get a fixed height of two fifths of _selectPicHeight, so with 1000
        // the window is 400 pixels tall and the list scrolls; fewer entries size the window to the
        // list's content.
        if (contentList.size() >= 4) {
            popupWindow =
                    new PopupWindow(
                            contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            _selectPicHeight * 2 / 5);
        } else {
            popupWindow =
                    new PopupWindow(
                            contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable so the popup, not the activity underneath, receives touches and the back key
        // while it is shown.
        popupWindow.setFocusable(true); // 设置弹出窗体可点击
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        // The context must be an Activity; any other Context throws ClassCastException here.
        final Activity activity = (Activity) context;
        // lp is the window's own attributes object, and the dismiss listener edits the same
        // object, so dimming and restoring act on one shared instance.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.85f;
        activity.getWindow().setAttributes(lp);

        // Restoring is tied to dismiss, so the alpha returns to 1 whether the popup closes through
        // an item tap, an outside touch or the back key.
        popupWindow.setOnDismissListener(
                () -> {
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                });

        // ListView监听
        listView.setOnItemClickListener(
                (parent, view, position, id) -> {
                    // Dismissing before onClick restores the window first, so a popup opened by
                    // the listener can dim the window again without being undone by this one.
                    popupWindow.dismiss();
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                });
        // 显示窗口
        popupWindow.showAtLocation(
                pisitionView, Gravity.BOTTOM, 0, 0);
    }

    public void showCommonButtomPoP(
            final AppCompatActivity activity,
            List<String> contentTxtList,
            String title) {
        View contentView = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; the popup's own width and height below decide its size.
        contentView = inflater.inflate(R.layout.popupwindow_common, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.title);
        tv_title.setText(title);

        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        // Rows come from PopupWindowFourmAdapter with the popupwindow_fourm_item layout; the list
        // is not capped, so the window wraps all rows.
        PopupWindowFourmAdapter adapter = new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item,
                contentTxtList);
        listView.setAdapter(adapter);

        // 设置弹出窗体的View
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); // 设置弹出窗体可点击
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        // The activity arrives already typed, so no cast is needed, and its support fragment
        // manager is available for the title dialog.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.85f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> {
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        });
        // ListView监听
        listView.setOnItemClickListener((parent, view, pos, id) -> {
            popupWindow.dismiss();
            if (mListener != null) {
                mListener.onClick(pos);
            }
        });
        // A title tap opens SingleEdittextFragment while the popup stays open; only when the
        // dialog returns a value is it passed to titleClick and the popup dismissed, the reverse
        // order from list taps.
        tv_title.setOnClickListener(v -> {
            SingleEdittextFragment sin = new SingleEdittextFragment();
            sin.show(activity.getSupportFragmentManager(), "tag");
            sin.setDialogLisener(value -> {
                mListener.titleClick(value);
                popupWindow.dismiss();
            });
        });
        // 显示窗口
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 函数名:showPopupWindowFourm
     * 函数描述:条目弹框
     */
    public void showPopupWindowFourm(final Context context, List<String> contentList) {
        View contentView = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.popupwindow_fourm, null);

        ListView listView = (ListView) contentView.findViewById(R.id.lv);
        PopupWindowFourmAdapter a = new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item, contentList);
        listView.setAdapter(a);
        // Cancel only closes the popup. The window created next is a fixed 200 pixels tall
        // whatever the number of entries, and the value is not converted from dp.
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);   //取消
        // 设置弹出窗体的View
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                200);
        popupWindow.setFocusable(true); // 设置弹出窗体可点击
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        final Activity activity = (Activity) context;
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.85f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(() -> {
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        );
        //ListView监听
        listView.setOnItemClickListener((parent, view, position, id) -> {
                popupWindow.dismiss();
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        );
        //点击取消事件
        tv_cancel.setOnClickListener(view -> {
                // Closing through cancel calls no listener method, though the dismiss listener
                // still restores the window's alpha.
                popupWindow.dismiss();
            }
        );
        // 显示窗口
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置        
    }

    /**
     * 函数名:showPopupWindowFourmPublishSectionPop
     * 函数描述:发布版块弹框
     */
    public void showPopupWindowFourmPublishSectionPop(
            final Context context, List<String> contentList, int windowHeight) {
        // Everything is built inside the try, so a failure such as a non-Activity context or a
        // missing view id is only printed and no popup appears.
        try {
            View contentView = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.popupwindow_fourm_section, null);

            ListView listView = (ListView) contentView.findViewById(R.id.lv);
            PopupWindowFourmAdapter a = new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item, contentList);
            listView.setAdapter(a);
            TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);   //取消
            // 设置弹出窗体的View
            int itemHeight = 50;
            // pophHeight starts as one 50dp row converted to pixels and is reused below as the
            // window height.
            int pophHeight = ConverterUtils.dip2px(context, itemHeight);
            final PopupWindow popupWindow;
            if (contentList != null && contentList.size() > 0) {
                // The list height is estimated as entries times row height: 10 entries at 150 px
                // each give 1500 px, and with windowHeight 2000 the cap is 800 px, so this branch
                // is taken.
                int listViewHight = contentList.size() * pophHeight;
                if (listViewHight > windowHeight * 2 / 5) {
                    // The window is the capped list plus one row height; in the example above it
                    // is 800 + 150 = 950 px, while the list itself is set to 800 px and scrolls.
                    pophHeight = windowHeight * 2 / 5 + pophHeight;
                    // The list has layout params because it sits inside the inflated layout; only
                    // the list is capped here, and the window gets its own height.
                    ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
                    layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutparams.height = windowHeight * 2 / 5;
                    listView.setLayoutParams(layoutparams);
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            pophHeight);
                } else {
                    // Below the cap, both list and window wrap their content, so 3 entries at 150
                    // px against an 800-px cap show all three rows at full height.
                    pophHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
                    layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    listView.setLayoutParams(layoutparams);
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            } else {
                // A null or empty list takes the same wrap-content path, so the popup shows just
                // the layout's other views.
                pophHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
                layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                listView.setLayoutParams(layoutparams);
                popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            popupWindow.setFocusable(true); // 设置弹出窗体可点击
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
            // 设置弹出窗体的背景
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
            final Activity activity = (Activity) context;
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.85f;
            activity.getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(() -> {
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            });
            //ListView监听
            listView.setOnItemClickListener((parent, view, position, id) -> {
                    popupWindow.dismiss();
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                }
            );
            //点击取消事件
            tv_cancel.setOnClickListener(view -> {
                popupWindow.dismiss();
            });
            // 显示窗口
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        } catch (Exception exception) {
            // Failures are only printed, the caller gets no signal, and the window is dimmed only
            // if the failure came after the alpha change.
            exception.printStackTrace();
        }
    }

    /**
     * 函数名:showPopFromXinYi
     * 函数描述:新一疗法弹框
     */
    public void showPopFromXinYi(final Context context, List<String> contentList1, int windowHeight) {
        // Same sizing, dimming and tap handling as showPopupWindowFourmPublishSectionPop, but
        // built from the popupwindow_fourm_xinyi layout.
        try {
            View contentView = null;
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(R.layout.popupwindow_fourm_xinyi, null);

            ListView listView = (ListView) contentView.findViewById(R.id.lv);
            PopupWindowFourmAdapter a = new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item, contentList1);
            listView.setAdapter(a);
            TextView tv_cancel = (TextView) contentView.findViewById(R.id.cancel);   //取消
            // 设置弹出窗体的View
            int itemHeight = 50;
            int pophHeight = ConverterUtils.dip2px(context, itemHeight);
            final PopupWindow popupWindow;
            if (contentList1 != null && contentList1.size() > 0) {
                int listViewHight = contentList1.size() * pophHeight;
                // The cap is integer arithmetic: windowHeight 1999 gives 1999 * 2 / 5 = 799 px.
                if (listViewHight > windowHeight * 2 / 5) {
                    pophHeight = windowHeight * 2 / 5 + pophHeight;
                    ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
                    layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutparams.height = windowHeight * 2 / 5;
                    listView.setLayoutParams(layoutparams);
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            pophHeight);
                } else {
                    pophHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
                    layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    listView.setLayoutParams(layoutparams);
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            } else {
                pophHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
                layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                listView.setLayoutParams(layoutparams);
                popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            popupWindow.setFocusable(true); // 设置弹出窗体可点击
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
            // 设置弹出窗体的背景
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
            final Activity activity = (Activity) context;
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.85f;
            activity.getWindow().setAttributes(lp);
            popupWindow.setOnDismissListener(() -> {
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
            );
            //ListView监听
            listView.setOnItemClickListener((parent, view, position, id) -> {
                popupWindow.dismiss();
                if (mListener != null) {
                    mListener.onClick(position);
                }
            });
            //点击取消事件
            tv_cancel.setOnClickListener(view -> {
                popupWindow.dismiss();
            });
            // 显示窗口
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        } catch (Exception exception) {
            // As in the section popup, any failure is only printed and no popup is shown.
            exception.printStackTrace();
        }
    }

    public void setPopupWindowItemOnclick(PopupWindowClickListener listener) {
        // One listener slot shared by every popup shown from this instance; a new call replaces
        // the old one.
        mListener = listener;
    }

    // PopWindow 条目点击接口
    public interface PopupWindowClickListener {
        /**
         * Receives the row position as the ListView reports it, after the popup has already been
         * dismissed.
         */
        void onClick(int position);

        /**
         * Called only from showCommonButtomPoP's title dialog, with the text it returned.
         */
        void titleClick(String content);
    }
}
