/*
 * Loads the user's script history page by page from ScriptHistoryRepository. It publishes the
 * merged list, a refreshing flag, an empty-state flag, page metadata and error details as
 * LiveData. refreshList starts from page 1, loadMore reads the last PageInfo to choose the next
 * page, and every callback clears the refreshing flag. A reply for page 1 replaces the accumulated
 * list and later pages append to it. Errors leave the list intact and show the empty state only if
 * no items are held.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository;

import java.util.List;

import javax.inject.Inject;

public class ScriptHistoryViewModel extends ViewModel {

    private final Context mContext;
    private final ScriptHistoryRepository mRepository;

    private final MutableLiveData<Boolean> mRefreshing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mEmptyShow = new MutableLiveData<>();
    private final MutableLiveData<List<ScriptItem>> mScriptItems = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();

    @Inject
    public ScriptHistoryViewModel(ScriptHistoryRepository repository, Context context) {
        mContext = context;
        mRepository = repository;
        // setValue requires the main thread, so the view model must be constructed there. The
        // screen starts in the empty state until a load returns items.
        mEmptyShow.setValue(true);
    }

    public void refreshList() {
        queryHistories(1, 20);
    }

    /**
     * A page below 1 becomes 1, and a count below 0 or above 100 becomes 20. For example, (0, 150)
     * is sent as (1, 20), while a count of 0 is passed through unchanged.
     */
    public void queryHistories(long page, long count) {
        if (page < 1) page = 1;
        if (count < 0 || count > 100) count = 20;
        mRefreshing.postValue(true);
        mRepository.queryScriptHistoryList(mContext, page, count, new VideoNetworkCallback<ListPageResponse<ScriptItem>>() {

            @Override
            public void onNetworkError(int code, String _msg, String _data) {
                mRefreshing.postValue(false);
                // The message ends with the network code. The empty flag is recomputed from the
                // list still held, so earlier results stay visible.
                mErrorInfo.postValue(new ErrorInfo("scr-history","network","网络状况不佳，请检测网络(" + code + ")"));
                List<ScriptItem> list = mScriptItems.getValue();
                mEmptyShow.postValue(list == null || list.isEmpty());
            }

            @Override
            public void onStatusError(int code , String msg) {
                mRefreshing.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("scr-history", "api", msg));
                List<ScriptItem> list = mScriptItems.getValue();
                mEmptyShow.postValue(list == null || list.isEmpty());
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ScriptItem> result) {
                mRefreshing.postValue(false);
                if (result != null) {
                    long current = result.getCurrentPage();
                    // Page info is posted even when the page has no items, so loadMore still
                    // advances from the page the server reports.
                    mPageInfo.postValue(new PageInfo("scr-history", current, result.getCountPage(), result.getTotal()));
                    List<ScriptItem> items = result.getData();
                    if (items != null && !items.isEmpty()) {
                        // The held list is changed in place and posted again. When the current
                        // page is below 2 it is cleared first, so a refresh replaces the items
                        // rather than appending to them.
                        List<ScriptItem> old = mScriptItems.getValue();
                        if (old != null) {
                            if (current < 2) old.clear();
                            old.addAll(items);
                            items = old;
                        }
                        // When no list was held yet, the incoming list itself becomes the held
                        // one, and later pages are appended to it.
                        mScriptItems.postValue(items);
                        mEmptyShow.postValue(items.isEmpty());
                    } else {
                        // An empty page is reported as a UI-level message and leaves the list and
                        // the empty flag as they were.
                        mErrorInfo.postValue(new ErrorInfo("scr-history", "ui", "没有更多记录啦"));
                    }
                } else {
                    mErrorInfo.postValue(new ErrorInfo("scr-history", "ui", "没有更多记录啦"));
                }
            }

        });
    }

    /**
     * With page 2 of 3 current, page 3 is queried. With page 3 of 3, the page wraps to 1 and
     * nothing is requested, because only an empty list triggers a refresh. Without PageInfo but
     * with items held, the page stays 1 and again nothing is requested.
     */
    public void loadMore() {
        PageInfo pageInfo = mPageInfo.getValue();
        long page = 1;
        if (pageInfo != null) {
            page = pageInfo.getCurrentPage();
            long total = pageInfo.getTotalPage();
            ++page;
            if (page > total) page = 1;
        }
        List<ScriptItem> items = mScriptItems.getValue();
        if (items == null || items.isEmpty()) refreshList();
        else if (page > 1) queryHistories(page, 20);
    }

    public LiveData<Boolean> getEmptyShow() {
        return mEmptyShow;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<Boolean> getRefreshing() {
        return mRefreshing;
    }

    public LiveData<List<ScriptItem>> getScriptItems() {
        return mScriptItems;
    }

}
