/*
 * Runs paged keyword searches for one category off the main thread. The results are published as
 * LiveData for SearchNormalFragment: a UI state, the item list, whether more pages exist, whether
 * a request is running, and toast messages. search, refresh and loadMore all go through request,
 * which queues work on a single-thread executor; allList and the page counter change only on that
 * thread. Each request takes a sequence number, and clearSearch also bumps it, so a finished task
 * discards its result when a newer request or a clear has started since. setSearchIndex must be
 * called before searching.
 */
package com.solvezo.zhenlipai.activity.home.search;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.business.SearchBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SearchBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SearchHistoryBean;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

@HiltViewModel
public class SearchNormalViewModel extends ViewModel {
    /**
     * A page with at least this many results means more may follow: 10 results enable load-more,
     * while 7 disable it.
     */
    private static final int PAGE_SIZE = 10;
    public static final int UI_STATE_IDLE = 0;
    public static final int UI_STATE_LOADING = 1;
    public static final int UI_STATE_CONTENT = 2;
    public static final int UI_STATE_EMPTY = 3;

    private final SearchBusiness mSearchBusiness;
    @Nullable
    private Context mApplicationContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Each task compares its own number with this counter before using its result. For example,
     * searching "a" takes 1 and searching "b" takes 2, so when task 1 finishes it returns without
     * touching allList or the searching flags.
     */
    private final AtomicInteger mRequestSeq = new AtomicInteger(0);

    private final MutableLiveData<Integer> mUiState = new MutableLiveData<>(UI_STATE_IDLE);
    private final MutableLiveData<Boolean> mSearching = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mFullScreenLoading = new MutableLiveData<>(false);
    private final MutableLiveData<List> mItems = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Boolean> mCanLoadMore = new MutableLiveData<>(false);
    private final MutableLiveData<String> mToastMessage = new MutableLiveData<>();

    /**
     * Rows gathered across pages, changed only by executor tasks; observers receive copies.
     */
    private final List allList = new ArrayList<>();
    private int mIndex = SearchNormalFragment.INDEX_GUIDE;
    /**
     * Last page that was applied; loadMore asks for mCpage + 1.
     */
    private int mCpage = 1;
    @NonNull
    private String mKeyword = "";

    @Inject
    public SearchNormalViewModel(
            @ApplicationContext Context applicationContext,
            SavedStateHandle savedStateHandle) {
        mApplicationContext = applicationContext;
        mSearchBusiness = SearchBusinessImpl.getInstance(applicationContext.getApplicationContext());
    }

    /**
     * 清空搜索状态并重置分页。
     */
    public void clearSearch() {
        // Bumping the counter first makes any in-flight task discard its result. The page and list
        // reset is queued on the executor, so it runs after tasks already queued.
        mRequestSeq.incrementAndGet();
        mKeyword = "";
        mExecutor.execute(() -> {
            mCpage = 1;
            allList.clear();
        });
        mItems.postValue(new ArrayList<>());
        mCanLoadMore.postValue(false);
        mUiState.postValue(UI_STATE_IDLE);
        mSearching.postValue(false);
        mFullScreenLoading.postValue(false);
    }

    /**
     * 根据关键字执行首次搜索。
     */
    public void search(int userId, String token, @Nullable String keyword) {
        // A null or whitespace-only keyword clears everything instead of searching; for example, "
        // " trims to empty.
        final String trimmedKeyword = keyword == null ? null : keyword.trim();
        if (trimmedKeyword == null || trimmedKeyword.isEmpty()) {
            clearSearch();
            return;
        }
        mKeyword = trimmedKeyword;
        if (mApplicationContext != null) {
            // A new keyword always starts at page 1 with the full-screen loading state.
            request(userId, token, true, 1);
        }
    }

    /**
     * 刷新当前搜索结果。
     */
    public void refresh(int userId, String token) {
        if (mKeyword == null || mKeyword.isEmpty()) {
            clearSearch();
            return;
        }
        if (mApplicationContext != null) {
            // Page 1 without the loading state, so the current list stays visible until the reply
            // arrives.
            request(userId, token, false, 1);
        }
    }

    /**
     * 加载下一页搜索结果。
     */
    public void loadMore(int userId, String token) {
        if (mKeyword == null || mKeyword.isEmpty()) {
            return;
        }
        // A second load-more while any request is running is dropped, so the same page is not
        // requested twice.
        if (Boolean.TRUE.equals(mSearching.getValue())) {
            return;
        }
        if (mApplicationContext != null) {
            request(userId, token, false, mCpage + 1);
        }
    }

    /**
     * 执行搜索请求并更新 UI 状态。
     */
    private void request(int userId, String token, boolean showFullScreenLoading, int cpage) {
        final int requestId = mRequestSeq.incrementAndGet();
        // The flags are posted before the task is queued so the UI reacts at once.
        mSearching.postValue(true);
        mFullScreenLoading.postValue(showFullScreenLoading);
        if (showFullScreenLoading) {
            mUiState.postValue(UI_STATE_LOADING);
        }
        mExecutor.execute(() -> {
            try {
                // With no network no request is made; the UI shows CONTENT if rows already exist
                // and IDLE otherwise.
                if (mApplicationContext != null && NetworkDetector.note_Intent(mApplicationContext) == 0) {
                    mToastMessage.postValue("请检查网络连接");
                    if (requestId != mRequestSeq.get()) {
                        return;
                    }
                    if (allList.isEmpty()) {
                        mUiState.postValue(UI_STATE_IDLE);
                    } else {
                        mUiState.postValue(UI_STATE_CONTENT);
                    }
                    return;
                }

                List<?> result = mSearchBusiness.getSearchDataByType(
                        mApplicationContext, userId, token, mKeyword, mIndex, cpage);
                if (requestId != mRequestSeq.get()) {
                    return;
                }
                // The page counter advances only here, after a current reply, so a page that
                // failed is asked for again by the next loadMore.
                mCpage = cpage;
                if (cpage == 1) {
                    allList.clear();
                }
                if (result != null && !result.isEmpty()) {
                    allList.addAll(result);
                }
                // Only first pages are written to search history, and a failed write is printed
                // without affecting the results.
                if (mCpage == 1) {
                    try {
                        final SearchHistoryBean historyBean = new SearchHistoryBean();
                        historyBean.setType(mIndex);
                        historyBean.setKeyword(mKeyword);
                        mSearchBusiness.insertSearchRecordtoDb(historyBean, userId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                mCanLoadMore.postValue(result != null && result.size() >= PAGE_SIZE);
                // Posts a copy so observers never share the list this thread keeps changing.
                mItems.postValue(new ArrayList<>(allList));
                if (allList.isEmpty()) {
                    mUiState.postValue(UI_STATE_EMPTY);
                } else {
                    mUiState.postValue(UI_STATE_CONTENT);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                mToastMessage.postValue("搜索失败，请稍后重试");
                if (requestId != mRequestSeq.get()) {
                    return;
                }
                // A failed first page with no rows shows EMPTY; otherwise the existing rows stay
                // in view.
                if (mCpage == 1 && (allList == null || allList.isEmpty())) {
                    mUiState.postValue(UI_STATE_EMPTY);
                } else {
                    mUiState.postValue(UI_STATE_CONTENT);
                }
            } finally {
                // Only the latest request clears the flags; a stale task leaves them for the newer
                // one.
                if (requestId == mRequestSeq.get()) {
                    mSearching.postValue(false);
                    mFullScreenLoading.postValue(false);
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Interrupts any running task and drops queued ones once the view model is cleared.
        mExecutor.shutdownNow();
    }

    public LiveData<Boolean> getCanLoadMore() {
        return mCanLoadMore;
    }

    public LiveData<Boolean> getFullScreenLoading() {
        return mFullScreenLoading;
    }

    public LiveData<List> getItems() {
        return mItems;
    }

    public LiveData<Boolean> getSearching() {
        return mSearching;
    }

    public LiveData<String> getToastMessage() {
        return mToastMessage;
    }

    public LiveData<Integer> getUiState() {
        return mUiState;
    }

    /**
     * mIndex is read when each request task runs, so it must be set before searching.
     */
    public void setSearchIndex(int index) {
        mIndex = index;
    }
}
