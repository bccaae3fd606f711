/*
 * Turns Retrofit results for CommonResponse bodies into the three outcomes of
 * VideoNetworkCallback. An HTTP success with body status 0 passes on the data. Any other status
 * passes on the status and message. An HTTP error or a transport failure goes to onNetworkError.
 * Each dispatch checks for a null callback, so passing null drops the result.
 */
package com.solvezo.zhenlipai.common.model;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonCallback<DT> implements Callback<CommonResponse<DT>> {

    public static final int ERROR_NETWORK_ERROR = -1;
    public static final int ERROR_NO_NETWORK = -3;
    public static final int ERROR_NO_SERVICE = -2;

    private final VideoNetworkCallback<DT> mCallback;


    public CommonCallback(VideoNetworkCallback<DT> callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Call<CommonResponse<DT>> call, Response<CommonResponse<DT>> response) {
        if (response.isSuccessful()) {
            // 网络连接成功
            CommonResponse<DT> commonResponse = response.body();
            // An HTTP success with an empty body reaches none of the callbacks.
            if (null != commonResponse) {
                int status = commonResponse.getStatus();
                // Only 0 counts as success; a body without a status keeps the CommonResponse
                // default of 1 and lands in onStatusError.
                if (0 == status) {
                    DT data = commonResponse.getData();
                    if(mCallback!=null){
                        mCallback.onServiceSuccess(data);
                    }

                } else {
                    String message = commonResponse.getMessage();
                    if(mCallback!=null){
                        mCallback.onStatusError(status, message);
                    }

                }
            }
        } else {
            // 网络连接失败
            int errorCode = response.code();
            String errorMessage = response.message();
            ResponseBody errorBody = response.errorBody();
            String errorBodyString = null;
            // If reading the error body throws, errorBodyString stays null and the error is still
            // reported.
            if (null != errorBody) {
                try {
                    errorBodyString = errorBody.string();
                } catch (IOException ignored) {
                }
                if(mCallback!=null){
                    mCallback.onNetworkError(errorCode, errorMessage, errorBodyString);
                }
            } else {
                if(mCallback!=null){
                    mCallback.onNetworkError(errorCode, errorMessage, null);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<CommonResponse<DT>> call, Throwable t) {
        if(mCallback!=null){
            // Transport failures carry no HTTP code, so ERROR_NETWORK_ERROR (-1) is passed as the
            // code along with the exception message.
            mCallback.onNetworkError(ERROR_NETWORK_ERROR, t.getMessage(), null);
        }

    }
}
