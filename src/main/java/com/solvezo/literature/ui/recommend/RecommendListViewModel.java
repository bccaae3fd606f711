/*
 * Holds the recommended-article list and its processing, empty and error state as LiveData for the
 * recommend screen. refreshList fetches the list with an asynchronous Retrofit call and posts
 * either the items or an ErrorInfo; checkEmpty then clears the processing flag. The collection and
 * language callbacks find an item by pmid in the current list, change that item in place and
 * repost the same list so observers redraw. Every update uses postValue, which accepts calls from
 * any thread.
 */
package com.solvezo.literature.ui.recommend;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.R;
import com.solvezo.literature.client.LiteratureServiceFactory;
import com.solvezo.literature.client.resp.ArticleItem;
import com.solvezo.literature.client.resp.CommonResp;
import com.solvezo.literature.client.resp.TranslateResult;
import com.solvezo.literature.repository.RecommendRepository;
import com.solvezo.literature.ui.CollectionViewModel;
import com.solvezo.literature.ui.LanguageChangeView;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendListViewModel extends AndroidViewModel implements CollectionViewModel , LanguageChangeView {
    /**
     * Carries failure messages and also the collect success tip; the category and source strings
     * passed to ErrorInfo tell them apart.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    private final RecommendRepository mRepository;
    private final MutableLiveData<List<ArticleItem>> mArticleItems = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    /**
     * Starts false so the empty state is not shown before the first response.
     */
    private final MutableLiveData<Boolean> mShowEmpty = new MutableLiveData<>();

    public RecommendListViewModel(@NonNull Application application) {
        super(application);
        mRepository = new RecommendRepository(application);
        mShowEmpty.postValue(false);
    }

    public void refreshList() {
        // Set before the request and cleared only in checkEmpty, which both callbacks reach, so
        // processing ends on success and on failure.
        mProcessing.postValue(true);
        LiteratureServiceFactory.getService().getRecommendLiteratures().enqueue(new Callback<CommonResp<List<ArticleItem>>>() {
            @Override
            public void onResponse(@NonNull Call<CommonResp<List<ArticleItem>>> call, @NonNull Response<CommonResp<List<ArticleItem>>> response) {
                // This stays null on every error path, so checkEmpty then reports empty even while
                // an earlier list is still held.
                List<ArticleItem> dataList = null;
                if (response.isSuccessful()) {
                    CommonResp<List<ArticleItem>> resp = response.body();
                    if (resp != null) {
                        // The body's code is checked separately from the HTTP status: an HTTP 200
                        // whose body carries code 500 posts resp.getMessage() as an error.
                        if (resp.getCode() == 200) {
                            dataList = resp.getData();
                            mArticleItems.postValue(dataList);
                        } else {
                            mErrorInfo.postValue(new ErrorInfo("recommend", "api", resp.getMessage()));
                        }
                    } else {
                        // An HTTP success with no body gets a fixed message.
                        mErrorInfo.postValue(new ErrorInfo("recommend", "api", "网络状况不佳，暂无数据"));
                    }
                } else {
                    // The HTTP status is appended, so a 503 produces a message ending in "(503)".
                    mErrorInfo.postValue(new ErrorInfo("recommend", "api", "网络状况不佳，请稍后再试(" + response.code() + ")"));
                }
                checkEmpty(dataList);
            }

            @Override
            public void onFailure(@NonNull Call<CommonResp<List<ArticleItem>>> call, @NonNull Throwable t) {
                mErrorInfo.postValue(new ErrorInfo("recommend", "api", "网络状况不佳，请稍后再试"));
                // Unlike the onResponse error paths, a transport failure judges emptiness by the
                // list already held, so existing items keep the empty state off.
                List<ArticleItem> dataList =mArticleItems.getValue();
                checkEmpty(dataList);
            }
        });
    }

    private void checkEmpty(List<ArticleItem> dataList){
        // A null list and an empty list both count as empty.
        mShowEmpty.postValue(dataList==null || dataList.isEmpty());
        mProcessing.postValue(false);
    }
    @Override
    public void onCollectSuccess(String pmid) {
        List<ArticleItem> dataList = mArticleItems.getValue();
        if (dataList != null) {
            for (ArticleItem item : dataList) {
                if (item.getPmid().equals(pmid)) {
                    // The flag toggles: 0 becomes 1 and any other value becomes 0. Only the change
                    // to 1 posts the success tip, so removing an item from the collection is
                    // silent.
                    int flag = item.getCollectFlag() == 0 ? 1 : 0;
                    item.setCollectFlag(flag);
                    if(flag==1){
                        String collectTip = getApplication().getString(R.string.literature_collect_success_message);
                        mErrorInfo.postValue(new ErrorInfo("collect","ui",collectTip));
                    }
                    // Reposting the same instance still notifies observers, and the fragment's
                    // full notify redraws the toggled row.
                    mArticleItems.postValue(dataList);
                    // Only the first item with a matching pmid is changed.
                    break;
                }
            }
        }
    }

    @Override
    public void onCollectFail(String pmid, String message) {
        List<ArticleItem> dataList =mArticleItems.getValue();
        // The list is reposted unchanged so rows redraw their real collect state after the failed
        // attempt.
        mArticleItems.postValue(dataList);
        mErrorInfo.postValue(new ErrorInfo("collect","api",message));
    }

    @Override
    public void refreshLanguageList() {
        // Translation data lives on the items themselves, so reposting the list is enough to
        // redraw them.
        mArticleItems.postValue(mArticleItems.getValue());
    }

    @Override
    public void showLanguageChangeError(String pmid, String tips) {
        mErrorInfo.postValue(new ErrorInfo("language","api",tips));
        List<ArticleItem> dataList =mArticleItems.getValue();
        if (dataList != null) {
            for (ArticleItem item : dataList) {
                if (item.getPmid().equals(pmid)) {
                    int sourceLang = item.getLanguage();
                    // langFlag is set back to the item's own language value, so the row shows the
                    // language it actually has after the failed switch.
                    item.langFlag.set(sourceLang);
                    mArticleItems.postValue(dataList);
                    break;
                }
            }
        }
    }

    @Override
    public void updateLanguageItem(String pmid, TranslateResult translateResult) {
        List<ArticleItem> dataList =mArticleItems.getValue();
        if (dataList != null) {
            for (ArticleItem item : dataList) {
                if (item.getPmid().equals(pmid)) {
                    // The result is stored on the first matching item only; the repost makes the
                    // adapter show it.
                    item.setTranslateResult(translateResult);
                    mArticleItems.postValue(dataList);
                    break;
                }
            }
        }
    }

    public LiveData<List<ArticleItem>> getArticleItems() {
        return mArticleItems;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    @Override
    public void switchFavoriteMode(boolean mFavoriteMode) {

    }

    @Override
    public Set<String> getMultiFavorites() {
        return null;
    }

    @Override
    public void onCollectSuccess(Set<String> collectList) {

    }

    @Override
    public void updateMultiFavoriteInfo(ArticleItem item, boolean checked) {

    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }
    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }public LiveData<Boolean> getShowEmpty() {
        return mShowEmpty;
    }

}
