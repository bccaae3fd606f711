/*
 * Holds a VideoService and a NetworkChecker, received through the injected constructor, as final
 * fields set once at construction.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class VideoTaskRepository {

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public VideoTaskRepository(VideoService videoService,
                               NetworkChecker networkChecker) {
        this.mApiService = videoService;
        this.mNetworkChecker = networkChecker;
    }

}
