/*
 * Records microphone audio as AAC in MPEG-4 files through one shared instance. A recording can be
 * paused, interrupted and resumed, with each stretch saved as its own segment file and the
 * segments merged at the end. startRecord or startRecordToCache opens the first file; pauseRecord
 * and interruptRecord stop the current MediaRecorder and queue its file in segmentFiles;
 * resumeRecord opens a new segment in cacheDir. Callers call stopRecord before mergeSegments,
 * because only stopRecord queues a segment that is still recording. Audio focus is requested on
 * start and resume and abandoned on interrupt and stop; focus loss is only passed on to the
 * listener.
 */
package com.solvezo.recorder.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音工具类（连续录音）
 * 封装 MediaRecorder 的录音控制，提供暂停/恢复/中断/重启录音功能
 * 暂停时停止当前录音段，恢复时创建新的音频文件继续录制，最后合并为一段
 */
public class AudioRecordManager {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile AudioRecordManager instance;
    private static final String TAG = "AudioRecordManager";

    private MediaRecorder mediaRecorder;  // Android 媒体录制器实例
    private boolean isRecording = false;  // 是否正在录音
    private boolean isPaused = false;     // 是否已暂停
    private boolean isInterrupted = false; // 录音是否被电话/其他应用中断
    private File currentFile;             // 当前录音段文件
    private File cacheDir;                // 录音缓存目录（用于后续合并）
    /**
     * Finished segment files in recording order; emptied when a new recording starts and after
     * every mergeSegments call.
     */
    private final List<File> segmentFiles = new ArrayList<>(); // 暂停时累积的录音段文件列表

    // 音频焦点管理
    private AudioManager audioManager;
    // 外部回调接口，当音频焦点丢失时通知外部
    private OnAudioFocusLostListener audioFocusLostListener;

    /**
     * 音频焦点丢失回调接口
     */
    public interface OnAudioFocusLostListener {
        void onAudioFocusLost();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns
     * notifications off.
     */
    public void setOnAudioFocusLostListener(OnAudioFocusLostListener listener) {
        this.audioFocusLostListener = listener;
    }

    /**
     * 音频焦点变化监听器
     * 当前台应用丢失音频焦点（如来电、其他应用播放音频）时回调
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                // Reports only the two loss codes. Ducking losses and focus gains are ignored, and
                // no recording state changes here.
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // 音频焦点永久丢失 或 短暂丢失（来电、闹钟等）
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                            || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        Log.d(TAG, "Audio focus lost: " + focusChange);
                        if (audioFocusLostListener != null) {
                            audioFocusLostListener.onAudioFocusLost();
                        }
                    }
                }
            };

    /**
     * Private, so instances come only from getInstance.
     */
    private AudioRecordManager() {
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定确保线程安全和单例唯一性
     */
    public static AudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecordManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new AudioRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查录音权限
     *
     * @param context 上下文
     * @return 是否已获取 RECORD_AUDIO 权限
     */
    public boolean checkPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求音频焦点
     * 录音开始时请求 AUDIOFOCUS_GAIN，并记录请求结果
     */
    private void requestAudioFocus(Context context) {
        if (audioManager == null) {
            // The AudioManager is looked up once and cached for abandonAudioFocus and
            // resumeRecord; until this runs, both of them skip all focus calls.
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            int result = audioManager.requestAudioFocus(
                    audioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            );
            // The result is only logged, so recording continues even when focus is not granted.
            Log.d(TAG, "Request audio focus result: " + result);
        }
    }

    /**
     * 释放音频焦点
     * 录音结束或中断时调用，释放使用权以便其他应用使用
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            // Does nothing before the first focus request, because audioManager is still null
            // then.
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    /**
     * 开始录音
     * 配置 MediaRecorder（MIC 音频源 → MPEG-4 输出 → AAC 编码 → M4A 格式）并启动录音
     *
     * @param context  上下文
     * @param audioOut 输出音频文件
     * @return true 启动成功，false 启动失败
     */
    public boolean startRecord(Context context, File audioOut) {
        // Checked before any existing session is torn down, so a call without permission leaves
        // the current state unchanged.
        if (!checkPermission(context)) {
            Log.e(TAG, "RECORD_AUDIO permission not granted");
            return false;
        }

        // 先释放已有的录音资源（防止重复调用导致资源泄漏）
        stopRecord();

        // The stopRecord call above ends any previous session and may queue its last segment, but
        // that list is cleared below once the new recorder has started.
        try {
            // 创建 MediaRecorder 并配置录音参数
            mediaRecorder = new MediaRecorder();
            // 音频源：麦克风
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 输出格式：MPEG-4 容器（.m4a）
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 音频编码器：AAC
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 输出文件路径
            mediaRecorder.setOutputFile(audioOut.getAbsolutePath());

            // prepare() 验证参数有效性，start() 开始录制
            mediaRecorder.prepare();
            // MediaRecorder needs its source, format, encoder and output set in the order above,
            // and prepare must succeed before start; an error at any step lands in the catch
            // blocks.
            mediaRecorder.start();
            isRecording = true;
            isPaused = false;
            isInterrupted = false;
            currentFile = audioOut;
            cacheDir = audioOut.getParentFile();
            // State changes only after start has succeeded. cacheDir becomes the output file's
            // parent, so resumed segments are written next to the first file.
            segmentFiles.clear();

            // 请求音频焦点
            requestAudioFocus(context);
            Log.d(TAG, "Recording started: " + audioOut.getAbsolutePath());
            return true;
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed", e);
        } catch (Exception e) {
            Log.e(TAG, "startRecord failed", e);
        }
        // Reached only on failure: the half-configured recorder is released and cleared, and the
        // flags stay as stopRecord left them.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (Exception ignored) {}
            mediaRecorder = null;
        }
        return false;
    }

    /**
     * 在可写的缓存目录中创建录音文件并开始录音
     * 按外部缓存、内部缓存、files/audio_cache 的顺序选择第一个可写目录
     */
    public File startRecordToCache(Context context) {
        // 按优先级依次尝试的候选缓存目录
        File[] candidates = new File[]{
                context.getExternalCacheDir(),
                context.getCacheDir(),
                new File(context.getFilesDir(), "audio_cache"),
                context.getCacheDir()
        };

        // Picks the first candidate that exists, or can be created, and is writable. Null entries
        // are skipped, such as getExternalCacheDir when external storage is unavailable. A
        // candidate whose mkdirs fails is logged and passed over, and an existing but read-only
        // one is passed over silently.
        File cacheDir = null;
        for (File candidate : candidates) {
            if (candidate == null) {
                continue;
            }
            if (!candidate.exists() && !candidate.mkdirs()) {
                Log.w(TAG, "startRecordToCache: mkdirs failed for: " + candidate.getAbsolutePath());
            } else if (candidate.exists() && candidate.canWrite()) {
                cacheDir = candidate;
                break;
            }
        }
        if (cacheDir == null) {
            // Failures in this method are thrown as IllegalStateException, whereas startRecord
            // reports failure by returning false.
            throw new IllegalStateException("startRecordToCache: unable to obtain a writable cache directory");
        }

        this.cacheDir = cacheDir;
        // The name comes from the current time in milliseconds; if a file with that name already
        // exists, it is reused rather than recreated.
        String fileName = "audio_" + System.currentTimeMillis() + ".m4a";
        File audioFile = new File(cacheDir, fileName);
        try {
            if (!audioFile.exists()) {
                boolean created = audioFile.createNewFile();
                if (!created) {
                    throw new IllegalStateException("startRecordToCache: failed to create file: " + audioFile.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("startRecordToCache: IOException creating file: " + audioFile.getAbsolutePath(), e);
        }
        // startRecord sets cacheDir again from the file's parent, which is the directory chosen
        // here.
        boolean ok = startRecord(context, audioFile);
        if (!ok) {
            throw new IllegalStateException("startRecordToCache: startRecord failed for file: " + audioFile.getAbsolutePath());
        }
        return audioFile;
    }

    /**
     * 暂停录音
     * 停止当前录音段 MediaRecorder，将片段文件加入列表以备后续合并。
     */
    public void pauseRecord() {
        // Acts only while actively recording. The recorder is stopped and released here, so
        // resuming needs a new recorder and a new file.
        if (isRecording && !isPaused) {
            // 停止当前录音段
            releaseMediaRecorder();
            // 保存当前段文件到列表（供后续合并使用）
            if (currentFile != null && currentFile.exists() && currentFile.length() > 0) {
                // Missing or empty files are not queued, so a segment that produced no data stays
                // out of the merge.
                segmentFiles.add(currentFile);
            }
            isPaused = true;
            Log.d(TAG, "Recording paused, segments so far: " + segmentFiles.size());
        }
    }

    /**
     * 恢复录音
     * 创建新的音频文件并启动新的录音 MediaRecorder。
     * 暂停或中断时已释放 MediaRecorder，因此恢复时需重新创建。
     */
    public void resumeRecord() {
        // Both pause and interrupt lead here, because interruptRecord also sets isPaused. After
        // stopRecord, isRecording is false, so the call does nothing.
        if (isRecording && (isPaused || isInterrupted)) {
            if (cacheDir == null) {
                Log.e(TAG, "resumeRecord: cacheDir is null, cannot create new segment");
                return;
            }
            // 创建新的录音片段文件
            String segmentName = "audio_seg_" + System.currentTimeMillis() + ".m4a";
            // The segment goes into the directory set by startRecord, with an audio_seg_ name
            // based on the current time.
            File newFile = new File(cacheDir, segmentName);
            try {
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
            } catch (IOException e) {
                Log.e(TAG, "resumeRecord: failed to create segment file", e);
                return;
            }

            try {
                // 重新创建 MediaRecorder
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setOutputFile(newFile.getAbsolutePath());

                mediaRecorder.prepare();
                mediaRecorder.start();

                // currentFile and the flags change only after start has succeeded. On failure the
                // state stays paused or interrupted, so resumeRecord can be tried again.
                currentFile = newFile;
                isPaused = false;
                isInterrupted = false;
                // Focus is requested again because interruptRecord gave it up; this is skipped if
                // requestAudioFocus never ran on this instance.
                if (audioManager != null) {
                    audioManager.requestAudioFocus(audioFocusChangeListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                Log.d(TAG, "Recording resumed, new segment: " + newFile.getAbsolutePath());
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "resumeRecord prepare/start failed", e);
                // On failure the recorder is released and cleared, and the new file is not queued
                // for merging.
                if (mediaRecorder != null) {
                    try {
                        mediaRecorder.release();
                    } catch (Exception ignored) {}
                    mediaRecorder = null;
                }
            }
        }
    }

    /**
     * 录音被外部事件中断（来电、其他应用抢占音频焦点等）
     * 停止 MediaRecorder 但保留已录制的片段文件列表。
     * 标记 isInterrupted = true，恢复录音后所有段可一起合并。
     * 与暂停不同：中断是被动的（外部抢走），恢复需要创建新的录音段继续录制。
     */
    public void interruptRecord() {
        // Unlike pauseRecord, this also runs when already paused; the !isPaused check below keeps
        // a segment that pauseRecord already queued from being added twice.
        if (isRecording) {
            releaseMediaRecorder();
            // 保存当前段文件到列表（供后续合并使用）
            if (!isPaused && currentFile != null && currentFile.exists() && currentFile.length() > 0) {
                segmentFiles.add(currentFile);
            }
            isPaused = true;
            // Setting both flags lets resumeRecord start a new segment and keeps stopRecord from
            // queuing currentFile again.
            isInterrupted = true;
            // 被动中断时释放音频焦点
            abandonAudioFocus();
            Log.d(TAG, "Recording interrupted, segments preserved: " + segmentFiles.size());
        }
    }

    /**
     * Ends the session: it stops a live recorder, queues the last active segment and resets all
     * three flags. segmentFiles is kept for mergeSegments. With nothing active, it only resets the
     * flags and abandons focus.
     */
    public void stopRecord() {
        if (mediaRecorder != null) {
            try {
                // 已暂停或中断时不需要再 stop（MediaRecorder 已被 releaseMediaRecorder() 释放）
                if (isRecording && !isPaused) {
                    // A RuntimeException from stop, for example when the recorder has not yet
                    // produced valid data, is logged and the recorder is still released in
                    // finally.
                    mediaRecorder.stop();
                    Log.d(TAG, "Last segment stopped");
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "stopRecord failed", e);
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        // 如果当前不在暂停/中断状态，检查是否有未加入列表的最后一段录音文件
        if (isRecording && !isPaused && currentFile != null && currentFile.exists() && currentFile.length() > 0) {
            // Queued only while actively recording; a paused or interrupted segment was already
            // queued by pauseRecord or interruptRecord.
            segmentFiles.add(currentFile);
        }

        isRecording = false;
        isPaused = false;
        isInterrupted = false;
        // 录音结束时释放音频焦点（让其他应用可以正常使用音频）
        abandonAudioFocus();
    }

    /**
     * 合并所有录音段为一段文件。
     * 只有一段时直接将其作为 currentFile 返回。
     * 使用 AudioFileMerger（MediaMuxer + MediaExtractor）合并多个 m4a 片段，合并失败时保留第一段。
     *
     * @return 合并后的文件，或原始 currentFile
     */
    public File mergeSegments() {
        // Two or more segments are merged in recording order into a new file in cacheDir. If
        // cacheDir was never set, the file goes in the parent of currentFile, or of the first
        // segment.
        if (segmentFiles.size() > 1) {
            File mergeCacheDir = cacheDir != null ? cacheDir :
                    (currentFile != null ? currentFile : segmentFiles.get(0)).getParentFile();
            File mergedFile = new File(mergeCacheDir, "audio_merged_" + System.currentTimeMillis() + ".m4a");
            // On success the source segments are deleted and the merged file becomes currentFile;
            // on failure every segment stays on disk, but only the first is returned.
            if (AudioFileMerger.merge(segmentFiles, mergedFile)) {
                Log.d(TAG, "Segments merged into: " + mergedFile.getAbsolutePath());
                // 合并成功后删除原始片段文件
                for (File seg : segmentFiles) {
                    if (seg.exists()) {
                        seg.delete();
                    }
                }
                currentFile = mergedFile;
            } else {
                Log.e(TAG, "Merge failed, keeping first segment only");
                currentFile = segmentFiles.get(0);
            }
        } else if (segmentFiles.size() == 1) {
            // A single segment is returned as it is, without copying. With none queued,
            // currentFile is returned unchanged and may be null.
            currentFile = segmentFiles.get(0);
        }
        // The list is cleared in every case, so a second call returns currentFile without merging
        // again.
        segmentFiles.clear();
        return currentFile;
    }

    /**
     * 获取已录制的片段数量
     */
    public int getSegmentCount() {
        return segmentFiles.size();
    }

    /**
     * Stops and releases the recorder without touching the flags or segmentFiles, which the
     * callers update themselves. A failing stop is logged, and release still runs.
     */
    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                Log.d(TAG, "Segment stopped");
            } catch (RuntimeException e) {
                Log.e(TAG, "stop segment failed", e);
            } finally {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    public File getCurrentFile() {
        return currentFile;
    }

    public boolean isInterrupted() {
        return isInterrupted;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public boolean isRecording() {
        return isRecording;
    }
}
