/*
 * Remote side of the message board. loadMessages returns an empty LiveData that is given no value
 * here. submitReview checks connectivity and the API service, serialises the chosen video options
 * to a JSON array string, and enqueues the review request, reporting the outcome to a
 * VideoNetworkCallback wrapped in CommonCallback.
 */
package com.solvezo.zhenlipai.doctorip.messageboard.datasource;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.database.ReviewMessage;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoardRemoteSource {

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public MessageBoardRemoteSource(VideoService apiService, NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    public LiveData<List<ReviewMessage>> loadMessages(String feature, String userId, String contentId) {
        return new MutableLiveData<List<ReviewMessage>>();
    }

    public void submitReview(String feature, String userId, String contentId,
                             String reviewComment,
                             List<VideoOption> options,
                             VideoNetworkCallback<Object> callback) {
        // Both early exits report through onNetworkError, with code -3 or -2, and return without
        // sending a request. With a null callback they fail silently.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService == null) {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
            return;
        }
        // Null or empty options send the literal "[]". Otherwise each option becomes an object
        // with video_template_id and url, so two options give a two-element array. An option whose
        // put throws is left out of the array.
        String optionsJson = "[]";
        if (options != null && !options.isEmpty()) {
            JSONArray optionArray = new JSONArray();
            for (VideoOption option : options) {
                JSONObject optionItem = new JSONObject();
                try {
                    optionItem.put("video_template_id", option.getId());
                    optionItem.put("url", option.getVideoUrl());
                    optionArray.put(optionItem);
                } catch (JSONException e) {
                }
            }
            optionsJson = optionArray.toString();
        }
        // Only contentId, the comment and the options string go into the request; feature and
        // userId are not sent.
        mApiService.submitReview(contentId, reviewComment, optionsJson).enqueue(new CommonCallback<>(callback));
    }

}
