/*
 * Turns Chinese text into lowercase pinyin initial letters with HanziToPinyin, either for the
 * first character only, as an index letter, or for each character in the string.
 */
package com.solvezo.zhenlipai.common.utils.common;

import com.hyphenate.util.HanziToPinyin;

import java.util.List;

/**
 * 作用：中文转拼音
 */

public class PingYinUtil {

    /**
     * Returns "#" for an empty string or on any exception, which includes null input and an empty
     * token list. It returns "@" for a leading digit or when the first letter is not a to z, and
     * otherwise returns one lowercase letter.
     */
    public static String converterToFirstSpell(String chines){
        if("".equals(chines)) {
            return "#";
        }
        String pinyinName = "";
        try {
            // 非数字开头
            if (!Character.isDigit(chines.charAt(0))) {
                //判断第一个是不是中文?
                String s = chines.substring(0, 1);
                // 汉字
                List<HanziToPinyin.Token> list = HanziToPinyin.getInstance().get(s);
                // toUpperCase then toLowerCase leaves the first letter of the token's target in
                // lowercase.
                char c = list.get(0).target.substring(0,1).toUpperCase().toLowerCase().charAt(0);
                if ((int) c >= (int) 'a' && (int) c <= (int) 'z') {
                    pinyinName += c;
                } else {
                    pinyinName += '@';
                }
            } else {
                pinyinName += '@';
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "#";
        }
        return pinyinName;
    }

    /**
     * 得到一串字符的拼音字母
     * @param str 字符串
     * @return String 一串字符的拼音字母
     */
    public static String converterToFirstSpellAll(String str) {
        // str must not be null, because these calls are not inside a try. Leading, trailing and
        // inner spaces are removed before the loop.
        str = str.trim();
        str = str.replace(" ", "");
        String pinYinStr;

        String temp;
        char[] newChar = str.toCharArray();
        pinYinStr="";
        // Looks up one character at a time, and keeps a character only when the first letter of
        // its token target is 97 to 122, which is 'a' to 'z'. An empty string after trimming
        // returns "".
        for (int i=0; i<str.length(); i++)
        {
            temp=newChar[i]+"";
            List<HanziToPinyin.Token> list =HanziToPinyin.getInstance().get(temp);
            char c=list.get(0).target.toLowerCase().charAt(0);
            if (((int)c>=97)&&((int)c<=122)){
                pinYinStr=pinYinStr+c;
            }else{
                pinYinStr=pinYinStr+"";
            }
        }
        return pinYinStr;
    }

}
