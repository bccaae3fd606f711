/*
 * Fetches a case's material-progress record on a background thread and publishes the outcome
 * through LiveData for an observer. fetchMaterialProgress sends the user id, token and acid,
 * parses the JSON reply, and sends status 0 to mMaterialProgress. Any other status, and any thrown
 * exception, goes to mErrorInfo instead. The two LiveData fields are the only state shared between
 * the worker thread and observers.
 */
package com.solvezo.zhenlipai.activity.home.casebook.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.activity.home.withdrawDeposit.bean.MaterialProgress;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class CaseIndexShowViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<MaterialProgress> mMaterialProgress = new MutableLiveData<>();

    @Inject
    public CaseIndexShowViewModel(SavedStateHandle handle) {
        mStateHandle = handle;
    }

    /**
     * Both getters return the mutable fields typed as LiveData, so observers can read but not
     * post.
     */
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<MaterialProgress> getMaterialProgress() {
        return mMaterialProgress;
    }

    public void fetchMaterialProgress(String userId, String token, String acid) {
        // Each call starts its own thread with no cancellation, so two quick calls can post two
        // results in either order.
        new Thread(() -> {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", userId);
                params.put("usertoken", token);
                params.put("acid", acid);
                // This is a blocking network call; anything it or the JSON parsing below throws is
                // reported by the catch as a "network" error.
                String json = HttpDataUtil.getJSONData(UrlConstant.getHomeCaseindexshow_url, params);
                JSONObject data = new JSONObject(json);
                int status = data.getInt("status");
                String msg = data.optString("msg");
                if (status == 0) {
                    MaterialProgress progress = new MaterialProgress();
                    // The "data" value is read as a string and parsed again. A missing "isshow",
                    // "status" or "way" throws JSONException and ends up in the catch.
                    JSONObject out = new JSONObject(data.optString("data"));
                    progress.setIsshow(out.getInt("isshow"));
                    progress.setStatus(out.getInt("status"));
                    progress.setWay(out.getInt("way"));
                    // The "yzh" block is optional; when it is absent the progress keeps its
                    // defaults. Inside it, sign_yzh and status_yzh fall back to 1 when missing.
                    if (out.has("yzh")) {
                        JSONObject yzh = out.getJSONObject("yzh");
                        progress.setSignYZH(yzh.optInt("sign_yzh", 1));
                        progress.setStatusYZH(yzh.optInt("status_yzh", 1));
                        progress.setYzhUrl(yzh.optString("yzhurl"));
                    }
                    // postValue is used because this runs off the main thread.
                    mMaterialProgress.postValue(progress);
                } else {
                    // A non-zero status is an "api" error that carries the server's msg, or a
                    // fixed network-trouble text when msg is empty.
                    if (!TextUtils.isEmpty(msg)) {
                        mErrorInfo.postValue(new ErrorInfo("material", "api", msg));
                    } else {
                        mErrorInfo.postValue(new ErrorInfo("material", "api", "网络状况不佳，请稍后再试"));
                    }

                }
            } catch (Exception exception) {
                // The exception message is appended to the same fixed text so the cause stays
                // visible.
                mErrorInfo.postValue(new ErrorInfo("material", "network", "网络状况不佳，请稍后再试 " + exception.getMessage()));
            }
        }).start();
    }
}
