/*
 * Screen callbacks the presenter uses to show its decision. Each process call ends in at most one
 * of these methods.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;

import java.util.List;

public interface MultiContractSignEntryView {
    void startSign(List<MultiContractItem> list, SignCheckResult checkSignResult);
    void startMainFeature(MultiContractResp contractResp, SignCheckResult checkSignResult);
    void showTipMessage(String tip);
    void showContractReviewing(MultiContractResp contractResp, SignCheckResult checkSignResult);
    void startContractList(MultiContractResp contractResp, SignCheckResult checkSignResult);
}
