/*
 * Formats a positive count as a short Chinese label by dividing by 10^4 or 10^8, always truncating
 * and never rounding.
 */
package com.solvezo.zhenlipai.utils;

import java.util.Locale;

/**
 * 数字转换
 */
public final class NumberConverter {

    /**
     * 计数转换 10000-99999999 转 "万"，100000000+转"亿"
     *
     * @param number 数字
     * @return 如果数字不大于0，返回"0"；小于10000，则返回原数字，否则，返回"*万"，"*亿"
     */

    public static String convertNumberToLabel(long number) {
        String label;
        if (number > 0) {
            long yi;
            long yiDecimal;
            long wan;
            if (number >= 100000000) {
                // 亿+
                yi = number / 100000000;
                // Keeps one decimal digit by truncation: 150000000 gives 1.5亿, and 109999999 gives
                // 1亿 because that digit is 0.
                yiDecimal = number % 100000000 / 10000000;
                if (yiDecimal > 0) {
                    label = String.format(Locale.CHINA, "%d.%d亿", yi, yiDecimal);
                } else {
                    label = String.format(Locale.CHINA, "%d亿", yi);
                }
            } else if (number >= 10000) {
                // 万+
                wan = number / 10000;
                // No decimal is shown here, so 99999999 gives 9999万.
                label = String.format(Locale.CHINA, "%d万", wan);
            } else {
                // 1-9999
                label = Long.toString(number);
            }
        } else {
            label = "0";
        }
        return label;
    }

}
