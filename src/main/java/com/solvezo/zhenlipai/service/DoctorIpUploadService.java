/*
 * Runs a started Android service that queues video and audio uploads to a cloud VOD publisher,
 * tracks their progress, and keeps a local upload-record table and the server in step. Static
 * helpers put an action extra into an Intent. onStartCommand turns each request into
 * VideoSimpleItem tasks for a single UploadThread, or into a cancel, pause or delete. The thread
 * polls its queue, fetches a signature and starts one TXUGCPublish per file up to a
 * build-configured limit. Progress and results go out as EventBus events, database writes on a
 * small pool, and remote calls; on request it also sends today's .clog files to OSS.
 */
package com.solvezo.zhenlipai.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.solvezo.zhenlipai.common.model.EmptyVideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.LocalMediaItem;
import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.doctorip.bean.TencentUploadToken;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.UploadRecord;
import com.solvezo.zhenlipai.doctorip.database.UploadRecordDao;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.network.VideoRecordCreateResponse;
import com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.events.UploadCompleteEvent;
import com.solvezo.zhenlipai.events.UploadProgressEvent;
import com.solvezo.zhenlipai.events.VideoUploadCancelEvent;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.tencent.qcloud.ugckit.module.upload.impl.TVCUploadInfo;
import com.tencent.ugcupload.videoupload.TXUGCPublish;
import com.tencent.ugcupload.videoupload.TXUGCPublishTypeDef;
import com.tencent.ugcupload.videoupload.impl.TVCNetWorkStateReceiver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@AndroidEntryPoint
public class DoctorIpUploadService extends Hilt_DoctorIpUploadService {
    /**
     * Values of EXTRA_UPLOAD_ACTION that onStartCommand dispatches on. The cancel, pause and
     * delete helpers all send UPLOAD_ACTION_CANCEL_UPLOAD_RECORD and differ only in which
     * EXTRA_IS_* boolean they set.
     */
    public static final String EXTRA_UPLOAD_ACTION = "exUplAct";
    public static final String UPLOAD_ACTION_CREATE_RECORD = "create";
    public static final String UPLOAD_ACTION_OPERATION_RECORD = "operation";
    public static final String UPLOAD_ACTION_UPLOAD_RECORD = "upload_record";
    public static final String UPLOAD_ACTION_CANCEL_RECORD = "cancel";
    public static final String UPLOAD_ACTION_CANCEL_UPLOAD_RECORD = "cancel_upload_record";
    /**
     * uploadCLogs sends this as the EXTRA_UPLOAD_ACTION value, not as the Intent's own action, so
     * onStartCommand finds it in the same extra as the other actions.
     */
    public static final String ACTION_UPLOAD_CLOG = "com.solvezo.zhenlipai.service.ACTION_UPLOAD_CLOG";
    public static final String ACTION_UPLOAD_STATUS_UPDATE = "com.solvezo.zhenlipai.service.ACTION_UPLOAD_STATUS_UPDATE";
    public static final String EXTRA_IS_CANCEL = "is_cancel";
    public static final String EXTRA_IS_PAUSE = "is_pause";
    public static final String EXTRA_IS_DELETE = "is_delete";
    public static final String EXTRA_VIDEO_OPERATION_RECORD = "operation_record";
    public static final String EXTRA_VIDEO_UPLOAD_RECORD = "upload_record";
    public static final String EXTRA_VIDEO_CREATE_RECORD = "exVidCreRecoD";
    public static final String EXTRA_STATUS = "exStAtUs";
    public static final String EXTRA_STATUS_RECORD_ID = "exRdId";
    public static final String EXTRA_STATUS_VIDEO_ID = "exVidOId";
    public static final String EXTRA_STATUS_MESSAGE = "exSMeSg";
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    /**
     * Hilt injects these during super.onCreate, so they can be used from onCreate onward,
     * including by the upload thread and the database pool.
     */
    @Inject
    DoctorIpDatabase mDatabase;
    @Inject
    UploadRecordRepository mRepository;
    @Inject
    LogReporter mLogReporter;
    /**
     * Random hex string made once in onCreate. uploadFile mixes it into the MD5 passed to each
     * TXUGCPublish, so the same user, ids and path give a different value in each service
     * lifetime.
     */
    private String mUploadInitKey;
    private UploadThread mUploadThread;
    private TVCNetWorkStateReceiver mNetWorkStateReceiver;
    /**
     * Copy of a bundled cover image that uploadFile uses only for audio files. When it is null or
     * the file is gone, no cover path is set.
     */
    private File mAudioCoverFile;
    /**
     * Runs the database writes started by cancelTask, run and the publisher callbacks off their
     * own threads. The run loop still reads and inserts the record row itself.
     */
    private ThreadPoolExecutor mDatabaseOperationPool;

    /**
     * Sends an OperationRecord to be cancelled. onStartCommand routes it to processRecordCancel,
     * which marks the item as a cancel, never as a pause or delete.
     */
    public static void cancelUploadWithMedia(Context context, OperationRecord operationRecord) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CANCEL_RECORD);
        intent.putExtra(EXTRA_VIDEO_OPERATION_RECORD, (Parcelable) operationRecord);
        context.startService(intent);
    }

    /**
     * Queues every video item of a newly created record. processRecordStartUpload stamps the
     * record id onto each item before queuing.
     */
    public static void startUploadWithCreateRecord(Context context, VideoRecordCreateResponse record) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CREATE_RECORD);
        intent.putExtra(EXTRA_VIDEO_CREATE_RECORD, (Parcelable) record);
        context.startService(intent);
    }

    /**
     * Queues the single item described by an OperationRecord. Its parent id becomes the record id
     * and its own id the video item id, and both must parse as longs.
     */
    public static void startUploadWithMedia(Context context, OperationRecord operationRecord) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_OPERATION_RECORD);
        intent.putExtra(EXTRA_VIDEO_OPERATION_RECORD, (Parcelable) operationRecord);
        context.startService(intent);
    }

    /**
     * Queues an item from a stored UploadRecord. Its task id and video id must parse as longs, or
     * the request is dropped without notice.
     */
    public static void startUploadWithUploadRecord(Context context, UploadRecord record) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_UPLOAD_RECORD);
        intent.putExtra(EXTRA_VIDEO_UPLOAD_RECORD, record);
        context.startService(intent);
    }

    /**
     * Cancel, pause and delete all use this one action; only the boolean extra differs, and
     * cancelTask checks those booleans in its own order.
     */
    public static void cancelUploadWithUploadRecord(Context context, UploadRecord uploadRecord) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CANCEL_UPLOAD_RECORD);
        intent.putExtra(EXTRA_VIDEO_UPLOAD_RECORD, uploadRecord);
        intent.putExtra(EXTRA_IS_CANCEL, true);
        context.startService(intent);
    }

    public static void pauseUploadWithUploadRecord(Context context, UploadRecord uploadRecord) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CANCEL_UPLOAD_RECORD);
        intent.putExtra(EXTRA_VIDEO_UPLOAD_RECORD, uploadRecord);
        intent.putExtra(EXTRA_IS_PAUSE, true);
        context.startService(intent);
    }

    public static void deleteUploadWithUploadRecord(Context context, UploadRecord uploadRecord) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(EXTRA_UPLOAD_ACTION, UPLOAD_ACTION_CANCEL_UPLOAD_RECORD);
        intent.putExtra(EXTRA_VIDEO_UPLOAD_RECORD, uploadRecord);
        intent.putExtra(EXTRA_IS_DELETE, true);
        context.startService(intent);
    }

    /**
     * Asks the service to send today's .clog files for the given user. The id is used only as one
     * segment of each OSS key.
     */
    public static void uploadCLogs(Context context, String userId) {
        Intent intent = new Intent(context, DoctorIpUploadService.class);
        intent.putExtra(EXTRA_UPLOAD_ACTION, ACTION_UPLOAD_CLOG);
        intent.putExtra("uid", userId);
        context.startService(intent);
    }

    /**
     * The random key, receiver, cover file and database pool all exist before UploadThread starts,
     * because the thread's uploads read mUploadInitKey, mAudioCoverFile and
     * mDatabaseOperationPool.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mUploadInitKey = ConverterUtils.randomHex(16);
        registerNetReceiver();
        // copyAssetsFile's result may be null; uploadFile checks it for null and existence before
        // use.
        mAudioCoverFile = ConverterUtils.copyAssetsFile(this, "dip_audio_record_cover.png", new File(getFilesDir(), "dip_audio_record_cover.png"));
        // With an unbounded LinkedBlockingQueue the pool never grows past its two core threads, so
        // at most two database jobs run at once and the rest wait in FIFO order.
        // allowCoreThreadTimeOut lets idle threads end after 5 s.
        mDatabaseOperationPool = new ThreadPoolExecutor(2, 4, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        mDatabaseOperationPool.allowCoreThreadTimeOut(true);
        mUploadThread = new UploadThread(getApplicationContext());
        mUploadThread.start();
    }

    /**
     * Bound clients get an UploadBinder, from which getService gives access to getUploadingFlags
     * for reading live progress.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new UploadBinder();
    }

    /**
     * Runs on the main thread and only dispatches: each branch reads its extra and hands the work
     * to UploadThread or, for logs, to a new thread. A null intent, an unknown or absent action,
     * or an absent parcel does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getStringExtra(EXTRA_UPLOAD_ACTION);
            if (UPLOAD_ACTION_CREATE_RECORD.equals(action)) {
                VideoRecordCreateResponse record = intent.getParcelableExtra(EXTRA_VIDEO_CREATE_RECORD);
                if (record != null) {
                    processRecordStartUpload(record);
                }
            } else if (UPLOAD_ACTION_OPERATION_RECORD.equals(action)) {
                OperationRecord operationRecord = intent.getParcelableExtra(EXTRA_VIDEO_OPERATION_RECORD);
                if (operationRecord != null) {
                    processRecordStartUpload(operationRecord);
                }
            } else if (UPLOAD_ACTION_UPLOAD_RECORD.equals(action)) {
                UploadRecord record = intent.getParcelableExtra(EXTRA_VIDEO_UPLOAD_RECORD);
                if (record != null) {
                    processRecordStartUpload(record);
                }
            } else if (UPLOAD_ACTION_CANCEL_RECORD.equals(action)) {
                OperationRecord operationRecord = intent.getParcelableExtra(EXTRA_VIDEO_OPERATION_RECORD);
                if (operationRecord != null) {
                    processRecordCancel(operationRecord);
                }
            } else if (UPLOAD_ACTION_CANCEL_UPLOAD_RECORD.equals(action)) {
                UploadRecord record = intent.getParcelableExtra(EXTRA_VIDEO_UPLOAD_RECORD);
                boolean isCancel = intent.getBooleanExtra(EXTRA_IS_CANCEL, false);
                boolean isPause = intent.getBooleanExtra(EXTRA_IS_PAUSE, false);
                boolean isDelete = intent.getBooleanExtra(EXTRA_IS_DELETE, false);
                if (record != null) {
                    processUploadRecordCancel(record, isCancel, isPause, isDelete);
                }
            } else if (ACTION_UPLOAD_CLOG.equals(action)) {
                String uid = intent.getStringExtra("uid");
                startCLogThread(uid);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Collects regular files ending in .clog whose names contain today's yyyyMMdd date, first from
     * files/log/liteav and then from the external app folder of the same name, and uploads them
     * one at a time on a plain background thread. Listing runs on the caller's thread; only the
     * upload loop moves off it. When nothing matches, no thread is started.
     */
    private void startCLogThread(String uid) {
        File baseDir = new File(getFilesDir(), "log/liteav/");
        File tempDir = getExternalFilesDir("log/liteav/");
        List<File> cFiles = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateStr = sdf.format(new Date());
        File[] files = baseDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                if (file.getName().endsWith(".clog") && file.getName().contains(dateStr)) {
                    cFiles.add(file);
                }
                Log.d("DOCIP", "File: " + file.getAbsolutePath());
            }
        }
        if (tempDir != null && tempDir.exists()) {
            files = tempDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file == null || !file.isFile()) {
                        continue;
                    }
                    if (file.getName().endsWith(".clog") && file.getName().contains(dateStr)) {
                        cFiles.add(file);
                    }
                    Log.d("DOCIP", "File: " + file.getAbsolutePath());
                }
            }
        }
        String packageName = getPackageName();
        if (!cFiles.isEmpty()) {
            new Thread(() -> {
                for (File file1 : cFiles) {
                    Log.d("DOCIP", "Upload file: " + file1.getAbsolutePath());
                    // Keys take the form docip-logs/tencent/uid/package/file name. A null uid
                    // becomes the text "null" through string concatenation.
                    String ossKey = "docip-logs/tencent/" + uid + "/" + packageName + "/" + file1.getName();
                    try {
                        String result = ContractOssUtils.uploadFileToOSSWithKey(DoctorIpUploadService.this, file1, ossKey);
                        Log.d("DOCIP", "upload " + (result != null ? "success" : "failed"));
                    } catch (Throwable tr) {
                        continue;
                    }
                }
            }).start();
        }
    }

    /**
     * Registers a TVCNetWorkStateReceiver for connectivity changes once per service instance. A
     * registration error is swallowed and the field stays set.
     */
    private void registerNetReceiver() {
        if (mNetWorkStateReceiver == null) {
            mNetWorkStateReceiver = new TVCNetWorkStateReceiver();
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            try {
                registerReceiver(mNetWorkStateReceiver, intentFilter);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * unregisterReceiver throws when the receiver was never registered, for example after a failed
     * registration. That error is swallowed here.
     */
    private void unRegisterNetReceiver() {
        if (mNetWorkStateReceiver != null) {
            try {
                unregisterReceiver(mNetWorkStateReceiver);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Returns a snapshot keyed by "recordId-videoItemId" with the latest progress text for each
     * slot in use. It returns null when the thread is gone or the copy throws, so callers must
     * handle null.
     */
    public Map<String, String> getUploadingFlags() {
        if (mUploadThread != null) {
            try {
                return mUploadThread.getUploadingFlags();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Builds a key-only VideoSimpleItem from the record's parent id and id and hands it to
     * cancelTask with only the cancel flag set. Null ids, or ids that don't parse as longs, make
     * it do nothing, so no cancel event is posted either.
     */
    private void processRecordCancel(OperationRecord record) {
        VideoRecordCreateResponse.VideoSimpleItem item = new VideoRecordCreateResponse.VideoSimpleItem();
        String recordIdStr = record.getParentId();
        String videoItemIdStr = record.getId();
        long recordId;
        long videoItemId;
        if (videoItemIdStr != null && recordIdStr != null) {
            try {
                recordId = Long.parseLong(recordIdStr);
                videoItemId = Long.parseLong(videoItemIdStr);
                item.setRecordId(recordId);
                item.setVideoItemId(videoItemId);
                item.setUserId(record.getUserId());
                item.setTitle(record.getTitle());
                item.setCancel(true);
                mUploadThread.cancelTask(item);
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Works like processRecordCancel but for a stored UploadRecord, and passes all three flags
     * through. Long.parseLong throws NumberFormatException on null as well as on bad text, so a
     * record without ids is also ignored.
     */
    private void processUploadRecordCancel(UploadRecord record, boolean isCancel, boolean isPause, boolean isDelete) {
        VideoRecordCreateResponse.VideoSimpleItem item = new VideoRecordCreateResponse.VideoSimpleItem();
        String recordIdStr = record.getTaskId();
        String videoItemIdStr = record.getVideoId();
        long recordId;
        long videoItemId;
        try {
            recordId = Long.parseLong(recordIdStr);
            videoItemId = Long.parseLong(videoItemIdStr);
            item.setRecordId(recordId);
            item.setVideoItemId(videoItemId);
            item.setUserId(record.getUserId());
            item.setTitle(record.getTitle());
            item.setDelete(isDelete);
            item.setPause(isPause);
            item.setCancel(isCancel);
            mUploadThread.cancelTask(item);
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Wraps one OperationRecord as a single-item task. The temp path gets a "model@" prefix unless
     * it already contains '@'; run later splits on the first '@' and uploads only when the model
     * part matches this device. Example: model "ModelX" and path "/sdcard/a.mp4" give
     * "ModelX@/sdcard/a.mp4". Any exception, including a null path or a bad id, drops the request.
     */
    private void processRecordStartUpload(OperationRecord operationRecord) {
        if (operationRecord != null) {
            try {
                String recordIdStr = operationRecord.getParentId();
                String videoItemIdStr = operationRecord.getId();
                long recordId = Long.parseLong(recordIdStr);
                long videoItemId = Long.parseLong(videoItemIdStr);
                List<VideoRecordCreateResponse.VideoSimpleItem> list = new ArrayList<>();
                VideoRecordCreateResponse.VideoSimpleItem item = new VideoRecordCreateResponse.VideoSimpleItem();
                item.setRecordId(recordId);
                item.setVideoItemId(videoItemId);
                item.setUserId(operationRecord.getUserId());
                item.setTitle(operationRecord.getTitle());
                String videoTempPath = operationRecord.getTempPath();
                if (!videoTempPath.contains("@")) {
                    String brand = operationRecord.getDeviceModel();
                    if (TextUtils.isEmpty(brand)) {
                        // '@' in Build.MODEL becomes "__" so that the first '@' of the stored
                        // value marks the end of the model. run applies the same replacement
                        // before it compares.
                        brand = Build.MODEL.replaceAll("@", "__");
                    }
                    videoTempPath = brand + "@" + videoTempPath;
                }
                item.setVideoTempFile(videoTempPath);
                list.add(item);
                mUploadThread.addAllTask(list);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same steps as the OperationRecord overload, reading task id, video id and local URI from an
     * UploadRecord. A URI that already holds an '@' is kept as it is, so a record's original
     * device prefix survives requeuing.
     */
    private void processRecordStartUpload(UploadRecord uploadRecord) {
        if (uploadRecord != null) {
            try {
                String recordIdStr = uploadRecord.getTaskId();
                String videoItemIdStr = uploadRecord.getVideoId();
                long recordId = Long.parseLong(recordIdStr);
                long videoItemId = Long.parseLong(videoItemIdStr);
                List<VideoRecordCreateResponse.VideoSimpleItem> list = new ArrayList<>();
                VideoRecordCreateResponse.VideoSimpleItem item = new VideoRecordCreateResponse.VideoSimpleItem();
                item.setRecordId(recordId);
                item.setVideoItemId(videoItemId);
                item.setUserId(uploadRecord.getUserId());
                item.setTitle(uploadRecord.getTitle());
                String videoTempPath = uploadRecord.getLocalUri();
                if (!videoTempPath.contains("@")) {
                    String brand = uploadRecord.getDeviceModel();
                    if (TextUtils.isEmpty(brand)) {
                        brand = Build.MODEL.replaceAll("@", "__");
                    }
                    videoTempPath = brand + "@" + videoTempPath;
                }
                item.setVideoTempFile(videoTempPath);
                list.add(item);
                mUploadThread.addAllTask(list);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unregisters the receiver and asks the upload thread to leave its loop. Publishes already
     * started are not cancelled here.
     */
    @Override
    public void onDestroy() {
        unRegisterNetReceiver();
        mUploadThread.onStop();
        super.onDestroy();
    }

    /**
     * Queues every item of a created record after stamping record.getRecordId() onto each one. The
     * items keep their temp-file value unchanged, so run uploads only those that already carry a
     * matching "model@" prefix. A null or empty list queues nothing and sends no wake-up.
     */
    private void processRecordStartUpload(VideoRecordCreateResponse record) {
        if (record != null) {
            List<VideoRecordCreateResponse.VideoSimpleItem> list = record.getVideoItems();
            if (list != null && !list.isEmpty()) {
                for (VideoRecordCreateResponse.VideoSimpleItem item : list) {
                    item.setRecordId(record.getRecordId());
                }
                mUploadThread.addAllTask(list);
            }
        }
    }

    /**
     * Local binder that hands back the service instance itself, so it works only for clients in
     * the same process.
     */
    public class UploadBinder extends Binder {
        public DoctorIpUploadService getService() {
            return DoctorIpUploadService.this;
        }
    }

    /**
     * Single worker that owns the task queue and the publishes in flight. Service threads add,
     * cancel and stop through addAllTask, cancelTask and onStop and wake it with notify on mLock.
     * Publisher callbacks and pool jobs update the same concurrent maps.
     */
    private class UploadThread extends Thread {
        /**
         * Tasks not yet started. addAllTask skips items the queue already contains and cancelTask
         * removes them, both by VideoSimpleItem equality.
         */
        private final Queue<VideoRecordCreateResponse.VideoSimpleItem> mQueue;
        /**
         * Maps "recordId-videoItemId" to progress text. An entry counts as a busy slot against
         * DOCIP_UPLOAD_MAX_TASKS from just before publishing until completion or cancel, and
         * getUploadingFlags copies it.
         */
        private final Map<String, String> mUploadingFlags;
        /**
         * Live publishers under the same key, kept so cancelTask can stop one. An entry is added
         * just before publishVideo and removed on completion or cancel.
         */
        private final Map<String, TXUGCPublish> mUploadingTasks;
        /**
         * Keys "userId-recordId-videoItemId" already written to the database as waiting, so the
         * at-capacity branch of run writes each queued item once. Only run reads or changes this
         * set, removing an item's key when it polls that item.
         */
        private final Set<String> mWaitingFlags;
        private final Context mApplicationContext;
        /**
         * Monitor used for wait and notify between run and the methods that add, cancel or stop.
         */
        private final String mLock = "Lock";
        /**
         * volatile so that onStop, called on the main thread, is seen by the loop and by the check
         * after the signature fetch.
         */
        private volatile boolean mRunning;

        public UploadThread(Context appCtx) {
            mQueue = new ConcurrentLinkedQueue<>();
            mUploadingFlags = new ConcurrentHashMap<>();
            mApplicationContext = appCtx;
            mUploadingTasks = new ConcurrentHashMap<>();
            mWaitingFlags = new HashSet<>();
        }

        /**
         * Returns a new HashMap copy so callers can iterate while callbacks keep writing the
         * ConcurrentHashMap. The result is empty, not null, when nothing is uploading.
         */
        public Map<String, String> getUploadingFlags() {
            Map<String, String> map = new HashMap<>();
            if (!mUploadingFlags.isEmpty()) {
                map.putAll(mUploadingFlags);
            }
            return map;
        }

        /**
         * Stops a task wherever it is. It drops the task from the queue, frees its slot, tags and
         * cancels a live publisher, writes the outcome on the pool and posts
         * VideoUploadCancelEvent. The tag lets onPublishComplete see that the stop was requested
         * and skip its failure handling. Items with a null user id skip the database step but
         * still get the event.
         */
        public void cancelTask(VideoRecordCreateResponse.VideoSimpleItem item) {
            if (item != null) {
                // Remove from queue
                mQueue.remove(item);
                // Notify
                try {
                    // Wakes run early instead of leaving it in its 1000 ms wait.
                    synchronized (mLock) {
                        mLock.notify();
                    }
                } catch (Exception e) {
                }
                long recordId = item.getRecordId();
                long videoItemId = item.getVideoItemId();
                // Uses the same "recordId-videoItemId" key format as run and uploadFile; the key
                // must match exactly for the slot and publisher to be found.
                String uploadFlag = recordId + "-" + videoItemId;
                mUploadingFlags.remove(uploadFlag);
                TXUGCPublish task = mUploadingTasks.remove(uploadFlag);
                if (task != null) {
                    // The tag is chosen in the order pause, delete, cancel, while the database
                    // branch below checks cancel first. An item with several flags could therefore
                    // get a different tag and state. Each helper sets only one flag.
                    if (item.isPause()) {
                        task.setTag(R.id.docip_upload_cancel_operation, "pause");
                    } else if (item.isDelete()) {
                        task.setTag(R.id.docip_upload_cancel_operation, "delete");
                    } else if (item.isCancel()) {
                        task.setTag(R.id.docip_upload_cancel_operation, "cancel");
                    }
                    try {
                        task.canclePublish();
                    } catch (Exception e) {
                    }
                }
                // Update database
                String userId = item.getUserId();
                if (userId != null) {
                    mDatabaseOperationPool.execute(() -> {
                        try {
                            UploadRecordDao uploadRecordDao = mDatabase.getUploadRecordDao();
                            String taskId = String.valueOf(recordId);
                            String videoId = String.valueOf(videoItemId);
                            // Cancel writes state 4 and tells the server through
                            // VideoManagerRemoteDataSource.cancelTask. Pause only writes state -2
                            // locally. Delete removes the row and asks the repository to delete
                            // the remote record by video id. Log reports are sent for cancel and
                            // delete only.
                            if (item.isCancel()) {
                                uploadRecordDao.updateRecordState(userId, taskId, videoId, 4, "已取消上传");
                                VideoManagerRemoteDataSource.cancelTask(mApplicationContext, 1, videoItemId, new EmptyVideoNetworkCallback<>());
                                if (mLogReporter != null) {
                                    try {
                                        JSONObject extra = new JSONObject();
                                        extra.put("tid", taskId);
                                        extra.put("vid", videoId);
                                        mLogReporter.reportLog("dip-up-cancel", extra.toString(), null, false);
                                    } catch (Exception e) {
                                    }
                                }
                            } else if (item.isPause()) {
                                uploadRecordDao.updateRecordState(userId, taskId, videoId, -2, "暂停上传");
                            } else if (item.isDelete()) {
                                uploadRecordDao.deleteRecord(userId, taskId, videoId);
                                Set<String> tIds = new TreeSet<>();
                                tIds.add(videoId);
                                mRepository.deleteUploadRecords(tIds, new EmptyVideoNetworkCallback<>());
                                if (mLogReporter != null) {
                                    try {
                                        JSONObject extra = new JSONObject();
                                        extra.put("tid", taskId);
                                        extra.put("vid", videoId);
                                        mLogReporter.reportLog("dip-up-del", extra.toString(), null, false);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
                // Send status update
                EventBus.getDefault().post(new VideoUploadCancelEvent(item.getRecordId(), item.getVideoItemId()));
            }
        }

        /**
         * Appends items not already queued and wakes run. Duplicates are found with the queue's
         * contains, so they follow VideoSimpleItem.equals; an empty or null list returns without
         * notifying.
         */
        public void addAllTask(List<VideoRecordCreateResponse.VideoSimpleItem> list) {
            if (list != null && !list.isEmpty()) {
                for (VideoRecordCreateResponse.VideoSimpleItem item : list) {
                    if (!mQueue.contains(item)) {
                        mQueue.add(item);
                    }
                }
                // Notify
                try {
                    synchronized (mLock) {
                        mLock.notify();
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Clears mRunning and wakes run so it leaves the loop within one pass. It does not wait
         * for the thread to end, and yield is only a hint to the scheduler.
         */
        public void onStop() {
            mRunning = false;
            synchronized (mLock) {
                mLock.notify();
            }
            try {
                Thread.yield();
            } catch (Exception e) {
            }
        }

        /**
         * Each pass sleeps up to 1000 ms when the queue is empty. Below the task limit it then
         * polls one item and tries to start it; at the limit it marks queued items as waiting in
         * the database instead. A polled item that is skipped or fails is not put back on the
         * queue.
         */
        @Override
        public void run() {
            mRunning = true;
            while (mRunning) {
                if (mQueue.isEmpty()) {
                    // Pause the thread.
                    synchronized (mLock) {
                        try {
                            // The wait is timed, so run checks mRunning and the queue at least
                            // once a second even without a notify.
                            mLock.wait(1000);
                        } catch (InterruptedException e) {
                        }
                    }
                }

                if (!mQueue.isEmpty() && mRunning) {
                    // Check upload tasks size.
                    if (mUploadingFlags.size() < BuildConfig.DOCIP_UPLOAD_MAX_TASKS) {
                        VideoRecordCreateResponse.VideoSimpleItem item = mQueue.poll();
                        if (item != null) {
                            String deviceModel;
                            String videoPath = item.getVideoTempFile();
                            int pos = videoPath.indexOf('@');
                            if (pos != -1) {
                                deviceModel = videoPath.substring(0, pos);
                                videoPath = videoPath.substring(pos + 1);
                            } else {
                                deviceModel = null;
                            }
                            String logVideoPath = item.getVideoTempFile();
                            String userId = item.getUserId();
                            long videoItemId = item.getVideoItemId();
                            long recordId = item.getRecordId();
                            String uploadFlag = recordId + "-" + videoItemId;
                            String waitingFlag = userId + "-" + recordId + "-" + videoItemId;
                            // Removing the waiting mark when the item is polled lets it be marked
                            // waiting again if it is queued later.
                            mWaitingFlags.remove(waitingFlag);
                            // Starts only items that are not in flight and were queued for this
                            // device's model. Other items have already been polled, so they are
                            // dropped without notice.
                            if (!mUploadingFlags.containsKey(uploadFlag) && !mUploadingTasks.containsKey(uploadFlag) && Build.MODEL.replaceAll("@", "__").equals(deviceModel)) {
                                // Code 18 with "START" is posted before the signature request, so
                                // listeners see the start even when the token fetch then fails.
                                sendStatusBroadcast(18, item.getRecordId(), item.getVideoItemId(), "START");
                                try {
                                    // Get signature.
                                    Map<String, String> query = new HashMap<>();
                                    query.put("taskId", String.valueOf(recordId));
                                    query.put("videoId", String.valueOf(videoItemId));
                                    // Blocking call on this thread, so the loop starts nothing
                                    // else until it returns. mRunning is checked again afterwards
                                    // because onStop may have run in the meantime.
                                    TencentUploadToken token = mRepository.fetchTencentVodSignatureSync(query);
                                    if (mRunning) {
                                        if (token != null) {
                                            File file = null;
                                            if ("content".equals(Uri.parse(videoPath).getScheme())) {
                                                file = LocalMediaItem.queryVideoFile(DoctorIpUploadService.this, Uri.parse(videoPath));
                                            } else {
                                                file = new File(videoPath);
                                            }
                                            if (file != null && file.exists()) {
                                                boolean existing = false;
                                                boolean isCompressed = false;
                                                // Upload.
                                                UploadRecord uploadRecord = null;
                                                UploadRecordDao uploadRecordDao = null;
                                                if (userId != null && !userId.isEmpty()) {
                                                    try {
                                                        uploadRecordDao = mDatabase.getUploadRecordDao();
                                                        if (uploadRecordDao != null) {
                                                            uploadRecord = uploadRecordDao.queryRecord(userId, String.valueOf(recordId), String.valueOf(videoItemId));
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                // Claims the slot before the database and copy work,
                                                // with a small nonzero progress so getUploadingFlags
                                                // already lists the item.
                                                mUploadingFlags.put(uploadFlag, "0.001");
                                                if (uploadRecord != null) {
                                                    // A record already in state 2 with remote id, video
                                                    // URL and cover URL is not uploaded again; its
                                                    // result is only reported to the server and the slot
                                                    // is released. reportRecordSuccess throws on
                                                    // non-numeric ids, and that exception reaches the
                                                    // outer catch, which marks the record state 3.
                                                    if (uploadRecord.getUploadState() == 2) {
                                                        String remoteId = uploadRecord.getRemoteId();
                                                        String remoteVideoURL = uploadRecord.getRemoteUri();
                                                        String remoteCoverURL = uploadRecord.getCoverUri();
                                                        if (!TextUtils.isEmpty(remoteId) && !TextUtils.isEmpty(remoteVideoURL) && !TextUtils.isEmpty(remoteCoverURL)) {
                                                            reportRecordSuccess(uploadRecord);
                                                            existing = true;
                                                            mUploadingFlags.remove(uploadFlag);
                                                        }
                                                    }
                                                }
                                                if (!existing) {
                                                    // A first upload gets a waiting row first, so the
                                                    // later progress and state updates keyed by user,
                                                    // task and video id have a row to change. An insert
                                                    // error is ignored.
                                                    if (uploadRecord == null && uploadRecordDao != null) {
                                                        uploadRecord = UploadRecord.createWaiting(
                                                                userId,
                                                                String.valueOf(recordId),
                                                                String.valueOf(videoItemId),
                                                                item.getTitle(),
                                                                item.getLocalCover(),
                                                                file.getAbsolutePath()
                                                        );
                                                        try {
                                                            uploadRecordDao.insertAll(uploadRecord);
                                                        } catch (Exception e) {
                                                        }
                                                    }
                                                    String fName = file.getName();
                                                    // Copy to Vod Uploads Directory.
                                                    if (TVCUploadInfo.isContainSpecialCharacters(fName)) {
                                                        File vpsDir = DoctorIpUploadService.this.getExternalFilesDir("docip-uploads");
                                                        if (vpsDir != null) {
                                                            if (!vpsDir.exists()) {
                                                                boolean created = vpsDir.mkdirs();
                                                            }
                                                        }
                                                        String suffix = "";
                                                        int suffixPos = fName.lastIndexOf('.');
                                                        if (suffixPos > -1) {
                                                            suffix = fName.substring(suffixPos);
                                                            fName = fName.substring(0, suffixPos);
                                                        }
                                                        String mimeType = ConverterUtils.convertFileExtToMime(suffix);
                                                        String cacheFileName = ConverterUtils.safeFileName(fName);
                                                        if (!mimeType.startsWith("video/")) {
                                                            cacheFileName += suffix;
                                                        } else {
                                                            cacheFileName += ".mp4";
                                                        }
                                                        File vpsFile = new File(vpsDir, cacheFileName);
                                                        // Any earlier copy with the same name is deleted
                                                        // first, so copyFile writes a fresh file.
                                                        if (vpsFile.exists()) {
                                                            try {
                                                                boolean deleted = vpsFile.delete();
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                        long copySize = ConverterUtils.copyFile(file, vpsFile);
                                                        long oSize = file.length();
                                                        // The copy is used only when its byte count equals
                                                        // the original's length. It is then uploaded with
                                                        // isCompressed true, which adds 0.1 to reported
                                                        // progress and deletes the copy once the server
                                                        // accepts the result, and continue skips the upload
                                                        // of the original below. A short copy is deleted and
                                                        // the original is sent instead.
                                                        if (copySize == oSize) {
                                                            isCompressed = true;
                                                            uploadFile(userId, videoItemId, recordId, uploadFlag, token, vpsFile, isCompressed);
                                                            continue;
                                                        } else {
                                                            try {
                                                                boolean deleted = vpsFile.delete();
                                                                isCompressed = false;
                                                            } catch (Exception e) {
                                                            }
                                                        }
                                                    }
                                                    // Upload
                                                    uploadFile(userId, videoItemId, recordId, uploadFlag, token, file, isCompressed);
                                                }
                                            } else {
                                                // File absent: an analytics event is logged and the
                                                // record is set to state 3. The slot was not taken
                                                // on this path, so nothing needs freeing.
                                                HashMap<String, String> paramsMap = new HashMap<>();
                                                paramsMap.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoItemId + "-file-" + logVideoPath);
                                                AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", paramsMap);
                                                mDatabaseOperationPool.execute(() -> {
                                                    try {
                                                        mDatabase.getUploadRecordDao().updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoItemId), 3, "文件不存在了");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                });
                                            }
                                        } else {
                                            // No token: code 21 is posted with "NETWORK" and
                                            // "UPLOAD-TOKEN", the slot entry is removed (none was
                                            // added yet) and the record goes to state 3.
                                            sendStatusBroadcast(21, recordId, videoItemId, "NETWORK", "UPLOAD-TOKEN");
                                            mUploadingFlags.remove(uploadFlag);
                                            HashMap<String, String> paramsMap = new HashMap<>();
                                            paramsMap.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoItemId + "-token");
                                            AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", paramsMap);
                                            mDatabaseOperationPool.execute(() -> {
                                                try {
                                                    mDatabase.getUploadRecordDao().updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoItemId), 3, "网络状况不佳，请稍后再试");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception while starting frees the slot and sets the
                                    // record to state 3 with the same text as the missing-token
                                    // case.
                                    mUploadingFlags.remove(uploadFlag);
                                    mDatabaseOperationPool.execute(() -> {
                                        try {
                                            mDatabase.getUploadRecordDao().updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoItemId), 3, "网络状况不佳，请稍后再试");
                                        } catch (Exception ie) {
                                            ie.printStackTrace();
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // Get waiting records.
                        Set<String> waitingList = new HashSet<>();
                        // Walks the queue while other threads may change it, which the
                        // ConcurrentLinkedQueue iterator allows. Items neither in flight nor
                        // already marked are collected and remembered in mWaitingFlags.
                        try {
                            for (VideoRecordCreateResponse.VideoSimpleItem r : mQueue) {
                                String userId = r.getUserId();
                                String taskId = String.valueOf(r.getRecordId());
                                String videoId = String.valueOf(r.getVideoItemId());
                                String waitingState = userId + "-" + taskId + "-" + videoId;
                                String uploadingState = taskId + "-" + videoId;

                                if (!mUploadingFlags.containsKey(uploadingState) && !mWaitingFlags.contains(waitingState)) {
                                    waitingList.add(waitingState);
                                    mWaitingFlags.add(waitingState);
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (!waitingList.isEmpty()) {
                            // Writes state 1 for each collected key on the pool. Keys are split on
                            // '-', so "u1-100-7" gives user "u1", task "100" and video "7". A user
                            // id containing '-' yields more than three parts, and that entry is
                            // skipped.
                            UploadRecordDao uploadRecordDao = mDatabase.getUploadRecordDao();
                            if (uploadRecordDao != null) {
                                mDatabaseOperationPool.execute(() -> {
                                    try {
                                        for (String r : waitingList) {
                                            String[] ss = r.split("-");
                                            if (ss.length == 3) {
                                                String userId = ss[0];
                                                String taskId = ss[1];
                                                String videoId = ss[2];
                                                if (!userId.isEmpty() && !taskId.isEmpty() && !videoId.isEmpty()) {
                                                    uploadRecordDao.updateRecordState(userId, taskId, videoId, 1);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

        /**
         * Re-sends the stored remote id, video URL and cover URL of a record in state 2 through
         * reportUploadStateV2. On success it posts the same complete event, log and code-20 status
         * as a new upload. A null URL or id skips the call without notice, and ids are parsed with
         * Long.parseLong, which may throw.
         */
        private void reportRecordSuccess(UploadRecord uploadRecord) {
            if (uploadRecord != null) {
                String userId = uploadRecord.getUserId();
                if (uploadRecord.getUploadState() == 2) {
                    String taskId = uploadRecord.getTaskId();
                    String videoId = uploadRecord.getVideoId();
                    String videoURL = uploadRecord.getRemoteUri();
                    String tid = uploadRecord.getRemoteId();
                    String coverURL = uploadRecord.getCoverUri();
                    if (videoURL != null && tid != null && coverURL != null) {
                        long recordId = Long.parseLong(taskId);
                        long videoItemId = Long.parseLong(videoId);
                        mRepository.reportUploadStateV2(recordId, videoItemId, 2, videoURL, tid, coverURL, new VideoNetworkCallback<Object>() {
                            @Override
                            public void onNetworkError(int httpCode, String msg, String errorBody) {
                                sendStatusBroadcast(21, recordId, videoItemId, "NETWORK");
                                HashMap<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoItemId + "-neterr-" + httpCode + "-" + msg);
                                AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", paramsMap);
                            }

                            @Override
                            public void onStatusError(int status, String msg) {
                                sendStatusBroadcast(21, recordId, videoItemId, "STATUS-ERROR", String.valueOf(status));
                                HashMap<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoItemId + "-callback-" + status + "-" + msg);
                                AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", paramsMap);
                            }

                            @Override
                            public void onServiceSuccess(Object respContent) {
                                try {
                                    EventBus.getDefault().post(new UploadCompleteEvent(recordId, videoItemId));
                                } catch (Exception e) {
                                }
                                if (mLogReporter != null) {
                                    try {
                                        JSONObject extra = new JSONObject();
                                        extra.put("tid", taskId);
                                        extra.put("vid", videoId);
                                        extra.put("vurl", videoURL);
                                        extra.put("curl", coverURL);
                                        mLogReporter.reportLog("dip-up-success", extra.toString(), null, true);
                                    } catch (Exception e) {
                                    }
                                }
                                sendStatusBroadcast(20, recordId, videoItemId, "SUCCESS");
                            }
                        });
                    }
                }
            }
        }

        /**
         * Starts one publish. It sets the row to state -1 on the pool, builds a TXUGCPublish from
         * the user and ids plus an MD5 of ids, path and mUploadInitKey, attaches its listener,
         * registers it in mUploadingTasks and calls publishVideo. All results arrive later in the
         * listener. The caller must already hold the slot in mUploadingFlags.
         */
        private void uploadFile(String userId, long videoItemId, long recordId, String uploadFlag, TencentUploadToken token, File file, boolean isCompressed) {
            UploadRecordDao uploadRecordDao = null;
            if (mDatabase != null) {
                uploadRecordDao = mDatabase.getUploadRecordDao();
            }
            if (userId != null && uploadRecordDao != null) {
                UploadRecordDao finalUploadRecordDao = uploadRecordDao;
                mDatabaseOperationPool.execute(() -> {
                    try {
                        finalUploadRecordDao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoItemId), -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
            String logFilePath = userId + "-" + recordId + "-" + videoItemId;
            String uploadPath = logFilePath + file.getAbsolutePath() + mUploadInitKey;
            String sign = ConverterUtils.md5Hex(uploadPath);
            TXUGCPublish uploadTask = new TXUGCPublish(mApplicationContext, logFilePath, sign);
            // Speed state lives in tags on the task itself, starting at the current time and
            // progress 0, so each publish keeps its own counters for the listener.
            uploadTask.setTag(R.id.docip_upload_last_speed_time, System.currentTimeMillis());
            uploadTask.setTag(R.id.docip_upload_last_progress, 0L);
            UploadRecordDao finalUploadRecordDao = uploadRecordDao;
            uploadTask.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                @Override
                public void onPublishProgress(long uploadBytes, long totalBytes) {
                    // Fraction uploaded as a double. For example, 450 of 1000 bytes gives 0.45, or
                    // 0.55 for a copied file, and 950 of 1000 on a copy gives 1.05, clamped to
                    // 1.0. A total of 0 yields NaN or Infinity instead of an exception.
                    double progress = uploadBytes * 1.0 / totalBytes;
                    if (isCompressed) {
                        progress += 0.1;
                        if (progress > 1.0) progress = 1.0;
                    }
                    Object lt = uploadTask.getTag(R.id.docip_upload_last_speed_time);
                    Long lastTime = 0L;
                    if (lt instanceof Long) {
                        lastTime = (Long) lt;
                    }
                    Object lp = uploadTask.getTag(R.id.docip_upload_last_progress);
                    Long lastProgress = 0L;
                    if (lp instanceof Long) {
                        lastProgress = (Long) lp;
                    }
                    long speed = 0;
                    // Speed is the bytes since the last sample divided by whole elapsed seconds,
                    // taken only after more than one full second. Example: last sample 1,000,000
                    // bytes, now 5,000,000, 2,500 ms later: duration is 2, speed is 2,000,000
                    // bytes/s, and the sample moves forward. While the stored progress is 0, each
                    // callback only reseeds the sample and speed stays 0.
                    if (lastTime.longValue() != 0 && lastProgress.longValue() != 0) {
                        long bytes = uploadBytes - lastProgress;
                        long duration = (System.currentTimeMillis() - lastTime) / 1000;
                        if (duration > 1) {
                            speed = bytes / duration;
                            uploadTask.setTag(R.id.docip_upload_last_speed_time, System.currentTimeMillis());
                            uploadTask.setTag(R.id.docip_upload_last_progress, uploadBytes);
                        }
                    } else {
                        uploadTask.setTag(R.id.docip_upload_last_speed_time, System.currentTimeMillis());
                        uploadTask.setTag(R.id.docip_upload_last_progress, uploadBytes);
                    }
                    // The map entry and the code-19 event use the same text. The messages are
                    // flag, progress, uploaded bytes, total bytes and speed, in that order.
                    String progressText = String.valueOf(progress);
                    mUploadingFlags.put(uploadFlag, progressText);
                    sendStatusBroadcast(
                            19,
                            recordId, videoItemId, uploadFlag, progressText, String.valueOf(uploadBytes),
                            String.valueOf(totalBytes), String.valueOf(speed)
                    );
                    // A nonzero speed is stored together with the progress; otherwise only
                    // uploaded and total bytes are written.
                    if (finalUploadRecordDao != null) {
                        long finalSpeed = speed;
                        mDatabaseOperationPool.execute(() -> {
                            try {
                                if (finalSpeed > 0) {
                                    finalUploadRecordDao.updateRecordProgressSpeed(userId, String.valueOf(recordId), String.valueOf(videoItemId), uploadBytes, totalBytes, finalSpeed);
                                } else {
                                    finalUploadRecordDao.updateRecordProgress(userId, String.valueOf(recordId), String.valueOf(videoItemId), uploadBytes, totalBytes);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }

                @Override
                public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
                    // A null result is ignored. Otherwise both entries are freed first, so a new
                    // task can take the slot whatever the outcome.
                    if (txPublishResult == null) return;
                    mUploadingFlags.remove(uploadFlag);
                    mUploadingTasks.remove(uploadFlag);
                    // Success saves state 2 with the remote id and URLs locally, then sends them
                    // to the server. Only after the server accepts them are the copied file
                    // deleted and the complete event, log and code-20 status sent. Server errors
                    // post code 21 and an analytics event and leave the local state at 2.
                    if (txPublishResult.retCode == 0) {
                        if (finalUploadRecordDao != null) {
                            mDatabaseOperationPool.execute(() -> {
                                try {
                                    finalUploadRecordDao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoItemId), 2, "上传完成", txPublishResult.videoId, txPublishResult.videoURL, txPublishResult.coverURL);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                        mRepository.reportUploadStateV2(recordId, videoItemId, 2, txPublishResult.videoURL, txPublishResult.videoId, txPublishResult.coverURL, new VideoNetworkCallback<Object>() {
                            @Override
                            public void onNetworkError(int httpCode, String msg, String errorBody) {
                                sendStatusBroadcast(21, recordId, videoItemId, "NETWORK");
                                HashMap<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoItemId + "-neterr-" + httpCode + "-" + msg);
                                AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", paramsMap);
                                if (mLogReporter != null) {
                                    try {
                                        JSONObject extra = new JSONObject();
                                        extra.put("tid", recordId);
                                        extra.put("vid", videoItemId);
                                        extra.put("http", httpCode);
                                        extra.put("msg", msg);
                                        mLogReporter.reportLog("dip-up-fail", extra.toString(), null, false);
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            @Override
                            public void onStatusError(int status, String msg) {
                                sendStatusBroadcast(21, recordId, videoItemId, "STATUS-ERROR", String.valueOf(status));
                                HashMap<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoItemId + "-callback-" + status + "-" + msg);
                                AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", paramsMap);
                                if (mLogReporter != null) {
                                    try {
                                        JSONObject extra = new JSONObject();
                                        extra.put("tid", recordId);
                                        extra.put("vid", videoItemId);
                                        extra.put("state", status);
                                        extra.put("msg", msg);
                                        mLogReporter.reportLog("dip-up-fail", extra.toString(), null, false);
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            @Override
                            public void onServiceSuccess(Object respContent) {
                                if (isCompressed) {
                                    try {
                                        boolean deleted = file.delete();
                                    } catch (Exception e) {
                                    }
                                }
                                try {
                                    EventBus.getDefault().post(new UploadCompleteEvent(recordId, videoItemId));
                                } catch (Exception e) {
                                }
                                if (mLogReporter != null) {
                                    try {
                                        JSONObject extra = new JSONObject();
                                        extra.put("tid", recordId);
                                        extra.put("vid", videoItemId);
                                        extra.put("vurl", txPublishResult.videoURL);
                                        extra.put("curl", txPublishResult.coverURL);
                                        mLogReporter.reportLog("dip-up-success", extra.toString(), null, true);
                                    } catch (Exception e) {
                                    }
                                }
                                sendStatusBroadcast(20, recordId, videoItemId, "SUCCESS");
                            }
                        });
                    } else {
                        Log.d("DOCIP-CHK", "upload retcode: " + txPublishResult.retCode + " videoId: " + videoItemId + " recordId: " + recordId);
                        // A tag set by cancelTask marks a requested stop. In that case neither
                        // state 3 nor the server failure report is written.
                        Object cancelOperation = uploadTask.getTag(R.id.docip_upload_cancel_operation);
                        boolean fail = true;
                        String failedMsg = "";
                        // Chooses the stored message and whether this counts as a failure. 1008
                        // and unmatched codes fail with a message, and 1002 fails with an empty
                        // one. 1017 and any descMsg containing "exception: canceled" are not
                        // failures. Network messages are matched after lowercasing, so case
                        // doesn't matter.
                        switch (txPublishResult.retCode) {
                            case 1008:
                                failedMsg = "文件不存在";
                                break;
                            case 1002: {
                                Log.d("Check", "Fix It");
                                break;
                            }
                            case 1017:
                                failedMsg = "已暂停";
                                fail = false;
                                break;
                            default:
                                String msg = txPublishResult.descMsg;
                                failedMsg = msg;
                                if (msg != null) {
                                    msg = msg.toLowerCase();
                                    if (msg.contains("network unreachable") || msg.contains("unknownhostexception")) {
                                        failedMsg = "无网络，请检查";
                                    } else if (msg.contains("exception: canceled")) {
                                        fail = false;
                                        failedMsg = "上传终止，请重试";
                                    }
                                }
                        }
                        // Removing the speed tags means any later progress callback on this task
                        // starts its sampling from scratch.
                        uploadTask.removeTag(R.id.docip_upload_last_speed_time);
                        uploadTask.removeTag(R.id.docip_upload_last_progress);
                        if (finalUploadRecordDao != null) {
                            String finalFailedMsg = failedMsg;
                            mDatabaseOperationPool.execute(() -> {
                                if (cancelOperation == null) {
                                    try {
                                        finalUploadRecordDao.updateRecordState(userId, String.valueOf(recordId), String.valueOf(videoItemId), 3, finalFailedMsg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // Code 21 is posted for every nonzero retCode, even for a requested cancel
                        // or pause, together with the chosen message.
                        sendStatusBroadcast(21, recordId, videoItemId, "NETWORK", failedMsg);
                        if (cancelOperation == null && fail) {
                            // Only a real failure, not a requested stop, reaches reportUploadState
                            // with state 3 and the local path, plus an analytics event and a fail
                            // log.
                            mRepository.reportUploadState(recordId, videoItemId, 3, file.getAbsolutePath(), new EmptyVideoNetworkCallback<>());
                            HashMap<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("msg", DoctorIpLogSupport.genLogPrefix() + recordId + "-" + videoItemId + "-upload-" + txPublishResult.retCode + "-" + txPublishResult.descMsg);
                            AnalyzeUtil.event(DoctorIpUploadService.this, "docip_upload_error", paramsMap);
                            if (mLogReporter != null) {
                                try {
                                    JSONObject extra = new JSONObject();
                                    extra.put("tid", recordId);
                                    extra.put("vid", videoItemId);
                                    extra.put("tcode", txPublishResult.retCode);
                                    extra.put("msg", failedMsg);
                                    mLogReporter.reportLog("dip-up-fail", extra.toString(), null, false);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            });
            // Registered before publishVideo so cancelTask can find and stop the task from the
            // moment it starts.
            mUploadingTasks.put(uploadFlag, uploadTask);
            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
            param.signature = token.getSignature();
            param.videoPath = file.getAbsolutePath();
            String filename = file.getName();
            String mimeType = null;
            // The extension without its dot picks the MIME type; for example, "a.m4a" passes
            // "m4a". Audio types get the bundled cover, and everything else is sent with no cover
            // path.
            int pos = filename.lastIndexOf(".");
            if (pos > -1) {
                mimeType = ConverterUtils.convertFileExtToMime(filename.substring(pos + 1));
            }
            param.coverPath = null;
            if (mimeType != null && mimeType.startsWith("audio/")) {
                if (mAudioCoverFile != null && mAudioCoverFile.exists()) {
                    param.coverPath = mAudioCoverFile.getAbsolutePath();
                }
            }
            uploadTask.publishVideo(param);
        }

        /**
         * Despite its name, posts an UploadProgressEvent on the default EventBus, not an Android
         * broadcast. The varargs become the event's message array, and any posting error is
         * swallowed.
         */
        private void sendStatusBroadcast(int notification, long recordId, long videoId, String... messages) {
            try {
                UploadProgressEvent event = new UploadProgressEvent(notification, recordId, videoId);
                event.message = messages;
                EventBus.getDefault().post(event);
            } catch (Exception e) {
            }
        }
    }
}
