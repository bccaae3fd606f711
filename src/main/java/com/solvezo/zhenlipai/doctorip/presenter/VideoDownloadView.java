/*
 * Receives download outcomes: an error tagged with code and status, or a ready
 * DownloadRequestResult.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;

public interface VideoDownloadView {
    void showErrorMessage(String code, int status,String status_desc);
    void showDownloadResult(DownloadRequestResult downloadRequestResult);
}
