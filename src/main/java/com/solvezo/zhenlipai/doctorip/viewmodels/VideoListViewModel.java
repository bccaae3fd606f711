/*
 * Loads one type of video list for the current user page by page, either in full or filtered by a
 * search keyword, and keeps the merged items in mVideoItems. fetchVideoList is the single request
 * path: refreshList and searchVideoList start again at page 1, and loadMoreList asks for the page
 * after the one in mPageInfo using the last keyword. Each successful page is saved through the
 * repository and merged into the in-memory list, while mProcessing, mErrorInfo and mAlertNumber
 * report progress, failures and the response's alert count.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoListViewModel extends ViewModel {

    private final String mUserId;
    private final String mVideoListType;
    private final VideoListRepository mRepository;
    private final MutableLiveData<List<VideoListItem>> mVideoItems;

    /**
     * Last keyword; loadMoreList reuses it so further pages continue the same search, and null
     * means the plain list.
     */
    private final MutableLiveData<String> mSearchKeyword = new MutableLiveData<>();

    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    // 是否处理数据刷新回调事件中。
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private final MutableLiveData<Integer> mAlertNumber = new MutableLiveData<>();

    @Inject
    public VideoListViewModel(SavedStateHandle savedState, VideoListRepository repository, LoginUserRepository userRepository) {
        LoginUser loginUser = userRepository.getLoginUser();
        mUserId = loginUser.isGuess() ? "0" : loginUser.getUserId();
        // The list type is read from saved state under "listType" and stays fixed for this view
        // model; it is null if the key is absent.
        String listType = savedState.get("listType");
        mVideoListType = listType;
        mRepository = repository;
        mVideoItems = loadVideoItems();
    }

    private MutableLiveData<List<VideoListItem>> loadVideoItems() {
        MediatorLiveData<List<VideoListItem>> mediatorLiveData = new MediatorLiveData<>();
        return mediatorLiveData;
    }

    /**
     * Clears the keyword and fetches page 1; null is passed directly because postValue applies
     * only later.
     */
    public void refreshList(int companyId) {
        mSearchKeyword.postValue(null);
        fetchVideoList(null, 1, companyId);
    }

    /**
     * Page 1 replaces the list, a higher page appends to the current value, skipping items already
     * contained by VideoListItem's equals. Example: with 20 items held and a page of 20 where one
     * repeats, the list grows to 39. A null or empty keyword uses the plain query, otherwise the
     * search query, both with 20 per page.
     */
    private void fetchVideoList(String keyword, long page, int companyId) {
        mProcessing.postValue(true);
        VideoNetworkCallback<VideoListResponse> callback = new VideoNetworkCallback<VideoListResponse>() {
            @Override
            public void onNetworkError(int httpCode, String errorMsg, String rawResult) {
                mProcessing.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("video-list", "network", errorMsg);
                mErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onStatusError(int errCode, String errMsg) {
                mProcessing.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("video-list", "api", errMsg);
                mErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onServiceSuccess(VideoListResponse listResponse) {
                mProcessing.postValue(false);
                if (listResponse != null) {
                    mAlertNumber.postValue(listResponse.getAlertNumber());
                    PageInfo pageInfo = new PageInfo("video-list", listResponse.getCurrentPage(),
                            listResponse.getCountPage(), listResponse.getTotal());
                    mPageInfo.postValue(pageInfo);
                    List<RemoteVideoRecord> records = listResponse.getData();
                    if (records != null) {
                        mRepository.saveVideoItems(mUserId, records, mVideoListType);
                        List<VideoListItem> videoListItems = page > 1 ? mVideoItems.getValue() : new ArrayList<>();
                        if (videoListItems == null) {
                            videoListItems = new ArrayList<>();
                        }
                        for (RemoteVideoRecord remoteVideoRecord : records) {
                            VideoListItem item = new VideoListItem();
                            item.setUserId(mUserId);
                            item.copyFrom(remoteVideoRecord, mVideoListType);
                            if (!videoListItems.contains(item)) {
                                videoListItems.add(item);
                            }
                        }
                        mVideoItems.postValue(videoListItems);
                    }
                }
            }
        };

        if (!TextUtils.isEmpty(keyword)) {
            mRepository.queryVideoListV2Search(mVideoListType, keyword, page, 20, companyId, callback);
        } else {
            mRepository.queryVideoListV2(mVideoListType, page, 20, companyId, callback);
        }
    }

    /**
     * Does nothing while mPageInfo has no value. Example: page 3 of 3 gives next page 4 > 3, so
     * only the no-more toast is posted; page 1 of 3 fetches page 2.
     */
    public void loadMoreList(int companyId) {
        PageInfo pageInfo = mPageInfo.getValue();
        long currentPage = 1;
        long nextPage = 1;
        long totalPage = 1;
        if (pageInfo != null) {
            currentPage = pageInfo.getCurrentPage();
            totalPage = pageInfo.getTotalPage();
            nextPage = currentPage + 1;
            if (nextPage > totalPage) {
                // 到底部了
                mErrorInfo.postValue(new ErrorInfo("video-list", "toast", "没有更多记录啦～"));
                return;
            }
            fetchVideoList(mSearchKeyword.getValue(), nextPage, companyId);
        }
    }

    public void searchVideoList(String keyword, int companyId) {
        mSearchKeyword.postValue(keyword);
        fetchVideoList(keyword, 1, companyId);
    }

    public LiveData<Integer> getAlertNumber() {
        return mAlertNumber;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<List<VideoListItem>> getVideoItems() {
        return mVideoItems;
    }
}
