package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import com.solvezo.zhenlipai.common.entites.CheckedInfo;

/**
 * Runs the content risk check before something is published. The check runs on its own thread
 * and reports to the listener from that thread: txtSuccess / picSuccess when the content passed,
 * failed with the server's message otherwise.
 */
public class RiskManager {

    public interface DecideVarargListener {
        void txtSuccess(int status, String message);

        void picSuccess(int status, String message);

        void failed(int status, String message);
    }

    private static RiskManager sInstance;

    private DecideVarargListener mListener;

    private RiskManager(Context context) {
    }

    public static synchronized RiskManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new RiskManager(context);
        }
        return sInstance;
    }

    public void setListener(DecideVarargListener listener) {
        mListener = listener;
    }

    public void checkText(final String content) {
        final DecideVarargListener listener = mListener;
        new Thread(() -> {
            CheckedInfo info = RiskConn.checkText(content);
            if (listener == null) {
                return;
            }
            if (info.isPassed()) {
                listener.txtSuccess(info.getStatus(), info.getMessage());
            } else {
                listener.failed(info.getStatus(), info.getMessage());
            }
        }).start();
    }

    /** pics is a JSON array of picture URLs; index is handed back with the result. */
    public void checkImage(final String pics, final int index) {
        final DecideVarargListener listener = mListener;
        new Thread(() -> {
            CheckedInfo info = RiskConn.checkImage(pics);
            if (listener == null) {
                return;
            }
            if (info.isPassed()) {
                listener.picSuccess(index, info.getMessage());
            } else {
                listener.failed(info.getStatus(), info.getMessage());
            }
        }).start();
    }
}
