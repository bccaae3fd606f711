/*
 * Callback interface that reports a created result through its replayUuid string.
 */
package com.solvezo.zhenlipai.common.helper;

public interface CreateCallBack {
    void createResult(String replayUuid);
}
