/*
 * Formats and parses dates with the default-locale date style of DateFormat.
 */
package com.solvezo.zhenlipai.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换工具
 */

public final class DateConvert {
    private final static String FORMAT_DATE_SIMPLE_MINUS = "yyyy-MM-dd";
    private final static String FORMAT_DATE_SIMPLE_MINUS_TIME = "yyyy-MM-dd HH:mm:ss";
    private final static String FORMAT_DATE_SIMPLE_SPLASH = "yyyy/MM/dd";
    private final static String FORMAT_DATE_SIMPLE_SPLASH_TIME = "yyyy/MM/dd HH:mm:ss";

    private DateConvert(){}

    /**
     * Builds a new formatter per call, so the text follows the current default locale and its
     * default date style.
     */
    public static String convertNoLocale(Date date) {
        return SimpleDateFormat.getDateInstance().format(date);
    }

    /**
     * Returns null when the text does not parse in the default locale's style, so text formatted
     * under another locale may fail.
     */
    public static Date parseNoLocale(String date) {
        Date d = null;

        DateFormat format = SimpleDateFormat.getDateInstance();

        try {
            d = format.parse(date);
        } catch (ParseException ignore) {
        }

        return d;
    }
}
