/*
 * Callback that receives the item itself when its delete action is clicked.
 */
package com.solvezo.zhenlipai.doctorip.adapters;

public interface OnItemDeleteListener<DT> {
    void onItemDeleteClick(DT item);
}
