/*
 * Reports whether one upload step succeeded or failed, with two positions and a case ID.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.utils;

public interface UpLoadNumberCallback {
    void success(int index, int current,String caseID);

    void failed(int index, int current,String caseID);
}
