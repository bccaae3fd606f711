/*
 * Loads the signed-in user's profile once, on a background thread started from the constructor,
 * and exposes it as LiveData: the user object, avatar URL, a "name (id)" title, a masked phone
 * number, plus loading and error flags. The stored userId and token decide whether a fetch happens
 * at all. updateUserAvatar uploads a local image through the upload manager and feeds the
 * resulting path back into the same avatar LiveData, so observers of getAvatar see both the loaded
 * and the uploaded avatar.
 */
package com.solvezo.zhenlipai.utils;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.common.UploadUserimageManager;

import java.io.File;

/**
 * 用户信息
 */
public class UserDetailViewModel extends AndroidViewModel {
    /**
     * Set true when the load thread starts and false when it ends, whether it succeeded, failed or
     * found no stored login.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    /**
     * Receives 2 when the profile request returns no user or the load throws.
     */
    private final MutableLiveData<Integer> mErrorState = new MutableLiveData<>();//错误信息

    private final MutableLiveData<String> mAvatar = new MutableLiveData<>();
    private final MutableLiveData<String> mNameTitle = new MutableLiveData<>();
    private final MutableLiveData<String> mPhoneMask = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mAvatarUploading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mUserUpdate = new MutableLiveData<>();
    private final MutableLiveData<User> mUserDetail;

    public UserDetailViewModel(Application application) {
        super(application);
        // Field initializers above run before this body, so the LiveData the load thread posts to
        // already exist when it starts.
        mUserDetail = loadUserDetail();
    }

    private MutableLiveData<User> loadUserDetail() {
        MutableLiveData<User> dataLiveData = new MutableLiveData<>();
        // Runs off the main thread, so every update uses postValue rather than setValue.
        new Thread(() -> {
            try {
                mLoading.postValue(true);
                Application application = this.getApplication();
                SharedPreferenceUtil preferenceUtil = SharedPreferenceUtil.getInstance(application);
                if (preferenceUtil != null) {
                    int userId = preferenceUtil.loadIntPrefer("userId");
                    String userName = preferenceUtil.loadStrPrefer("userName");
                    String token = preferenceUtil.loadStrPrefer("token");
                    // Without a positive userId and a non-empty token nothing is fetched and no
                    // error is posted; only the loading flag toggles.
                    if (userId > 0 && token != null && !token.isEmpty()) {
                        UserBusinessImpl userBusiness = UserBusinessImpl.getInstance(application); //根据token是否存在来识别用户需要登录，不根据用户登录状态
                        User user = userBusiness.getPrefectMessage(userId, token, 0, 1, application);
                        if (user != null) {
                            user.setToken(token);
                            dataLiveData.postValue(user);
                            //存储用户是否认证的状态
                            preferenceUtil.save("Isattestation", user.getAttestation());
                            //是否绑定手机号码
                            String phone = user.getUserPhone();
                            // Saved from the phone field itself, before the fallback to the user
                            // name below.
                            preferenceUtil.save("isLinkPhone", phone != null && !phone.isEmpty());
                            mAvatar.postValue(user.getUserImg());
                            mNameTitle.postValue(user.getName() + " (" + user.getUserID() + ")");
                            if (phone == null || phone.isEmpty()) {
                                phone = user.getUserName();
                            }
                            if (phone != null && !phone.isEmpty()) {
                                phone = phone.trim();
                                int count = phone.length();
                                // Values shorter than 11 characters post no mask. Longer ones keep
                                // their last 11, e.g. "8613812345678" becomes "13812345678", then
                                // "138****5678".
                                if (count >= 11) {
                                    if (count > 11) {
                                        phone = phone.substring(count - 11);
                                    }
                                    phone = phone.substring(0, 3) + "****" + phone.substring(7);
                                    mPhoneMask.postValue(phone);
                                }
                            }
                        } else {
                            mErrorState.postValue(2);
                        }
                    }
                }
            } catch (Exception e) {
                mErrorState.postValue(2);
            }
            mLoading.postValue(false);
        }).start();

        return dataLiveData;
    }


    /**
     * Does nothing unless the file exists, the upload manager and preferences are available, a
     * positive userId is stored and the token is not null.
     */
    public void updateUserAvatar(String avatar) {
        File file = new File(avatar);
        if (file.exists()) {
            UploadUserimageManager uploadUserimageManager = UploadUserimageManager.getInstance();
            if (uploadUserimageManager != null) {
                Application application = this.getApplication();
                SharedPreferenceUtil preferenceUtil = SharedPreferenceUtil.getInstance(application);
                if (preferenceUtil != null) {
                    int userId = preferenceUtil.loadIntPrefer("userId");
                    if (userId > 0) {
                        String token = preferenceUtil.loadStrPrefer("token");
                        if (token != null) {
                            mAvatarUploading.postValue(true);
                            // Registered before the upload starts; on code 1 with a non-null path
                            // it publishes the uploaded path and marks the user as updated, on any
                            // other code it reposts the local file path.
                            uploadUserimageManager.setListener((code, path) -> {
                                mAvatarUploading.postValue(false);
                                if (code == 1) {
                                    if (path != null) {
                                        mAvatar.postValue(path);
                                        mUserUpdate.postValue(true);
                                    }
                                } else {
                                    mAvatar.postValue(avatar);
                                }
                            });
                            uploadUserimageManager.startUpload(userId, token, file.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    public LiveData<String> getAvatar() {
        return mAvatar;
    }

    public LiveData<Boolean> getAvatarUploading() {
        return mAvatarUploading;
    }

    public LiveData<Integer> getErrorState() {
        return mErrorState;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<String> getNameTitle() {
        return mNameTitle;
    }

    public LiveData<String> getPhoneMask() {
        return mPhoneMask;
    }

    public LiveData<User> getUserDetail() {
        return mUserDetail;
    }

}
