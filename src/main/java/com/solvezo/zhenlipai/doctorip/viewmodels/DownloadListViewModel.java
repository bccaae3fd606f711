/*
 * Shows a user's unfinished and finished download records and keeps them in sync with a remote
 * list. Both lists only mirror LiveData returned by the repository, so server results reach the
 * screen only after they are saved through saveRecords. refreshList fetches the first page of both
 * remote lists. loadFinishedMore follows the page info that the finished query stores to fetch
 * later pages. Check boxes build a selection set, and processFinishedEdit deletes that set
 * remotely and then locally. Errors go to three separate ErrorInfo streams, one each for refresh,
 * paging and operations.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

public class DownloadListViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final DownloadRecordRepository mRepository;
    private final String mUserId;
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    /**
     * Both list fields are built in the constructor only after mUserId is set, because their
     * loaders query by it.
     */
    private final MutableLiveData<List<DownloadRecord>> mUnfinishedRecords;
    private final MutableLiveData<List<DownloadRecord>> mFinishedRecords;
    /**
     * Page info from the most recent finished-list response. loadFinishedMore uses it to decide
     * the next page.
     */
    private final MutableLiveData<PageInfo> mFinishedPageInfo = new MutableLiveData<>();
    /**
     * Errors from either query started by refreshList.
     */
    private final MutableLiveData<ErrorInfo> mProcessingErrorInfo = new MutableLiveData<>();
    /**
     * Errors from loadFinishedMore page requests.
     */
    private final MutableLiveData<ErrorInfo> mFinishedErrorInfo = new MutableLiveData<>();
    /**
     * Null until the first record is checked, and reset to null after a successful delete.
     */
    private final MutableLiveData<Set<DownloadRecord>> mSelectedFinishedRecords = new MutableLiveData<>();
    /**
     * Delete failures and the "no more records" toast from loadFinishedMore.
     */
    private final MutableLiveData<ErrorInfo> mOperationErrorInfo = new MutableLiveData<>();

    @Inject
    public DownloadListViewModel(SavedStateHandle stateHandle, DownloadRecordRepository repository, LoginUserRepository loginUserRepository) {
        mStateHandle = stateHandle;
        mRepository = repository;
        LoginUser loginUser = loginUserRepository.getLoginUser();
        // A guest user (isGuess true) is keyed as "0", so guest records are queried, saved and
        // cleared under that id.
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
        mUnfinishedRecords = loadUnfinishedRecords();
        mFinishedRecords = loadFinishedRecords();
    }

    /**
     * Forwards every emission of the repository's finished-record LiveData. The source is followed
     * only while the returned LiveData is observed.
     */
    private MutableLiveData<List<DownloadRecord>> loadFinishedRecords() {
        MediatorLiveData<List<DownloadRecord>> finished = new MediatorLiveData<>();
        LiveData<List<DownloadRecord>> downloadFinishedRecords = mRepository.getDownloadFinishedRecords(mUserId);
        finished.addSource(downloadFinishedRecords, finished::postValue);
        return finished;
    }

    private MutableLiveData<List<DownloadRecord>> loadUnfinishedRecords() {
        MediatorLiveData<List<DownloadRecord>> unfinished = new MediatorLiveData<>();
        LiveData<List<DownloadRecord>> downloadUnfinishedRecords = mRepository.getDownloadUnfinishedRecords(mUserId);
        unfinished.addSource(downloadUnfinishedRecords, unfinished::postValue);
        return unfinished;
    }

    public void clearList() {
        mRepository.clear(mUserId);
    }

    /**
     * Issues two requests back to back, each for page 1 with a page size of 50. Type 1 reports
     * errors as download-processing-list, and type 2 as download-finished-list. Every callback
     * clears mProcessing, so the flag drops when whichever request ends first.
     */
    public void refreshList(int enterpriseId) {
        mProcessing.postValue(true);
        mRepository.queryRecordsV2(1, 1, 50, enterpriseId, new VideoNetworkCallback<ListPageResponse<OperationRecord>>() {
            @Override
            public void onNetworkError(int code, String msg, String err) {
                mProcessingErrorInfo.postValue(new ErrorInfo("download-processing-list", "network", msg));
                mProcessing.postValue(false);
            }

            @Override
            public void onStatusError(int code, String msg) {
                mProcessingErrorInfo.postValue(new ErrorInfo("download-processing-list", "api", msg));
                mProcessing.postValue(false);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<OperationRecord> operationRecordListPageResponse) {
                if (operationRecordListPageResponse != null) {
                    List<OperationRecord> data = operationRecordListPageResponse.getData();
                    // A null or empty page saves nothing, but processing still ends.
                    if (data != null && !data.isEmpty()) {
                        mRepository.saveRecords(mUserId, data);
                    }
                }
                mProcessing.postValue(false);
            }
        });
        mRepository.queryRecordsV2(2, 1, 50, enterpriseId, new VideoNetworkCallback<ListPageResponse<OperationRecord>>() {
            @Override
            public void onNetworkError(int code, String msg, String err) {
                mProcessingErrorInfo.postValue(new ErrorInfo("download-finished-list", "network", msg));
                mProcessing.postValue(false);
            }

            @Override
            public void onStatusError(int code, String msg) {
                mProcessingErrorInfo.postValue(new ErrorInfo("download-finished-list", "api", msg));
                mProcessing.postValue(false);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<OperationRecord> operationRecordListPageResponse) {
                if (operationRecordListPageResponse != null) {
                    // countPage is stored as the total page count. For example, a response of
                    // current 1, countPage 4 and total 180 lets loadFinishedMore request pages 2
                    // to 4.
                    mFinishedPageInfo.postValue(new PageInfo("download-finished-list", operationRecordListPageResponse.getCurrentPage(), operationRecordListPageResponse.getCountPage(), operationRecordListPageResponse.getTotal()));
                    List<OperationRecord> data = operationRecordListPageResponse.getData();
                    if (data != null && !data.isEmpty()) {
                        mRepository.saveRecords(mUserId, data);
                    }
                }
                mProcessing.postValue(false);
            }
        });
    }

    /**
     * Changes the Set instance held by the LiveData in place and then posts it. A null record is
     * ignored. Unchecking when nothing was selected posts null. Because it is a HashSet, checking
     * an equal record twice keeps only one entry.
     */
    public void processFinishedCheckChange(DownloadRecord downloadRecord, boolean checked) {
        if (downloadRecord != null) {
            Set<DownloadRecord> records = mSelectedFinishedRecords.getValue();
            if (checked) {
                if (records == null) {
                    records = new HashSet<>();
                }
                records.add(downloadRecord);
            } else {
                if (records != null) {
                    records.remove(downloadRecord);
                }
            }
            mSelectedFinishedRecords.postValue(records);
        }
    }

    public LiveData<Set<DownloadRecord>> getSelectedFinishedRecords() {
        return mSelectedFinishedRecords;
    }

    public LiveData<ErrorInfo> getOperationErrorInfo() {
        return mOperationErrorInfo;
    }

    /**
     * Does nothing when nothing is selected. Remote ids are collected into a TreeSet, so duplicate
     * ids are sent only once, in sorted order. Local rows are deleted only after the server
     * reports success.
     */
    public void processFinishedEdit() {
        Set<DownloadRecord> records = mSelectedFinishedRecords.getValue();
        if (records != null && !records.isEmpty()) {
            mProcessing.postValue(true);
            Set<String> remoteRecordIds = new TreeSet<>();
            for (DownloadRecord record : records) {
                remoteRecordIds.add(record.getRemoteVideoId());
            }
            mRepository.deleteDownloadRecords(remoteRecordIds, new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int code, String msg, String err) {
                    mOperationErrorInfo.postValue(new ErrorInfo("download-finish-del", "network", msg));
                    mProcessing.postValue(false);
                }

                @Override
                public void onStatusError(int code, String msg) {
                    mOperationErrorInfo.postValue(new ErrorInfo("download-finish-del", "api", msg));
                    mProcessing.postValue(false);
                }

                @Override
                public void onServiceSuccess(Object o) {
                    mProcessing.postValue(false);
                    mSelectedFinishedRecords.postValue(null);
                    // Deletes the set captured before the request, not the selection LiveData,
                    // which was just cleared to null.
                    mRepository.deleteRecords(records);
                }
            });
        }
    }

    /**
     * Without page info, both current and total default to 1, so the increment gives 2 > 1 and
     * only the "no more" toast is posted. With current 2 and total 5, page 3 is requested, and on
     * success its page info moves the next call on to page 4. This path never sets mProcessing.
     */
    public void loadFinishedMore(int enterpriseId) {
        long currentPage = 1;
        long totalPage = 1;
        PageInfo pageInfo = mFinishedPageInfo.getValue();
        if (pageInfo != null) {
            currentPage = pageInfo.getCurrentPage();
            totalPage = pageInfo.getTotalPage();
        }
        currentPage++;
        if (currentPage <= totalPage) {
            mRepository.queryRecordsV2(2, currentPage, 50, enterpriseId, new VideoNetworkCallback<ListPageResponse<OperationRecord>>() {
                @Override
                public void onNetworkError(int code, String msg, String err) {
                    mFinishedErrorInfo.postValue(new ErrorInfo("download-refresh", "network", msg));
                }

                @Override
                public void onStatusError(int code, String msg) {
                    mFinishedErrorInfo.postValue(new ErrorInfo("download-refresh", "api", msg));
                }

                @Override
                public void onServiceSuccess(ListPageResponse<OperationRecord> operationRecordListPageResponse) {
                    if (operationRecordListPageResponse != null) {
                        mFinishedPageInfo.postValue(new PageInfo("download-refresh", operationRecordListPageResponse.getCurrentPage(), operationRecordListPageResponse.getCountPage(), operationRecordListPageResponse.getTotal()));
                        List<OperationRecord> data = operationRecordListPageResponse.getData();
                        mRepository.saveRecords(mUserId, data);
                    }
                }
            });
        } else {
            mOperationErrorInfo.postValue(new ErrorInfo("download-finished-more", "toast", "没有更多记录啦"));
        }
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<List<DownloadRecord>> getUnfinishedRecords() {
        return mUnfinishedRecords;
    }

    public LiveData<List<DownloadRecord>> getFinishedRecords() {
        return mFinishedRecords;
    }
}
