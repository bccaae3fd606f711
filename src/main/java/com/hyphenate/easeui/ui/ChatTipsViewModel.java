/*
 * Fetches chat tips on a new background thread and reports the outcome through LiveData that the
 * UI observes. fetchChatTips posts loading true and calls the chattitle endpoint with the user id
 * and token. It then posts either the response's data object or an ErrorInfo tagged network, api
 * or json, and finally posts loading false. Every update uses postValue, so observers receive
 * values on the main thread, and several quick posts may be merged so that only the last one is
 * delivered.
 */
package com.hyphenate.easeui.ui;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.HttpDataUtil;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatTipsViewModel extends ViewModel {

    private final MutableLiveData<JSONObject> mTipsResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mNeedAddFriend = new MutableLiveData<>();

    /**
     * Each call starts its own thread, with no cancelling or de-duplication, so overlapping calls
     * may post their results in any order.
     */
    public void fetchChatTips(String str_userid, String str_usertoken){
        new Thread(()->{
            mLoading.postValue(true);
            try {
                HashMap<String, String> params = new HashMap<>();
                // Null or empty credentials are sent as empty strings rather than being left out.
                params.put("userid", TextUtils.isEmpty(str_userid) ? "" : str_userid);
                params.put("usertoken", TextUtils.isEmpty(str_usertoken) ? "" : str_usertoken);
                String jsonStr = HttpDataUtil.getJSONData(UrlConstant.IP + "apiimv3/chattitle", params);
                // An empty response (the request failed) is reported as an error.
                if (TextUtils.isEmpty(jsonStr)) {
                    mErrorInfo.postValue(new ErrorInfo("ChatTipsViewModel", "network"));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // A missing status defaults to -1 and so counts as failure; only 0 counts
                        // as success.
                        int status = jsonObject.optInt("status", -1);
                        String msg = jsonObject.optString("msg");
                        if (status == 0) {
                            // optJSONObject gives null when data is absent or is not an object, so
                            // observers may receive null as a successful result.
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            mTipsResult.postValue(dataObj);
                        } else {
                            mErrorInfo.postValue(new ErrorInfo("ChatTipsViewModel", "api", msg));
                        }
                    } catch (JSONException e) {
                        // malformed response is reported as an error
                        mErrorInfo.postValue(new ErrorInfo("ChatTipsViewModel", "json", e.getMessage()));
                    }
                }
            }catch (Exception e){
                // request failures are reported as an error
                mErrorInfo.postValue(new ErrorInfo("ChatTipsViewModel", "network", e.getMessage()));
            }finally {
                // Runs on every path, including failures, so loading always ends false.
                mLoading.postValue(false);
            }
        }).start();
    }

    /**
     * postValue lets this be called from any thread.
     */
    public void setNeedAddFriend(boolean needAddFriend){
        mNeedAddFriend.postValue(needAddFriend);
    }


    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<Boolean> getNeedAddFriend() {
        return mNeedAddFriend;
    }

    public LiveData<JSONObject> getTipsResult() {
        return mTipsResult;
    }
}
