/*
 * Fetches education-material pages and single item details from VideoService and passes the
 * results to the caller's VideoNetworkCallback through CommonCallback. Both methods first need an
 * active network, reporting -3 otherwise, and then a non-null service, reporting -2 otherwise.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.List;

import javax.inject.Inject;

/**
 * 宣教资料Repository
 */
public class ShowcaseRepository {

    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    @Inject
    public ShowcaseRepository(VideoService videoService, NetworkChecker networkChecker) {
        mApiService = videoService;
        mNetworkChecker = networkChecker;
    }

    /**
     * 分页获取宣教资料
     *
     * @param pageIndex: 从1开始
     * @param pageSize:  默认10 取值 10到20
     */
    public void queryShowcaseList(int pageIndex, int pageSize
            , VideoNetworkCallback<ListPageResponse<ShowcaseItem>> callback) {
        // Clamping happens after this check, so offline calls report -3 whatever the page
        // arguments are.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        // Out-of-range arguments are corrected rather than rejected. A pageIndex of 0 or below
        // becomes 1, a pageSize outside 10 to 20 (such as 5 or 25) becomes 10, and 15 is kept.
        if (pageIndex < 1) pageIndex = 1;
        if (pageSize > 20 || pageSize < 10) pageSize = 10;
        if (mApiService != null) {
            mApiService.queryShowcaseList(pageIndex, pageSize).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    /**
     * 根据宣教资料ID获取宣教资料详情
     */
    public void queryShowcaseDetail(long contentId,
                                    VideoNetworkCallback<List<CommonContentShow>> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        if (mApiService != null) {
            // contentId is sent without any range check, and the detail arrives as a list of
            // CommonContentShow.
            mApiService.queryShowcaseDetail(contentId).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

}
