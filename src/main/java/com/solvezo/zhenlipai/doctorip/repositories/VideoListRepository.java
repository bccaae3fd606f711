/*
 * Caches a user's video list items in VideoListItemDao, keyed by subType, and pages video lists
 * from VideoService. loadVideoItems returns the DAO's LiveData for a userId and subType.
 * saveVideoItems merges RemoteVideoRecord objects into the same table on a new thread, so the two
 * methods meet only through the table. Both network queries follow one order: report -3 when no
 * network is active, clamp the paging values, then enqueue a CommonCallback, or report -2 when the
 * service is null.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.RemoteVideoRecord;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.VideoListItem;
import com.solvezo.zhenlipai.doctorip.database.VideoListItemDao;
import com.solvezo.zhenlipai.doctorip.network.VideoListResponse;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoListRepository {

    private final DoctorIpDatabase mDatabase;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public VideoListRepository(DoctorIpDatabase database,
                               VideoService service,
                               NetworkChecker checker) {
        this.mDatabase = database;
        this.mApiService = service;
        this.mNetworkChecker = checker;
    }

    /**
     * Returns null when the DAO is null or an exception occurs, including one from a null
     * mDatabase, so callers must check for null.
     */
    public LiveData<List<VideoListItem>> loadVideoItems(String userId, String subType) {
        LiveData<List<VideoListItem>> rvs = null;
        try {
            VideoListItemDao dao = mDatabase.getVideoListDao();
            if (dao != null) {
                rvs = dao.queryWithListType(userId, subType);
            }
        } catch (Exception ignore) {
        }
        return rvs;
    }

    /**
     * Returns at once; null records, a null subType or an empty list stop before any thread
     * starts. Any exception on the worker thread is caught and dropped without printing.
     */
    public void saveVideoItems(String userId, List<RemoteVideoRecord> records, String subType) {
        if (records == null || subType == null || records.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try {
                VideoListItemDao dao = mDatabase.getVideoListDao();
                if (dao == null) {
                    return;
                }
                final List<VideoListItem> inserts = new ArrayList<>();
                final List<VideoListItem> updates = new ArrayList<>();
                for (RemoteVideoRecord record : records) {
                    // Rows are matched by userId and the record id as a string, so id 42 looks up
                    // "42". subType is not part of the lookup.
                    VideoListItem ia = dao.queryWithTaskId(userId,
                            String.valueOf(record.getId()));
                    if (ia == null) {
                        ia = new VideoListItem();
                        ia.setUserId(userId);
                        ia.copyFrom(record, subType);
                        inserts.add(ia);
                    } else if (ia.checkModify(record, subType)) {
                        ia.copyFrom(record, subType);
                        updates.add(ia);
                    }
                }
                // Inserts go first, so if insert throws, the update batch never runs.
                if (!inserts.isEmpty()) {
                    VideoListItem[] items = new VideoListItem[inserts.size()];
                    inserts.toArray(items);
                    dao.insert(items);
                }
                if (!updates.isEmpty()) {
                    VideoListItem[] items = new VideoListItem[updates.size()];
                    updates.toArray(items);
                    dao.update(items);
                }
            } catch (Exception te) {
            }
        }).start();
    }

    public void queryVideoListV2(String listType,
                                 long page,
                                 int pageSize,
                                 int companyId,
                                 @Nullable VideoNetworkCallback<VideoListResponse> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        // Same clamping as UploadRecordRepository.queryRecordsV2: page 0 becomes 1, a pageSize of
        // 9 or 21 becomes 10, and 20 is kept.
        if (page < 1) {
            page = 1;
        }
        if (pageSize > 20 || pageSize < 10) {
            pageSize = 10;
        }
        if (mApiService != null) {
            mApiService.queryVideoListV2(listType, page, pageSize, companyId)
                    .enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    /**
     * Sends the same request with a search key added; key is passed through without any check
     * here.
     */
    public void queryVideoListV2Search(String listType,
                                       String key,
                                       long page,
                                       int pageSize,
                                       int companyId,
                                       @Nullable VideoNetworkCallback<VideoListResponse> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (page < 1) {
            page = 1;
        }
        if (pageSize > 20 || pageSize < 10) {
            pageSize = 10;
        }
        if (mApiService != null) {
            mApiService.queryVideoListV2Search(listType, key, page, pageSize, companyId)
                    .enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }
}
