/*
 * Share backend contract: ShareUtil.init registers one implementation, and ShareUtil.shareTo
 * forwards each call to it.
 */
package com.solvezo.zhenlipai.utils;

import android.app.Activity;
import android.os.Bundle;

public interface ShareDelegate {

    /**
     * 分享页面
     *
     * @param activity 页面实例
     */
    void shareTo(Activity activity, Bundle args, ShareUtil.ShareCallback callback);
}
