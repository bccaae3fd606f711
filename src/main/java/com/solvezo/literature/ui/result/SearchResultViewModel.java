/*
 * Backs a literature search results screen. search() and both searchFilters() overloads send a
 * simple (type 0) or advanced search through Retrofit, and the shared SearchCallback turns each
 * reply into LiveData updates: article list, paging, statistics, count text and empty/content
 * visibility. Every failure goes through showErrorMessage, which decides whether to clear the
 * list. The collect, multi-select and language callbacks change ArticleItem objects inside the
 * current list and re-post that same list so observers redraw. Updates use postValue, so they can
 * be called from background threads and reach observers later on the main thread.
 */
package com.solvezo.literature.ui.result;

import android.app.Application;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.R;
import com.solvezo.literature.client.LiteratureService;
import com.solvezo.literature.client.LiteratureServiceFactory;
import com.solvezo.literature.client.req.SearchReq;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.ArticleList;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.StatisticInfo;
import com.solvezo.literature.client.resp.TranslateResult;
import com.solvezo.literature.ui.CollectionViewModel;
import com.solvezo.literature.ui.LanguageChangeView;
import com.solvezo.zhenlipai.common.adapters.loadmore.LoadingState;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultViewModel extends AndroidViewModel implements CollectionViewModel, LanguageChangeView {
    private final MutableLiveData<String> mResultCountInfo = new MutableLiveData<>();
    private final MutableLiveData<List<ArticleItem>> mArticleList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mRefreshing = new MutableLiveData<>();
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    /**
     * Set to -1 in the constructor; no other code in this class writes it.
     */
    private final MutableLiveData<Integer> mResultSort = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<SearchReq> mLastSearchRequest = new MutableLiveData<>();
    private final MutableLiveData<String> mFavoriteCountInfo = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Boolean>> mFavoriteCheckedMap = new MutableLiveData<>();
    private final MutableLiveData<Map<String, StatisticInfo>> mStatisticMap = new MutableLiveData<>();
    /**
     * Holds the pmids checked in multi-select mode; a pmid counts as checked only while its key is
     * present, and the value stored is always true.
     */
    private final MutableLiveData<Map<String, Boolean>> mMultiFavoriteChecked = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mMultiFavoriteShow = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mEmptyErrorShow = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mContentShow = new MutableLiveData<>();
    private final MutableLiveData<String> mCollectState = new MutableLiveData<>();
    /**
     * The search callback sets this to LOADING_STATE_NORMAL on every successful page.
     */
    private final MutableLiveData<LoadingState> mLoadingState = new MutableLiveData<>();

    public SearchResultViewModel(@NonNull Application application) {
        super(application);
        mResultSort.setValue(-1);
    }


    /**
     * Records the request before sending it, because showErrorMessage reads its page number and a
     * bulk collect reloads it. Each call gets its own SearchCallback, and searchType 0 picks the
     * simple endpoint while any other value picks the advanced one.
     */
    public void search(SearchReq req) {
        mProcessing.postValue(true);
        mLastSearchRequest.postValue(req);
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        SearchCallback callback = new SearchCallback(this);
        if (req.getSearchType() == 0) {
            literatureService.simpleSearch(req).enqueue(callback);
        } else {
            literatureService.advanceSearch(req).enqueue(callback);
        }
    }

    /**
     * Shorthand that gives the error the type "api".
     */
    void showErrorMessage(String errorAction, String message) {
        showErrorMessage(errorAction, "api", message);
    }

    /**
     * Clears both progress flags and always posts the ErrorInfo, but only "search" errors change
     * list visibility. Because it reads mLastSearchRequest with getValue(), a request posted by
     * search() that has not been dispatched yet is not seen here.
     */
    void showErrorMessage(String errorAction, String errorType, String message) {
        mProcessing.postValue(false);
        mRefreshing.postValue(false);
        mErrorInfo.postValue(new ErrorInfo(errorAction, errorType, message));
        SearchReq searchReq = mLastSearchRequest.getValue();
        if(searchReq != null && "search".equals(errorAction)) {
            // A search failure on page 0 or 1 clears the list and shows the empty/error view. A failure
            // on a later page keeps the pages already loaded and shows the error view only if
            // nothing is loaded.
            if (searchReq.getCurrentPage() < 2) {
                mArticleList.postValue(new ArrayList<>());
                mEmptyErrorShow.postValue(true);
                mContentShow.postValue(false);
            } else {
                List<ArticleItem> articleItems = mArticleList.getValue();
                mEmptyErrorShow.postValue(articleItems == null || articleItems.isEmpty());
                mContentShow.postValue(articleItems != null && !articleItems.isEmpty());
            }
        }
    }

    /**
     * Sends the JSON object as a raw string body. Unlike search(), it does not record a request,
     * so error handling and bulk-collect reloads still use the last request passed to search().
     */
    public void searchFilters(int searchType, JSONObject jsonObject){
        mProcessing.postValue(true);
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        SearchCallback callback = new SearchCallback(this);
        if (searchType == 0) {
            literatureService.simpleSearchWithJsonBody(jsonObject.toString()).enqueue(callback);
        } else {
            literatureService.advanceSearchWithJsonBody(jsonObject.toString()).enqueue(callback);
        }
    }


    /**
     * Same routing as search() but without recording req, so mLastSearchRequest keeps the earlier
     * request.
     */
    public void searchFilters(SearchReq req){
        mProcessing.postValue(true);
        LiteratureService literatureService = LiteratureServiceFactory.getService();
        SearchCallback callback = new SearchCallback(this);
        if (req.getSearchType() == 0) {
            literatureService.simpleSearch(req).enqueue(callback);
        } else {
            literatureService.advanceSearch(req).enqueue(callback);
        }
    }

    /**
     * Static nested class that reaches the view model through an explicit reference. One instance
     * handles a single call for every search entry point.
     */
    private static class SearchCallback implements Callback<CommonResp<ArticleList>> {

        private final SearchResultViewModel mViewModel;

        public SearchCallback(SearchResultViewModel viewModel) {
            mViewModel = viewModel;
        }

        @Override
        public void onResponse(@NonNull Call<CommonResp<ArticleList>> call, @NonNull Response<CommonResp<ArticleList>> response) {
            // Progress flags are cleared first, whatever the outcome turns out to be.
            mViewModel.mProcessing.postValue(false);
            mViewModel.mRefreshing.postValue(false);
            if (response.isSuccessful()) {
                final CommonResp<ArticleList> resp = response.body();
                if (resp != null) {
                    // HTTP success alone is not enough; the body's own code must also be 200
                    // before data is used.
                    if (resp.getCode() == 200) {
                        ArticleList articleList = resp.getData();
                        if (articleList != null) {
                            long totalCount = articleList.getRelatedCount();
                            long currentPage = articleList.getCurrentPage();
                            // The PageInfo carries the tag "search", the current page, the total
                            // page count and the related (total result) count.
                            mViewModel.mPageInfo.postValue(new PageInfo("search",
                                    currentPage, articleList.getTotalPage(), articleList.getRelatedCount()));
                            mViewModel.mStatisticMap.postValue(articleList.getStatisticInfoMap());
                            List<ArticleItem> articleItems = articleList.getArticles();
                            mViewModel.mLoadingState.postValue(LoadingState.LOADING_STATE_NORMAL);
                            // Page 1 or lower replaces the list. For a later page, the new items
                            // are appended in place to the list already held. Example: 20 items
                            // loaded and page 3 returns 10, so the same list now holds 30. If
                            // nothing is loaded yet, the page is shown on its own. If the page has
                            // no items, the loaded list is kept unchanged.
                            if(currentPage > 1) {
                                List<ArticleItem> organicList = mViewModel.mArticleList.getValue();
                                if(organicList !=null && !organicList.isEmpty()) {
                                    if (articleItems != null) {
                                        organicList.addAll(articleItems);
                                    }
                                    articleItems = organicList;
                                }
                            }
                            // When appending, this re-posts the same list object that LiveData
                            // already holds, now longer.
                            mViewModel.mArticleList.postValue(articleItems);
                            // A null or empty result shows the empty/error view and hides the
                            // content.
                            mViewModel.mEmptyErrorShow.postValue(articleItems == null || articleItems.isEmpty());
                            mViewModel.mContentShow.postValue(articleItems != null && !articleItems.isEmpty());
                            // The count text is formatted with the related count. If the string
                            // resource is missing, the previous count text stays.
                            try {
                                String countInfo = mViewModel.getApplication().getResources().getString(R.string.literature_search_resource_count_info, totalCount);
                                mViewModel.mResultCountInfo.postValue(countInfo);
                            } catch (Resources.NotFoundException ignored) {
                                // nothing to do ...
                            }
                        } else {
                            // Null data, a non-200 body code, a null body and an HTTP error status
                            // each post a "search" error. Only the HTTP case adds the status code
                            // to the message.
                            mViewModel.showErrorMessage("search", "无内容");
                        }
                    } else {
                        mViewModel.showErrorMessage("search", "未能搜索:" + resp.getMessage());
                    }
                } else{
                    mViewModel.showErrorMessage("search", "未能搜索到内容");
                }
            } else {
                mViewModel.showErrorMessage("search", "网络状况不佳，请稍后再试(" + response.code() + ")");
            }
        }

        /**
         * Retrofit calls this when no usable response was obtained, for example on a network
         * error.
         */
        @Override
        public void onFailure(@NonNull Call<CommonResp<ArticleList>> call, @NonNull Throwable t) {
            mViewModel.mProcessing.postValue(false);
            mViewModel.mRefreshing.postValue(false);
            mViewModel.showErrorMessage("search", "网络状况不佳，请稍后再试");
        }
    }

    public LiveData<List<ArticleItem>> getArticleList() {
        return mArticleList;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<Boolean> getRefreshing() {
        return mRefreshing;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Integer> getResultSort() {
        return mResultSort;
    }

    public LiveData<SearchReq> getLastSearchRequest() {
        return mLastSearchRequest;
    }

    public LiveData<String> getResultCountInfo() {
        return mResultCountInfo;
    }

    public LiveData<Map<String, Boolean>> getFavoriteCheckedMap() {
        return mFavoriteCheckedMap;
    }


    public LiveData<Map<String, StatisticInfo>> getStatisticMap() {
        return mStatisticMap;
    }

    public LiveData<Boolean> getMultiFavoriteShow() {
        return mMultiFavoriteShow;
    }

    public LiveData<Boolean> getEmptyErrorShow() {
        return mEmptyErrorShow;
    }

    public LiveData<Boolean> getContentShow() {
        return mContentShow;
    }


    public LiveData<String> getFavoriteCountInfo() {
        return mFavoriteCountInfo;
    }

    public LiveData<String> getCollectState() {
        return mCollectState;
    }

    public LiveData<LoadingState> getLoadingState() {
        return mLoadingState;
    }

    /**
     * Toggles the collect flag of the first item whose pmid matches: 0 becomes 1, and any other
     * value becomes 0. The success message is posted only when the item becomes collected. If no
     * item matches, nothing is posted.
     */
    @Override
    public void onCollectSuccess(String pmid) {
        final List<ArticleItem> articleItems = mArticleList.getValue();
        if (articleItems != null) {
            for (ArticleItem item : articleItems) {
                if (item.getPmid().equals(pmid)) {
                    final int collectFlag = item.getCollectFlag() == 0 ? 1 : 0;
                    item.setCollectFlag(collectFlag);
                    if(collectFlag == 1) {
                        final String collectMessage = getApplication().getString(R.string.literature_collect_success_message);
                        mCollectState.postValue(collectMessage);
                    }
                    // Sets the item's multi-select mark to match its new flag so getMultiFavorites()
                    // no longer counts it once its flag has flipped.
                    item.setInFavoriteSel(collectFlag == 1);
                    mArticleList.postValue(articleItems);
                    break;
                }
            }
        }

    }

    /**
     * Hides the multi-select box and posts the success message before reloading.
     */
    @Override
    public void onCollectSuccess(Set<String> favorites) {
        mMultiFavoriteShow.postValue(false);
        final String collectMessage = getApplication().getString(R.string.literature_collect_success_message);
        mCollectState.postValue(collectMessage);
        // A bulk collect reloads the last search() request from page 1 instead of patching items,
        // so collect flags come from the server. Nothing is reloaded if search() was never called.
        final SearchReq searchReq = mLastSearchRequest.getValue();
        if (searchReq != null) {
            // This changes the stored request object itself, so the callback treats the reply as
            // the first page and replaces the list instead of appending to it.
            searchReq.setCurrentPage(1);
            search(searchReq);
        }
    }

    /**
     * A "collect" error leaves list visibility alone. The checked map is emptied, and the
     * unchanged list is re-posted so checkboxes redraw from the items' own marks.
     */
    @Override
    public void onCollectFail(String pmid, String errMsg) {
        showErrorMessage("collect", errMsg);
        final List<ArticleItem> articleItems = mArticleList.getValue();
        final Map<String, Boolean> favoriteCheckedMap = resetFavoriteMap(articleItems);
        mMultiFavoriteChecked.postValue(favoriteCheckedMap);
        mArticleList.postValue(articleItems);
    }

    /**
     * Only leaving the mode clears the checked pmids; entering it keeps them. The selected-count
     * text is not reset here.
     */
    @Override
    public void switchFavoriteMode(boolean showMultiFavoriteBox) {
        mMultiFavoriteShow.postValue(showMultiFavoriteBox);
        if (!showMultiFavoriteBox) {
            final List<ArticleItem> items = mArticleList.getValue();
            final Map<String, Boolean> resetMap = resetFavoriteMap(items);
            mMultiFavoriteChecked.postValue(resetMap);
        }
    }

    /**
     * Builds the result from the items' own marks, not from mMultiFavoriteChecked. A pmid is
     * returned when the collect flag and the selection mark disagree. Flag 1 and unselected means
     * it should be uncollected. Flag 0 and selected means it should be collected. Flag 1 with
     * selected, or 0 with unselected, means no change. TreeSet sorts the pmids and drops
     * duplicates.
     */
    @Override
    public Set<String> getMultiFavorites() {
        Set<String> checkedFavorites = new TreeSet<>();
        List<ArticleItem> articleItems = mArticleList.getValue();
        if (articleItems == null || articleItems.isEmpty()) {
            return checkedFavorites;
        }
        for (ArticleItem item : articleItems) {
            boolean isFavorite = item.getCollectFlag() == 1;
            boolean isInFavoriteSel = item.isInFavoriteSel();
            if (isFavorite) {
                if (!isInFavoriteSel) {
                    checkedFavorites.add(item.getPmid());
                }
            } else {
                if (isInFavoriteSel) {
                    checkedFavorites.add(item.getPmid());
                }
            }
        }
        return checkedFavorites;
    }

    /**
     * A null item or a null pmid is ignored. The existing map is changed in place and re-posted,
     * and the item's own selection mark is left untouched.
     */
    @Override
    public void updateMultiFavoriteInfo(ArticleItem item, boolean add) {
        if (item == null) {
            return;
        }
        final String pmid = item.getPmid();
        if (pmid == null) {
            return;
        }
        Map<String, Boolean> map = mMultiFavoriteChecked.getValue();
        if (map == null) {
            map = new HashMap<>();
        }
        if (add) {
            map.put(pmid, true);
        } else {
            map.remove(pmid);
        }
        mMultiFavoriteChecked.postValue(map);
        // Example: checking two pmids gives a count of 2 and the "%d selected" text. Removing a
        // pmid that is not in the map leaves the count as it was. A count of 0 posts the "none
        // selected" text.
        int count = map.size();
        if (count > 0) {
            mFavoriteCountInfo.postValue(String.format(Locale.CHINA, "已选中 %d 篇文献", count));
        } else {
            mFavoriteCountInfo.postValue("未选择文献");
        }
    }

    /**
     * Ignores its argument and always returns a new, empty HashMap.
     */
    private static Map<String, Boolean> resetFavoriteMap(List<ArticleItem> articleItems) {
        return new HashMap<>();
    }

    /**
     * Re-posts the same list so observers rebind items whose language was changed in place.
     */
    @Override
    public void refreshLanguageList() {
        final List<ArticleItem> items = mArticleList.getValue();
        mArticleList.postValue(items);
    }

    /**
     * Posts a "language" error and then sets the matching item's langFlag back to getLanguage(),
     * so the shown language choice returns to the one the item already had.
     */
    @Override
    public void showLanguageChangeError(String pmid, String errorMessage) {
        showErrorMessage("language", errorMessage);
        final List<ArticleItem> articleItems = mArticleList.getValue();
        if (articleItems != null) {
            for (ArticleItem item : articleItems) {
                if (item.getPmid().equals(pmid)) {
                    item.langFlag.set(item.getLanguage());
                    mArticleList.postValue(articleItems);
                    break;
                }
            }
        }
    }

    /**
     * Attaches the translation to the first item with a matching pmid. The list is re-posted only
     * when a match is found.
     */
    @Override
    public void updateLanguageItem(String pmid, TranslateResult result) {
        final List<ArticleItem> articleItems = mArticleList.getValue();
        if (articleItems != null) {
            for (ArticleItem item : articleItems) {
                if (item.getPmid().equals(pmid)) {
                    item.setTranslateResult(result);
                    mArticleList.postValue(articleItems);
                    break;
                }
            }
        }
    }

    /**
     * Posts an empty list only. Paging, visibility flags and the last request keep their values.
     */
    public void clearResult() {
        mArticleList.postValue(new ArrayList<>());
    }
}
