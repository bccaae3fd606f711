/*
 * Saves and reads a list of YituTagBean as one JSON string in a named, private SharedPreferences
 * file, with Gson converting in both directions. The constructor opens the file and keeps one
 * editor, which setDataList and deleteAll share and commit synchronously.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvezo.zhenlipai.activity.home.yitunew.bean.YituTagBean;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * 打开指定名称的sp
     */
    public ListDataSave(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 保存List
     *
     * @param tag      键值
     * @param datalist 值集合
     */
    public void setDataList(String tag, List<YituTagBean> datalist) {
        // Only a null list returns early; an empty list is still saved, as "[]".
        if (null == datalist || datalist.size() < 0)
            return;
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        // Clearing before the put means saving under one tag removes every other key in this file,
        // so the file holds one list at a time.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * 获取List
     *
     * @param tag 键值
     * @return 返回list集合
     */
    public List<YituTagBean> getDataList(String tag) {
        List<YituTagBean> datalist = new ArrayList<>();
        // A missing key gives an empty, modifiable list rather than null.
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds YituTagBean objects rather than
        // generic maps.
        datalist = gson.fromJson(strJson, new TypeToken<List<YituTagBean>>() {
        }.getType());
        return datalist;
    }

    /**
     * 清空存储的数据
     */
    public void deleteAll() {
        editor.clear();
        editor.commit();
    }
}
