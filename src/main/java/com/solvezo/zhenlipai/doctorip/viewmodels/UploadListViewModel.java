/*
 * Backs an upload-list screen with two lists of upload records for the current user, unfinished
 * and finished, each mirrored from a repository LiveData into a MediatorLiveData. refreshList
 * fetches the first page of both kinds from the server and stores the results through the
 * repository, while loadFinishedMore pages further through the finished kind using the page info
 * kept from the last response. Upload progress events mutate matching unfinished records in place
 * and repost the list. A selection set built by checkChanged is deleted on the server and then
 * locally by processSelectFinishEdit, with mProcessing true while that runs.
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
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository;
import com.solvezo.zhenlipai.events.UploadProgressEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

public class UploadListViewModel extends ViewModel {
    private final UploadRecordRepository mRepository;
    /**
     * Both lists hold whatever the repository's LiveData emits and stay empty if the repository
     * returns null for the query.
     */
    private final MediatorLiveData<List<UploadRecord>> mFinishedUploadRecords;
    private final MediatorLiveData<List<UploadRecord>> mUnfinishedUploadRecords;
    /**
     * Page info from the last successful response of each kind; loadFinishedMore reads
     * mFinishedPageInfo to choose the next page.
     */
    private final MutableLiveData<PageInfo> mFinishedPageInfo = new MutableLiveData<>();
    private final MutableLiveData<PageInfo> mUnfinishedPageInfo = new MutableLiveData<>();
    /**
     * List-load failures go to the error channel of their kind, delete failures to
     * mOperationErrorInfo.
     */
    private final MutableLiveData<ErrorInfo> mUnfinishedErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mFinishedErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mOperationErrorInfo = new MutableLiveData<>();
    /**
     * True while a delete is in flight; the unfinished-records callback in refreshList also posts
     * false.
     */
    private final MutableLiveData<Boolean> mProcessing;
    // 已选中编辑
    private final MutableLiveData<Set<UploadRecord>> mSelectedFinishedRecords = new MutableLiveData<>();

    private final SavedStateHandle mStateHandle;
    private final String mUserId;

    /**
     * mUserId and mRepository are assigned before the two load calls because both read them. When
     * isGuess() is true, records are kept under user id "0".
     */
    @Inject
    public UploadListViewModel(SavedStateHandle savedState, UploadRecordRepository repository, LoginUserRepository userRepository) {
        mStateHandle = savedState;
        LoginUser loginUser = userRepository.getLoginUser();
        mUserId = loginUser.isGuess() ? "0" : loginUser.getUserId();
        mRepository = repository;
        mProcessing = new MutableLiveData<>();
        mUnfinishedUploadRecords = loadUnfinishedRecords();
        mFinishedUploadRecords = loadFinishedRecords();
    }

    /**
     * Forwards each emission of the repository's finished-records LiveData through postValue, so
     * the value reaches observers on a later main-thread pass; the source is observed only while
     * the mediator has active observers.
     */
    private MediatorLiveData<List<UploadRecord>> loadFinishedRecords() {
        MediatorLiveData<List<UploadRecord>> mediatorLiveData = new MediatorLiveData<>();
        LiveData<List<UploadRecord>> listLiveData = mRepository.loadFinishedRecords(mUserId);
        if (listLiveData != null) {
            mediatorLiveData.addSource(listLiveData, mediatorLiveData::postValue);
        }
        return mediatorLiveData;
    }

    private MediatorLiveData<List<UploadRecord>> loadUnfinishedRecords() {
        MediatorLiveData<List<UploadRecord>> mediatorLiveData = new MediatorLiveData<>();
        LiveData<List<UploadRecord>> listLiveData = mRepository.loadUnfinishedRecords(mUserId);
        if (listLiveData != null) {
            mediatorLiveData.addSource(listLiveData, mediatorLiveData::postValue);
        }
        return mediatorLiveData;
    }

    /**
     * Removes this user's stored records through the repository; the lists change only when their
     * repository sources emit.
     */
    public void clearList() {
        mRepository.clear(mUserId);
    }

    /**
     * Clears the selection, then sends two independent requests whose replies may arrive in either
     * order: the one with first argument 1 (page 1, 50 per page) feeds the unfinished page info
     * and errors, the one with 2 (page 1, 20 per page) feeds the finished ones. Both save records
     * under mUserId and do not touch the lists directly.
     */
    public void refreshList(int companyId) {
        mSelectedFinishedRecords.postValue(null);
        mRepository.queryRecordsV2(1, 1, 50, companyId, new VideoNetworkCallback<ListPageResponse<OperationRecord>>() {
            @Override
            public void onNetworkError(int code, String msg, String rawResult) {
                ErrorInfo errorInfo = new ErrorInfo("upload-refresh", "network", msg);
                mUnfinishedErrorInfo.postValue(errorInfo);
                mProcessing.postValue(false);
            }

            @Override
            public void onStatusError(int errCode, String errMsg) {
                ErrorInfo errorInfo = new ErrorInfo("upload-refresh", "api", errMsg);
                mUnfinishedErrorInfo.postValue(errorInfo);
                mProcessing.postValue(false);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<OperationRecord> listResponse) {
                // A null response posts nothing, not even a processing update.
                if (listResponse != null) {
                    mProcessing.postValue(false);
                    PageInfo pageInfo = new PageInfo("upload-refresh", listResponse.getCurrentPage(),
                            listResponse.getCountPage(), listResponse.getTotal());
                    mUnfinishedPageInfo.postValue(pageInfo);
                    List<OperationRecord> records = listResponse.getData();
                    mRepository.saveRecords(mUserId, records);
                }
            }
        });

        mRepository.queryRecordsV2(2, 1, 20, companyId, new VideoNetworkCallback<ListPageResponse<OperationRecord>>() {
            @Override
            public void onNetworkError(int code, String msg, String rawResult) {
                ErrorInfo errorInfo = new ErrorInfo("upload-refresh", "network", msg);
                mFinishedErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onStatusError(int errCode, String errMsg) {
                ErrorInfo errorInfo = new ErrorInfo("upload-refresh", "api", errMsg);
                mFinishedErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<OperationRecord> listResponse) {
                if (listResponse != null) {
                    PageInfo pageInfo = new PageInfo("upload-refresh", listResponse.getCurrentPage(),
                            listResponse.getCountPage(), listResponse.getTotal());
                    mFinishedPageInfo.postValue(pageInfo);

                    List<OperationRecord> records = listResponse.getData();
                    mRepository.saveRecords(mUserId, records);
                }
            }
        });
    }

    /**
     * Adds or removes one record and publishes the set with setValue, so this must run on the main
     * thread. The same set instance is mutated and reposted, and membership follows UploadRecord's
     * equals and hashCode. Example: check A, check B gives {A, B}; uncheck A leaves {B}. A null
     * record is ignored.
     */
    public void checkChanged(UploadRecord record, boolean isChecked) {
        if (record != null) {
            Set<UploadRecord> sets = mSelectedFinishedRecords.getValue();
            if (sets == null) {
                sets = new HashSet<>();
            }
            if (isChecked) {
                sets.add(record);
            } else {
                sets.remove(record);
            }
            mSelectedFinishedRecords.setValue(sets);
        }
    }

    /**
     * Matches the unfinished record whose task id and video id equal the string forms of the
     * event's recordId and videoId; no match, or a status other than 18 or 19, changes nothing.
     */
    public void updateRecord(UploadProgressEvent event) {
        String recordId = String.valueOf(event.recordId);
        String videoId = String.valueOf(event.videoId);
        String[] message = event.message;
        UploadRecord targetRecord = null;
        List<UploadRecord> unfinishedRecords = mUnfinishedUploadRecords.getValue();
        if (unfinishedRecords != null) {
            for (UploadRecord record : unfinishedRecords) {
                if (recordId.equals(record.getTaskId()) && videoId.equals(record.getVideoId())) {
                    targetRecord = record;
                    break;
                }
            }
        }
        if (targetRecord != null) {
            if (event.status == 18 || event.status == 19) {
                // 更新列表项状态，前往 上传失败列表中。
                targetRecord.setUploadState(-1);
                // message[1] must be a non-empty number and becomes the progress; if it does not
                // parse, nothing is posted, though the upload state set above stays on the record
                // object.
                if (message != null && message.length > 1 && (message[1] != null && message[1].length() > 0)) {
                    try {
                        double percent = Double.parseDouble(message[1]);
                        targetRecord.setProgress(percent);

                        long uploadSize;
                        long fileSize;
                        // Sizes are read only when message has at least four entries; both must
                        // parse or neither is set, and a bad size still lets the progress be
                        // posted. Example: {any, "42.5", "1024", "2048"} sets progress 42.5,
                        // upload size 1024 and file size 2048.
                        if (message.length > 3 && message[2] != null && message[3] != null) {
                            try {
                                uploadSize = Long.parseLong(message[2]);
                                fileSize = Long.parseLong(message[3]);
                                targetRecord.setUploadSize(uploadSize);
                                targetRecord.setFileSize(fileSize);
                            } catch (NumberFormatException fe) {
                                // Empty.
                            }
                        }
                        // Reposts the same list instance so observers redraw the mutated record.
                        mUnfinishedUploadRecords.postValue(unfinishedRecords);
                    } catch (NumberFormatException ne) {
                        // Empty.
                    }
                }
            }
        }
    }

    /**
     * Requests the page after the one in mFinishedPageInfo. With no page info yet, current and
     * total both default to 1, so the next page 2 exceeds the total and only the no-more toast is
     * posted. Example: page 2 of 5 requests page 3 with 20 per page.
     */
    public void loadFinishedMore(int companyId) {
        PageInfo pageInfo = mFinishedPageInfo.getValue();
        long currentPage = 1;
        long nextPage = 1;
        long totalPage = 1;
        if (pageInfo != null) {
            currentPage = pageInfo.getCurrentPage();
            totalPage = pageInfo.getTotalPage();
        }
        nextPage = currentPage + 1;
        if (nextPage > totalPage) {
            // 到底部了
            mFinishedErrorInfo.postValue(new ErrorInfo("upload-finished", "toast", "没有更多记录啦"));
            return;
        }
        mRepository.queryRecordsV2(2, nextPage, 20, companyId, new VideoNetworkCallback<ListPageResponse<OperationRecord>>() {
            @Override
            public void onNetworkError(int code, String msg, String rawResult) {
                ErrorInfo errorInfo = new ErrorInfo("upload-refresh", "network", msg);
                mFinishedErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onStatusError(int errCode, String errMsg) {
                ErrorInfo errorInfo = new ErrorInfo("upload-refresh", "api", errMsg);
                mFinishedErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<OperationRecord> listResponse) {
                if (listResponse != null) {
                    PageInfo pageInfoMore = new PageInfo("upload-refresh", listResponse.getCurrentPage(),
                            listResponse.getCountPage(), listResponse.getTotal());
                    // Each page's info replaces the last, so the next call moves one page further;
                    // the records go to the repository, not straight into the list.
                    mFinishedPageInfo.postValue(pageInfoMore);

                    List<OperationRecord> records = listResponse.getData();
                    mRepository.saveRecords(mUserId, records);
                }
            }
        });
    }

    /**
     * Returns at once without a selection. Otherwise collects the distinct video ids in sorted
     * order and asks the server to delete them; on success the same records are deleted locally
     * and the selection cleared, on failure the selection is kept.
     */
    public void processSelectFinishEdit() {
        Set<UploadRecord> sets = mSelectedFinishedRecords.getValue();
        if (sets != null && !sets.isEmpty()) {
            mProcessing.postValue(true);
        } else {
            return;
        }
        // Every selected record needs a non-null video id, since a TreeSet with natural ordering
        // rejects null.
        Set<String> videoIds = new TreeSet<>();
        for (UploadRecord record : sets) {
            videoIds.add(record.getVideoId());
        }
        // Copied because checkChanged mutates the live selection set in place, so ticks made
        // during the request do not change what is deleted locally.
        final Set<UploadRecord> deletedRecords = new HashSet<>(sets);
        mRepository.deleteUploadRecords(videoIds, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int code, String msg, String rawResult) {
                mProcessing.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("delete-uploads", "network", msg);
                mOperationErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onStatusError(int errCode, String errMsg) {
                mProcessing.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("delete-uploads", "api", errMsg);
                mOperationErrorInfo.postValue(errorInfo);
            }

            @Override
            public void onServiceSuccess(Object o) {
                // Deletes locally the records that were sent to the server, then clears the
                // selection.
                mRepository.deleteRecords(deletedRecords);
                mSelectedFinishedRecords.postValue(null);
                mProcessing.postValue(false);
            }
        });
    }

    /**
     * The getters hand out the mutable holders typed as LiveData, so observers cannot post through
     * this type.
     */
    public LiveData<ErrorInfo> getFinishedErrorInfo() {
        return mFinishedErrorInfo;
    }

    public LiveData<PageInfo> getFinishedPageInfo() {
        return mFinishedPageInfo;
    }

    public LiveData<List<UploadRecord>> getFinishedUploadRecords() {
        return mFinishedUploadRecords;
    }

    public LiveData<ErrorInfo> getOperationErrorInfo() {
        return mOperationErrorInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<Set<UploadRecord>> getSelectedFinishedRecords() {
        return mSelectedFinishedRecords;
    }

    public LiveData<ErrorInfo> getUnfinishedErrorInfo() {
        return mUnfinishedErrorInfo;
    }

    public LiveData<PageInfo> getUnfinishedPageInfo() {
        return mUnfinishedPageInfo;
    }

    public LiveData<List<UploadRecord>> getUnfinishedUploadRecords() {
        return mUnfinishedUploadRecords;
    }
}
