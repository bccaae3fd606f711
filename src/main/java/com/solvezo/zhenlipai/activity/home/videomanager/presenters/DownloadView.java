/*
 * Receives a prepared download result together with the caller's realDownload flag.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;

public interface DownloadView extends BaseResponseView{

    void startDownload(DownloadRequestResult response , boolean realDownload);
}
