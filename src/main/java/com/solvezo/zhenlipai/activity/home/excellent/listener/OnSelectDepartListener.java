/*
 * Callback through which code hands over one chosen Depart by calling select.
 */
package com.solvezo.zhenlipai.activity.home.excellent.listener;

import com.solvezo.zhenlipai.activity.home.excellent.bean.Depart;

public interface OnSelectDepartListener {

    void select(Depart depart);
}
