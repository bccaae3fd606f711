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
     * A Unix time in seconds (or milliseconds) as "yyyy-MM-dd HH:mm:ss"; other text is returned
     * as it is.
     */
    public static String getTimeLong(String time) {
        if (time == null) {
            return "";
        }
        try {
            long value = Long.parseLong(time.trim());
            if (value < 100000000000L) {
                value *= 1000;
            }
            return dateToStrLong(new Date(value));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
