/*
 * Builds argument bundles for sharing and forwards share requests to a single registered
 * ShareDelegate. init accepts only the first non-null delegate. Until then, shareTo does nothing,
 * and afterwards it catches anything the delegate throws. ShareCallback is a base whose methods
 * all do nothing, so callers override only the events they need.
 */
package com.solvezo.zhenlipai.utils;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

/**
 * 分享工具
 */

public final class ShareUtil {

    private ShareUtil() {}

    /**
     * 创建分享参数，为null的可选项不写入
     *
     * @param message      内容
     * @param title        标题
     * @param imageUrl     图片链接
     * @return 分享参数
     */
    public static Bundle createShareArguments(String message, String title, String url, String url2,
                                              String imageUrl, String type,String id,String conInfo,String defendantId,String defendantName,boolean canJubao) {
        // message, canJubao, defendantId and defendantName are always written, even when null; the
        // other strings are written only when non-null, so their absence can be detected with
        // containsKey.
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("canJubao",canJubao);
        if (title != null) args.putString("title", title);
        if (url != null) args.putString("url", url);
        if (url2 != null) args.putString("url2",url2);
        if (imageUrl != null) args.putString("imageUrl", imageUrl);
        if (type != null) args.putString("type",type);
        if (id != null) args.putString("id",id);
        if (conInfo != null) args.putString("conInfo",conInfo);
        args.putString("defendantId",defendantId);
        args.putString("defendantName",defendantName);
        return args;
    }

    public static void shareTo(Activity activity, Bundle args, ShareCallback callback) {
        if (sShareDelegate == null) return;
        // Exceptions from the delegate are printed and swallowed, so a failure inside it never
        // reaches the caller.
        try {
            sShareDelegate.shareTo(activity, args, callback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // 第三方分享实现
    private static ShareDelegate sShareDelegate;

    public static void init(ShareDelegate shareImpl) {
        // Once a delegate is set, later calls are ignored, so the first registration stays for the
        // life of the process.
        if (shareImpl != null && sShareDelegate == null) {
            sShareDelegate = shareImpl;
        }
    }

    public interface AbsShareCallback {

        void onComplete(String channel, HashMap<String, Object> extras);

        void onError(Throwable t);

        void onCancel();

        void onPopDismiss();
    }

    public static class ShareCallback implements AbsShareCallback {

        @Override
        public void onComplete(String channel, HashMap<String, Object> extras) {
            // NOOP
        }

        @Override
        public void onError(Throwable t) {
            // NOOP
        }

        @Override
        public void onCancel() {
            // NOOP
        }

        @Override
        public void onPopDismiss() {
            // NOOP
        }
    }
}
