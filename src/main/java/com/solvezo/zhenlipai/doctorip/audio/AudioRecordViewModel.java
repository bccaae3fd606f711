/*
 * Drives an audio recording screen by turning clicks and lifecycle events into calls on the shared
 * AudioRecordManager singleton, then copying its recording and paused flags into LiveData that the
 * view observes. The start/pause button cycles between starting a new cache file, pausing and
 * resuming. Finishing stops the recorder and merges its segments, on a background thread when
 * there is more than one. The merged file and a cover image are wrapped in a UGCKitResult, which
 * is appended to the record list and exposed as the current record. Back navigation, activity
 * pause and audio-focus loss each pause an active recording, and onCleared interrupts any
 * recording and removes the focus listener.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.recorder.audio.AudioRecordManager;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import dagger.hilt.android.qualifiers.ApplicationContext;

@HiltViewModel
public class AudioRecordViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    /**
     * These values are read once from SavedStateHandle keys in the constructor and never change
     * afterwards; each is null when its key is absent.
     */
    private final String mScriptType;
    private final String mScriptId;
    private final String mScriptContent;
    private final String mVideoListId;
    private final String mVideoListTitle;

    //录音中或者录音进行了，但是可能暂停了
    private final MutableLiveData<Boolean> mRecording = new MutableLiveData<>(false);
    //录音暂停
    private final MutableLiveData<Boolean> mPaused;
    //是否需要录音权限权限
    private final MutableLiveData<Boolean> mRequirePermission = new MutableLiveData<>();
    //录制的文件名
    private final MutableLiveData<File> mRecordFile = new MutableLiveData<>();
    //录制结果
    private final MutableLiveData<ArrayList<UGCKitResult>> mAudioRecords = new MutableLiveData<>();
    //当前录制结果,也就是最终要提交出去的结果
    private final MutableLiveData<UGCKitResult> mCurrentRecord = new MutableLiveData<>();
    //开始录音时长
    private final MutableLiveData<Long> mDuration = new MutableLiveData<>();
    //录音背景图
    private final MutableLiveData<File> mAudioCoverFile = new MutableLiveData<>();
    //是否显示提前退出对话框
    private final MutableLiveData<Boolean> mShowExitDialog = new MutableLiveData<>();
    //错误提示信息
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    //完成按钮，开始录音到合并完成之后销毁交互界面显示加载spinner
    private final MutableLiveData<Boolean> mMerging = new MutableLiveData<>(false);

    /**
     * mPaused starts with no value, so getValue returns null until the first post; audioBack
     * treats that null as not paused.
     */
    @Inject
    public AudioRecordViewModel(@NonNull SavedStateHandle savedStateHandle, @ApplicationContext Context context) {
        this.mStateHandle = savedStateHandle;
        this.mScriptType = savedStateHandle.get("scriptType");
        this.mScriptId = savedStateHandle.get("scriptId");
        this.mScriptContent = savedStateHandle.get("scriptContent");
        this.mVideoListId = savedStateHandle.get("v_list_id");
        this.mVideoListTitle = savedStateHandle.get("v_list_title");
        this.mPaused = new MutableLiveData<>();
        File file = new File(context.getFilesDir(), "dip_audio_record_cover.png");
        // The copied cover file is stored as returned; submitAudioRecord checks it for null and
        // existence before using its path.
        mAudioCoverFile.setValue(ConverterUtils.copyAssetsFile(context, "dip_audio_record_cover.png", file));


        //录制模块如果被更高的音频优先级模块打断，我们这里自动暂停录制。
        AudioRecordManager.getInstance().setOnAudioFocusLostListener(() -> {
            AudioRecordManager instance = AudioRecordManager.getInstance();
            if (instance.isRecording()) {
                if (!instance.isPaused()) {
                    instance.pauseRecord();
                    mPaused.postValue(true);
                    // mRecording stays true while paused, meaning a recording has begun, so the
                    // view can tell a paused session from an idle one.
                    mRecording.postValue(true);
                }
            }
        });
    }

    public void clearExitDialog() {
        mShowExitDialog.setValue(null);
    }

    public void endFinishOnClick(View view) {
        Boolean merging = mMerging.getValue();
        // A second tap while a multi-segment merge runs would start a second merge of the same
        // segments, so it is ignored.
        if (Objects.nonNull(merging) && merging) {
            //合并中不允许再次触发合并
            return;
        }

        AudioRecordManager instance = AudioRecordManager.getInstance();
        if (instance.isRecording()) {
            instance.stopRecord();
        }
        mRecording.postValue(false);
        mPaused.postValue(false);

        // For example, after one pause and resume there are two segments, so the merge runs on a
        // single-thread executor and its result is posted to the main looper, because setValue
        // must run on the main thread; one segment is merged directly on the calling thread.
        if (instance.getSegmentCount() > 1) {
            mMerging.setValue(true);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                File file = instance.mergeSegments();
                new Handler(Looper.getMainLooper()).post(() -> {
                    mMerging.setValue(false);
                    submitAudioRecord(file);
                });
            });
            // shutdown lets the queued merge finish and then releases the thread; the executor
            // accepts nothing more.
            executor.shutdown();
        } else {
            submitAudioRecord(instance.mergeSegments());
        }

    }

    private void submitAudioRecord(File audioFile) {
        // A missing or null file produces a toast error, and no result is added to the list or the
        // current record.
        if (Objects.isNull(audioFile) || !audioFile.exists()) {
            mErrorInfo.postValue(new ErrorInfo(AudioRecordViewModel.class.getSimpleName(),
                    "toast",
                    "音频文件处理失败，请重试"));
            return;
        }
        mRecordFile.postValue(audioFile);
        UGCKitResult ugcKitResult = new UGCKitResult();

        File file = mAudioCoverFile.getValue();
        if (Objects.nonNull(file) && file.exists()) {
            ugcKitResult.coverPath = file.getAbsolutePath();
        } else {
            // An empty cover path is used when the asset copy failed or the file was deleted.
            ugcKitResult.coverPath = "";
        }
        ugcKitResult.outputPath = audioFile.getAbsolutePath();
        ugcKitResult.isPublish = true;
        ugcKitResult.setAudio(true);
        ugcKitResult.errorCode = 0;


        // The existing list is extended rather than replaced, so each successful finish adds one
        // more entry; with two finishes the list holds two results.
        ArrayList<UGCKitResult> audioRecords = mAudioRecords.getValue();
        if (Objects.isNull(audioRecords)) {
            audioRecords = new ArrayList<>();
        }
        audioRecords.add(ugcKitResult);

        mAudioRecords.postValue(audioRecords);

        // The current record is always the result built in this call, while the list keeps earlier
        // ones.
        mCurrentRecord.postValue(ugcKitResult);
    }

    public void startPauseRecord(View view) {
        PermissionInfo permissionInfo = new PermissionInfo(Manifest.permission.RECORD_AUDIO,
                "录音/麦克风",
                true,
                "使用本功能需要申请您的“录音/麦克风”权限");
        // When the permission is still needed, the view is asked to request it and the recorder is
        // left untouched.
        if (PermissionManager.needRequirePermissions(view.getContext(), permissionInfo)) {
            mRequirePermission.postValue(true);
            return;
        }
        AudioRecordManager instance = AudioRecordManager.getInstance();
        // Paused leads to resume, active recording leads to pause, and otherwise a new recording
        // starts; the state shown afterwards is read back from the manager.
        if (instance.isPaused()) {
            instance.resumeRecord();
            mPaused.postValue(instance.isPaused());
            mRecording.postValue(instance.isRecording());
        } else {
            if (instance.isRecording()) {
                instance.pauseRecord();
                mPaused.postValue(instance.isPaused());
                mRecording.postValue(instance.isRecording());

            } else {
                try {
                    // A failure to create the cache file surfaces as IllegalStateException and is
                    // reported as a toast, with recording set to false.
                    File file = instance.startRecordToCache(view.getContext());
                    mRecordFile.postValue(file);
                    mRecording.postValue(instance.isRecording());
                } catch (IllegalStateException illegalStateException) {
                    mRecording.postValue(false);
                    mErrorInfo.postValue(
                            new ErrorInfo(AudioRecordViewModel.class.getSimpleName(), "toast", "未能创建录音文件，请检查录音权限与存储空间", illegalStateException));
                }

            }
        }
    }

    /**
     * Returns true when the back press is handled here and false when the screen may close
     * normally.
     */
    public boolean audioBack(Context context) {
        Boolean recording = mRecording.getValue();
        Boolean paused = mPaused.getValue();
        Long duration = mDuration.getValue();
        ArrayList<UGCKitResult> audioRecords = mAudioRecords.getValue();

        boolean recording_flag = Objects.nonNull(recording) ? recording : false;
        boolean pause_flag = Objects.nonNull(paused) ? paused : false;
        boolean hasRecord = Objects.nonNull(duration) ? duration > 0 : false;

        // Traced: recording true and paused false pauses the recorder and posts dialog true;
        // paused true posts dialog false; recording false with paused false or null returns false.
        if (recording_flag && !pause_flag) {
            AudioRecordManager instance = AudioRecordManager.getInstance();
            if (instance.isRecording()) {
                instance.pauseRecord();
                mPaused.postValue(instance.isPaused());
                mRecording.postValue(instance.isRecording());
            }
            // setValue updates at once, so the dialog flag is set before the caller acts on the
            // returned true.
            mShowExitDialog.setValue(true);
        } else if (pause_flag) {
            mShowExitDialog.setValue(false);
        } else {
            //正常退出并且关闭
            return false;
        }

        return true;
    }

    /**
     * This does nothing unless the manager reports a paused recording.
     */
    public void resumeRecord() {
        AudioRecordManager instance = AudioRecordManager.getInstance();
        if (instance.isPaused()) {
            instance.resumeRecord();
            mPaused.postValue(instance.isPaused());
            mRecording.postValue(instance.isRecording());
        }
    }

    public void updateDuration(long duration) {
        // postValue lets the duration come from any thread; observers get it asynchronously.
        mDuration.postValue(duration);
    }

    /**
     * This mirrors the focus-loss handler: a recording that is active and not yet paused is
     * paused, and both flags are posted as true.
     */
    public void onActivityPause() {
        AudioRecordManager instance = AudioRecordManager.getInstance();
        if (instance.isRecording()) {
            if (!instance.isPaused()) {
                instance.pauseRecord();
                mPaused.postValue(true);
                mRecording.postValue(true);
            }
        }
    }

    public void onActivityResume() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Exceptions are swallowed so that clearing the ViewModel never throws.
        try {
            AudioRecordManager instance = AudioRecordManager.getInstance();
            if (instance.isRecording()) {
                instance.interruptRecord();
            }
            instance.setOnAudioFocusLostListener(null);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * The getters return the mutable fields typed as LiveData, so only this class can post values.
     */
    public LiveData<ArrayList<UGCKitResult>> getAudioRecords() {
        return this.mAudioRecords;
    }

    public LiveData<UGCKitResult> getCurrentRecord() {
        return this.mCurrentRecord;
    }

    public LiveData<Long> getDuration() {
        return this.mDuration;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return this.mErrorInfo;
    }

    public LiveData<Boolean> getMerging() {
        return this.mMerging;
    }

    public LiveData<Boolean> getPaused() {
        return this.mPaused;
    }

    public LiveData<File> getRecordFile() {
        return this.mRecordFile;
    }

    public LiveData<Boolean> getRecording() {
        return this.mRecording;
    }

    public LiveData<Boolean> getRequirePermission() {
        return this.mRequirePermission;
    }

    public String getScriptContent() {
        return this.mScriptContent;
    }

    public String getScriptId() {
        return this.mScriptId;
    }

    public String getScriptType() {
        return this.mScriptType;
    }

    public LiveData<Boolean> getShowExitDialog() {
        return this.mShowExitDialog;
    }

    public String getVideoListId(){return this.mVideoListId;}
}
