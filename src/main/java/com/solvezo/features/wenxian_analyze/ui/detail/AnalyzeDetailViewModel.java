/*
 * Holds the screen state for one analyzed document, identified by project and document ids from
 * the SavedStateHandle, and drives three server calls: loading the detail, confirming the document
 * and saving edited item text. Before each request it checks both ids and the network, then posts
 * loading true. Each Retrofit callback first posts loading false, then either updates state or
 * sends the failure through reportError into the ErrorInfo stream. updateEditContent collects
 * edits by item index, and updateDocument merges them with the loaded detail. A successful confirm
 * or update calls fetchDetail again, and every state change goes through postValue.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.features.wenxian_analyze.data.AnalyzeDetail;
import com.solvezo.features.wenxian_analyze.data.DocumentAnalyzeItem;
import com.solvezo.features.wenxian_analyze.net.AnalyzeDetailReq;
import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.features.wenxian_analyze.net.AnalyzeUpdateReq;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AnalyzeDetailViewModel extends ViewModel {

    private final AnalyzeService mApiService;
    private final NetworkChecker mNetworkChecker;

    /**
     * Read once from the SavedStateHandle and null when the argument is absent; fetchDetail,
     * confirmDocument and updateDocument all return without posting anything when either id is
     * null.
     */
    private final String mProjectId;
    private final String mDocumentId;

    /**
     * Set true just before a request is enqueued and back to false as the first step of either
     * callback; after a successful confirm or update, the follow-up fetchDetail posts true again
     * right after that false.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mEditMode = new MutableLiveData<>(false);
    /**
     * Reset to false whenever fetchDetail starts a request and set true only after a confirm reply
     * with status 0.
     */
    private final MutableLiveData<Boolean> mConfirmSuccess = new MutableLiveData<>(false);
    /**
     * Pending edits keyed by the item's position in the loaded detail list; each value is a
     * {title, content} pair, of which updateDocument reads only the content at index 1. Starts as
     * an empty map and is replaced by a new empty map after a successful update.
     */
    private final MutableLiveData<Map<Integer,String[]>> mEditedContents = new MutableLiveData<>(new HashMap<>());

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<AnalyzeDetail> mDetail = new MutableLiveData<>();

    /**
     * Keys the navigation arguments must use so the constructor can read the ids from the
     * SavedStateHandle.
     */
    public static final String ARG_PROJECT_ID = "projectId";
    public static final String ARG_DOCUMENT_ID = "documentId";

    @Inject
    public AnalyzeDetailViewModel(
            SavedStateHandle handle,
            NetworkChecker networkChecker,
            AnalyzeService apiService) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;

        mProjectId = handle.get(ARG_PROJECT_ID);
        mDocumentId = handle.get(ARG_DOCUMENT_ID);
    }

    /**
     * Uses postValue, so getValue() still returns the old mode until the main thread runs the
     * posted update.
     */
    public void enterEditMode() {
        mEditMode.postValue(true);
    }

    public void exitEditMode() {
        mEditMode.postValue(false);
    }

    /**
     * A 2xx reply with status 0 and non-null data replaces mDetail; status 0 without data is
     * reported with kind "ui"; a non-zero status reports the server message, or the fixed fallback
     * message when that is null; an HTTP error, an empty body, a transport failure or no active
     * network are reported with kind "network".
     */
    public void fetchDetail() {
        if (mProjectId != null && mDocumentId != null) {
            if (mNetworkChecker.hasActiveNetwork()) {
                mLoading.postValue(true);
                mConfirmSuccess.postValue(false);
                AnalyzeDetailReq req = new AnalyzeDetailReq(mProjectId, mDocumentId);

                mApiService.getDocumentAnalyze(req).enqueue(new Callback<CommonResponse<AnalyzeDetail>>() {
                    @Override
                    public void onResponse(Call<CommonResponse<AnalyzeDetail>> call,
                                           Response<CommonResponse<AnalyzeDetail>> response) {
                        mLoading.postValue(false);
                        if (response.isSuccessful()) {
                            CommonResponse<AnalyzeDetail> body = response.body();
                            if (body != null) {
                                int code = body.getStatus();
                                String msg = body.getMessage();
                                if (code == 0) {
                                    AnalyzeDetail data = body.getData();
                                    if (data != null) {
                                        mDetail.postValue(data);
                                    } else {
                                        reportError("detail", "ui", "未找到内容");
                                    }
                                } else {
                                    if (msg != null) {
                                        reportError("detail", "api", msg);
                                    } else {
                                        reportError("detail", "api", "网络状况不佳，请稍后再试");
                                    }
                                }
                            } else {
                                reportError("detail", "network", "网络状况不佳，请稍后再试");
                            }
                        } else {
                            reportError("detail", "network", "网络状况不佳，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<AnalyzeDetail>> call,
                                          Throwable t) {
                        mLoading.postValue(false);
                        reportError("detail", "network", "网络状况不佳，请稍后再试");
                    }
                });
            } else {
                reportError("detail", "network", "网络状况不佳，请稍后再试");
            }
        }
    }

    /**
     * Confirms the document. On status 0 it reloads the detail and then sets the confirm flag.
     */
    public void confirmDocument() {
        if (mProjectId != null && mDocumentId != null) {
            if (mNetworkChecker.hasActiveNetwork()) {
                mLoading.postValue(true);
                AnalyzeDetailReq req = new AnalyzeDetailReq(mProjectId, mDocumentId);
                mApiService.confirmDocument(req).enqueue(new Callback<CommonResponse<Object>>() {
                    @Override
                    public void onResponse(Call<CommonResponse<Object>> call,
                                           Response<CommonResponse<Object>> response) {
                        mLoading.postValue(false);
                        if (response.isSuccessful()) {
                            CommonResponse<Object> body = response.body();
                            if (body != null) {
                                int code = body.getStatus();
                                String msg = body.getMessage();
                                if (code == 0) {
                                    // When fetchDetail goes ahead it posts false to
                                    // mConfirmSuccess before returning, so true must be posted
                                    // after it; postValue keeps only the latest pending value,
                                    // leaving true. Swapping these two lines would leave the flag
                                    // false.
                                    fetchDetail();
                                    mConfirmSuccess.postValue(true);
                                } else {
                                    if (msg != null) {
                                        reportError("confirm", "api", msg);
                                    } else {
                                        reportError("confirm", "api", "网络状况不佳，请稍后再试");
                                    }
                                }
                            } else {
                                reportError("confirm", "network", "网络状况不佳，请稍后再试");
                            }
                        } else {
                            reportError("confirm", "network", "网络状况不佳，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<Object>> call,
                                          Throwable t) {
                        mLoading.postValue(false);
                        reportError("confirm", "network", "网络状况不佳，请稍后再试");
                    }
                });
            } else {
                reportError("confirm", "network", "网络状况不佳，请稍后再试");
            }
        }
    }

    /**
     * Alias for updateDocument; both names send the same request.
     */
    public void saveDocuments() {
        updateDocument();
    }

    /**
     * Sends every item of the loaded detail back to the server, with edited content substituted
     * where an edit exists. It returns silently when an id is null, no detail has been loaded yet,
     * or the detail has no item list; only a missing network is reported.
     */
    public void updateDocument() {
        if (mProjectId != null && mDocumentId != null) {
            AnalyzeDetail detail = mDetail.getValue();
            if (detail != null) {
                List<DocumentAnalyzeItem> items = detail.getDetail();
                if (items != null) {
                    if (mNetworkChecker.hasActiveNetwork()) {
                        mLoading.postValue(true);

                        AnalyzeUpdateReq req = new AnalyzeUpdateReq();
                        req.setProjectId(mProjectId);
                        req.setDocumentId(mDocumentId);

                        Map<Integer,String[]> theItems = mEditedContents.getValue();

                        // "1" when at least one edited item differs from its original content
                        String updateContent = "0";
                        // Items are sent in list order with their original titles; the title
                        // stored in an edit pair is never used. Example: items A and B with edits
                        // {1: ["t", "x<br>y"]} send A's original content and "x\ny" for B, and
                        // updateContent becomes "1" unless B's content was already "x\ny".
                        for (int i = 0; i < items.size(); i++) {
                            DocumentAnalyzeItem theItem = items.get(i);
                            String title = theItem.getDocumentLogTitle();
                            String content = theItem.getContent();
                            String refContent = theItem.getContent();
                            if (theItems != null && theItems.containsKey(i)) {
                                String[] mods = theItems.get(i);
                                if (mods != null && mods.length > 1) {
                                    // Turns the three spellings of an HTML line break into
                                    // newlines before comparing and sending; the patterns contain
                                    // no regex metacharacters, so replaceAll matches them
                                    // literally.
                                    content = mods[1].replaceAll("<br/>", "\n").replaceAll("<br />", "\n").replaceAll("<br>", "\n");
                                    // The comparison runs after the conversion, so an edit that
                                    // differs only by br tags where the original has newlines
                                    // counts as unchanged.
                                    if (!refContent.equals(content)) {
                                        updateContent = "1";
                                    }
                                }
                            }
                            req.addContent(new AnalyzeUpdateReq.Content(title, content));
                        }

                        req.setUpdateContent(updateContent);

                        mApiService.updateDocument(req).enqueue(new Callback<CommonResponse<Object>>() {
                            @Override
                            public void onResponse(Call<CommonResponse<Object>> call,
                                                   Response<CommonResponse<Object>> response) {
                                mLoading.postValue(false);
                                if (response.isSuccessful()) {
                                    CommonResponse<Object> body = response.body();
                                    if (body != null) {
                                        int code = body.getStatus();
                                        String msg = body.getMessage();
                                        if (code == 0) {
                                            // Leaves edit mode, drops all pending edits by posting
                                            // a fresh empty map, and reloads so mDetail reflects
                                            // the saved content.
                                            mEditMode.postValue(false);
                                            mEditedContents.postValue(new HashMap<>());
                                            fetchDetail();
                                        } else {
                                            if (msg != null) {
                                                reportError("update", "api", msg);
                                            } else {
                                                reportError("update", "api", "网络状况不佳，请稍后再试");
                                            }
                                        }
                                    } else {
                                        reportError("update", "network", "网络状况不佳，请稍后再试");
                                    }
                                } else {
                                    reportError("update", "network", "网络状况不佳，请稍后再试");
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponse<Object>> call,
                                                  Throwable t) {
                                mLoading.postValue(false);
                                reportError("update", "network", "网络状况不佳，请稍后再试");
                            }
                        });
                    } else {
                        reportError("update", "network", "网络状况不佳，请稍后再试");
                    }
                }
            }
        }
    }

    /**
     * type names the operation ("detail", "confirm" or "update") and kind the cause: "api" for a
     * non-zero server status, "network" for no network, an HTTP error, an empty body or a
     * transport failure, and "ui" for a status 0 reply without data.
     */
    private void reportError(String type, String kind, String message) {
        mErrorInfo.postValue(new ErrorInfo(type, kind, message));
    }

    /**
     * Records or overwrites the edit for one item position by mutating the current map in place
     * and posting that same instance again, so observers are notified though the reference is
     * unchanged. An index outside 0 to size - 1 of the item list is stored but never read by
     * updateDocument.
     */
    public void updateEditContent(int index, String title, String content) {
        Map<Integer,String[]> items = mEditedContents.getValue();
        if (items != null) {
            items.put(index, new String[]{title,content});
            mEditedContents.postValue(items);
        }
    }

    /**
     * Each getter exposes a state holder as read-only LiveData, so only this view model's methods
     * change the values.
     */
    public LiveData<AnalyzeDetail> getDetail() {
        return mDetail;
    }
    public LiveData<Boolean> getEditMode() {
        return mEditMode;
    }
    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getConfirmSuccess() {
        return mConfirmSuccess;
    }

    public LiveData<Map<Integer, String[]>> getEditedContents() {
        return mEditedContents;
    }
}
