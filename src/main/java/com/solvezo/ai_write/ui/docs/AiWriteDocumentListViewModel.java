/*
 * Holds the paged article list for the document screen and fetches pages from AiWriteService. It
 * uses a user id, token and optional project id read once from the saved state. reload asks for
 * page 1, and loadNext derives the next page from how many articles are already held.
 * fetchArticles posts loading true and enqueues the call; on the answer it posts loading false and
 * then either a new list or an ErrorInfo. All three LiveData values change through postValue,
 * which may be called from any thread and delivers to observers on the main thread.
 */
package com.solvezo.ai_write.ui.docs;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.ai_write.bean.ArticleItem;
import com.solvezo.ai_write.network.AiWriteService;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AiWriteDocumentListViewModel extends ViewModel {
    /**
     * Used only by loadNext to turn the number of held items into a page number.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Starts true, so until the first fetch finishes, or finds no network, the fragment treats a
     * fetch as running and ignores load-more scrolls.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(true);
    /**
     * Starts as an empty list rather than null, so loadNext and the response handler see zero
     * items before the first page arrives.
     */
    private final MutableLiveData<List<ArticleItem>> mArticles = new MutableLiveData<>(new ArrayList<ArticleItem>());
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final String mUserId;
    private final String mXToken;
    private final String mProjectId;
    private final NetworkChecker mNetworkChecker;
    private final AiWriteService mApiService;

    @Inject
    public AiWriteDocumentListViewModel(SavedStateHandle state, NetworkChecker networkChecker, AiWriteService apiService) {
        // Construction fails unless the saved state, which Android seeds from the fragment's
        // arguments, holds both userId and x-token; projectId may be absent and then stays null.
        if (!state.contains("userId")) {
            throw new IllegalArgumentException("must set");
        }

        if (!state.contains("x-token")) {
            throw new IllegalArgumentException("must set");
        }

        mUserId = state.get("userId");
        mXToken = state.get("x-token");
        mProjectId = state.get("projectId");
        mNetworkChecker = networkChecker;
        mApiService = apiService;
    }

    public void reload() {
        fetchArticles(1);
    }

    public void loadNext() {
        List<ArticleItem> items = mArticles.getValue();
        int page = 1;
        if (items != null && !items.isEmpty()) {
            // Example: 20 held items give 1 + 20 / 10 = 3. With 15 items, integer division gives 1
            // + 1 = 2 again, and any repeated items are replaced in place by combineItems rather
            // than duplicated.
            page = page + items.size() / PAGE_SIZE;
        }
        fetchArticles(page);
    }

    private void fetchArticles(int page) {
        // Only negative pages are reset to 1; a page of 0 passes through unchanged.
        if (page < 0) {
            page = 1;
        }
        // Copied into an effectively final local so the anonymous callback can read it.
        int requestedPage = page;
        // Set before the network check; the no-network branch sets it back to false at once.
        mLoading.postValue(true);
        if (mNetworkChecker.hasActiveNetwork()) {
            Map<String, String> params = new HashMap<>();
            // The page goes in the body as a string, and sign_type is added only when a project id
            // was given.
            params.put("page", String.valueOf(page));
            if (mProjectId != null) {
                params.put("sign_type", mProjectId);
            }
            Call<CommonResponse<ListPageResponse<ArticleItem>>> loadDataCall = mApiService.fetchArticleItems(mUserId, mXToken, params);
            loadDataCall.enqueue(new Callback<CommonResponse<ListPageResponse<ArticleItem>>>() {
                @Override
                public void onResponse(@NonNull Call<CommonResponse<ListPageResponse<ArticleItem>>> call, @NonNull Response<CommonResponse<ListPageResponse<ArticleItem>>> response) {
                    // Loading ends before the body is examined, on every response path.
                    mLoading.postValue(false);
                    if (response.isSuccessful()) {
                        CommonResponse<ListPageResponse<ArticleItem>> resp = response.body();
                        String msg = resp.getMessage();
                        // This 200 is the status field inside the body, checked separately from
                        // the HTTP success above.
                        if (resp.getStatus() == 200) {
                            ListPageResponse<ArticleItem> pageResult = resp.getData();
                            if (pageResult != null) {
                                List<ArticleItem> articles = pageResult.getData();
                                // A non-empty page for a request below 2 replaces the list, a
                                // later page is merged into the held items, and an empty held list
                                // simply takes the page; for example, 10 held items plus a page 2
                                // of 10 new ones gives 20.
                                if (articles != null && !articles.isEmpty()) {
                                    List<ArticleItem> items = mArticles.getValue();
                                    if (items != null && !items.isEmpty()) {
                                        if (requestedPage < 2) {
                                            mArticles.postValue(articles);
                                        } else {
                                            List<ArticleItem> listResult = combineItems(items, articles);
                                            mArticles.postValue(listResult);
                                        }
                                    } else {
                                        mArticles.postValue(articles);
                                    }
                                } else if (requestedPage < 2) {
                                    mArticles.postValue(new ArrayList<>());
                                }
                            }
                        } else {
                            // A body status other than 200 posts the server's message, or a fixed
                            // fallback text when the message is null.
                            if (msg != null) {
                                mErrorInfo.postValue(new ErrorInfo("list","api", msg));
                            } else {
                                mErrorInfo.postValue(new ErrorInfo("list","api", "网络状况不佳，请稍后重试"));
                            }
                        }
                    } else {
                        // A non-2xx HTTP response posts the fallback text with the HTTP code
                        // appended, for example 500 right after the text.
                        mErrorInfo.postValue(new ErrorInfo("list","api", "网络状况不佳，请稍后重试" + response.code()));
                    }
                    Log.d("AIWR", "reload onResponse");
                }

                @Override
                public void onFailure(@NonNull Call<CommonResponse<ListPageResponse<ArticleItem>>> call, @NonNull Throwable t) {
                    mLoading.postValue(false);
                    Log.d("AIWR", "reload error");
                    // Failures with no HTTP response, such as timeouts or a body Jackson cannot
                    // read, post a fixed error text and leave the article list as it was.
                    mErrorInfo.postValue(new ErrorInfo("list","api", "发生错误"));
                }
            });
        } else {
            // Without an active network no request is made and no error is posted; loading simply
            // returns to false.
            mLoading.postValue(false);
        }
    }

    /**
     * Builds a new list without changing either input: the old items in order, then each new item
     * either replaces the first old item equal to it, at that position, or is appended. Example:
     * old [A, B] with new [B2, C], where B2 equals B, gives [A, B2, C].
     */
    private static List<ArticleItem> combineItems(List<ArticleItem> items, List<ArticleItem> newItems) {
        List<ArticleItem> listResult = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            listResult.addAll(items);
        }
        for (ArticleItem workItem : newItems) {
            if (listResult.contains(workItem)) {
                int index = listResult.indexOf(workItem);
                if (index > -1) {
                    listResult.set(index, workItem);
                }
            } else {
                listResult.add(workItem);
            }
        }
        return listResult;
    }

    public LiveData<List<ArticleItem>> getArticles() {
        return mArticles;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }
}
