/*
 * Declares a single hook for injecting dependencies into a CaseAcFrg_1 instance.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

public interface CaseAcFrg_1_GeneratedInjector {
    void injectCaseAcFrg_1(CaseAcFrg_1 frg1);
}
