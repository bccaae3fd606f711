/*
 * View contract that displays a tips dialog for a showcase tip response.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.network.ShowcaseTipResponse;

public interface VideoManagerMainView extends BaseResponseView{

    void showTipsDialog(ShowcaseTipResponse resp);
}
