/*
 * A callback with one method that takes a boolean named first.
 */
package com.solvezo.zhenlipai.common.utils.common;

public interface DemandLayoutListener {

    public void showLayout(boolean first);

}
