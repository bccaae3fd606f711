/*
 * Declares the method Hilt calls to inject members into the guide video activity.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

public interface CaseBookOperateGuideVideoActivity_GeneratedInjector {
    void injectCaseBookOperateGuideVideoActivity(CaseBookOperateGuideVideoActivity caseBookOperateGuideVideoActivity);
}
