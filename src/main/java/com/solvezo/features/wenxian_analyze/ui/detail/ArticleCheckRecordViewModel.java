/*
 * Backs a screen of quality-check records for one document. It reads the project and document ids
 * once from saved state. Each fetch method then sends a request through AnalyzeService and reports
 * back only through LiveData. fetchCheckRule, fetchTopRecord, fetchRecords and fetchMoreRecords
 * fill the rule, the top-scored record, the paged record list and the total. rollbackReview and
 * checkPrevPass send actions whose outcomes reach observers through mErrorInfo or
 * mArticlePrevCheckPass. Every public action first checks for an active network and, without one,
 * posts an error and sends nothing.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.features.wenxian_analyze.net.ArticleCheckRecord;
import com.solvezo.features.wenxian_analyze.net.CheckBaseReq;
import com.solvezo.features.wenxian_analyze.net.CheckPassReq;
import com.solvezo.features.wenxian_analyze.net.CheckRecordsReq;
import com.solvezo.features.wenxian_analyze.net.DocumentRule;
import com.solvezo.features.wenxian_analyze.net.RollbackReq;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ArticleCheckRecordViewModel extends ViewModel {
    /**
     * Keys under which the arguments supply the project and document ids; SavedStateHandle.get
     * returns null for a missing key, and every request then carries that null id.
     */
    public static final String ARG_PROJECT_ID = "projectId";
    public static final String ARG_DOCUMENT_ID = "documentId";
    private final SavedStateHandle mSavedStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final AnalyzeService mAnalyzeService;
    /**
     * Read once in the constructor and final, so each request of this instance uses the same ids.
     */
    private final String mProjectId;
    private final String mDocumentId;
    /**
     * Page size for every records request; fetchMoreRecords also uses it to turn the loaded list
     * size into a page number.
     */
    private final static int PAGE_SIZE = 10;
    private final MutableLiveData<List<ArticleCheckRecord>> mRecords = new MutableLiveData<>();
    /**
     * Holds the page requested with top set to "score", kept apart from mRecords so paging and
     * refreshing the list never overwrite it.
     */
    private final MutableLiveData<List<ArticleCheckRecord>> mTopRecord = new MutableLiveData<>();
    private final MutableLiveData<Long> mRecordTotal = new MutableLiveData<>();
    private final MutableLiveData<DocumentRule> mCheckRule = new MutableLiveData<>();
    /**
     * Single channel shared by all actions: the first ErrorInfo argument names the action (rules,
     * records, rollback, checkPrevPass) and the second the kind (network, api, or success for a
     * rollback), so observers must filter on both.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * True while a records request is in flight; every callback of the record fetches posts false.
     */
    private final MutableLiveData<Boolean> mRecordsLoading = new MutableLiveData<>();

    /**
     * Only ever posted true, by checkPrevPass on success; its failures go to mErrorInfo instead.
     */
    private final MutableLiveData<Boolean> mArticlePrevCheckPass = new MutableLiveData<>();

    @Inject
    public ArticleCheckRecordViewModel(SavedStateHandle savedStateHandle, NetworkChecker networkChecker, AnalyzeService analyzeService) {
        mSavedStateHandle = savedStateHandle;
        mNetworkChecker = networkChecker;
        mAnalyzeService = analyzeService;
        mProjectId = mSavedStateHandle.get(ARG_PROJECT_ID);
        mDocumentId = mSavedStateHandle.get(ARG_DOCUMENT_ID);
    }

    public LiveData<DocumentRule> getCheckRule() {
        return mCheckRule;
    }

    public LiveData<List<ArticleCheckRecord>> getRecords() {
        return mRecords;
    }

    public LiveData<List<ArticleCheckRecord>> getTopRecord() {
        return mTopRecord;
    }

    public LiveData<Long> getRecordTotal() {
        return mRecordTotal;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getRecordsLoading() {
        return mRecordsLoading;
    }

    /**
     * With forceResult, a failed request posts an empty DocumentRule instead of an error, so
     * getCheckRule observers get a value either way once the request ends.
     */
    public void fetchCheckRule(boolean forceResult) {
        // This check runs before forceResult is looked at, so without a network an error is posted
        // even when a forced result was asked for.
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("rules", "network", "当前没有网络连接，请检查"));
            return;
        }
        CheckBaseReq checkBaseReq = new CheckBaseReq();
        // The rule is looked up by the project id, not by the document id.
        checkBaseReq.setEnlistTypeId(mProjectId);
        mAnalyzeService.getArticleQualityCheckRule(checkBaseReq).enqueue(new CommonCallback<>(new VideoNetworkCallback<DocumentRule>() {
            @Override
            public void onNetworkError(int i, String errorMessage, String formMessage) {
                if(forceResult) {
                    mCheckRule.postValue(new DocumentRule());
                }else {
                    ArticleCheckRecordViewModel.this.mErrorInfo.postValue(new ErrorInfo("rules", "network", "网络开小差了，点击重试"));
                }
            }

            @Override
            public void onStatusError(int i, String s) {
                if(forceResult) {
                    mCheckRule.postValue(new DocumentRule());
                }else {
                    // A null status message falls back to the same retry text used for network
                    // failures.
                    if (s == null) {
                        s = "网络开小差了，点击重试";
                    }
                    ArticleCheckRecordViewModel.this.mErrorInfo.postValue(new ErrorInfo("rules", "api", s));
                }
            }

            @Override
            public void onServiceSuccess(DocumentRule rule) {
                ArticleCheckRecordViewModel.this.mCheckRule.postValue(rule);
            }
        }));
    }

    /**
     * Asks for page 1 with top set to "score" and posts the returned data, which may itself be
     * null, to mTopRecord; each outcome posts false to the loading flag.
     */
    public void fetchTopRecord() {
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("records", "network", "当前没有网络连接，请检查"));
            return;
        }
        CheckRecordsReq req = new CheckRecordsReq();
        req.setPage(1);
        req.setTop("score");
        req.setSize(PAGE_SIZE);
        req.setDocumentId(mDocumentId);
        mAnalyzeService.getArticleCheckRecords(req).enqueue(new CommonCallback<ListPageResponse<ArticleCheckRecord>>(new VideoNetworkCallback<ListPageResponse<ArticleCheckRecord>>() {
            @Override
            public void onNetworkError(int i, String errorMessage, String formMessage) {
                mRecordsLoading.postValue(false);
                ArticleCheckRecordViewModel.this.mErrorInfo.postValue(new ErrorInfo("records", "network", "网络开小差了，点击重试"));
            }

            @Override
            public void onStatusError(int i, String s) {
                if(s == null) {
                    s = "网络开小差了，点击重试";
                }
                mErrorInfo.postValue(new ErrorInfo("records", "api", s));
                mRecordsLoading.postValue(false);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ArticleCheckRecord> response) {
                // A null response leaves mTopRecord as it was.
                if(response != null) {
                    List<ArticleCheckRecord> data = response.getData();
                    mTopRecord.postValue(data);

                }
                mRecordsLoading.postValue(false);
            }
        }));
    }

    /**
     * Loads the first page afresh, replacing whatever mRecords held instead of merging, and
     * updates the total.
     */
    public void fetchRecords() {
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("records", "network", "当前没有网络连接，请检查"));
            return;
        }
        // Raised only after the network check, so a no-network return leaves the flag untouched.
        mRecordsLoading.postValue(true);
        CheckRecordsReq req = new CheckRecordsReq();
        req.setPage(1);
        req.setSize(PAGE_SIZE);
        req.setDocumentId(mDocumentId);
        mAnalyzeService.getArticleCheckRecords(req).enqueue(new CommonCallback<ListPageResponse<ArticleCheckRecord>>(new VideoNetworkCallback<ListPageResponse<ArticleCheckRecord>>() {
            @Override
            public void onNetworkError(int i, String errorMessage, String formMessage) {
                mRecordsLoading.postValue(false);
                ArticleCheckRecordViewModel.this.mErrorInfo.postValue(new ErrorInfo("records", "network", "网络开小差了，点击重试"));
            }

            @Override
            public void onStatusError(int i, String s) {
                if(s == null) {
                    s = "网络开小差了，点击重试";
                }
                mErrorInfo.postValue(new ErrorInfo("records", "api", s));
                mRecordsLoading.postValue(false);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ArticleCheckRecord> response) {
                if(response != null) {
                    mRecordTotal.postValue(response.getTotal());
                    List<ArticleCheckRecord> data = response.getData();
                    mRecords.postValue(data);
                }else {
                    mRecords.postValue(new ArrayList<>());
                    mRecordTotal.postValue(0L);
                }
                mRecordsLoading.postValue(false);
            }
        }));
    }

    public void fetchMoreRecords() {
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("records", "network", "当前没有网络连接，请检查"));
            return;
        }
        // 计算当前要加载的页
        List<ArticleCheckRecord> list = mRecords.getValue();
        int size = list != null ? list.size() : new ArrayList<ArticleCheckRecord>().size();
        // Example: 0 to 9 loaded records give page 1, 10 give page 2, and 25 give 25/10+1 = 3. A
        // partly filled last page is asked for again, and its records are then merged below by
        // equality instead of being added twice.
        int page = size < PAGE_SIZE ? 1 : (size / PAGE_SIZE + 1); // 计算当前页
        mRecordsLoading.postValue(true);
        CheckRecordsReq req = new CheckRecordsReq();
        req.setPage(page);
        req.setSize(PAGE_SIZE);
        req.setDocumentId(mDocumentId);
        mAnalyzeService.getArticleCheckRecords(req).enqueue(new CommonCallback<ListPageResponse<ArticleCheckRecord>>(new VideoNetworkCallback<ListPageResponse<ArticleCheckRecord>>() {
            @Override
            public void onNetworkError(int i, String errorMessage, String formMessage) {
                mRecordsLoading.postValue(false);
                ArticleCheckRecordViewModel.this.mErrorInfo.postValue(new ErrorInfo("records", "network", "网络开小差了，点击重试"));
            }

            @Override
            public void onStatusError(int i, String s) {
                if(s == null) {
                    s = "网络开小差了，点击重试";
                }
                mErrorInfo.postValue(new ErrorInfo("records", "api", s));
                mRecordsLoading.postValue(false);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ArticleCheckRecord> response) {
                if(response != null) {
                    mRecordTotal.postValue(response.getTotal());
                    List<ArticleCheckRecord> data = response.getData();
                    // An empty or null page updates only the total and leaves the list as it was.
                    if(data != null && !data.isEmpty()){
                        // Merges the old records and then the new page in order. A record equal
                        // (by equals) to one already in newList replaces it in place instead of
                        // being added again. The list so keeps first-seen order without
                        // duplicates, and page entries overwrite older copies.
                        List<ArticleCheckRecord> newList = new ArrayList<>();
                        List<ArticleCheckRecord> currentList = mRecords.getValue();
                        if(currentList != null && !currentList.isEmpty()) {
                            for(ArticleCheckRecord record : currentList) {
                                if(!newList.contains(record)) {
                                    newList.add(record);
                                    continue;
                                }
                                int index = newList.indexOf(record);
                                if(index > -1) {
                                    newList.set(index, record);
                                    continue;
                                }
                                newList.add(record);
                            }
                        }
                        List<ArticleCheckRecord> list = new ArrayList<>(data);
                        for(ArticleCheckRecord record : list) {
                            if(!newList.contains(record)) {
                                newList.add(record);
                                continue;
                            }
                            int index = newList.indexOf(record);
                            if(index > -1) {
                                newList.set(index, record);
                                continue;
                            }
                            newList.add(record);
                        }
                        mRecords.postValue(newList);
                    }
                }else {
                    // A null response clears the list and the total, unlike an empty page, which
                    // keeps the list.
                    mRecords.postValue(new ArrayList<>());
                    mRecordTotal.postValue(0L);
                }
                mRecordsLoading.postValue(false);
            }
        }));
    }

    /**
     * Success is reported through mErrorInfo with kind "success", not through a separate LiveData,
     * so an observer must not treat every ErrorInfo as a failure.
     */
    public void rollbackReview() {
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("rollback", "network", "当前没有网络连接，请检查"));
            return;
        }
        RollbackReq req = new RollbackReq();
        req.setDocumentId(mDocumentId);
        req.setEnlistTypeId(mProjectId);
        mAnalyzeService.rollbackArticleConfirm(req).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int i, String errorMessage, String formMessage) {
                // The network error code is appended to the message.
                mErrorInfo.postValue(new ErrorInfo("rollback", "network", "网络状况不佳，请稍后再试:" + i));
            }

            @Override
            public void onStatusError(int i, String s) {
                if(s == null){
                    s = "网络状况不佳，请稍后再试";
                }
                // Status errors are tagged with kind "network" here as well, so observers can't
                // tell them from transport failures by kind.
                mErrorInfo.postValue(new ErrorInfo("rollback", "network", s));
            }

            @Override
            public void onServiceSuccess(Object o) {
                mErrorInfo.postValue(new ErrorInfo("rollback", "success", "成功"));
            }
        }));
    }

    /**
     * The response body is ignored; any success posts true to mArticlePrevCheckPass.
     */
    public void checkPrevPass() {
        if(!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("checkPrevPass", "network", "当前没有网络连接，请检查"));
            return;
        }
        CheckPassReq req = new CheckPassReq();
        req.setDocumentId(mDocumentId);
        req.setEnlistTypeId(mProjectId);
        mAnalyzeService.checkArticlePrevPass(req).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int i, String errorMessage, String formMessage) {
                mErrorInfo.postValue(new ErrorInfo("checkPrevPass", "network", "网络状况不佳，请稍后再试:" + i));
            }

            @Override
            public void onStatusError(int i, String s) {
                // The status message is passed through unchanged, with no fallback text.
                mErrorInfo.postValue(new ErrorInfo("checkPrevPass", "api", s));
            }

            @Override
            public void onServiceSuccess(Object o) {
                mArticlePrevCheckPass.postValue(true);
            }
        }));
    }

    public LiveData<Boolean> getArticlePrevCheckPass() {
        return mArticlePrevCheckPass;
    }
}
