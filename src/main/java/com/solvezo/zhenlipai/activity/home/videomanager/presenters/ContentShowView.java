/*
 * Screen contract for content display: a loading toggle, a list of content entries to show, and a
 * bad-words response, on top of the shared error callbacks.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.doctorip.bean.BadWordResp;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;

import java.util.List;

public interface ContentShowView extends BaseResponseView {

    void showLoading(boolean show);

    void showDetail(List<CommonContentShow> response);

    void showBadWords(BadWordResp response);
}
