/*
 * Screens outgoing text messages before they are sent. checkRiskContent reads the message type and
 * content from a Bundle and runs RiskConn.checkText on a background thread. It then posts the same
 * Bundle back with the result stored under checkedInfo. The checking state and empty-content
 * errors are reported through separate LiveData.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.CheckedInfo;
import com.solvezo.zhenlipai.common.utils.common.RiskConn;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

public class RiskContentViewModel extends ViewModel {

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mChecking = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCanSend = new MutableLiveData<>();
    private final MutableLiveData<Bundle> mCheckCallback = new MutableLiveData<>();

    public void checkRiskContent(final Bundle extra) {

        // A null bundle, or any message type other than text, is ignored with no LiveData update.
        if(extra != null){
            String messageType = extra.getString("message_type");
            if("text".equals(messageType)){
                final String content = extra.getString("content");
                if(!TextUtils.isEmpty(content)) {
                    // Posted before the thread starts, so observers see checking begin even if the
                    // check is slow.
                    mChecking.postValue(true);
                    new Thread(()->{
                        CheckedInfo checkedInfo = RiskConn.checkText(content);
                        mChecking.postValue(false);
                        // The caller's Bundle is changed in place and posted back, so the original
                        // object also gains the checkedInfo entry.
                        extra.putParcelable("checkedInfo", checkedInfo);
                        mCheckCallback.postValue(extra);
                    }).start();

                }else{
                    mErrorInfo.postValue(new ErrorInfo("risk", "ui", "内容不能为空"));
                }
            }
        }
    }

    public LiveData<Boolean> getCanSend() {
        return mCanSend;
    }

    public LiveData<Bundle> getCheckCallback() {
        return mCheckCallback;
    }

    public LiveData<Boolean> getChecking() {
        return mChecking;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
