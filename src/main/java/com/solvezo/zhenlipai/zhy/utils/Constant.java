/*
 * Holds app-wide constants and builds option lists for single-choice pickers. Each
 * SingleSelectBean pairs a code with a display label, for language, logic operator or literature
 * field. Each getter builds a new ArrayList on every call, so a caller can change its copy without
 * affecting others. mNetToken is a mutable static shared across the whole process.
 */
package com.solvezo.zhenlipai.zhy.utils;

import android.os.Environment;

import com.solvezo.zhenlipai.zhy.bean.SingleSelectBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    public static final boolean mIsNetConnectOldInterface = false;//网络请求
    public static String mNetToken = "";

    public static List<SingleSelectBean> getLanguage() {
        return setList(new SingleSelectBean("RY_CN", "中文"), new SingleSelectBean("RY_EN", "英文"));
    }

    public static List<SingleSelectBean> getLogic() {
        return setList(new SingleSelectBean("AND", "AND"), new SingleSelectBean("OR", "OR"), new SingleSelectBean("NOT", "NOT"));
    }

    public static List<SingleSelectBean> getLiteratureClassify() {
        return setList(new SingleSelectBean("All", "全部"),
                new SingleSelectBean("Title", "标题"),
                new SingleSelectBean("Keyword", "关键词"),
                new SingleSelectBean("Journal", "刊名"),
                new SingleSelectBean("Author", "作者"));
    }

    public static List<SingleSelectBean> getLiteratureSearchClassify() {
        return setList(new SingleSelectBean("Title", "标题"),
                new SingleSelectBean("Text", "摘要"),
                new SingleSelectBean("Keyword", "关键词"),
                new SingleSelectBean("Journal", "刊名"),
                new SingleSelectBean("Author", "作者"),
                new SingleSelectBean("Affiliation", "作者单位"));
    }

    /**
     * Copies the arguments in order into a new list; with no arguments it returns an empty list.
     */
    public static List<SingleSelectBean> setList(SingleSelectBean... str) {
        List<SingleSelectBean> list = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            list.add(str[i]);
        }
        return list;
    }

    /**
     * Built once when the class loads, from the external storage root. The trailing slash lets
     * file names be appended directly.
     */
    public static final String KEY_MP4_PATH = Environment.getExternalStorageDirectory() + "/solvezo/mp4/";
}
