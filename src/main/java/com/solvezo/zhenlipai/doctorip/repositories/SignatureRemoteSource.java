/*
 * Sends signature and renewal-contract requests through VideoService and reports each outcome to a
 * VideoNetworkCallback. Every public method checks in the same order: first for an active network,
 * then that the service exists, and only then does it enqueue the call with a CommonCallback
 * wrapping the caller's callback. Failures found before the call is made are reported at once on
 * the caller's thread. Results of an enqueued call arrive later through CommonCallback. A null
 * callback is accepted, and on the early-failure paths it simply hears nothing.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.RenewContractSubmitRequest;

import javax.inject.Inject;

public class SignatureRemoteSource {

    /**
     * May be null; each method then reports code -2 instead of calling it.
     */
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public SignatureRemoteSource(VideoService service, NetworkChecker checker) {
        mApiService = service;
        mNetworkChecker = checker;
    }

    public void submitRejectFeedback(long planId, String reason, VideoNetworkCallback<Object> callback) {
        // Offline is reported as code -3 with an empty response string, and no request is built;
        // returning here keeps the service from being touched.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            // The long plan id is sent as its decimal text, so 42 is sent as "42".
            mApiService.submitRejectFeedback(String.valueOf(planId), reason).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                // A missing service is reported as code -2 with a null response string, unlike the
                // -3 offline case, which passes an empty string.
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    public void getRenewContractPlan(String planId, String signId,
                                     VideoNetworkCallback<RenewPlanContract> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }


        if (mApiService != null) {
            mApiService.getRenewContractPlan(planId, signId).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    public void checkDoctorSignature(VideoNetworkCallback<SignCheckResult> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }


        if (mApiService != null) {
            // Only this method guards the call itself: an exception thrown while creating or
            // enqueuing the request is printed and reported with the same -2 code used for a
            // missing service.
            try {
                mApiService.checkDoctorSign().enqueue(new CommonCallback<>(callback));
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onNetworkError(-2, "网络接口初始化失败", null);
                }
            }
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    public void submitRenewContract(long userId,
                                    long planId, String startDate,
                                    String endDate, String signUrl,
                                    VideoNetworkCallback<Object> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }

        if (mApiService != null) {
            // The request carries a plan id and no sign id; fixRenewContractRejected sets a sign
            // id instead, so the two calls differ only in which id they set and which endpoint
            // they call.
            RenewContractSubmitRequest request = new RenewContractSubmitRequest();
            request.setUserId(userId);
            request.setPlanId(planId);
            request.setStartDate(startDate);
            request.setEndDate(endDate);
            request.setSignUrl(signUrl);
            mApiService.submitRenewContract(request).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }

    public void fixRenewContractRejected(long userId, long signId, String startDate,
                                         String endDate, String signUrl,
                                         VideoNetworkCallback<Object> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }

        if (mApiService != null) {
            // Same body as submitRenewContract, except that the sign id takes the place of the
            // plan id.
            RenewContractSubmitRequest request = new RenewContractSubmitRequest();
            request.setUserId(userId);
            request.setSignId(signId);
            request.setStartDate(startDate);
            request.setEndDate(endDate);
            request.setSignUrl(signUrl);
            mApiService.fixRenewContractRejected(request).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }
        }
    }
}
