/*
 * Holds the identity-verification steps. It remembers per user when a verification code was last
 * requested, asks the server to send a code to a phone, and submits name, ID number, phone and
 * code for checking. The timestamp lives in CommonStorageRepository under a key ending in the user
 * id fixed at construction. The two network calls validate input locally first, then check the
 * network, then use the service from VideoServiceFactory rather than the injected mApiService.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.VideoServiceFactory;
import com.solvezo.zhenlipai.doctorip.network.req.RequireVerifyCodeReq;
import com.solvezo.zhenlipai.doctorip.network.req.VerifyInfoRequest;

import javax.inject.Inject;

/**
 * 认证相关信息仓库
 */
public class SignIdentifyRepository {

    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    /**
     * Fixed once in the constructor, so a repository built before a login change keeps the earlier
     * user's id.
     */
    private final String mUserId;
    private final CommonStorageRepository mStorageRepository;

    @Inject
    public SignIdentifyRepository(CommonStorageRepository storageRepository
            , LoginUserRepository loginUserRepository
            , VideoService videoService, NetworkChecker networkChecker) {
        mApiService = videoService;
        mNetworkChecker = networkChecker;
        mStorageRepository = storageRepository;
        final LoginUser user = loginUserRepository.getLoginUser();
        // When isGuess() is true the id becomes "0", so all such users share one stored timestamp
        // key.
        if (!user.isGuess()) {
            mUserId = user.getUserId();
        } else {
            mUserId = "0";
        }
    }

    /**
     * 获取上次请求验证码的时间戳
     *
     * @return 时间戳。没有请求过返回0
     */
    public long loadRequireVerifyCodeTime() {
        // Keys are per user; for example, user 42 reads "docip-sign-req-verify-code-time-42", and
        // a missing key yields 0.
        String key = "docip-sign-req-verify-code-time-" + mUserId;
        return mStorageRepository.getLong(key, 0L);
    }

    public void saveRequireVerifyCodeTime(long time) {
        // Writes under the same key that loadRequireVerifyCodeTime reads, so the two key strings
        // must stay identical.
        final String key = "docip-sign-req-verify-code-time-" + mUserId;
        mStorageRepository.set(key, time);
    }

    /**
     * 请求验证码
     *
     * @param phone 手机号，长度需大于10
     */
    public void requireIdentifyCode(String phone, VideoNetworkCallback<Object> callback) {
        // A null phone, or one of 10 characters or fewer, returns without calling the callback, so
        // the caller gets no result. 11 characters is the shortest phone accepted.
        if (phone == null || phone.length() <= 10) {
            return;
        }
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        // The service is fetched from VideoServiceFactory on each call instead of using the
        // injected field, and a null service is reported as -2.
        VideoService networkService = VideoServiceFactory.getVideoService();
        if (networkService != null) {
            RequireVerifyCodeReq req = new RequireVerifyCodeReq(phone);
            networkService.requireSignIdentifyCode(req).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    /**
     * 验证
     * name, phone, identify, verifyCode 都有明确长度判断，否则不发送请求
     *
     * @param name 长度在[2, ∞]
     * @param idcardNo 长度在[18, 18]
     * @param phone 长度在[11, ∞]
     * @param verifyCode 最小是{@link BuildConfig#DOCIP_IDENTIFY_VERIFY_CODE_MIN}
     * @param callback 回调
     */
    public void sendVerifyInfo(
            String name, String idcardNo, String phone, String verifyCode
            , VideoNetworkCallback<Object> callback) {
        // Checks run in the order phone, name, ID number, code. The first failure returns without
        // calling the callback, before any network check; for example, a 17-character ID number
        // stops here even when offline.
        if (phone == null || phone.length() <= 10) {
            return;
        }
        if (name == null || name.length() <= 1) {
            return;
        }
        if (idcardNo == null || idcardNo.length() != 18) {
            return;
        }
        // The minimum code length comes from BuildConfig.DOCIP_IDENTIFY_VERIFY_CODE_MIN, and no
        // maximum is checked.
        if (verifyCode == null || verifyCode.length() < BuildConfig.DOCIP_IDENTIFY_VERIFY_CODE_MIN) {
            return;
        }
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        VideoService networkService = VideoServiceFactory.getVideoService();
        if (networkService != null) {
            VerifyInfoRequest request = new VerifyInfoRequest(name, idcardNo, phone, verifyCode);
            networkService.sendVerifyInfo(request).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }
}
