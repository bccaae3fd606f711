/*
 * Static helpers for blank checks and for regrouping numeric strings with thousands separators;
 * both formatters return "" for blank input or for text the default-locale parser rejects, and
 * parsing uses only the leading number, so "12abc" reads as 12.
 */
package com.solvezo.zhenlipai.activity.home.trainingPlatform.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * 字串工具類
 */
public class StringUtils {
    /**
     * 判斷是否為空
     *
     * @param input 字串
     * @return 是否為空
     */
    public static boolean isEmpty(String input) {
        // Whitespace-only input such as "  " also counts as empty.
        return (input == null || input.trim().length() == 0);
    }

    /**
     * 數字轉千分位
     *
     * @param number 數字
     * @return 千分位字串
     */
    public static String num2thousand(String number) {
        if (isEmpty(number)) {
            return "";
        }
        String str = "";
        NumberFormat format = NumberFormat.getInstance();
        try {
            // "#,###" drops the fraction with DecimalFormat's default half-even rounding: in a
            // locale with comma grouping and period decimals, "1234567.89" becomes "1,234,568".
            str = new DecimalFormat("#,###").format(format.parse(number));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 數字轉千分位
     *
     * @param number 數字
     * @return 千分位字串
     */
    public static String num2thousand00(String number) {
        if (isEmpty(number)) {
            return "";
        }
        String str = "";
        NumberFormat format = NumberFormat.getInstance();
        try {
            // Always keeps two decimals: "1234.5" gives "1,234.50" and "0.5" gives "0.50".
            str = new DecimalFormat("#,##0.00").format(format.parse(number));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }
}
