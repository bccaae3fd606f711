/*
 * Opens a modal date-and-time wheel picker from the pickerview library and passes the chosen Date
 * to an OnListener. Both show overloads and showDelayed first dismiss the soft keyboard through
 * hideInputWindow. They then build a Calendar for the preselected value and configure a
 * TimePickerView builder with the same title, colors, text size and spacing. show lets the caller
 * choose which columns appear, while showDelayed always shows year, month, day and hour and
 * preselects two hours ahead when no date is given.
 */
package com.zhy.zhyutil.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选取工具
 */

public class TimeSelectUtils {

    //年月日时
    public static void show(final Context context, Date date, OnListener onListener) {
        // Column flags go in the order year, month, day, hour, minute, second, so this shows the
        // first four wheels and hides minutes and seconds.
        boolean[] types = new boolean[]{true, true, true, true, false, false};
        show(context, date, types, onListener);
    }

    public static void show(final Context context, Date date, boolean[] types, OnListener onListener) {
        hideInputWindow(context);
        Calendar calendar = Calendar.getInstance();
        // A null date preselects the current moment.
        if (date == null) {
            date = new Date();
        }
        calendar.setTime(date);

        TimePickerView pickerView = null;
        // The callback receives the picked Date when the user confirms, and a null listener means
        // the selection is discarded; note the year and month columns get empty unit labels here,
        // unlike showDelayed.
        pickerView = new TimePickerView.Builder(context, (date1, v) -> {
            if (onListener != null) {
                onListener.onListener(date1);
            }
        }).setTitleText("日期选择")//标题
                .setType(types)//显示的列
                .setLabel("", "", "日", "时", "分", "秒")//单位
                .setDate(calendar)//选中日期
                .setDividerColor(0XFFE5E5E5)//分割线颜色
                .setTextColorOut(0XFF999999)//未选中颜色
                .setTextColorCenter(0XFF333333)//选中颜色
                .setContentSize(18)//内容大小
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(false)
                .build();

        pickerView.show();

    }

    /**
     * 未传入日期时默认选中当前时间2小时之后
     *
     * @param context
     * @param date
     * @param onListener
     */
    public static void showDelayed(final Context context, Date date, OnListener onListener) {
        hideInputWindow(context);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        // Only a missing date is shifted, to now plus two hours: 22:30 becomes 00:30 on the next
        // day, because Calendar.add carries into the date. The zero-year and zero-day additions
        // leave the value unchanged, and a given date is shown as is.
        if(date == null){
            calendar.add(Calendar.YEAR, 0);
            calendar.add(Calendar.DATE, 0);
            calendar.add(Calendar.HOUR_OF_DAY, 2);
        }

        TimePickerView pickerView = null;
        // Unlike show, the columns are fixed to year, month, day and hour, and every column
        // carries a unit label.
        pickerView = new TimePickerView.Builder(context, (date1, v) -> {
            if (onListener != null) {
                onListener.onListener(date1);
            }
        }).setTitleText("日期选择")//标题
                .setType(new boolean[]{true, true, true, true, false, false})//显示的列
                .setLabel("年", "月", "日", "时", "分", "秒")//单位
                .setDate(calendar)//选中日期
                .setDividerColor(0XFFE5E5E5)//分割线颜色
                .setTextColorOut(0XFF999999)//未选中颜色
                .setTextColorCenter(0XFF333333)//选中颜色
                .setContentSize(18)//内容大小
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(false)
                .build();

        pickerView.show();

    }


    /**
     * Receives the Date the user confirmed in the picker.
     */
    public interface OnListener {
        void onListener(Date date);
    }


    /**
     * 隐藏输入法
     *
     * @param context
     */
    public static void hideInputWindow(Context context) {
        // Only Activity contexts have a window to check; any other context, including null,
        // returns without doing anything.
        if (context != null && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            if (null != window) {
                try {
                    // peekDecorView returns null instead of creating a decor view, and a view
                    // without a window token is not attached, so in either case there is no
                    // keyboard to close. Any exception from the lookup or the system service is
                    // swallowed, so hiding the keyboard never propagates an error to the caller.
                    View v = window.peekDecorView();
                    if (null != v && null != v.getWindowToken()) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    // DO NOTHING
                }
            }
        }
    }

}
