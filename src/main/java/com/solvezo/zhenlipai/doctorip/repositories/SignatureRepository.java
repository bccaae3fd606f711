/*
 * Gives callers one entry point for signature and renewal-contract requests: every method passes
 * its arguments unchanged to SignatureRemoteSource. Results, threading and the -3 offline and -2
 * missing-service error codes are therefore those of the remote source.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;

import javax.inject.Inject;

public class SignatureRepository {


    private final SignatureRemoteSource mRemoteSource;
    private final SignatureLocalSource mLocalSource;

    @Inject
    public SignatureRepository(SignatureRemoteSource remoteSource, SignatureLocalSource localSource) {
        this.mRemoteSource = remoteSource;
        this.mLocalSource = localSource;
    }


    public void submitRejectFeedback(long planId, String reason, VideoNetworkCallback<Object> callback) {
        mRemoteSource.submitRejectFeedback(planId, reason, callback);
    }

    public void getRenewContractPlan(String planId, String signId,
                                     VideoNetworkCallback<RenewPlanContract> callback) {
        mRemoteSource.getRenewContractPlan(planId, signId, callback);
    }

    /**
     * The result arrives only through the callback; nothing is returned or cached here.
     */
    public void checkDoctorSignature(VideoNetworkCallback<SignCheckResult> callback) {
        mRemoteSource.checkDoctorSignature(callback);
    }

    /**
     * Argument order matters: userId comes before signId and both are longs, so swapping them
     * still compiles but sends the wrong ids.
     */
    public void fixRenewContractRejected(long userId,
                                         long signId, String startDate,
                                         String endDate, String signUrl,
                                         VideoNetworkCallback<Object> callback) {
        mRemoteSource.fixRenewContractRejected(userId, signId, startDate, endDate, signUrl, callback);
    }

    /**
     * Same parameter shape as fixRenewContractRejected, but the second long is a plan id rather
     * than a sign id.
     */
    public void submitRenewContract(long userId,
                                    long planId, String startDate,
                                    String endDate, String signUrl,
                                    VideoNetworkCallback<Object> callback) {
        mRemoteSource.submitRenewContract(userId, planId, startDate, endDate, signUrl, callback);
    }
}
