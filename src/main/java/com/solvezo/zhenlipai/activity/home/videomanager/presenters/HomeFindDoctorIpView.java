/*
 * Adds a callback that updates tips for an integer type.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

public interface HomeFindDoctorIpView extends BaseResponseView{

    void updateDoctorIpTips(int type);
}
