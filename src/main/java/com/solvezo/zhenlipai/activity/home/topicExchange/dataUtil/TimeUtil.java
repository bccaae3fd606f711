/*
 * Formats server timestamps given as decimal seconds. fromStringToLong multiplies by 1000 to get
 * milliseconds, and the formatters render them in the device's default time zone.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.dataUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 问题时间显示转换
     **/
    static long fromStringToLong(String longstr) {
        if (longstr == null) {
            // Null or unparsable input yields 0. For example, "1700000000" yields 1700000000000.
            return 0;
        }
        Long time = 0L;
        try {
            time = new Long(longstr);
            time *= 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;    //毫秒数
    }


    static String fromLongToDataStr(long time) {
        String str = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm");//修改时间格式

        //Date是java.util包中的，参数为Long类型
        Date date = new Date(time);
        //得到格式化后的时间，类型为String
        str += sdf.format(date);
        return str;
    }

    /**
     * 问题时间显示转换
     **/
    public static String fromStrLongToDataStr(String time) {
        String str = "";
        // The year is dropped. format accepts a long as a Number of milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd  HH:mm");//修改时间格式

        //得到格式化后的时间，类型为String
        str += sdf.format(fromStringToLong(time));
        return str;
    }

}
