/*
 * Drives the recording panel from the activity-shared AudioRecordViewModel, which it also binds to
 * the layout as its viewModel variable. Observers on the recording and paused LiveData start and
 * stop a mm:ss timer together with the teleprompter scroll. The timer adds up elapsed real time
 * across each running segment and pushes the total back to the ViewModel every second, so a
 * recreated view resumes from the stored duration. When a finished record arrives, the timer
 * resets to zero, and the record is either returned to the caller as an activity result or handed
 * to TCUserMgr with the script id and type. Further observers show an exit confirmation dialog and
 * error toasts.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.record.TelePrompter;
import com.solvezo.zhenlipai.doctorip.record.YiKuVideoRecorder;
import com.tencent.qcloud.ugckit.module.upload.TCUserMgr;

import java.util.Locale;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 录音面板（无摄像头）。
 * 通过 AudioRecordViewModel 与宿主 Activity 共享状态。
 */
@AndroidEntryPoint
public class AudioRecordPanelFragment extends Hilt_AudioRecordPanelFragment
        implements TelePrompter.TelePrompterListener {

    public static final String ARG_PROJECT_ID = "projectId";
    public static final String ARG_SIGN_TYPE = "signType";
    public static final String ARG_DOCTOR_ENLIST_ID = "doctorEnlistId";
    public static final String ARG_SCRIPT_TYPE = "scriptType";
    public static final String ARG_SCRIPT_ID = "scriptId";
    public static final String ARG_SCRIPT_CONTENT = "scriptContent";
    public static final String ARG_VIDEO_LIST_ID = "v_list_id";
    public static final String ARG_VIDEO_LIST_TITLE = "v_list_title";
    public static final String ARG_RETURN_RESULT = "returnResult";
    public static final String ARG_VIDEO_DETAIL = "vDetail";


    private ViewDataBinding mBinding;
    private YiKuVideoRecorder.ScriptChooseProcessor mScriptChooseProcessor;
    private AudioRecordViewModel mViewModel;
    private TextView mTimerView;
    private TelePrompter mTelePrompter;
    /**
     * The total shown on screen, in milliseconds; it is recalculated on each tick.
     */
    private long mDuration = 0;
    private long mAccumulatedMs = 0L;   // 已累积的毫秒数（跨暂停/恢复）
    private long mTimerStartClock = -1L; // 当前正在走表段的起点（SystemClock.elapsedRealtime）
    private boolean mRunning = false;   // 是否正在计时
    /**
     * Read once in onCreate from ARG_RETURN_RESULT; it decides how a finished record leaves this
     * screen.
     */
    private boolean mReturnResult = false;
    /**
     * Only the three ids are set here; the hosting activity adds the other ARG_ keys to the same
     * Bundle.
     */
    public static AudioRecordPanelFragment newInstance(String projectId,
                                                        String signType,
                                                        String doctorEnlistId) {
        AudioRecordPanelFragment fragment = new AudioRecordPanelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROJECT_ID, projectId);
        args.putString(ARG_SIGN_TYPE, signType);
        args.putString(ARG_DOCTOR_ENLIST_ID, doctorEnlistId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mReturnResult = args.getBoolean(ARG_RETURN_RESULT, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.docip_audio_record_panel, container, false);
        // The fragment is set as lifecycle owner so LiveData expressions in the layout update
        // while it is started.
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 使用 Activity 作用域共享 ViewModel
        mViewModel = new ViewModelProvider(requireActivity()).get(AudioRecordViewModel.class);
        mBinding.setVariable(BR.viewModel, mViewModel);

        // TelePrompter：有稿内容时显示提词器，无稿时隐藏
        mTelePrompter = view.findViewById(R.id.yiku_rec_teleprompter_layout);
        // The script text comes from the ViewModel, not from this fragment's arguments. When it is
        // null or empty, the prompter is hidden entirely.
        String scriptContent = mViewModel.getScriptContent();
        if (scriptContent != null && !scriptContent.isEmpty()) {
            mTelePrompter.setContent(scriptContent);
        } else {
            mTelePrompter.setVisibility(View.GONE);
        }

        mTimerView = view.findViewById(R.id.docip_audio_record_timer);
        // 从 ViewModel 恢复已有时长，作为累积起点
        Long savedDuration = mViewModel.getDuration().getValue();
        if (savedDuration != null) {
            mDuration = savedDuration;
            mAccumulatedMs = savedDuration;
        }
        updateTimerText(mDuration);

        mTelePrompter.setTelePrompterListener(this);

        LifecycleOwner owner = getViewLifecycleOwner();

        // 暂停状态观察：暂停时停止计时和滚动，取消暂停时恢复
        mViewModel.getPaused().observe(owner, isPaused -> {
            if (isPaused != null) {
                if (isPaused) {
                    stopTimer();
                    if (mTelePrompter != null) mTelePrompter.pauseScroll();
                } else {
                    // 恢复：仅在录音进行中才开始
                    Boolean rec = mViewModel.getRecording().getValue();
                    // Un-pausing while not recording leaves both the timer and the scroll stopped.
                    if (rec != null && rec) {
                        startTimer();
                        if (mTelePrompter != null) mTelePrompter.startScroll();
                    }
                }
            }
        });

        // 录音状态观察：开始录音启动计时和滚动，停止录音时停止
        mViewModel.getRecording().observe(owner, isRecording -> {
            if (isRecording != null) {
                if (isRecording) {
                    // 开始录音：仅在未暂停时才启动计时和滚动
                    Boolean paused = mViewModel.getPaused().getValue();
                    // A paused value of null counts as not paused.
                    if (paused == null || !paused) {
                        startTimer();
                        if (mTelePrompter != null) mTelePrompter.startScroll();
                    }
                } else {
                    // 录音停止时，停止计时和滚动
                    stopTimer();
                    if (mTelePrompter != null) mTelePrompter.pauseScroll();
                }
            }
        });

        // 录音完成观察：根据透传模式决定回传方式
        mViewModel.getCurrentRecord().observe(owner, recordInfo -> {
            if (recordInfo != null) {
                // The timer is zeroed here, in the fragment and in the ViewModel, before the
                // screen is left. This stays true even if forwarding fails below.
                stopTimer();
                if (mTelePrompter != null) mTelePrompter.pauseScroll();
                mDuration = 0L;
                mAccumulatedMs = 0L;
                mViewModel.updateDuration(0L);

                if (mReturnResult) {
                    // startForResult 模式：回传结果给调用方
                    android.content.Intent result = new android.content.Intent();
                    // The "record_result" key is what the caller must read from the returned
                    // Intent.
                    result.putExtra("record_result", recordInfo);
                    requireActivity().setResult(android.app.Activity.RESULT_OK, result);
                    requireActivity().finish();
                } else {
                    // 录音上传入口：交给 TCUserMgr 启动任务创建界面，入参通过 extras 传入
                    android.content.Intent customIntent = new android.content.Intent();
                    String scriptType = mViewModel.getScriptType();
                    if (scriptType != null) {
                        customIntent.putExtra("extra_script_type", scriptType);
                    }
                    String scriptId = mViewModel.getScriptId();
                    if (scriptId != null) {
                        customIntent.putExtra("extra_script_id", scriptId);
                    }
                    customIntent.putExtra("record_result", recordInfo);
                    // The activity finishes only when the call reports that the task-creation
                    // screen started. Otherwise the user stays here, sees a toast, and can try
                    // again.
                    boolean started = TCUserMgr.getInstance()
                            .sendRecordResultToCustomCreate(requireActivity(), customIntent);
                    if (started) {
                        requireActivity().finish();
                    } else {
                        android.widget.Toast.makeText(requireContext(), "启动任务创建界面失败，请重试",
                                android.widget.Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // 退出确认弹窗观察
        mViewModel.getShowExitDialog().observe(owner, isRecording -> {
            // The observed Boolean decides whether cancelling, by the button or by dismissing the
            // dialog, calls resumeRecord. Choosing to exit simply finishes the activity.
            if (isRecording != null) {
                new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                        .setTitle("提示")
                        .setMessage("正在录音中，确定要退出吗？")
                        .setPositiveButton("退出", (d, w) -> {
                            requireActivity().finish();
                        })
                        .setNegativeButton("取消", (d, w) -> {
                            mViewModel.clearExitDialog();
                            if (isRecording) {
                                mViewModel.resumeRecord();
                            }
                        })
                        .setOnCancelListener(dialog -> {
                            mViewModel.clearExitDialog();
                            if (isRecording) {
                                mViewModel.resumeRecord();
                            }
                        })
                        .show();
            }
        });

        // 错误信息观察：显示 Toast
        mViewModel.getErrorInfo().observe(owner, errorInfo -> {
            // Errors whose stateMessage is null or empty are not shown.
            if (errorInfo != null && errorInfo.stateMessage != null && !errorInfo.stateMessage.isEmpty()) {
                android.widget.Toast.makeText(requireContext(), errorInfo.stateMessage,
                        android.widget.Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复可见时，若录音进行中且未暂停则继续计时
        if (mViewModel != null) {
            Boolean rec = mViewModel.getRecording().getValue();
            Boolean paused = mViewModel.getPaused().getValue();
            // Only the timer restarts here. onPause does not stop the teleprompter either, so the
            // scroll state is left as it was.
            if (rec != null && rec && (paused == null || !paused)) {
                startTimer();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopTimer banks the segment so far, so time spent in the background is not counted. For
        // example, 20 s banked, 5 s away, then resume: the display continues from 00:20.
        stopTimer();
    }

    @Override
    public void onDestroy() {
        // Removing pending ticks before super.onDestroy stops the handler from running tick code
        // after the fragment is gone.
        stopTimer();
        if (mTelePrompter != null) mTelePrompter.pauseScroll();
        super.onDestroy();
    }

    /**
     * The guard matters: a second start would reset mTimerStartClock, losing the current segment,
     * and would queue a second tick runnable, giving two updates per second.
     */
    private void startTimer() {
        if (!mRunning) {
            mRunning = true;
            mTimerStartClock = SystemClock.elapsedRealtime();
            mHandler.post(mTickRunnable);
        }
    }

    private void stopTimer() {
        if (mRunning) {
            // 将当前段时长累积进 mAccumulatedMs
            mAccumulatedMs += SystemClock.elapsedRealtime() - mTimerStartClock;
            mTimerStartClock = -1L;
        }
        // removeCallbacks also runs when no segment is active, so any stray queued tick is
        // dropped.
        mRunning = false;
        mHandler.removeCallbacks(mTickRunnable);
    }

    /**
     * The handler uses the main looper, so ticks touch the TextView and the ViewModel on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                // 总时长 = 已累积 + 当前段累积
                mDuration = mAccumulatedMs + (SystemClock.elapsedRealtime() - mTimerStartClock);
                updateTimerText(mDuration);
                // 同步时长到 ViewModel
                if (mViewModel != null) {
                    mViewModel.updateDuration(mDuration);
                }
                // Ticks reschedule themselves only while mRunning is set. stopTimer also removes
                // any tick already queued.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void updateTimerText(long durationMillis) {
        // Fractions of a second are truncated. For example, 125999 ms becomes 125 s, shown as
        // 02:05. Minutes are not wrapped into hours, so 3600000 ms shows as 60:00.
        int totalSeconds = (int) (durationMillis / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        if (mTimerView != null) {
            mTimerView.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
        }
    }

    // ==================== TelePrompterListener ====================

    @Override
    public void onPrompterRotate(int clockPoint) {
    }

    /**
     * The prompter's hide and choose-script callbacks are received through the listener set in
     * onViewCreated and do nothing.
     */
    @Override
    public void onPrompterHide(boolean showIcon) {
    }

    @Override
    public void onChooseScript() {
    }
}
