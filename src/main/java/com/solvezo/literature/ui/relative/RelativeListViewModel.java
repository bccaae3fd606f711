/*
 * Backs a list of articles related to one article. It fetches pages of them from the literature
 * service with Retrofit and exposes list, paging, busy, empty and error state as LiveData. The
 * constructor reads a Bundle built by createArguments. refreshList and loadNextPage both go
 * through sendRequest, whose callback merges pages and posts state. The collection and language
 * callbacks edit items in the held list and repost it so observers redraw.
 */
package com.solvezo.literature.ui.relative;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.R;
import com.solvezo.literature.client.LiteratureServiceFactory;
import com.solvezo.literature.client.req.RelativeArticlesReq;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.ArticleList;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.TranslateResult;
import com.solvezo.literature.ui.CollectionViewModel;
import com.solvezo.literature.ui.LanguageChangeView;
import com.solvezo.zhenlipai.common.adapters.loadmore.LoadingState;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RelativeListViewModel extends AndroidViewModel implements CollectionViewModel, LanguageChangeView {

    /**
     * These Bundle keys are shared by createArguments and the constructor, so renaming one breaks
     * the other.
     */
    private static final String ARG_PMID = "pmid";
    private static final String ARG_TITLE = "title";
    private static final String ARG_LANG = "lang";

    private final String mPmid;
    private final String mTitle;
    private final int mLanguage;
    /**
     * Starts true in the constructor and is cleared when a request begins; it is set again after a
     * successful response that carries data.
     */
    private final MutableLiveData<Boolean> mRelativeEmpty = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<List<ArticleItem>> mArticleList = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    /**
     * Holds the last page received; loadNextPage derives the next page number from it, and it
     * stays null until a response with articles arrives.
     */
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    private final MutableLiveData<LoadingState> mLoadingState = new MutableLiveData<>();

    /**
     * Builds the Bundle the constructor expects: pmid and title are required there, and language
     * falls back to 0 when absent.
     */
    public static Bundle createArguments(String pmid, String title, int language) {
        Bundle args = new Bundle();
        args.putInt(ARG_LANG, language);
        args.putString(ARG_PMID, pmid);
        args.putString(ARG_TITLE, title);
        return args;
    }

    public RelativeListViewModel(Application application, Bundle args) {
        super(application);
        // Only key presence is checked, so a key stored with a null value passes.
        if (!args.containsKey(ARG_PMID)) {
            throw new IllegalArgumentException("must contains pmid");
        }
        mPmid = args.getString(ARG_PMID);
        if (!args.containsKey(ARG_TITLE)) {
            throw new IllegalArgumentException("must contains title");
        }
        mTitle = args.getString(ARG_TITLE);
        if (args.containsKey(ARG_LANG)) {
            mLanguage = args.getInt(ARG_LANG, 0);
        } else {
            mLanguage = 0;
        }
        // setValue updates synchronously, so observers see the empty state before any load; unlike
        // the postValue calls elsewhere, it must run on the main thread.
        mRelativeEmpty.setValue(true);
    }

    /**
     * Requests page currentPage + 1 only while that does not exceed totalPage. For example,
     * current 2 of 3 requests page 3, while current 3 of 3 gives 4 > 3 and posts the
     * no-more-records message instead. With no page info yet, nextPage stays 1 but nothing is
     * requested.
     */
    public void loadNextPage() {
        mProcessing.postValue(true);
        mRelativeEmpty.postValue(false);
        PageInfo pageInfo = mPageInfo.getValue();
        boolean canLoadNextPage = false;
        long nextPage = 1;
        if (pageInfo != null) {
            long total = pageInfo.getTotalPage();
            nextPage = pageInfo.getCurrentPage() + 1;
            canLoadNextPage = nextPage <= total;
        }
        if (canLoadNextPage) {
            RelativeArticlesReq request = new RelativeArticlesReq(mPmid, mTitle, mLanguage);
            request.setCurrentPage(nextPage);
            sendRequest("more", request);
        } else {
            showErrorMessage("more", "没有更多记录啦");
            // Resets the loading footer, because in this branch no response arrives to do it.
            mLoadingState.postValue(LoadingState.LOADING_STATE_NORMAL);
        }
    }

    /**
     * Builds the request without setting a page, leaving the page to the request's own default; a
     * response reporting page 1 or lower replaces the whole list.
     */
    public void refreshList() {
        mProcessing.postValue(true);
        mRelativeEmpty.postValue(false);
        sendRequest("refresh", new RelativeArticlesReq(mPmid, mTitle, mLanguage));
    }

    /**
     * The tag travels into PageInfo and ErrorInfo so observers can tell refresh, more, collect and
     * language results apart. HTTP errors, a null body, a non-200 code, missing data and transport
     * failures each go through showErrorMessage, which also clears the busy flag.
     */
    private void sendRequest(String tag, RelativeArticlesReq request) {
        Call<CommonResp<ArticleList>> call = LiteratureServiceFactory.getService().getRelativeArticles(request);
        call.enqueue(new Callback<CommonResp<ArticleList>>() {
            @Override
            public void onResponse(Call<CommonResp<ArticleList>> call, Response<CommonResp<ArticleList>> response) {
                mProcessing.postValue(false);
                if (response.isSuccessful()) {
                    CommonResp<ArticleList> resp = response.body();
                    if (resp != null) {
                        if (resp.getCode() == 200) {
                            List<ArticleItem> list = null;
                            ArticleList data = resp.getData();
                            if (data != null) {
                                list = data.getArticles();
                                if (list != null && !list.isEmpty()) {
                                    long pageNum = data.getCurrentPage();
                                    long maxPageNum = data.getTotalPage();
                                    // Page 1 or lower replaces the list. Later pages are appended
                                    // in place to the held list, so observers receive the same
                                    // list object grown; for example, 20 held items plus a 20-item
                                    // page gives 40.
                                    if (pageNum <= 1) {
                                        mArticleList.postValue(list);
                                    } else {
                                        List<ArticleItem> oldDataList = mArticleList.getValue();
                                        if (oldDataList != null && !oldDataList.isEmpty()) {
                                            oldDataList.addAll(list);
                                            mArticleList.postValue(oldDataList);
                                            list = oldDataList;
                                        } else {
                                            mArticleList.postValue(list);
                                        }
                                    }
                                    // PageInfo is updated only when articles arrived, so an empty
                                    // page leaves paging where it was.
                                    mPageInfo.postValue(new PageInfo(tag, pageNum, maxPageNum, data.getRelatedCount()));
                                }
                                // An empty more page falls back to the rows already shown, so the
                                // empty view appears only when nothing is held at all.
                                if ((list == null || list.isEmpty()) && "more".equals(tag)) {
                                    list = mArticleList.getValue();
                                }
                                mRelativeEmpty.postValue(list == null || list.isEmpty());
                            } else {
                                showErrorMessage(tag, resp.getMessage());
                            }
                        } else {
                            showErrorMessage(tag, resp.getMessage());
                        }
                    } else {
                        showErrorMessage(tag, "网络状况不佳，暂无相关信息");
                    }
                } else {
                    showErrorMessage(tag, "网络状况不佳，请稍后再试(" + response.code() + ")");
                }
            }

            @Override
            public void onFailure(Call<CommonResp<ArticleList>> call, Throwable t) {
                showErrorMessage(tag, "网络状况不佳，请稍后再试");
            }
        });
    }

    @Override
    public void onCollectSuccess(String pmid) {
        List<ArticleItem> list = mArticleList.getValue();
        if (list != null) {
            boolean found = false;
            for(ArticleItem item : list) {
                if (item.getPmid().equals(pmid)) {
                    found = true;
                    // Toggles the flag: 0 becomes 1 and any other value becomes 0. Only the move
                    // to 1 shows the success message, which goes through the error channel under
                    // tag collect.
                    int target = item.getCollectFlag() == 0 ? 1 : 0;
                    item.setCollectFlag(target);
                    if (target == 1) {
                        showErrorMessage("collect", getApplication().getString(R.string.literature_collect_success_message));
                    }
                    break;
                }
            }
            if (found) {
                // Reposts the same list, whose item was changed in place, so observers redraw.
                mArticleList.postValue(list);
            }
        }
    }

    @Override
    public void onCollectFail(String pmid, String errorMessage) {
        // Reposts the unchanged list so observers rebind rows to the stored collect flags.
        showErrorMessage("collect", errorMessage);
        List<ArticleItem> list = mArticleList.getValue();
        mArticleList.postValue(list);
    }

    @Override
    public void refreshLanguageList() {
        List<ArticleItem> list = mArticleList.getValue();
        mArticleList.postValue(list);
    }

    @Override
    public void showLanguageChangeError(String pmid, String errorMessage) {
        showErrorMessage("language", errorMessage);
        List<ArticleItem> list = mArticleList.getValue();
        boolean found = false;
        if (list != null) {
            for(ArticleItem item : list) {
                if (item.getPmid().equals(pmid)) {
                    // Puts the displayed language flag back to the item's stored language.
                    item.langFlag.set(item.getLanguage());
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            mArticleList.postValue(list);
        }
    }

    @Override
    public void updateLanguageItem(String pmid, TranslateResult result) {
        List<ArticleItem> list = mArticleList.getValue();
        if (list != null) {
            boolean found = false;
            for(ArticleItem item : list) {
                if (item.getPmid().equals(pmid)) {
                    // Stores the translation on the matching item only; a pmid not in the list
                    // changes nothing and posts nothing.
                    item.setTranslateResult(result);
                    found = true;
                    break;
                }
            }
            if (found) {
                mArticleList.postValue(list);
            }
        }
    }

    /**
     * Every error clears the busy flag and is posted with source api and the caller's tag.
     */
    private void showErrorMessage(String tag, String message) {
        mProcessing.postValue(false);
        ErrorInfo info = new ErrorInfo(tag, "api", message);
        mErrorInfo.postValue(info);
    }

    @Override
    public void switchFavoriteMode(boolean inFavoriteMode) {
        //no-op
    }

    @Override
    public void updateMultiFavoriteInfo(ArticleItem item, boolean selected) {
        //no-op
    }

    /**
     * Callers get null here rather than an empty set.
     */
    @Override
    public Set<String> getMultiFavorites() {
        //no-op
        return null;
    }

    @Override
    public void onCollectSuccess(Set<String> selectedItems) {
        //no-op
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<Boolean> getRelativeEmpty() {
        return mRelativeEmpty;
    }

    public LiveData<List<ArticleItem>> getArticleList() {
        return mArticleList;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<LoadingState> getLoadingState() {
        return mLoadingState;
    }
}
