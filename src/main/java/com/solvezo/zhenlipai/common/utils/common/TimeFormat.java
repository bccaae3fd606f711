package com.solvezo.zhenlipai.common.utils.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between dates and "yyyy-MM-dd HH:mm:ss" text.
 */
public class TimeFormat {

    private static final String LONG_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; a shorter "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" text is read as
     * far as it goes. Returns null when nothing parses.
     */
    public static Date strToDateLong(String strDate) {
        if (strDate == null) {
            return null;
        }
        String[] patterns = {LONG_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            ParsePosition pos = new ParsePosition(0);
            Date d = new SimpleDateFormat(p, Locale.CHINA).parse(strDate.trim(), pos);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    public static String dateToStrLong(Date date) {
        return date == null ? "" : new SimpleDateFormat(LONG_PATTERN, Locale.CHINA).format(date);
    }

    /**
     * The time from now until the given "yyyy-MM-dd HH:mm:ss" time, as "N天N小时N分", with a "-" in
     * front once that time has passed (the callers show 距开课 or 已开课 by it). Empty when nothing
     * parses.
     */
    public static String getTimeLong(String time) {
        Date date = strToDateLong(time);
        if (date == null) {
            return "";
        }
        long millis = date.getTime() - System.currentTimeMillis();
        long minutes = millis / 60000;
        String sign = millis < 0 ? "-" : "";
        minutes = Math.abs(minutes);
        return sign + minutes / 1440 + "天" + minutes / 60 % 24 + "小时" + minutes % 60 + "分";
    }
}
