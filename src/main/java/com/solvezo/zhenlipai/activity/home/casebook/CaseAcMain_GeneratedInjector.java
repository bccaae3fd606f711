/*
 * Declares one method taking a CaseAcMain, through which injection supplies its dependencies.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

public interface CaseAcMain_GeneratedInjector {
    void injectCaseAcMain(CaseAcMain caseAcMain);
}
