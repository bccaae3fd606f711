/*
 * Abstract base for contract submission presenters: it names the four sign type strings and leaves
 * processContractSubmit to subclasses.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

public abstract class RenewContractPresenter {

    //首次签约
    public static final String SIGN_TYPE_FIRST_SIGN = "first_sign";

    //重新签约
    public static final String SIGN_TYPE_FIRST_RESIGN = "first_resign";

    //续约
    public static final String SIGN_TYPE_RENEW_SIGN = "renew_sign";

    //续约被驳回后修正
    public static final String SIGN_TYPE_RENEW_REJECTED_FIX = "renew_rejected_fix";

    public RenewContractPresenter() {
    }

    public abstract void processContractSubmit();

}
