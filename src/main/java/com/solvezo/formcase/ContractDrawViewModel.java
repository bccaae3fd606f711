/*
 * Holds the contract signing page's state as LiveData and uploads the finished images. The
 * activity pushes titles, flags, the signature file and the loading state through setters that all
 * use postValue, so they may be called from any thread and observers receive them on the main
 * thread; if several posts arrive before dispatch, only the last one is seen. uploadPics first
 * fetches an upload token from the app server, then posts the signature PNG and the rendered
 * contract JPEG to the upload host. It publishes either a result JSON on mUploadSuccess or a
 * message on mErrorInfo, and lowers mUploading on each branch that ends the upload.
 */
package com.solvezo.formcase;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Random;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractDrawViewModel extends ViewModel {
    private final NetworkChecker mNetworkChecker;
    private final LoginUserRepository mUserRepository;

    /**
     * Set to true by the activity once the signature has been drawn into the contract.
     */
    private final MutableLiveData<Boolean> mUserSigned;
    private final MutableLiveData<Boolean> mUploading;
    private final MutableLiveData<String> mSubmitTitle;
    private final MutableLiveData<File> mSignFile;
    private final MutableLiveData<Boolean> mHasSignFeature;
    private final MutableLiveData<Boolean> mLoading;
    private final MutableLiveData<ErrorInfo> mErrorInfo;
    private final MutableLiveData<JSONObject> mUploadSuccess;

    private final SavedStateHandle mStateHandle;

    /**
     * The flags start as false, and the title, file, error and result start as null until the
     * first post.
     */
    @Inject
    public ContractDrawViewModel(SavedStateHandle handle, NetworkChecker networkChecker, LoginUserRepository userRepository) {
        mUserSigned = new MutableLiveData<>(false);
        mUploading = new MutableLiveData<>(false);
        mSubmitTitle = new MutableLiveData<>();
        mHasSignFeature = new MutableLiveData<>(false);
        mSignFile = new MutableLiveData<>();
        mErrorInfo = new MutableLiveData<>();
        mLoading = new MutableLiveData<>(false);
        mUploadSuccess = new MutableLiveData<>();

        mStateHandle = handle;
        mNetworkChecker = networkChecker;
        mUserRepository = userRepository;
    }

    public void updateHasSignFeature(boolean flag) {
        mHasSignFeature.postValue(flag);
    }

    /**
     * A null title is ignored, so the previous title stays.
     */
    public void setSubmitTitle(String title) {
        if (title != null) {
            mSubmitTitle.postValue(title);
        }
    }

    /**
     * A null or missing file is ignored, so observers only receive a file that existed at the time
     * of posting.
     */
    public void updateSignFile(File file) {
        if (file != null && file.exists()) {
            mSignFile.postValue(file);
        }
    }

    /**
     * Wrapped as ErrorInfo with "confirm" and "ui"; the activity toasts the message.
     */
    public void showConfirmError(String message) {
        if (message != null) {
            mErrorInfo.postValue(new ErrorInfo("confirm", "ui", message));
        }
    }

    /**
     * Uploads the rendered contract and, if present, the signature. Without a network it clears
     * mUploading and posts an error; with a network but no contract file it posts nothing. file_id
     * is sent as the token request's acid.
     */
    public void uploadPics(String file_id, File contractFile, File signFile) {
        if (mNetworkChecker.hasActiveNetwork()) {
            if (contractFile.exists()) {
                mUploading.postValue(true);
                new Thread(() -> {
                    Random rand = new Random();
                    // 获取上传凭证token
                    LoginUser user = mUserRepository.getLoginUser();
                    // requestUploadToken returns an empty object on failure, so token becomes ""
                    // and the error branch below runs, using the server "msg" if there is one.
                    JSONObject qiNiuToken = requestUploadToken(file_id, user.getUserId(), user.getToken());
                    String token = qiNiuToken.optString("token");
                    String tokenMessage = qiNiuToken.optString("msg");
                    String signUrl = null;
                    String contractUrl = null;
                    if (!token.isEmpty()) {
                        // 尝试上传用户签名图片
                        if (signFile != null && signFile.exists()) {
                            // The random part is 5000 to 9999, always four digits; a time of 1000
                            // ms and a random value of 5123 give "rs5123.png" under the ss folder.
                            int randomKey = 5000 + rand.nextInt(5000);
                            String file = Long.toString(System.currentTimeMillis(), 36) + randomKey + ".png";
                            JSONObject result = postFile(NetworkConfig.url("https://up.qiniup.com"), "casecommon/android/ss/" + file, token, signFile, "image/png");
                            // A response counts as stored only when it has both "hash" and "key";
                            // the public URL is the CDN prefix plus the returned key. A failed
                            // signature upload leaves signUrl null but does not stop the contract
                            // upload.
                            if ((result != null) && result.has("hash") && result.has("key")) {
                                try {
                                    signUrl = "https://images.cdn.example/" + result.getString("key");
                                }
                                catch (JSONException ignored) {

                                }
                            }
                        }
                        // 尝试上传合同图片
                        if (contractFile.exists()) {
                            int randomKey = 5000 + rand.nextInt(5000);
                            String file = Long.toString(System.currentTimeMillis(), 36) + randomKey + ".jpg";
                            JSONObject result = postFile(NetworkConfig.url("https://up.qiniup.com"), "casecommon/android/full/" + file, token, contractFile, "image/jpeg");
                            if ((result != null) && result.has("hash") && result.has("key")) {
                                try {
                                    contractUrl = "https://images.cdn.example/" + result.getString("key");
                                }
                                catch (JSONException ignored) {

                                }
                            }
                        }
                        // 根据合同的信息上传结果进行处理
                        if (contractUrl != null) {
                            JSONObject result = new JSONObject();
                            try {
                                if (signUrl != null) {
                                    result.put("sign_pic", signUrl);
                                }
                                result.put("full_pic", contractUrl);
                            }
                            catch (JSONException ignored) {

                            }
                            mUploading.postValue(false);
                            mUploadSuccess.postValue(result);
                        }
                        else {
                            showConfirmError("网络状况不佳，未能提交资料");
                            mUploading.postValue(false);
                        }
                    }
                    else {
                        showConfirmError(tokenMessage.isEmpty() ? "网络状况不佳，未能提交资料" : tokenMessage);
                        mUploading.postValue(false);
                    }
                }).start();
            }
        }
        else {
            mUploading.postValue(false);
            showConfirmError("网络状况不佳，请稍后再试");
        }
    }

    /**
     * Sends a GET to the app server with the user id, the user token, acid and app_type "android",
     * and returns the parsed JSON. A null or empty response or any exception gives an empty
     * object.
     */
    private JSONObject requestUploadToken(String acid, String userId, String userToken) {
        JSONObject token = new JSONObject();
        CommonHttpProcessor processor = CommonHttpProcessor.getNormalProcessor();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("usertoken", userToken);
        params.put("acid", acid);
        params.put("app_type", "android");
        try {
            final String postUrl = UrlConstant.IP + "Apicasev2/getqntoken";
            String jsonString = processor.doGet(postUrl, params, null);
            if (jsonString != null && !TextUtils.isEmpty(jsonString)) {
                token = new JSONObject(jsonString);
            }
        }
        catch (Exception ignored) {

        }
        return token;
    }

    /**
     * Uploads the file as the multipart part "file" with key and token form fields, and decodes
     * the response bytes as UTF-8 JSON. Returns null if the file is missing, the response is empty
     * or any step throws.
     */
    private JSONObject postFile(String serverURL, String fileName, String token, File file, String mimeType) {
        JSONObject result = null;
        if (file.exists()) {
            try {
                CommonHttpProcessor processor = CommonHttpProcessor.getNormalProcessor();
                HashMap<String, String> params = new HashMap<>();
                params.put("key", fileName);
                params.put("token", token);
                byte[] response = processor.doUpload(serverURL, "file", mimeType, file, params, null);
                if (response != null && response.length > 0) {
                    String jsonString = new String(response, StandardCharsets.UTF_8);
                    result = new JSONObject(jsonString);
                }
            }
            catch (Exception ignored) {
            }
        }
        return result;
    }

    public void updateLoading(boolean loading) {
        mLoading.postValue(loading);
    }

    public void updateUserSigned(boolean flag) {
        mUserSigned.postValue(flag);
    }

    /**
     * The getters expose read-only LiveData, so only this class can change the values.
     */
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getHasSignFeature() {
        return mHasSignFeature;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<File> getSignFile() {
        return mSignFile;
    }

    public LiveData<String> getSubmitTitle() {
        return mSubmitTitle;
    }

    public LiveData<JSONObject> getUploadSuccess() {
        return mUploadSuccess;
    }

    public LiveData<Boolean> getUploading() {
        return mUploading;
    }

    public LiveData<Boolean> getUserSigned() {
        return mUserSigned;
    }
}
