/*
 * Helpers for a one-column wheel picker over SingleSelectBean items. setList() copies varargs into
 * a new list, and show() hides the soft keyboard, then builds and displays the picker and passes
 * the picked bean to the callback. The picker is returned so the caller can keep a handle on it.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.pickerview.OptionsPickerView;
import com.solvezo.zhenlipai.zhy.bean.SingleSelectBean;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectUtils {
    public interface OnListener {
        void onListener(SingleSelectBean bean);
    }

    public static List<SingleSelectBean> setList(SingleSelectBean... bean) {
        List<SingleSelectBean> list = new ArrayList<>();
        for (int i = 0; i < bean.length; i++) {
            list.add(bean[i]);
        }
        return list;
    }

    public static OptionsPickerView show(Context mActivity, String title, List<SingleSelectBean> list, OnListener listener) {
        OptionsPickerView pvOptions;
        hideInputWindow(mActivity);
        // options1 is the picked row index, looked up in the same list given to setPicker, so
        // index and bean match only while that list stays unchanged.
        pvOptions = new OptionsPickerView.Builder(mActivity, (options1, option2, options3, v) -> {
            if (null != listener) {
                listener.onListener(list.get(options1));
            }
        }).setTitleText(title)
                .setDividerColor(0xffe5e5e5)
                .setTextColorOut(0xff999999)//滚轮文字颜色
                .setTextColorCenter(0xff333333)//设置选中项文字颜色
                .setContentTextSize(16)
                .setLineSpacingMultiplier(2f)//设置两横线之间的间隔
                .setCancelColor(0xff70757a)//取消键
                .setSubmitColor(0xff2292f7)//确定键
                .setOutSideCancelable(false).build();
        pvOptions.setPicker(list);
        pvOptions.show();
        return pvOptions;
    }

    /**
     * 隐藏键盘
     */
    public static void hideInputWindow(Context context) {
        // Only an Activity has a window to take a token from; null or other contexts do nothing.
        // peekDecorView() does not create the decor view, a missing token leaves nothing to hide,
        // and any exception here is swallowed.
        if (context != null && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (window != null) {
                try {
                    View peekDecorView = window.peekDecorView();
                    if (peekDecorView != null && peekDecorView.getWindowToken() != null) {
                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
