/*
 * Callback that hands the clicked row's data object, of type DT, to the listener.
 */
package com.solvezo.zhenlipai.common.adapters;

public interface RecyclerOnItemClickListener<DT> {

    void onItemClick(DT d);

}
