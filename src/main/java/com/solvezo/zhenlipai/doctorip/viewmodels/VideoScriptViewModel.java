/*
 * Loads script detail for one video-list item and exposes it, plus a failure flag, as LiveData.
 * fetchScriptDetail looks in RuntimeCache under a per-id key first, then checks connectivity, then
 * enqueues a VideoService request. A successful response is stored in that cache and posted.
 * Observers read through the two getters, and every outcome is delivered with postValue, so the
 * fetch may run on any thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.ScriptDetailData;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.utils.RuntimeCache;

import javax.inject.Inject;

public class VideoScriptViewModel extends ViewModel {
    private static final String CACHE_KEY_PREFIX = "video-detail-script-";
    private final MutableLiveData<ScriptDetailData> mScriptDetailData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mFetchError = new MutableLiveData<>();
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;


    @Inject
    public VideoScriptViewModel(VideoService apiService,
                               NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    public void fetchScriptDetail(long videoListDetailId) {
        // For id 42 the key is "video-detail-script-42"; the same key serves the lookup here and
        // the later put inside the callback.
        final String cacheKey = CACHE_KEY_PREFIX + videoListDetailId;

        // Check cache first
        Object cacheObj = RuntimeCache.getInstance().get(cacheKey);
        // instanceof is false both for a missing (null) entry and for a value of another type, and
        // either case falls through to the network path.
        if (cacheObj instanceof ScriptDetailData) {
            ScriptDetailData cached = (ScriptDetailData) cacheObj;
            mScriptDetailData.postValue(cached);
            return;
        }

        // Check network availability
        if (!mNetworkChecker.hasActiveNetwork()) {
            // Being offline with nothing cached ends here with the error flag set and no request
            // sent.
            mFetchError.postValue(true);
            return;
        }

        // Perform network request
        mApiService.fetchScriptDetail(videoListDetailId)
                .enqueue(new CommonCallback<>(new VideoNetworkCallback<ScriptDetailData>() {
            @Override
            public void onNetworkError(int httpCode, String errorMsg, String errorBody) {
                mFetchError.postValue(true);
            }

            @Override
            public void onStatusError(int statusCode, String errorMsg) {
                mFetchError.postValue(true);
            }

            @Override
            public void onServiceSuccess(ScriptDetailData data) {
                // A success with null data posts neither data nor error, and nothing is cached.
                if (data != null) {
                    // Cache the successful response
                    RuntimeCache.getInstance().put(cacheKey, data);
                    mScriptDetailData.postValue(data);
                }
            }
        }));
    }

    public LiveData<Boolean> getFetchError() {
        return mFetchError;
    }

    public LiveData<ScriptDetailData> getScriptDetailData() {
        return mScriptDetailData;
    }
}
