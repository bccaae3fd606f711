/*
 * Callback contract that delivers a clicked item's position as an int.
 */
package com.solvezo.zhenlipai.adapter;

public interface OnRecyclerViewItemClickListener {
    void onRecyclerViewItemClick(int position);
}
