/*
 * Holds a TipsView only weakly and defines seven integer codes for kinds of tips.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import java.lang.ref.WeakReference;

public class TipsPresenter {

    /**
     * Codes run consecutively from 1 to 7, each value distinct, so a new kind needs a new unused
     * number.
     */
    public final static int TIPS_TYPE_DOCTOR_IP_ICON_HOT = 1;
    public final static int TIPS_TYPE_DOCTOR_SHOW_CASE_HOT = 2;
    public final static int TIPS_TYPE_DOCTOR_SHOW_CASE_POPUP = 3;
    public final static int TIPS_TYPE_DOCTOR_IP_EDIT_OPTIONS_HOT = 4;
    public final static int TIPS_TYPE_DOCTOR_IP_UPLOAD_OPTIONS_BUTTON_SHOW = 5;
    public final static int TIPS_TYPE_DOCTOR_IP_EDIT_OPTIONS_DIALOG_POPUP = 6;
    public final static int TIPS_TYPE_DOCTOR_IP_USAGE_MANUAL = 7;

    private final WeakReference<TipsView> mViewRef;

    public TipsPresenter(TipsView view) {
        mViewRef = new WeakReference<>(view);
    }

}
