/*
 * Delivers a showcase tip response tagged with the integer tip type it belongs to.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.network.ShowcaseTipResponse;

public interface TipsView extends BaseResponseView{

    void onTipsResult(int tipType,ShowcaseTipResponse response);

}
