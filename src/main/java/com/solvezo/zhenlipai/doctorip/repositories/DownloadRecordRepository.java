/*
 * Keeps a user's download records in two places: a local database reached through
 * DownloadRecordDao, and the remote VideoService. Local reads return the DAO's LiveData directly.
 * Local writes (save, clear, delete) each start a new thread and return at once, reporting
 * failures only as a printed stack trace. Remote calls report -3 when offline and -2 when the
 * service is null, and otherwise enqueue the request with the caller's callback wrapped in a
 * CommonCallback.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecordDao;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;

public class DownloadRecordRepository {
    /**
     * These are the values for the listType argument of queryRecordsV2, which forwards any int it
     * is given without checking it against them.
     */
    public final static int RECORD_LIST_TYPE_PROCESSING = 1;
    public final static int RECORD_LIST_TYPE_FINISHED = 2;

    private final DoctorIpDatabase mDatabase;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Deprecated
    @Inject
    public DownloadRecordRepository(
        DoctorIpDatabase database,
        VideoService apiService,
        NetworkChecker networkChecker
    ) {
        mDatabase = database;
        mApiService = apiService;
        mNetworkChecker = networkChecker;
    }

    /**
     * Returns the DAO's LiveData of finished records for userId. If the database or DAO is null,
     * or either throws, the exception is swallowed and null is returned, so callers must check for
     * null before observing.
     */
    public LiveData<List<DownloadRecord>> getDownloadFinishedRecords(String userId) {
        LiveData<List<DownloadRecord>> result = null;
        try {
            if (mDatabase != null) {
                final DownloadRecordDao dao = mDatabase.downloadRecordDao();
                if (dao != null) {
                    result = dao.getFinishedDownloadRecords(userId);
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Works the same way for unfinished records, and also yields null on any failure.
     */
    public LiveData<List<DownloadRecord>> getDownloadUnfinishedRecords(String userId) {
        LiveData<List<DownloadRecord>> result = null;
        try {
            if (mDatabase != null) {
                final DownloadRecordDao dao = mDatabase.downloadRecordDao();
                if (dao != null) {
                    result = dao.getUnfinishedDownloadRecords(userId);
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Inserts or updates each record by hand. Each OperationRecord is looked up by userId,
     * parentId and id; a miss becomes a new DownloadRecord in the insert batch, and a hit is
     * overwritten in place and goes to the update batch. For example, three incoming records where
     * one already exists give one insert call with two rows and one update call with one row. Null
     * or empty data starts no thread.
     */
    public void saveRecords(String userId, List<OperationRecord> data) {
        if (data != null && !data.isEmpty()) {
            new Thread(() -> {
                try {
                    if (mDatabase != null) {
                        final DownloadRecordDao dao = mDatabase.downloadRecordDao();
                        if (dao != null) {
                            final List<DownloadRecord> toInsert = new ArrayList<>();
                            final List<DownloadRecord> toUpdate = new ArrayList<>();

                            for (OperationRecord operationRecord : data) {
                                // The caller's OperationRecord objects are changed on the
                                // background thread, each stamped with userId.
                                operationRecord.setUserId(userId);
                                DownloadRecord downloadRecord = dao.queryRecord(
                                    userId,
                                    operationRecord.getParentId(),
                                    operationRecord.getId()
                                );

                                if (downloadRecord == null) {
                                    final DownloadRecord record = new DownloadRecord();
                                    record.setUserId(userId);
                                    record.copyFromOperationRecord(operationRecord);
                                    toInsert.add(record);
                                } else {
                                    downloadRecord.copyFromOperationRecord(operationRecord);
                                    toUpdate.add(downloadRecord);
                                }
                            } // end for (OperationRecord operationRecord : data) {

                            // Each batch is written only when it is non-empty, and inserts go
                            // before updates.
                            if (!toInsert.isEmpty()) {
                                DownloadRecord[] of = new DownloadRecord[toInsert.size()];
                                dao.insertAll(toInsert.toArray(of));
                            }

                            if (!toUpdate.isEmpty()) {
                                // The array is sized to the list so toArray fills it. The cast
                                // back to DownloadRecord[] holds because that is the array's
                                // runtime type.
                                Object[] of = new DownloadRecord[toUpdate.size()];
                                dao.update((DownloadRecord[]) toUpdate.toArray(of));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * Deletes every local row for userId on a new thread with no callback, so a read made right
     * after may still see the old rows.
     */
    public void clear(String userId) {
        new Thread(() -> {
            try {
                if (mDatabase != null) {
                    final DownloadRecordDao dao = mDatabase.downloadRecordDao();
                    if (dao != null) {
                        dao.clearUserRecords(userId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Deletes exactly the given entities on a background thread, and a null or empty set starts
     * nothing.
     */
    public void deleteRecords(Set<DownloadRecord> records) {
        if (records != null && !records.isEmpty()) {
            new Thread(() -> {
                try {
                    final DownloadRecordDao dao = mDatabase.downloadRecordDao();
                    final Object[] of = new DownloadRecord[records.size()];
                    dao.delete((DownloadRecord[]) records.toArray(of));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * A null set returns before any check and never calls back. An empty set passes the network
     * check first, so an offline caller gets -3 even with nothing to delete, while an online
     * caller gets no callback at all.
     */
    public void deleteDownloadRecords(
        Set<String> downloadIds,
        VideoNetworkCallback<Object> callback
    ){
        if (downloadIds == null) return;

        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }

            return;
        }

        if (downloadIds.isEmpty()) {
            return;
        }

        if (mApiService == null) {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }

            return;
        }

        // The ids are sent as one JSON array string, for example ids a and b become ["a","b"], in
        // the set's iteration order.
        JSONArray array = new JSONArray();
        for (String recordId : downloadIds) {
            array.put(recordId);
        }

        final String idsText = array.toString();
        mApiService.deleteDownloadRecords(idsText).enqueue(new CommonCallback<>(callback));
    }

    /**
     * Forwards all four values unchanged, with no range checks.
     */
    public void reportDownloadStatus(
            long recordId,
            String downloadId,
            int status,
            long downloadedKBytes,
            VideoNetworkCallback<Object> callback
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

        mApiService.reportDownloadStatus(
                recordId, downloadId, status, downloadedKBytes
        ).enqueue(new CommonCallback<>(callback));
    }

    public void queryRecordsV2(
        int listType,
        long pageNo,
        long pageSize,
        int companyId,
        VideoNetworkCallback<ListPageResponse<OperationRecord>> callback
    ){
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }

            return;
        }

        // Paging is normalised before the service check. A pageNo below 1 becomes 1, and a
        // pageSize outside 10..20 resets to 10, so 5 or 50 becomes 10 while 15 stays 15.
        if (pageNo < 1) {
            pageNo = 1;
        }

        if (pageSize < 10 || pageSize > 20) {
            pageSize = 10;
        }

        if (mApiService == null) {
            if (callback != null) {
                callback.onNetworkError(-2, "网络接口初始化失败", null);
            }

            return;
        }

        // The record type is always 2 here, so callers choose only listType, the paging values and
        // companyId.
        final int RECORD_TYPE_VIDEO_RECORD = 2;
        mApiService.queryMyRecordsV2(
                RECORD_TYPE_VIDEO_RECORD,
                listType,
                pageNo,
                pageSize,
                companyId
            ).enqueue(new CommonCallback<>(callback));
    }
}
