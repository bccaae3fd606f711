/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

public interface UpdateListener {
    public void upData();
}
