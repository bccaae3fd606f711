/*
 * Holds the state of one task's detail screen for one user. It builds its own TaskDetailRepository
 * and passes it LiveData objects to fill: the video detail, the download-check result and UI
 * messages. The repository methods write into these objects rather than returning values, so
 * observers see results whenever the repository posts them.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.doctorip.bean.VideoDetail;
import com.solvezo.zhenlipai.doctorip.network.DownloadRequestResult;
import com.solvezo.zhenlipai.doctorip.repositories.TaskDetailRepository;

public class TaskDetailViewModel extends AndroidViewModel {

    private final TaskDetailRepository mRepository;

    private final MutableLiveData<VideoDetail> mVideoDetail = new MutableLiveData<>();

    private final MutableLiveData<DownloadRequestResult> mDownloadRequest = new MutableLiveData<>();

    private final MutableLiveData<String> mUiNotifier = new MutableLiveData<>();

    private final MutableLiveData<Boolean> hasCheck=new MutableLiveData<>();

    private final String mUserId;

    private final String mTaskId;


    /**
     * Expects exactly two arguments: the user id first, which also goes to the repository, and the
     * task id second. Any other count throws IllegalArgumentException before the fields are set.
     */
    public TaskDetailViewModel(Application application, String ... args) {
        super(application);
        if (args.length != 2) {
            throw new IllegalArgumentException("args must contains 2 items");
        }
        mRepository = new TaskDetailRepository(application, args[0]);
        mUserId = args[0];
        mTaskId = args[1];
    }

    /**
     * The repository fills mVideoDetail, and any message goes into mUiNotifier.
     */
    public void refreshVideoDetail() {
        mRepository.refreshVideoDetail(mTaskId, mVideoDetail, mUiNotifier);
    }
    /**
     * The check result is written into hasCheck, and messages share mUiNotifier with
     * refreshVideoDetail.
     */
    public void doCheckCer(){
        mRepository.videoDownloadCheck(mTaskId,hasCheck,mUiNotifier);
    }
    public void requestDownload() {
        VideoDetail detail = getVideoDetail().getValue();
        if (detail != null) {
            String finishedUrl = detail.getFinishedUrl();
            if (!TextUtils.isEmpty(finishedUrl)) {

            }
        }
    }

    public LiveData<DownloadRequestResult> getDownloadRequest() {
        return mDownloadRequest;
    }


    /**
     * Returns the mutable type, so callers can write the check result too.
     */
    public MutableLiveData<Boolean> getHasCheck() {
        return hasCheck;
    }

    public LiveData<VideoDetail> getVideoDetail() {
        return mVideoDetail;
    }
}
