/*
 * Callback for clicks and long clicks on a list item, identified by position.
 */
package com.solvezo.zhenlipai.activity.atlas.listener;

public interface OnRecyclerViewClickListener {
    void onRecyclerClick(int position);

    boolean onRecyclerLongClick(int position);
}
