/*
 * Keeps a user's upload records in step between the local UploadRecordDao and the VideoService
 * server API. Reads return the DAO's LiveData directly. Each write (saveRecords, clear,
 * deleteRecords) starts its own Thread and returns at once, so writes finish in no fixed order
 * relative to each other or to the caller. The network methods share one pattern: a NetworkChecker
 * test that reports -3, then a call enqueued through CommonCallback, or -2 when VideoService is
 * null. queryRecordsV2 returns pages of OperationRecord, the same type saveRecords merges into the
 * table. fetchTencentVodSignatureSync is the one call that blocks.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.CommonResponse;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.database.UploadRecordDao;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

public class UploadRecordRepository {

    /**
     * Sent as the record type by queryRecordsV2; no other method here reads it.
     */
    public static final int RECORD_TYPE_UPLOADS = 1;

    /**
     * List-type values for callers to pass to queryRecordsV2; this class passes listType through
     * and never reads these constants itself.
     */
    public static final int RECORD_LIST_TYPE_PROCESSING = 1;
    public static final int RECORD_LIST_TYPE_FINISHED = 2;

    private final DoctorIpDatabase mDatabase;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    @Inject
    public UploadRecordRepository(DoctorIpDatabase database,
                                  VideoService apiService,
                                  NetworkChecker networkChecker) {
        this.mDatabase = database;
        this.mApiService = apiService;
        this.mNetworkChecker = networkChecker;
    }

    /**
     * Returns null, not an empty LiveData, when the DAO is null or any exception is thrown,
     * including one from a null mDatabase, so callers must check for null. The status argument is
     * the literal 2.
     */
    public LiveData<List<UploadRecord>> loadFinishedRecords(String userId) {
        LiveData<List<UploadRecord>> rvs = null;
        try {
            UploadRecordDao dao = mDatabase.getUploadRecordDao();
            if (dao != null) {
                rvs = dao.queryUploadRecordsByUserStatus(userId, 2);
            }
        } catch (Exception ignore) {
        }
        return rvs;
    }

    /**
     * Same null-on-failure contract as loadFinishedRecords. Which rows count as unfinished is
     * decided by the DAO query.
     */
    public LiveData<List<UploadRecord>> loadUnfinishedRecords(String userId) {
        LiveData<List<UploadRecord>> rvs = null;
        try {
            UploadRecordDao dao = mDatabase.getUploadRecordDao();
            if (dao != null) {
                rvs = dao.queryUploadRecordsByUserUnfinished(userId);
            }
        } catch (Exception ignore) {
        }
        return rvs;
    }

    /**
     * Upserts server records for userId on a background thread and returns at once. A null or
     * empty list returns before any thread starts.
     */
    public void saveRecords(String userId, List<OperationRecord> operationRecords) {
        if (operationRecords == null || operationRecords.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try {
                if (mDatabase == null) {
                    return;
                }
                UploadRecordDao dao = mDatabase.getUploadRecordDao();
                if (dao == null) {
                    return;
                }
                final List<UploadRecord> inserts = new ArrayList<>();
                final List<UploadRecord> updates = new ArrayList<>();
                for (OperationRecord r : operationRecords) {
                    // This also stamps userId onto the caller's own OperationRecord objects, from
                    // the worker thread.
                    r.setUserId(userId);
                    // Each row is matched by userId, parentId and id. A match is updated in place,
                    // otherwise a new row is built. For example, three records of which one
                    // already exists give two inserts and one update.
                    UploadRecord ur = dao.queryRecord(userId, r.getParentId(), r.getId());
                    if (ur == null) {
                        ur = new UploadRecord();
                        ur.setUserId(userId);
                        // New rows call copyFromOperationRecord with false, and existing rows
                        // (below) with true; what the flag changes is decided inside UploadRecord.
                        ur.copyFromOperationRecord(r, false);
                        inserts.add(ur);
                    } else {
                        ur.copyFromOperationRecord(r, true);
                        updates.add(ur);
                    }
                }
                // Inserts run before updates, as two batch calls. If insertAll throws, the update
                // batch is skipped and the error is only printed.
                if (!inserts.isEmpty()) {
                    UploadRecord[] records = new UploadRecord[inserts.size()];
                    inserts.toArray(records);
                    dao.insertAll(records);
                }
                if (!updates.isEmpty()) {
                    UploadRecord[] records = new UploadRecord[updates.size()];
                    updates.toArray(records);
                    dao.update(records);
                }
            } catch (Exception te) {
                te.printStackTrace();
            }
        }).start();
    }

    /**
     * Deletes all of userId's rows on a background thread. The call returns before the delete
     * finishes, so a read made straight afterwards may still see the old rows.
     */
    public void clear(String userId) {
        new Thread(() -> {
            try {
                if (mDatabase == null) {
                    return;
                }
                UploadRecordDao dao = mDatabase.getUploadRecordDao();
                if (dao == null) {
                    return;
                }
                dao.clearUserRecords(userId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }).start();
    }

    /**
     * The set is copied inside the new thread. Changes made to it after this call returns can
     * still change what gets deleted. Failures are only printed.
     */
    public void deleteRecords(Set<UploadRecord> uploadRecords) {
        if (uploadRecords == null || uploadRecords.isEmpty()) {
            return;
        }
        new Thread(() -> {
            try {
                UploadRecord[] arr = new UploadRecord[uploadRecords.size()];
                uploadRecords.toArray(arr);
                // mDatabase is checked only after the array is filled, so a null database still
                // makes the copy but deletes nothing.
                if (mDatabase == null) {
                    return;
                }
                UploadRecordDao dao = mDatabase.getUploadRecordDao();
                if (dao != null) {
                    dao.deleteRecords(arr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Asynchronously reports to the server the upload state of one video item within a record; all
     * arguments pass through unchanged.
     */
    public void reportUploadState(long recordId,
                                  long videoItemId,
                                  int uploadState,
                                  String path,
                                  @Nullable VideoNetworkCallback<Object> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.reportUploadState(recordId, videoItemId, uploadState, path)
                    .enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    /**
     * Same flow as reportUploadState, but sends fileId and coverPath as well, through
     * reportUploadStateV2.
     */
    public void reportUploadStateV2(long recordId,
                                    long videoItemId,
                                    int uploadState,
                                    String path,
                                    String fileId,
                                    String coverPath,
                                    @Nullable VideoNetworkCallback<Object> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (mApiService != null) {
            mApiService.reportUploadStateV2(recordId, videoItemId, uploadState, path, fileId, coverPath)
                    .enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    /**
     * Blocks the calling thread with call.execute(), so it must run off the main thread. It
     * returns null rather than throwing in every failure case: no network, a null VideoService, a
     * non-2xx status, a null body, null data, or any exception, which is printed.
     */
    public TencentUploadToken fetchTencentVodSignatureSync(Map<String, String> appendForm) {
        TencentUploadToken token = null;
        if (!mNetworkChecker.hasActiveNetwork()) {
            return null;
        }
        if (mApiService != null) {
            try {
                Call<CommonResponse<TencentUploadToken>> call = mApiService.requireTencentUploadTokenV3(appendForm);
                Response<CommonResponse<TencentUploadToken>> response = call.execute();
                if (response.isSuccessful()) {
                    CommonResponse<TencentUploadToken> body = response.body();
                    if (body != null) {
                        TencentUploadToken temp = body.getData();
                        if (temp != null) {
                            token = temp;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return token;
    }

    /**
     * Sends the ids as one JSON array string, in the set's iteration order; for example, ids 12
     * and 34 become ["12","34"]. A null set returns before the network check and an empty set
     * right after it, and in both cases the callback is never called.
     */
    public void deleteUploadRecords(@Nullable Set<String> uploadRecordIds,
                                    @Nullable VideoNetworkCallback<Object> callback) {
        if (uploadRecordIds == null) {
            return;
        }
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        if (uploadRecordIds.isEmpty()) {
            return;
        }
        if (mApiService != null) {
            JSONArray arr = new JSONArray();
            for (String id : uploadRecordIds) {
                arr.put(id);
            }
            String encoded = arr.toString();
            mApiService.deleteUploadRecords(encoded).enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    public void queryRecordsV2(int listType,
                               long page,
                               long pageSize,
                               int companyId,
                               @Nullable VideoNetworkCallback<ListPageResponse<OperationRecord>> callback) {
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) {
                callback.onNetworkError(-3, "请检查网络", "");
            }
            return;
        }
        // Clamps paging before sending. A page below 1 becomes 1, and a pageSize outside 10 to 20
        // becomes 10, so 0 and 25 both become 10 while 15 stays 15.
        if (page < 1) {
            page = 1;
        }
        if (pageSize > 20 || pageSize < 10) {
            pageSize = 10;
        }
        if (mApiService != null) {
            int recordType = RECORD_TYPE_UPLOADS; // 1
            mApiService.queryMyRecordsV2(recordType, listType, page,
                    pageSize, companyId).enqueue(new CommonCallback<>(callback));
        } else if (callback != null) {
            callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }
}
