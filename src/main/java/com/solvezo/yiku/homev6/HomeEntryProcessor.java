/*
 * Home-entry hook that ignores its activity, bean and trace arguments and always returns false.
 */
package com.solvezo.yiku.homev6;

import android.app.Activity;

import com.solvezo.zhenlipai.common.entites.HomeBeanV4;

import java.util.Map;

public class HomeEntryProcessor {
    public static boolean processHomeEntry(Activity activity, HomeBeanV4.Bean bean, Map<String,String> trace){
        return false;
    }
}
