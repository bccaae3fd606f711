/*
 * Loads the project menu list for an optional activity id on a background thread and publishes the
 * result, loading state and errors through LiveData. fetchList builds the URL, requests it, parses
 * the JSON envelope and posts the parsed items. The error helpers post a list error and clear the
 * loading flag. Screens observe the read-only getters.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.activity.home.article_area.data.ProjectItem;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.lifecycle.HiltViewModel;

@HiltViewModel
public class AreaEntryViewModel extends ViewModel {

    /**
     * Starts as false, so observers see a not-loading state before any fetch.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<List<ProjectItem>> mMenus = new MutableLiveData<>();
    private final MutableLiveData<String> mEntryTitle = new MutableLiveData<>();

    @Inject
    public AreaEntryViewModel() {
    }

    /**
     * Each call starts a new thread; all updates use postValue because they come from that thread.
     * A null or empty activityId requests the list without the acid parameter.
     */
    public void fetchList(final String activityId) {
        mLoading.postValue(true);
        new Thread(() -> {
            String url;
            if (!TextUtils.isEmpty(activityId)) {
                url = NetworkConfig.url("https://api.example/apikp/pjlist?zq=2&acid=") + activityId;
            } else {
                url = NetworkConfig.url("https://api.example/apikp/pjlist?zq=2");
            }
            List<ProjectItem> data = new ArrayList<>();
            try {
                String r = CommonHttpProcessor.getNormalProcessor().doGet(url);
                // A null or empty body posts an empty list and no error.
                if (r != null && !r.isEmpty()) {
                    try {
                        JSONObject root = new JSONObject(r);
                        // A missing or non-numeric status throws JSONException and is reported as
                        // a network error.
                        int status = root.getInt("status");
                        String errMsg = root.optString("msg", "网络状况不佳，请稍后再试");
                        //0 代表成功，否则失败
                        if (status == 0) {
                            JSONObject rData = root.optJSONObject("data");
                            if (rData != null) {
                                JSONArray rItems = rData.optJSONArray("list");
                                if (rItems != null) {
                                    int size = rItems.length();
                                    for (int i = 0; i < size; i++) {
                                        // An element that fails to parse is skipped, so the posted
                                        // list can be shorter than the JSON array.
                                        try {
                                            JSONObject item = rItems.getJSONObject(i);
                                            ProjectItem it = new ProjectItem(item);
                                            data.add(it);
                                        } catch (Exception e1) {
                                            //ignore
                                        }
                                    }
                                }
                            }
                        } else {
                            // A non-zero status reports the server's msg, or the default text when
                            // msg is absent.
                            reportApiError(errMsg);
                        }
                    } catch (JSONException e) {
                        reportNetworkError();
                    }
                }
            } catch (Exception e) {
                reportNetworkError();
            }
            // Runs after every path, including errors, so observers always get a list (possibly
            // empty) and the loading flag ends false.
            mMenus.postValue(data);
            mLoading.postValue(false);
        }).start();
    }

    /**
     * Clears the loading flag before posting the error, so the loading indicator is already
     * cleared when the error is shown.
     */
    private void reportNetworkError() {
        mLoading.postValue(false);
        ErrorInfo info = new ErrorInfo("list", "network", "网络状况不佳，请稍后再试");
        mErrorInfo.postValue(info);
    }

    private void reportApiError(String msg) {
        mLoading.postValue(false);
        ErrorInfo info = new ErrorInfo("list", "api", msg);
        mErrorInfo.postValue(info);
    }

    public MutableLiveData<String> getEntryTitle(){
        return mEntryTitle;
    }
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<List<ProjectItem>> getMenus() {
        return mMenus;
    }

}
