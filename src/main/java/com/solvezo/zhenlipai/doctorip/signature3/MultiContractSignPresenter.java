/*
 * Chooses what the entry screen shows from a contract list response and the signing status check.
 * process examines the first-sign and tip fields. dispatchPagesLogic counts item statuses to
 * choose among the main feature, the reviewing view, direct signing and the contract list. It
 * keeps no state beyond the view and calls at most one view method per process call.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.text.TextUtils;

import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;

import java.util.ArrayList;
import java.util.List;

public class MultiContractSignPresenter {
    private final MultiContractSignEntryView mView;

    public MultiContractSignPresenter(MultiContractSignEntryView view) {
        mView = view;
    }

    /**
     * contractResp must not be null. Any first-sign value other than FIRST_SIGN_YES goes straight
     * to the main feature. For YES a required tip wins over the list, and an empty list shows the
     * tip message or a fixed fallback when that message is empty.
     */
    public void process(MultiContractResp contractResp, SignCheckResult signCheckResult) {
        int firstSign = contractResp.getFirstSign();
        if (firstSign == MultiContractResp.FIRST_SIGN_YES) {
            int needShowTip = contractResp.getFirstSignNeedShowTip();
            if (needShowTip == MultiContractResp.FIRST_SIGN_TIP_NEED_SHOW) {
                String message = contractResp.getFirstSignTipMessage();
                mView.showTipMessage(message);
            } else {
                List<MultiContractItem> list = contractResp.getContractList();
                if (list != null && !list.isEmpty()) {
                    dispatchPagesLogic(contractResp, signCheckResult);
                } else {
                    // 没有合同列表时也显示提示语
                    String message = contractResp.getFirstSignTipMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = "未能找到签约信息";
                    }
                    mView.showTipMessage(message);
                }
            }
        } else {
            mView.startMainFeature(contractResp, signCheckResult);
        }
    }

    /**
     * Status -1 and 2 items go into needsMakeSignList, 1 counts as passed and 0 as reviewing;
     * other values are counted nowhere but still add to size.
     */
    public void dispatchPagesLogic(MultiContractResp contractResp, SignCheckResult signCheckResult) {
        List<MultiContractItem> list = contractResp.getContractList();
        if (list != null && !list.isEmpty()) {
            List<MultiContractItem> needsMakeSignList = new ArrayList<>();
            int passCount = 0;
            int reviewingCount = 0;
            int toBeCommitCount = 0;
            int refuseCount = 0;

            for (MultiContractItem item: list) {
                int status = item.getStatus();
                switch (status) {
                    case -1:
                        ++toBeCommitCount;
                        needsMakeSignList.add(item);
                        break;
                    case 1:
                        ++passCount;
                        break;
                    case 2:
                        ++refuseCount;
                        needsMakeSignList.add(item);
                        break;
                    case 0:
                        ++reviewingCount;
                        break;
                    //未处理状态
                    default:
                        break;
                }
            }

            // Examples: statuses 1, 1 start the main feature; 1, 0 show reviewing since 1 + 1
            // equals size 2; 1, 2 open the contract list; a single -1 starts signing with that
            // item; 1, 5 match no branch, so no view method is called.
            int size = list.size();
            if (passCount > 0 && passCount == size) {
                // 全部已通过
                mView.startMainFeature(contractResp, signCheckResult);
            } else if (reviewingCount > 0 && (reviewingCount == size || (passCount + reviewingCount == size))) {
                // 1、全部审核中 ； 2、已通过和审核中组合
                mView.showContractReviewing(contractResp, signCheckResult);
            } else if (toBeCommitCount + refuseCount > 0) {
                // 待提交、已拒绝
                if (size <= 1) {
                    // With one contract, signing starts on the filtered list; with two or more,
                    // the whole response goes to the contract list instead.
                    mView.startSign(needsMakeSignList, signCheckResult);
                } else {
                    mView.startContractList(contractResp, signCheckResult);
                }
            }
        }
    }
}
