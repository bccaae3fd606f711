/*
 * Holds and pages one personal article list, either collections or downloads, chosen by the first
 * string passed to the constructor. refreshList and loadNextPage work out a page number,
 * requestSimpleList routes it to the matching remote fetch, and each Retrofit callback ends in
 * showResult or showErrorMessage. Those two post the items, empty flag, processing flag, page info
 * and load-more state that the fragments observe. It is also the collection and language-change
 * callback target for rows: those callbacks find the row by pmid, change it in place and re-post
 * the same list.
 */
package com.solvezo.literature.ui.personal;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.R;
import com.solvezo.literature.client.LiteratureRemoteDataSource;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.TranslateResult;
import com.solvezo.literature.ui.CollectionViewModel;
import com.solvezo.literature.ui.LanguageChangeView;
import com.solvezo.zhenlipai.common.adapters.loadmore.LoadingState;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SimpleListViewModel extends AndroidViewModel implements CollectionViewModel, LanguageChangeView {
    public static final String LIST_TYPE_COLLECTS = "collects";
    public static final String LIST_TYPE_DOWNLOADS = "downloads";

    /**
     * Fixed at construction; a value other than the two LIST_TYPE constants makes
     * requestSimpleList do nothing.
     */
    private final String mListType;
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<List<ArticleItem>> mArticleItems = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mEmptyShow = new MutableLiveData<>();
    private final MutableLiveData<LoadingState> mLoadMoreState = new MutableLiveData<>();

    /**
     * Throws IllegalArgumentException when no argument is given. The list starts as an empty
     * ArrayList and the empty view as shown, so observers have values before the first response.
     */
    public SimpleListViewModel(@NonNull Application application, String... args) {
        super(application);
        if (args.length < 1) {
            throw new IllegalArgumentException("Bad args");
        }
        mListType = args[0];

        mEmptyShow.setValue(true);
        mArticleItems.setValue(new ArrayList<>());
    }

    public void refreshList() {
        // Clearing the page info first keeps the fragments from asking for a next page until page
        // one returns data.
        mPageInfo.setValue(null);
        requestSimpleList(1);
    }

    public void loadNextPage() {
        PageInfo info = mPageInfo.getValue();
        // Page info is set only when a page returns items, so after page 3 has loaded this asks
        // for page 4; with no page info it falls back to page 0, which showResult treats as a
        // replacing page.
        requestSimpleList((info != null) ? (info.getCurrentPage() + 1) : 0);
    }

    public void requestSimpleList(long pageIndex) {
        if (LIST_TYPE_COLLECTS.equals(mListType)) {
            requestCollectList(pageIndex);
        } else if (LIST_TYPE_DOWNLOADS.equals(mListType)) {
            requestDownloadList(pageIndex);
        }
    }
    
    /**
     * Takes a View so it can be bound as a click handler; the route path and the clear-top flag go
     * to the router.
     */
    public void jumpToOldCollects(View view) {
        FeatureRouter.getInstance().startFeatureComponent(view.getContext(), "/literature/old/favorite", Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private void requestDownloadList(long pageIndex) {
        // postValue hands each value to the main thread asynchronously, so a getValue right after
        // it can still see the previous value.
        mProcessing.postValue(true);
        LiteratureRemoteDataSource.fetchDownloads(getApplication(), pageIndex,
                new Callback<CommonResp<List<ArticleItem>>>() {
                    @Override
                    public void onResponse(Call<CommonResp<List<ArticleItem>>> call, Response<CommonResp<List<ArticleItem>>> response) {
                        if (response.isSuccessful()) {
                            CommonResp<List<ArticleItem>> body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    List<ArticleItem> data = body.getData();
                                    // An empty or missing page leaves the page info as it was, so
                                    // a later scroll asks for the same page again, and a
                                    // no-more-data message goes out with the ui error type.
                                    if (data != null && !data.isEmpty()) {
                                        // The page info records the page just loaded, which
                                        // loadNextPage increments; the two totals are passed as
                                        // fixed values.
                                        mPageInfo.postValue(new PageInfo("download-records", pageIndex, 100000, 1000000));
                                        showResult(data, pageIndex, false);
                                    } else {
                                        mLoadMoreState.postValue(LoadingState.LOADING_STATE_NORMAL);
                                        showErrorMessage("download-records", "ui", "没有更多数据啦");
                                    }
                                } else {
                                    showErrorMessage("download-records", "network", body.getMessage());
                                }
                            } else {
                                showErrorMessage("download-records", "network", "未能获取数据");
                            }
                        } else {
                            // HTTP failures append the status code, for example 500, in
                            // parentheses to the network message.
                            showErrorMessage("download-records", "network",
                                    "网络状况不佳，请稍后再试(" + response.code() + ")");
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResp<List<ArticleItem>>> call, Throwable t) {
                        showErrorMessage("download-records", "network", "网络状况不佳，请稍后再试");
                    }
                });
    }

    private void requestCollectList(long pageIndex) {
        mProcessing.postValue(true);
        LiteratureRemoteDataSource.fetchCollections(getApplication(), pageIndex,
                new Callback<CommonResp<List<ArticleItem>>>() {
                    @Override
                    public void onResponse(Call<CommonResp<List<ArticleItem>>> call, Response<CommonResp<List<ArticleItem>>> response) {
                        if (response.isSuccessful()) {
                            CommonResp<List<ArticleItem>> body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    List<ArticleItem> data = body.getData();
                                    if (data != null && !data.isEmpty()) {
                                        mPageInfo.postValue(new PageInfo("collect-records", pageIndex, 100000, 1000000));
                                        // Passing true sets the collect flag to 1 on every
                                        // returned item before it is stored; downloads keep the
                                        // flag the server sent.
                                        showResult(data, pageIndex, true);
                                    } else {
                                        showErrorMessage("collect-records", "ui", "没有更多数据啦");
                                        mLoadMoreState.postValue(LoadingState.LOADING_STATE_NORMAL);
                                    }
                                } else {
                                    showErrorMessage("collect-records", "network", body.getMessage());
                                }
                            } else {
                                showErrorMessage("collect-records", "network", "未能获取数据");
                            }
                        } else {
                            showErrorMessage("collect-records", "network",
                                    "网络状况不佳，请稍后再试(" + response.code() + ")");
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResp<List<ArticleItem>>> call, Throwable t) {
                        showErrorMessage("collect-records", "network", "网络状况不佳，请稍后再试");
                    }
                });
    }

    /**
     * Merges a fetched page into mArticleItems. Pages above 1 are appended to the existing list
     * object in place and that same list is re-posted; page 1 or 0, or any page when the list is
     * empty, replaces the list outright. With 20 items held, page 2 of 20 gives 40, while a
     * refresh's page 1 of 20 gives 20.
     */
    private void showResult(List<ArticleItem> data, long pageIndex, boolean collected) {
        mLoadMoreState.postValue(LoadingState.LOADING_STATE_NORMAL);
        if (data != null) {
            if (collected) {
                for (ArticleItem item : data) {
                    item.setCollectFlag(1);
                }
            }
            mProcessing.postValue(false);
            List<ArticleItem> items = mArticleItems.getValue();
            if (items != null && !items.isEmpty()) {
                if (pageIndex > 1) {
                    items.addAll(data);
                    mArticleItems.postValue(items);
                } else {
                    mArticleItems.postValue(data);
                }
                mEmptyShow.postValue(false);
            } else {
                mArticleItems.postValue(data);
                mEmptyShow.postValue(false);
            }
        }
    }

    /**
     * Used for both failures and notices such as the collect-success message. It also ends
     * processing, shows the empty view only if no items are held, and resets load-more to NORMAL
     * so the fragment's in-flight flag clears.
     */
    private void showErrorMessage(String listType, String errorType, String message) {
        mProcessing.postValue(false);
        mErrorInfo.postValue(new ErrorInfo(listType, errorType, message));

        List<ArticleItem> list = mArticleItems.getValue();
        mEmptyShow.postValue(list == null || list.isEmpty());
        mLoadMoreState.postValue(LoadingState.LOADING_STATE_NORMAL);
    }

    @Override
    public void onCollectSuccess(@NonNull String pmid) {
        List<ArticleItem> articleItems = mArticleItems.getValue();
        if (articleItems != null) {
            for (ArticleItem item : articleItems) {
                if (item.getPmid().equals(pmid)) {
                    int collectFlag = item.getCollectFlag() == 0 ? 1 : 0;
                    item.setCollectFlag(collectFlag);
                    if (collectFlag == 0) {
                        if (LIST_TYPE_COLLECTS.equals(mListType)) {
                            articleItems.remove(item);
                            mEmptyShow.postValue(articleItems.isEmpty());
                        }
                    } else {
                        showErrorMessage("collect", "ui", getApplication().getString(R.string.literature_collect_success_message));
                    }
                    mArticleItems.postValue(articleItems);
                    return;
                }
            }
        }
    }

    @Override
    public void onCollectSuccess(Set<String> pmidList) {

    }

    @Override
    public void onCollectFail(String pmid, String errorMessage) {
        showErrorMessage("collect", "api", errorMessage);
        List<ArticleItem> articleItems = mArticleItems.getValue();
        mArticleItems.postValue(articleItems);
    }

    @Override
    public void updateMultiFavoriteInfo(ArticleItem item, boolean checked) {

    }

    /**
     * Multi-favorite selection is not kept here: the update and mode-switch methods do nothing and
     * this returns null.
     */
    @Override
    public Set<String> getMultiFavorites() {
        return null;
    }

    @Override
    public void switchFavoriteMode(boolean mode) {

    }

    @Override
    public void refreshLanguageList() {
        List<ArticleItem> articleItems = mArticleItems.getValue();
        mArticleItems.postValue(articleItems);
    }

    @Override
    public void showLanguageChangeError(String pmid, String message) {
        showErrorMessage("language", "api", message);

        List<ArticleItem> articleItems = mArticleItems.getValue();
        if (articleItems != null) {
            for (ArticleItem item : articleItems) {
                if (item.getPmid().equals(pmid)) {
                    item.langFlag.set(item.getLanguage());
                    mArticleItems.postValue(articleItems);
                    return;
                }
            }
        }
    }

    @Override
    public void updateLanguageItem(String pmid, TranslateResult translateResult) {
        List<ArticleItem> articleItems = mArticleItems.getValue();
        if (articleItems != null) {
            for (ArticleItem item : articleItems) {
                if (item.getPmid().equals(pmid)) {
                    item.setTranslateResult(translateResult);
                    mArticleItems.postValue(articleItems);
                    return;
                }
            }
        }
    }

    public LiveData<List<ArticleItem>> getArticleItems() {
        return mArticleItems;
    }

    public LiveData<Boolean> getEmptyShow() {
        return mEmptyShow;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<LoadingState> getLoadMoreState() {
        return mLoadMoreState;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }
}
