/*
 * View contract that receives one page of ShowcaseItem results to refresh its list.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.presenters;

import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;

public interface ShowcaseListView extends BaseResponseView {

    void showRefreshList(ListPageResponse<ShowcaseItem> response);
}
