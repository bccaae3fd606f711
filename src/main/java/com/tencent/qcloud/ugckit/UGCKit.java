package com.tencent.qcloud.ugckit;

import android.content.Context;

/**
 * 短视频组件入口：保存应用 Context，供组件内部使用
 */
public class UGCKit {
    private static Context sAppContext;

    private UGCKit() {
    }

    public static void init(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    /**
     * The application context given to init, or null before init.
     */
    public static Context getAppContext() {
        return sAppContext;
    }
}
