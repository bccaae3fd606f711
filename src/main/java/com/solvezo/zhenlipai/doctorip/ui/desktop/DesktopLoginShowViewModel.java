/*
 * Loads the desktop-login screen's content once, when the ViewModel is built, and exposes it as
 * LiveData together with click-driven events. loadData posts LOADING, then gives the asset name,
 * remote URL, preference key prefix and CURRENT_VERSION to JsonResourceLoader, and posts SUCCESS
 * or ERROR from its callback. The click handlers only post values; the observing fragment performs
 * the scan launch and the clipboard copy. Every update uses postValue, so callers may run on any
 * thread, and values posted before the main thread runs collapse into the last one.
 */
package com.solvezo.zhenlipai.doctorip.ui.desktop;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.config_manager.JsonResourceLoadResult;
import com.solvezo.config_manager.JsonResourceLoader;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

@HiltViewModel
public class DesktopLoginShowViewModel extends ViewModel {
    private static final String TAG = "DesktopLoginShowVM";

    // 常量配置
    private static final String ASSETS_FILE_NAME = "dip_desktop_login_show_1001.json";
    private static final String REMOTE_JSON_URL = NetworkConfig.url("https://cdn.vendor.example/app_configs/dip_desktop_login_show.json");
    private static final String SP_KEY_PREFIX = "desktop_login_show";
    /**
     * Passed to JsonResourceLoader as the version. The asset file name embeds the same number,
     * 1001.
     */
    public static final int CURRENT_VERSION = 1001; // 当前版本
    
    // UI 状态
    public static class UiState {
        public enum LoadingStatus {
            LOADING, SUCCESS, ERROR
        }
        
        /**
         * Immutable snapshot: loadData sets data only for SUCCESS and errorMessage only for ERROR,
         * and leaves the other fields null.
         */
        private final LoadingStatus status;
        private final DesktopLoginShowData data;
        private final String errorMessage;

        public UiState(LoadingStatus status, DesktopLoginShowData data, String errorMessage) {
            this.status = status;
            this.data = data;
            this.errorMessage = errorMessage;
        }

        public boolean isLoading() {
            return status == LoadingStatus.LOADING;
        }

        public boolean isSuccess() {
            return status == LoadingStatus.SUCCESS;
        }

        public boolean isError() {
            return status == LoadingStatus.ERROR;
        }

        public DesktopLoginShowData getData() {
            return data;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public LoadingStatus getStatus() {
            return status;
        }
    }

    // Live Data
    private final MutableLiveData<UiState> mUiState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mStartScan = new MutableLiveData<>();
    private final MutableLiveData<String> mCopyUrl = new MutableLiveData<>();
    private final MutableLiveData<String> mRequireFinish = new MutableLiveData<>();
    
    // Hilt 注入
    private final SavedStateHandle mStateHandle;

    @Inject
    public DesktopLoginShowViewModel(SavedStateHandle savedStateHandle, @ApplicationContext Context context) {
        mStateHandle = savedStateHandle;
        // Loading starts in the constructor, so it runs once per ViewModel. With the
        // activity-scoped store the fragment uses, that is once per activity, not once per
        // fragment view.
        loadData(context);
    }
    
    // 点击事件处理方法
    public void onStartScanClick() {
        // LiveData notifies observers on every post even when the value is already true, so each
        // click triggers the fragment's observer again.
        mStartScan.postValue(true);
    }
    
    public void onCopyUrlClick(String url) {
        mCopyUrl.postValue(url);
    }
    
    // 数据加载逻辑
    private void loadData(Context context) {
        // LOADING is posted before the loader starts so that the progress bar appears first.
        // Because both updates use postValue, a result arriving before dispatch replaces LOADING
        // outright.
        mUiState.postValue(new UiState(UiState.LoadingStatus.LOADING, null, null));

        JsonResourceLoader loader = new JsonResourceLoader(context);
        loader.loadJson(
                ASSETS_FILE_NAME,
                REMOTE_JSON_URL,
                SP_KEY_PREFIX,
                CURRENT_VERSION,
                DesktopLoginShowData.class,
                (JsonResourceLoadResult<DesktopLoginShowData> result) -> {
                    Log.d(TAG, "Load result: " + result);
                    // postValue 可在任何线程调用
                    if (result.isSuccess()) {
                        mUiState.postValue(new UiState(
                                UiState.LoadingStatus.SUCCESS,
                                result.getData(),
                                null
                        ));
                    } else {
                        // A null error message from the loader falls back to the load-failure
                        // text.
                        mUiState.postValue(new UiState(
                                UiState.LoadingStatus.ERROR,
                                null,
                                result.getErrorMessage() != null ? result.getErrorMessage() : "加载失败"
                        ));
                    }
                }
        );
    }
    
    // 请求结束当前页面
    public void requireFinish() {
        // Posts a constant marker string; the value carries no data beyond the fact that a finish
        // was requested.
        mRequireFinish.postValue("finish");
    }
    
    // Getter方法
    public LiveData<String> getCopyUrlEvent() {
        return mCopyUrl;
    }
    
    public LiveData<String> getRequireFinish() {
        return mRequireFinish;
    }
    
    public LiveData<Boolean> getStartScanEvent() {
        return mStartScan;
    }
    
    public LiveData<UiState> getUiState() {
        return mUiState;
    }
}
