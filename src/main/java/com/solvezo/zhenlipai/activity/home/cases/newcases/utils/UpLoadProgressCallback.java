/*
 * Receives upload progress as index, count and finished values for one case ID.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

public interface UpLoadProgressCallback {
    void progress(int index, int count, int finish,String caseID);
}
