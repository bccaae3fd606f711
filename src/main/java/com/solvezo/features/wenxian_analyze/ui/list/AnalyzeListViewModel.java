/*
 * Loads a project's document list page by page from AnalyzeService and exposes the list, a loading
 * flag and errors as LiveData for the list screen. The project id and an optional title are read
 * from SavedStateHandle at construction. fetchDocuments sends an AnalyzeListReq and, on success,
 * either replaces the list (page 1) or appends new items to it. loadNextPageDocuments derives the
 * page number from the current list size, so paging depends on fetchDocuments keeping that list.
 * Every failure goes through reportError with a source, a type and a message.
 */
package com.solvezo.features.wenxian_analyze.ui.list;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.features.wenxian_analyze.data.DocumentItem;
import com.solvezo.features.wenxian_analyze.net.AnalyzeListReq;
import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyzeListViewModel extends ViewModel {

    public static final String EXTRA_PROJECT_ID = "projectId";
    /**
     * Key of a JSON string whose optional "title" field becomes mProjectTitle.
     */
    public static final String EXTRA_PROJECT_JSON = "json";

    private final SavedStateHandle mSavedStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final AnalyzeService mApiService;

    private final String mProjectId;
    private final String mProjectTitle;

    /**
     * Values are posted rather than set, so getValue() can still return the older list until a
     * posted value is delivered.
     */
    private final MutableLiveData<List<DocumentItem>> mDocuments = new MutableLiveData<>();

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();

    @Inject
    public AnalyzeListViewModel(SavedStateHandle savedStateHandle, NetworkChecker networkChecker, AnalyzeService apiService) {
        mSavedStateHandle = savedStateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;

        // The id may be null if the key is absent; it goes unchanged into every request.
        mProjectId = savedStateHandle.get(EXTRA_PROJECT_ID);
        Log.d("ALV", "projectId: " + mProjectId);

        String jsonData = null;
        if (savedStateHandle.contains(EXTRA_PROJECT_JSON)) {
            // A null JSON string, bad JSON or an unreadable title is caught here and leaves the
            // title null, so construction does not fail.
            try {
                final String json = savedStateHandle.get(EXTRA_PROJECT_JSON);
                JSONObject obj = new JSONObject(json);
                if (obj.has("title")) {
                    jsonData = obj.getString("title");
                }
            } catch (Exception e) {
            }
        }
        mProjectTitle = jsonData;
    }

    public void fetchDocuments(final int page, final int pageSize) {
        if (mNetworkChecker.hasActiveNetwork()) {
            // Loading is raised only when a request is sent; when there is no network, only an
            // error is posted.
            mLoading.postValue(true);

            final AnalyzeListReq param = new AnalyzeListReq(mProjectId, page, pageSize);
            mApiService.getAnalyzeList(param).enqueue(new Callback<CommonResponse<ListPageResponse<DocumentItem>>>() {
                @Override
                public void onResponse(Call<CommonResponse<ListPageResponse<DocumentItem>>> call, Response<CommonResponse<ListPageResponse<DocumentItem>>> response) {
                    mLoading.postValue(false);
                    String source = "list";
                    // Pages above 1 are tagged "more", the only source the fragment turns into a
                    // toast.
                    if (page > 1) source = "more";
                    if (response.isSuccessful()) {
                        CommonResponse<ListPageResponse<DocumentItem>> commonResponse = response.body();
                        if (commonResponse != null) {
                            int status = commonResponse.getStatus();
                            String message = commonResponse.getMessage();
                            if (status == 0) {
                                List<DocumentItem> documents = null;
                                ListPageResponse<DocumentItem> listPageResponse = commonResponse.getData();
                                if (listPageResponse != null) {
                                    documents = listPageResponse.getData();
                                }

                                // An empty page is reported as a "ui" error and leaves the list
                                // unchanged, as when scrolling past the last page.
                                if (documents == null || documents.isEmpty()) {
                                    reportError(source, "ui", "没有更多内容了");
                                    return;
                                }

                                List<DocumentItem> old = mDocuments.getValue();
                                if (old == null) old = new ArrayList<>();
                                if (page < 2) {
                                    mDocuments.postValue(documents);
                                } else {
                                    // Later pages are added to the current list in place, skipping
                                    // items already present by equals(), and the same list object
                                    // is posted again.
                                    for (DocumentItem item : documents) {
                                        if (!old.contains(item)) {
                                            old.add(item);
                                        }
                                    }

                                    mDocuments.postValue(old);
                                }
                            } else {
                                if (message != null) {
                                    reportError(source, "api", message);
                                } else {
                                    // When the server sends no message, the status code is added
                                    // to the generic message.
                                    reportError(source, "api", "网络状况不佳，请稍后再试" + status);
                                }
                            }
                        } else {
                            reportError(source, "network", "网络状况不佳，请稍后再试");
                        }
                    } else {
                        // HTTP errors, request failures and the no-network case are all tagged
                        // "list" whatever the page, so the fragment does not toast them.
                        reportError("list", "network", "网络状况不佳，请稍后再试");
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse<ListPageResponse<DocumentItem>>> call, Throwable t) {
                    mLoading.postValue(false);
                    reportError("list", "network", "网络状况不佳，请稍后再试");
                }
            });
        } else {
            reportError("list", "network", "网络状况不佳，请稍后再试");
        }
    }

    /**
     * Next page = 1 + size / pageSize once the list holds at least one page. For example, with
     * pageSize 10, a list of 10 gives page 2, 25 gives 3, and 5 or an empty list gives 1.
     */
    public void loadNextPageDocuments(final int pageSize) {
        List<DocumentItem> documentItems = mDocuments.getValue();
        int nextPage = 1;
        if (documentItems != null) {
            int size = documentItems.size();
            if (size >= pageSize) {
                nextPage += size / pageSize;
            }
        }
        fetchDocuments(nextPage, pageSize);
    }

    /**
     * Wraps the three values in a new ErrorInfo and posts it instead of setting it.
     */
    private void reportError(String source, String errorType, String stateMessage) {
        final ErrorInfo info = new ErrorInfo(source, errorType, stateMessage);
        mErrorInfo.postValue(info);
    }

    public LiveData<List<DocumentItem>> getDocuments() {
        return mDocuments;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    /**
     * This is null when the JSON argument is absent, unreadable or has no title; the fragment then
     * leaves projectTitle out of the detail intent.
     */
    public String getProjectTitle() {
        return mProjectTitle;
    }
}
