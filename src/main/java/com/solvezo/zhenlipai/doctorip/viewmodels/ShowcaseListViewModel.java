/*
 * Loads the first page of showcase items from ShowcaseRepository and exposes the raw response, a
 * loading flag and error details as LiveData. refreshList sets the loading flag and requests page
 * 1 with 20 items. Every callback path clears the loading flag before posting either the response
 * or an ErrorInfo.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.bean.ShowcaseItem;
import com.solvezo.zhenlipai.doctorip.repositories.ShowcaseRepository;

import javax.inject.Inject;

public class ShowcaseListViewModel extends ViewModel {

    private final ShowcaseRepository mRepository;
    private final SavedStateHandle mStateHandle;

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    /**
     * Starts as false, so observers get a defined value before the first refresh.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<ListPageResponse<ShowcaseItem>> mItemsResp = new MutableLiveData<>();

    @Inject
    public ShowcaseListViewModel(SavedStateHandle handle, ShowcaseRepository repository) {
        this.mStateHandle = handle;
        this.mRepository = repository;
    }

    /**
     * Every call sends a new request, and each response overwrites mItemsResp, so the one
     * delivered last is the one that remains.
     */
    public void refreshList() {
        mLoading.postValue(true);
        //只查询第一页的20条
        mRepository.queryShowcaseList(1, 20, new VideoNetworkCallback<ListPageResponse<ShowcaseItem>>() {
            @Override
            public void onNetworkError(int httpCode, String method, String errorMsg) {
                mLoading.postValue(false);
                String message = "网络开小差了，点击重试";
                // Both failure kinds carry the same retry message and differ only in the "network"
                // or "api" type, which lets an observer tell them apart.
                mErrorInfo.postValue(new ErrorInfo("showcase-list", "network", message));
            }

            @Override
            public void onStatusError(int statusCode, String method) {
                mLoading.postValue(false);
                String message = "网络开小差了，点击重试";
                mErrorInfo.postValue(new ErrorInfo("showcase-list", "api", message));
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ShowcaseItem> data) {
                mLoading.postValue(false);
                // The response is posted unchanged, without any null or emptiness check.
                mItemsResp.postValue(data);
            }
        });
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<ListPageResponse<ShowcaseItem>> getItemsResp() {
        return mItemsResp;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }
}
