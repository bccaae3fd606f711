/*
 * Offers two remote contract requests, a paged contract list and a renewal-tip check, on the
 * injected VideoService. Both methods run the same guard before sending anything. With no active
 * network the callback gets code -3 and an empty string, and with a null service it gets code -2
 * and null. A null callback makes both failures silent.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.network.ContractPageResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;

import javax.inject.Inject;

public class ContractRepository {
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public ContractRepository(VideoService apiService, NetworkChecker networkChecker) {
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    /**
     * Page and size are forwarded unchanged. Unlike queryRecordsV2, this method does no clamping.
     */
    public void queryContractList(
        long page,
        long size,
        VideoNetworkCallback<ContractPageResponse<MultiContractItem>> callback
    ){
        // The network check runs before the service check, so an offline caller sees -3 even when
        // the service is also missing.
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

        mApiService.getContractList(page, size).enqueue(new CommonCallback<>(callback));
    }

    /**
     * Uses the same guard order as queryContractList, and userId is passed to the service as
     * given.
     */
    public void checkRenewTip(
        String userId,
        VideoNetworkCallback<RenewTip> callback
    ){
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

        mApiService.checkRenewTip(userId).enqueue(new CommonCallback<>(callback));
    }
}
