/*
 * Detects the soft keyboard showing and hiding by checking the decor view's visible display height
 * on every global layout pass. The first pass records a baseline. Each later pass compares against
 * it, and a change of more than 200 px reports keyBoardShow or keyBoardHide with the difference
 * and moves the baseline. The listener can be set or replaced at any time after construction, and
 * events are dropped while it is null.
 */
package com.solvezo.zhenlipai.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 监听软键盘的弹出
 */
public class SoftKeyBoardListener {

    private View rootView;

    int rootViewVisibleHeight;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            final Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);

            final int visibleHeight = rect.height();
            // Zero means no baseline yet, so the first layout pass only records the height and
            // reports nothing.
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            if (rootViewVisibleHeight == visibleHeight) {
                return;
            }

            // A shrink of more than 200 px means the keyboard is shown: a baseline of 2000 and a
            // visible height of 1200 report 800 and make 1200 the new baseline. Changes of 200 px
            // or less fall through without moving the baseline, so several small changes can add
            // up to one report.
            if (rootViewVisibleHeight - visibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }

            // A growth of more than 200 px means the keyboard is hidden: 1200 back to 2000 reports
            // 800 and restores 2000 as the baseline.
            if (visibleHeight - rootViewVisibleHeight > 200) {
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                }
                rootViewVisibleHeight = visibleHeight;
                return;
            }
        });
    }

    public void setListener(OnSoftKeyBoardChangeListener listener) {
        setOnSoftKeyBoardChangeListener(listener);
    }

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }



}
