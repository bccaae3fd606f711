/*
 * Fetches a project's material list from AnalyzeService in a single request and exposes it, or an
 * error, as LiveData. The project id is read once from SavedStateHandle. fetchMaterials wraps the
 * id in a MaterialRequest and posts either the non-empty result list or an ErrorInfo. The items
 * are plain Objects, so an observer must know their shape to use them.
 */
package com.solvezo.features.wenxian_analyze.ui.list;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.features.wenxian_analyze.net.MaterialRequest;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialViewModel extends ViewModel {

    public static final String EXTRA_PROJECT_ID = "projectId";

    private final SavedStateHandle mSavedStateHandle;
    private final String mProjectId;
    private final NetworkChecker mNetworkChecker;
    private final AnalyzeService mApiService;

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    /**
     * Only non-empty lists are posted here; a null or empty result posts an error instead and
     * keeps the previous value.
     */
    private final MutableLiveData<List<Object>> mMaterials = new MutableLiveData<>();

    @Inject
    public MaterialViewModel(SavedStateHandle savedStateHandle, NetworkChecker networkChecker, AnalyzeService apiService) {
        mSavedStateHandle = savedStateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
        mProjectId = savedStateHandle.get(EXTRA_PROJECT_ID);
    }

    public void fetchMaterials() {
        // Without a network, no request is sent and only an error is posted.
        if (mNetworkChecker.hasActiveNetwork()) {
            MaterialRequest request = new MaterialRequest(mProjectId);
            mApiService.getMultiMaterialList(request).enqueue(new Callback<CommonResponse<List<Object>>>() {
                @Override
                public void onResponse(Call<CommonResponse<List<Object>>> call, Response<CommonResponse<List<Object>>> response) {
                    if (response.isSuccessful()) {
                        CommonResponse<List<Object>> res = response.body();
                        if (res != null) {
                            int status = res.getStatus();
                            String message = res.getMessage();
                            if (status == 0) {
                                List<Object> items = res.getData();
                                if (items != null && !items.isEmpty()) {
                                    Log.d("Material", "Material: data: " + items);
                                    mMaterials.postValue(items);
                                } else {
                                    // A successful response with no items is still reported as a
                                    // failure of type "network".
                                    reportError("material", "network", "获取信息失败");
                                }
                            } else {
                                // A non-zero status keeps the server's message, using the generic
                                // network message when the server sends none.
                                if (message == null) {
                                    message = "网络状况不佳，请稍后再试";
                                }
                                reportError("material", "network", message);
                            }
                        } else {
                            reportError("material", "network", "网络状况不佳，请稍后再试");
                        }
                    } else {
                        reportError("material", "network", "网络状况不佳，请稍后再试");
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse<List<Object>>> call, Throwable t) {
                    reportError("material", "network", "网络状况不佳，请稍后再试");
                }
            });
        } else {
            reportError("material", "network", "网络状况不佳，请稍后再试");
        }
    }

    /**
     * Every error from this class uses source "material" and type "network", so an observer cannot
     * tell server, empty and connection failures apart by type.
     */
    private void reportError(String errorSource, String errorType, String message) {
        ErrorInfo info = new ErrorInfo(errorSource, errorType, message);
        mErrorInfo.postValue(info);
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<List<Object>> getMaterials() {
        return mMaterials;
    }
}
