/*
 * Callback for a meridian item click, receiving the item and an int type.
 */
package com.solvezo.zhenlipai.activity.atlas.listener;

import com.solvezo.zhenlipai.activity.atlas.bean.Meridian;

/**
 * 描述：经络条目点击监听
 */
public interface OnClickMeridianItemListener {
    void click(Meridian m, int type);
}
