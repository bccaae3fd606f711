/*
 * Callback reporting image load success or failure; SummaryFragment swaps its views on each.
 */
package com.solvezo.zhenlipai.activity.atlas.listener;

/**
 * 描述：图片加载监听
 */
public interface OnLoadImageListener {
    void onSuccess();
    
    void onFail();
}
