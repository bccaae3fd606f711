/*
 * Runs video downloads in a background service and keeps a local record of each one in a database.
 * A start request validates its extras, picks a writable directory and file name, creates or
 * resets the database row, then hands a tagged OkDownload task to an anonymous listener. That
 * listener writes state and progress to the database on a small pool and posts VideoDownloadEvent
 * objects on EventBus. At the end the task goes to one of three handlers: complete, cancel or
 * error. The complete path copies the file into the media library and reports the result to the
 * server. Delete, pause and cancel requests find the running task by a "recordId-downloadId" key
 * in a shared map, cancel it, and change or remove its row.
 */
package com.solvezo.zhenlipai.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.solvezo.zhenlipai.common.model.EmptyVideoNetworkCallback;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecord;
import com.solvezo.zhenlipai.doctorip.database.DownloadRecordDao;
import com.solvezo.zhenlipai.doctorip.network.VideoManagerRemoteDataSource;
import com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.events.VideoDownloadEvent;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.tencent.qcloud.ugckit.utils.AlbumSaverStatic;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

/**
 * Started service with Hilt injection; onHandleIntent does the start work, and the static helpers
 * build every intent it accepts.
 */
@AndroidEntryPoint
public class VideoDownloadService extends Hilt_VideoDownloadService {

    /**
     * Keys for DownloadTask.addTag/getTag; only their distinctness matters. The record id is
     * stored as a boxed long and the others as strings, and the report methods cast them back to
     * those types.
     */
    private static final int TAG_USER_ID = 5;
    private static final int TAG_DOWNLOAD_ID = 2;
    private static final int TAG_VIDEO_RECORD_ID = 3;
    private static final int TAG_VIDEO_RECORD_TITLE = 4;

    /**
     * Intent actions; a start request carries no action, so it reaches the fall-through branch of
     * onStartCommand.
     */
    public static final String ACTION_START = "startDownload";
    public static final String ACTION_DELETE = "deleteDownload";
    public static final String ACTION_PAUSE = "pauseDownload";
    public static final String ACTION_CANCEL = "cancelDownload";

    /**
     * EXTRA_RECORD_ID holds a long, the download id and title are strings, and EXTRA_RECORD
     * carries a whole parcelable DownloadRecord for delete, pause and cancel.
     */
    public static final String EXTRA_DOWNLOAD_ID = "extra_download_id";
    public static final String EXTRA_RECORD_ID = "extra_record_id";
    public static final String EXTRA_RECORD_TITLE = "extra_record_title";
    public static final String EXTRA_RECORD = "downloadRecord";

    public static final String EXTRA_DOWNLOAD_URL = "extra_download_url";

    /**
     * Action and extras for a progress intent; the report methods build such an intent and fill it
     * with status, ids and progress.
     */
    public static final String DOWNLOAD_PREGRESS_ACTION = "com.solvezo.zhenlipai.service.ACTION_DOWNLOAD_PREGRESS";

    public static final String EXTRA_REPORT_PROGRESS = "extra_report_progress";
    public static final String EXTRA_REPORT_STATUS = "extra_report_status";

    /**
     * Describe the task started most recently: set when a task is handed to OkDownload and reset
     * to null when any task completes, cancels or fails; read through DownloadBinder.
     */
    private String mCurrentRecordId;
    private String mCurrentUrl;
    private String mCurrentDownloadId;

    @Inject
    DoctorIpDatabase mDatabase;

    @Inject
    DownloadRecordRepository mDownloadRecordRepository;
    /**
     * Runs every database write made by the listener and the delete, pause and cancel paths, so
     * those writes stay off the callback threads.
     */
    private ThreadPoolExecutor mDbPoolExecutor;
    /**
     * Running tasks keyed by record id, "-", download id, for example "42-abc"; an entry leaves
     * the map on delete, pause, cancel, complete or error.
     */
    private Map<String, DownloadTask> mTaskStore;
    /**
     * Read once in onCreate from shared preferences; a later change to the stored id is seen only
     * after the service is created again.
     */
    private int mUserId;
    /**
     * Total length from the latest infoReady callback; progress divides the current offset by it.
     */
    private long mCurrentTaskTotalLength;

    /**
     * Returned from onBind so a bound client can ask which download is current.
     */
    public class DownloadBinder extends Binder {
        /**
         * Order is record id, download id, URL; each entry is null when no task is current.
         */
        public String[] getCurrentDownload() {
            return new String[] {mCurrentRecordId,mCurrentDownloadId,mCurrentUrl};
        }
    }

    /**
     * Same as the five-argument form with a null title, so the file is named from the URL.
     */
    public static void startDownload(Context context, String downloadId, long recordId, String downloadUrl) {
        startDownload(context, downloadId, recordId, downloadUrl, null);
    }

    /**
     * No action is set, so onStartCommand passes this intent to the base class and the download
     * starts in onHandleIntent. A null title still creates the extra, but onHandleIntent treats an
     * empty title as absent.
     */
    public static void startDownload(Context context, String downloadId, long recordId, String downloadUrl, String title) {
        Intent intent = new Intent(context, VideoDownloadService.class);
        intent.putExtra(EXTRA_RECORD_ID, recordId);
        intent.putExtra(EXTRA_DOWNLOAD_ID, downloadId);
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(EXTRA_RECORD_TITLE, title);
        context.startService(intent);
    }

    /**
     * Sends the whole record so the service can rebuild the task key from its remote task and
     * video ids.
     */
    public static void deleteTask(Context context, DownloadRecord record) {
        Intent intent = new Intent(context, VideoDownloadService.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(EXTRA_RECORD, record);
        context.startService(intent);
    }

    /**
     * Cancel sets state 4 and also asks the server to cancel the task.
     */
    public static void cancelTask(Context context, DownloadRecord record) {
        Intent intent = new Intent(context, VideoDownloadService.class);
        intent.setAction(ACTION_CANCEL);
        intent.putExtra(EXTRA_RECORD, record);
        context.startService(intent);
    }

    /**
     * Pause keeps the row and the plain URL file name, so a later start writes to the same file.
     */
    public static void pauseTask(Context context, DownloadRecord record) {
        Intent intent = new Intent(context, VideoDownloadService.class);
        intent.setAction(ACTION_PAUSE);
        intent.putExtra(EXTRA_RECORD, record);
        context.startService(intent);
    }

    @Inject
    public VideoDownloadService() {
        super("VideoDownloadService");
    }

    /**
     * A fresh binder on each bind; all of them read the same service fields.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The id is turned into a string for every DAO query and for the task tags.
        mUserId = SharedPreferenceUtil.getInstance(this).loadIntPrefer("userId");
        mTaskStore = new ConcurrentHashMap<>();
        // Two workers share one unbounded queue. Writes for the same record can therefore run in a
        // different order from the one they were submitted in. Core threads also end after 5
        // seconds idle, so no thread outlives the work.
        mDbPoolExecutor = new ThreadPoolExecutor(2, 2, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        mDbPoolExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // Return value 0 is Service.START_STICKY_COMPATIBILITY.
            return 0;
        }
        String action = intent.getAction();
        if (ACTION_DELETE.equals(action)) {
            if (intent.hasExtra(EXTRA_RECORD)) {
                DownloadRecord record = intent.getParcelableExtra(EXTRA_RECORD);
                if (record != null) {
                    deleteDownloadTask(record);
                }
            }
        } else if (ACTION_CANCEL.equals(action)) {
            if (intent.hasExtra(EXTRA_RECORD)) {
                DownloadRecord record = intent.getParcelableExtra(EXTRA_RECORD);
                if (record != null) {
                    cancelDownloadTask(record);
                }
            }
        } else if (ACTION_PAUSE.equals(action)) {
            if (intent.hasExtra(EXTRA_RECORD)) {
                DownloadRecord record = intent.getParcelableExtra(EXTRA_RECORD);
                if (record != null) {
                    pauseDownloadTask(record);
                }
            }
        } else {
            // Only start requests reach this branch, since the three known actions are handled
            // above.
            super.onStartCommand(intent, flags, startId);
        }

        // The same flag is returned for every intent, including the ones handled directly.
        return 0;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_DELETE.equals(action)) {
            if (intent.hasExtra(EXTRA_RECORD)) {
                DownloadRecord record = intent.getParcelableExtra(EXTRA_RECORD);
                if (record != null) {
                    deleteDownloadTask(record);
                }
            }
            return;
        }
        if (ACTION_CANCEL.equals(action)) {
            if (intent.hasExtra(EXTRA_RECORD)) {
                DownloadRecord record = intent.getParcelableExtra(EXTRA_RECORD);
                if (record != null) {
                    cancelDownloadTask(record);
                }
            }
            return;
        }
        if (ACTION_PAUSE.equals(action)) {
            if (intent.hasExtra(EXTRA_RECORD)) {
                DownloadRecord record = intent.getParcelableExtra(EXTRA_RECORD);
                if (record != null) {
                    pauseDownloadTask(record);
                }
            }
            return;
        }

        // A start needs a non-empty URL, a non-empty download id and a record id above 0; the
        // record id defaults to 0, so a missing one is rejected too.
        if (!intent.hasExtra(EXTRA_DOWNLOAD_URL)) {
            return;
        }
        String downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        if (!intent.hasExtra(EXTRA_DOWNLOAD_ID)) {
            return;
        }
        String downloadId = intent.getStringExtra(EXTRA_DOWNLOAD_ID);
        if (TextUtils.isEmpty(downloadId)) {
            return;
        }
        if (!intent.hasExtra(EXTRA_RECORD_ID)) {
            return;
        }
        long recordId = intent.getLongExtra(EXTRA_RECORD_ID, 0);
        if (recordId <= 0) {
            return;
        }
        // Defaults to the public Downloads folder. From Android P on, the first app media
        // directory replaces it when that directory exists and can be written.
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            File[] mediaDirs = getExternalMediaDirs();
            if (mediaDirs != null && mediaDirs.length > 0) {
                File mediaDir = mediaDirs[0];
                if (mediaDir.exists() && mediaDir.canWrite()) {
                    downloadDir = mediaDir;
                }
            }
        }
        if (downloadDir == null) {
            return;
        }
        // A failure to create the directory is ignored; the download then proceeds and any error
        // reaches the listener.
        if (!downloadDir.exists()) {
            try {
                downloadDir.mkdirs();
            } catch (Exception e) {}
        }
        // collapse a duplicated host prefix
        if (downloadUrl.startsWith("https://media.example/https://media.example/")) {
            downloadUrl = downloadUrl.replace("https://media.example/https://media.example/", "https://media.example/");
        }
        // Only a URL with a scheme is downloaded; for example "media/a.mp4" has none and is
        // dropped.
        Uri uri = Uri.parse(downloadUrl);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.isEmpty()) {
            return;
        }
        // With no extension the name gets ".mp4" and the mime stays "video/mp4". For "clip.mov",
        // the mime comes from ConverterUtils for "mov".
        String lastPath = uri.getLastPathSegment();
        String mime = "video/mp4";
        if (lastPath != null) {
            int index = lastPath.lastIndexOf(".");
            if (index == -1) {
                // it does not has file extension
                lastPath = lastPath + ".mp4";
            } else {
                // it has file extension
                String fileExt = lastPath.substring(index + 1);
                mime = ConverterUtils.convertFileExtToMime(fileExt);
            }
        }

        // The title, when given, names the database row and the media entry; the downloaded file
        // itself is still named from the URL.
        String fileName = lastPath;
        if (intent.hasExtra(EXTRA_RECORD_TITLE)) {
            String title = intent.getStringExtra(EXTRA_RECORD_TITLE);
            if (!TextUtils.isEmpty(title)) {
                fileName = title;
            }
        }

        // The row is looked up by user, record and download id. It is inserted at state -3 if
        // missing, or reset to -3 if it exists, before the task starts. Database errors are
        // swallowed and the download still goes ahead.
        String newRecordId = String.valueOf(recordId);
        boolean isReDownload = false;
        try {
            DownloadRecordDao dao = mDatabase.downloadRecordDao();
            String userId = String.valueOf(mUserId);
            DownloadRecord downloadRecord = dao.queryRecord(userId, newRecordId, downloadId);
            if (downloadRecord == null) {
                downloadRecord = new DownloadRecord();
                downloadRecord.setVideoUri(downloadUrl);
                downloadRecord.setUserId(userId);
                downloadRecord.setRemoteTaskId(newRecordId);
                downloadRecord.setRemoteVideoId(downloadId);
                downloadRecord.setMime(mime);
                downloadRecord.setTitle(fileName);
                downloadRecord.setTaskTitle(fileName);
                // -3 is the state before the task starts; taskStart later moves it to -1.
                downloadRecord.setStatus(-3);
                dao.insertAll(downloadRecord);
            } else {
                int status = downloadRecord.getStatus();
                // a failed or canceled record is downloaded again under a fresh file name
                isReDownload = status == 3 || status == 4;
                dao.updateState(userId, newRecordId, downloadId, -3);
            }
        } catch (Exception e) {}

        // The target directory is fixed here; the file name is chosen just below.
        DownloadTask.Builder builder = new DownloadTask.Builder(downloadUrl, downloadDir);

        // On a re-download the URL name always has a dot, because a name without one got ".mp4"
        // above, so the extension lookup cannot fail.
        String newFileName = lastPath;
        if (isReDownload) {
            long nowTime = System.currentTimeMillis();
            // The name has no separator before the timestamp. For example user 7, record 42 and
            // download "abc" give "7-42-abc", then the millisecond time, then the extension of the
            // URL name, such as ".mp4". A paused record keeps the plain name from the URL, so a
            // restart writes to the same file.
            String ext = lastPath != null ? lastPath.substring(lastPath.lastIndexOf(".")) : ".mp4";
            newFileName = mUserId + "-" + newRecordId + "-" + downloadId + nowTime + ext;
        }

        // One connection per task. Progress callbacks come at most every 500 ms. A file that is
        // already complete is downloaded again rather than skipped.
        builder.setConnectionCount(1).setFilename(newFileName).setPassIfAlreadyCompleted(false).setMinIntervalMillisCallbackProcess(500);

        DownloadTask task = builder.build();
        // Tags travel with the task so every listener callback and handler can rebuild the ids and
        // the key without service state.
        task.addTag(TAG_USER_ID, String.valueOf(mUserId));
        task.addTag(TAG_DOWNLOAD_ID, downloadId);
        task.addTag(TAG_VIDEO_RECORD_ID, recordId);
        task.addTag(TAG_VIDEO_RECORD_TITLE, fileName);
        // These fields now point at this task even if an earlier one is still running.
        mCurrentUrl = downloadUrl;
        mCurrentRecordId = newRecordId;
        mCurrentDownloadId = downloadId;
        // Must match the key that delete, pause and cancel build from the record's remote task id
        // and remote video id, which the insert above set from these same values.
        String key = newRecordId + "-" + downloadId;
        mTaskStore.put(key, task);
        // OkDownload calls this listener on its own threads, so every database write goes through
        // the pool.
        task.execute(new DownloadListener4WithSpeed() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                // String.valueOf turns the long record-id tag into the same decimal text stored in
                // the row.
                String userId = String.valueOf(task.getTag(TAG_USER_ID));
                String downloadId = String.valueOf(task.getTag(TAG_DOWNLOAD_ID));
                String recordId = String.valueOf(task.getTag(TAG_VIDEO_RECORD_ID));
                mDbPoolExecutor.execute(()->{
                    try {
                        DownloadRecordDao dao = mDatabase.downloadRecordDao();
                        if (dao != null) {
                            dao.updateState(userId, recordId, downloadId, -1);
                        }
                    } catch (Exception e) {}
                });
                // Status 0 on the event marks the start; the database state for the same moment is
                // -1.
                reportStatus(task, 0);
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // Read by progress to work out the fraction.
                mCurrentTaskTotalLength = info.getTotalLength();
            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                Log.d("YKAPP", "connectEnd");

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                // The percent is a fraction, not a percentage: 25,000,000 of 100,000,000 bytes
                // gives 0.25. It stays -1 until both the offset and the total are above 0.
                double percent = -1;
                if (currentOffset > 0 && mCurrentTaskTotalLength > 0) {
                    percent = (currentOffset * 1.0) / mCurrentTaskTotalLength;
                }
                String userId = String.valueOf(task.getTag(TAG_USER_ID));
                String downloadId = String.valueOf(task.getTag(TAG_DOWNLOAD_ID));
                String recordId = String.valueOf(task.getTag(TAG_VIDEO_RECORD_ID));
                // Saves total, offset and the average speed since the task began; the DAO result
                // is only logged.
                mDbPoolExecutor.execute(()->{
                    try {
                        DownloadRecordDao dao = mDatabase.downloadRecordDao();
                        if (dao != null) {
                            Log.d("VDS", "update download speed: " + dao.updateProgressSpeed(userId, recordId, downloadId, mCurrentTaskTotalLength, currentOffset, taskSpeed.getBytesPerSecondFromBegin()));
                        }
                    } catch (Exception e) {}
                });
                // Status 6 marks a progress event and carries the fraction and both byte counts.
                reportStatus(task, 6, percent, currentOffset, mCurrentTaskTotalLength);
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

            }


            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
                Log.d("YKAPP", "blockEnd");
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                // Only COMPLETED and CANCELED get their own handlers; every other cause, such as
                // ERROR or FILE_BUSY, goes to downloadError.
                if (cause == EndCause.COMPLETED) {
                    downloadComplete(task);
                } else if (cause == EndCause.CANCELED) {
                    downloadCancel(task);
                } else {
                    downloadError(task, cause, realCause);
                }
            }
        });
    }

    /**
     * Stops the running task if there is one, deletes the local row on the pool, then asks the
     * repository to delete the remote record by download id.
     */
    private void deleteDownloadTask(DownloadRecord record) {
        String recordId = record.getRemoteTaskId();
        String downloadId = record.getRemoteVideoId();
        String key = recordId + "-" + downloadId;
        // The task leaves the map here, so a later cancel callback that removes the same key has
        // nothing left to remove.
        if (mTaskStore.containsKey(key)) {
            DownloadTask task = mTaskStore.get(key);
            if (task != null) {
                try {
                    task.cancel();
                } catch (Exception e) {}
                mTaskStore.remove(key);
            }
        }
        // Deletes the row even when no task was running, so finished or paused records can be
        // removed too.
        mDbPoolExecutor.execute(()->{
            try {
                if (mDatabase != null) {
                    DownloadRecordDao dao = mDatabase.downloadRecordDao();
                    if (dao != null) {
                        dao.delete(record);
                    }
                }
            } catch (Exception e) {}
        });
        // The repository takes a set; here it always holds the one download id.
        Set<String> delIds = new HashSet<>();
        delIds.add(downloadId);
        mDownloadRecordRepository.deleteDownloadRecords(delIds, new EmptyVideoNetworkCallback<>());
    }

    /**
     * Cancels the running task like delete, but keeps the row.
     */
    private void pauseDownloadTask(DownloadRecord record) {
        String key = record.getRemoteTaskId() + "-" + record.getRemoteVideoId();
        if (mTaskStore.containsKey(key)) {
            DownloadTask task = mTaskStore.get(key);
            if (task != null) {
                try {
                    task.cancel();
                } catch (Exception e) {}
                mTaskStore.remove(key);
            }
        }
        mDbPoolExecutor.execute(()->{
            try {
                DownloadRecordDao dao = mDatabase.downloadRecordDao();
                if (dao != null) {
                    // -2 is the paused state. It is neither 3 nor 4, so a restart is not a
                    // re-download and reuses the URL file name.
                    dao.updateState(record.getUserId(), record.getRemoteTaskId(), record.getRemoteVideoId(), -2);
                }
            } catch (Exception e) {}
        });
    }

    /**
     * Stops the task, marks the row canceled and tells the server.
     */
    private void cancelDownloadTask(DownloadRecord record) {
        String recordId = record.getRemoteTaskId();
        String downloadId = record.getRemoteVideoId();
        String key = recordId + "-" + downloadId;
        if (mTaskStore.containsKey(key)) {
            DownloadTask task = mTaskStore.get(key);
            if (task != null) {
                try {
                    task.cancel();
                } catch (Exception e) {}
                mTaskStore.remove(key);
            }
        }
        mDbPoolExecutor.execute(()->{
            try {
                DownloadRecordDao dao = mDatabase.downloadRecordDao();
                if (dao != null) {
                    // State 4 is one of the two states that make the next start a re-download
                    // under a timestamped name.
                    dao.updateState(record.getUserId(), record.getRemoteTaskId(), record.getRemoteVideoId(), 4);
                }
            } catch (Exception e) {}
        });
        // Only a numeric download id reaches the server. For example "abc" throws
        // NumberFormatException, which is ignored, so nothing is sent.
        try {
            long taskId = Long.parseLong(downloadId);
            VideoManagerRemoteDataSource.cancelTask(this, 2, taskId, new EmptyVideoNetworkCallback<>());
        } catch (NumberFormatException e) {

        }
    }

    /**
     * Steps run in this order: clear the current-task fields, drop the map entry, copy the file
     * into the media library, queue the database update, post status 1, then report to the server.
     */
    private void downloadComplete(DownloadTask task) {
        mCurrentUrl = null;
        mCurrentDownloadId = null;
        mCurrentRecordId = null;
        // The key is built from the tag objects; the long record id prints as plain digits, so it
        // matches the stored key.
        Object downloadId = task.getTag(TAG_DOWNLOAD_ID);
        Object recordId = task.getTag(TAG_VIDEO_RECORD_ID);
        String key = recordId + "-" + downloadId;
        mTaskStore.remove(key);
        File file = task.getFile();
        // A missing file ends the method here, with no database update, event or server report.
        if (file == null || !file.exists()) {
            return;
        }

        String fileName = file.getName();
        // This fallback title, the prefix plus the file name plus the current time in ms, is used
        // only when the title tag is not a String, for example when a URL without a last path
        // segment left it null.
        String title = "医生IP_" + fileName + System.currentTimeMillis();
        Object recordTitle = task.getTag(TAG_VIDEO_RECORD_TITLE);
        if (recordTitle instanceof String) {
            title = (String) recordTitle;
        }
        // Any type that is not video or audio becomes "video/mp4", and so does a name without an
        // extension. So only audio types take the audio branch.
        String mime = "video/mp4";
        int index = fileName.lastIndexOf(".");
        if (index > -1) {
            String ext = fileName.substring(index + 1);
            mime = ConverterUtils.convertFileExtToMime(ext);
            if (!mime.startsWith("video") && !mime.startsWith("audio")) {
                mime = "video/mp4";
            }
        }
        // Audio goes to the Music collection; everything else goes to the video album through
        // saveFileToMovies.
        if (mime.startsWith("audio")) {
            saveFileToAudios(file, mime, title);
        } else {
            saveFileToMovies(file, mime, title);
        }
        // The database write is queued on the pool, so an event subscriber may read the row before
        // its state becomes 2.
        saveDownloadFile(String.valueOf(recordId), String.valueOf(downloadId), task.getUrl(), file, title);
        reportStatusComplete(task, 1, file);
        if (downloadId != null && recordId != null) {
            String strDownloadId = (String) downloadId;
            long newRecordId = (long) recordId;
            // The size is sent in whole kilobytes: 1,536,000 bytes gives 1500. Server status 2
            // marks success here, while the error path sends 3.
            mDownloadRecordRepository.reportDownloadStatus(newRecordId, strDownloadId, 2, file.length() / 1024, new EmptyVideoNetworkCallback<>());
        }
    }

    /**
     * From Android Q on, the file is inserted through MediaStore; before Q it is copied into
     * Music. A scan is asked for only when a Uri comes back.
     */
    private void saveFileToAudios(File file, String mime, String title) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = saveAudioToMediaStore(file, mime, title);
        } else {
            uri = saveAudioToExternalStorage(file, mime, title);
        }
        if (uri != null) {
            scanFileToMediaLibrary(uri, file.getName(), "audio/*");
        }
    }

    /**
     * Does nothing from Android Q on; earlier versions scan the path of the file Uri, with a mime
     * taken from the file name.
     */
    private void scanFileToMediaLibrary(Uri uri, String fileName, String defaultMime) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(VideoDownloadService.this, new String[]{uri.getPath()}, new String[]{
                    getMimeType(fileName, defaultMime)
            }, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
        }
    }

    /**
     * A type from ConverterUtils that starts with "application/o" counts as unknown, and the
     * caller's default is used, as it is for a name without an extension.
     */
    private String getMimeType(String fileName, String defaultMime) {
        if (fileName != null) {
            int index = fileName.lastIndexOf(".");
            if (index > -1) {
                String ext = fileName.substring(index + 1);
                String mime = ConverterUtils.convertFileExtToMime(ext);
                if (!mime.startsWith("application/o")) {
                    return mime;
                }
            }
        }
        return defaultMime;
    }

    /**
     * Copies into a "医生IP" folder under the public Music directory, keeping the downloaded name.
     * The title argument is not used here.
     */
    private Uri saveAudioToExternalStorage(File file, String type, String fileTitle) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "医生IP");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String fileName = file.getName();
        File newCopy = new File(directory, fileName);
        long success = ConverterUtils.copyFile(file, newCopy);
        // A copy result of 0 or less gives null, so the caller skips the scan.
        return success > 0 ? Uri.fromFile(newCopy) : null;
    }

    /**
     * Creates a MediaStore audio row named by the title, copies the bytes into it, and then makes
     * the row visible.
     */
    private Uri saveAudioToMediaStore(File file, String type, String fileTitle) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileTitle);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC);
        // The row stays pending, hidden from other apps, until the copy below succeeds.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
        long nowTime = System.currentTimeMillis();
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds.
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, nowTime / 1000);
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, nowTime);
        Uri uri = null;
        try {
            uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {}
        if (uri == null) {
            return null;
        }
        OutputStream out = null;
        InputStream inputStream = null;
        try {
            out = getContentResolver().openOutputStream(uri);
            inputStream = new FileInputStream(file);
            if (out != null) {
                long result = StreamUtils.readStream(inputStream, out);
                // Pending is cleared only when some bytes were copied. An empty or failed copy
                // still returns the Uri, with the row left pending.
                if(result > 0) {
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    getContentResolver().update(uri, contentValues, null, null);
                }
            }
        } catch (Exception e) {
        } finally {
            StreamUtils.closeStream(inputStream);
            StreamUtils.closeStream(out);
        }
        return uri;
    }

    /**
     * Runs after task.cancel from delete, pause or cancel. It clears the current fields, drops the
     * key and posts status 2; the database state was already set by the caller.
     */
    private void downloadCancel(DownloadTask task) {
        mCurrentUrl = null;
        mCurrentDownloadId = null;
        mCurrentRecordId = null;
        String downloadId = String.valueOf(task.getTag(TAG_DOWNLOAD_ID));
        String key = task.getTag(TAG_VIDEO_RECORD_ID) + "-" + downloadId;
        mTaskStore.remove(key);
        reportStatus(task, 2);
    }

    /**
     * Clears the current fields and the map entry, logs an analytics event, saves state 3 with a
     * message, posts status 3 with the exception, and reports the failure to the server.
     */
    private void downloadError(DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        mCurrentUrl = null;
        mCurrentDownloadId = null;
        mCurrentRecordId = null;
        String userId = String.valueOf(task.getTag(TAG_USER_ID));
        String downloadId = String.valueOf(task.getTag(TAG_DOWNLOAD_ID));
        String recordId = String.valueOf(task.getTag(TAG_VIDEO_RECORD_ID));
        String key = recordId + "-" + downloadId;
        mTaskStore.remove(key);
        // The analytics event is sent only when OkDownload gives an exception; its message joins
        // the log prefix, both ids and the exception text.
        if (realCause != null) {
            Map<String,String> msg = new HashMap<>();
            msg.put("msg",DoctorIpLogSupport.genLogPrefix() + recordId + "-" + downloadId + "-" + realCause.getMessage());
            AnalyzeUtil.event(this, "docip_download_state", msg);
        }
        mDbPoolExecutor.execute(()->{
            try {
                DownloadRecordDao dao = mDatabase.downloadRecordDao();
                if (dao != null) {
                    String message = "";
                    // No network wins over every other cause. With a network, ERROR is refined by
                    // the exception type into a timeout or socket error, FILE_BUSY has its own
                    // text, and anything else gets the general failure text.
                    if (NetworkDetector.note_Intent(this) == 0) {
                        message = "无网络";
                    } else {
                        switch (cause) {
                            case ERROR:
                                message = "下载失败";
                                if (realCause != null) {
                                    if (realCause instanceof SocketTimeoutException) {
                                        message = "网络超时";
                                    } else if (realCause instanceof SocketException) {
                                        message = "网络错误";
                                    }
                                }
                                break;
                            case FILE_BUSY:
                                message = "文件正忙";
                                break;
                            default:
                                message = "下载失败";
                        }
                    }
                    // State 3 marks failure, and the next start of this record becomes a
                    // re-download.
                    dao.updateStateWithMessage(userId, recordId, downloadId, 3, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Uses the overload that carries the exception, so subscribers can inspect the cause.
        reportStatus(task, 3, realCause);
        if (downloadId != null && recordId != null) {
            // The record id tag went through String.valueOf above, so it is parsed back into a
            // long here.
            long newRecordId = Long.parseLong(recordId);
            mDownloadRecordRepository.reportDownloadStatus(newRecordId, downloadId, 3, 0, new EmptyVideoNetworkCallback<>());
        }
    }

    /**
     * Runs on the pool and saves the final file path, size and state 2. It inserts the row if it
     * vanished and updates it otherwise; any Throwable is swallowed.
     */
    private void saveDownloadFile(String recordId, String downloadId, String url, File file, String title) {
        if (file == null || !file.exists()) {
            return;
        }
        mDbPoolExecutor.execute(()->{
            try {
                DownloadRecordDao dao = mDatabase.downloadRecordDao();
                if (dao != null) {
                    String userId = String.valueOf(mUserId);
                    DownloadRecord record = dao.queryRecord(userId, recordId, downloadId);
                    // A new row gets no mime or progress fields, only the final size.
                    if (record == null) {
                        record = new DownloadRecord();
                        record.setUserId(userId);
                        record.setRemoteTaskId(recordId);
                        record.setRemoteVideoId(downloadId);
                        record.setTitle(title);
                        record.setTaskTitle(title);
                        record.setStatus(2);
                        record.setVideoUri(url);
                        record.setTargetPath(file.getAbsolutePath());
                        record.setFileSize(file.length());
                        dao.insertAll(record);
                    } else {
                        // Both progress fields are set to the file size, so the row reads as fully
                        // downloaded.
                        record.setTitle(title);
                        record.setTaskTitle(title);
                        record.setStatus(2);
                        record.setVideoUri(url);
                        record.setTargetPath(file.getAbsolutePath());
                        record.setFileSize(file.length());
                        record.setProgressSize(file.length());
                        record.setLastProgress(file.length());
                        dao.update(record);
                    }
                }
            } catch (Throwable e) {}
        });
    }

    /**
     * Posts the completion event with the absolute path of the file. Nothing is posted unless both
     * the record id tag and the download id tag are present.
     */
    private void reportStatusComplete(final DownloadTask task, final int downloadStatus, File file) {
        // The intent is filled with status and ids; only the EventBus event leaves this method.
        Intent intent = new Intent(DOWNLOAD_PREGRESS_ACTION);
        intent.putExtra(EXTRA_REPORT_STATUS, downloadStatus);
        Object recordId = task.getTag(TAG_VIDEO_RECORD_ID);
        if (recordId != null) {
            long newRecordId = (long) recordId;
            intent.putExtra(EXTRA_RECORD_ID, newRecordId);
            Object downloadId = task.getTag(TAG_DOWNLOAD_ID);
            if (downloadId != null) {
                String strDownloadId = (String) downloadId;
                intent.putExtra(EXTRA_DOWNLOAD_ID, strDownloadId);
                try {
                    VideoDownloadEvent event = new VideoDownloadEvent(downloadStatus, newRecordId, strDownloadId);
                    if (file != null) {
                        event.targetPath = file.getAbsolutePath();
                    }
                    EventBus.getDefault().post(event);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Posts a status event with just the ids; it is used for start (0) and cancel (2).
     */
    private void reportStatus(final DownloadTask task, final int status) {
        Intent intent = new Intent(DOWNLOAD_PREGRESS_ACTION);
        intent.putExtra(EXTRA_REPORT_STATUS, status);
        Object recordId = task.getTag(TAG_VIDEO_RECORD_ID);
        if (recordId != null) {
            long newRecordId = (long) recordId;
            intent.putExtra(EXTRA_RECORD_ID, newRecordId);
            Object downloadId = task.getTag(TAG_DOWNLOAD_ID);
            if (downloadId != null) {
                String strDownloadId = (String) downloadId;
                intent.putExtra(EXTRA_DOWNLOAD_ID, strDownloadId);
                try {
                    VideoDownloadEvent event = new VideoDownloadEvent(status, newRecordId, strDownloadId);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * The error variant builds no intent and attaches the exception to the event.
     */
    private void reportStatus(final DownloadTask task, final int status, Exception e) {
        Object recordId = task.getTag(TAG_VIDEO_RECORD_ID);
        if (recordId != null) {
            long newRecordId = (long) recordId;
            Object downloadId = task.getTag(TAG_DOWNLOAD_ID);
            if (downloadId != null) {
                String strDownloadId = (String) downloadId;
                try {
                    VideoDownloadEvent event = new VideoDownloadEvent(status, newRecordId, strDownloadId);
                    event.mException = e;
                    EventBus.getDefault().post(event);
                } catch (Exception ex) {}
            }
        }
    }

    /**
     * Adds the fraction and the byte counts to both the intent and the event, so subscribers can
     * show a percentage or a size.
     */
    private void reportStatus(final DownloadTask task, final int status, double progress, long current, long total) {
        Intent intent = new Intent(DOWNLOAD_PREGRESS_ACTION);
        intent.putExtra(EXTRA_REPORT_STATUS, status);
        Object recordId = task.getTag(TAG_VIDEO_RECORD_ID);
        if (recordId != null) {
            long newRecordId = (long) recordId;
            intent.putExtra(EXTRA_RECORD_ID, newRecordId);
            Object downloadId = task.getTag(TAG_DOWNLOAD_ID);
            if (downloadId != null) {
                String strDownloadId = (String) downloadId;
                intent.putExtra(EXTRA_DOWNLOAD_ID, strDownloadId);
                intent.putExtra(EXTRA_REPORT_PROGRESS, progress);
                try {
                    VideoDownloadEvent event = new VideoDownloadEvent(status, newRecordId, strDownloadId);
                    event.percent = progress;
                    event.current = current;
                    event.total = total;
                    EventBus.getDefault().post(event);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Reports a fraction with zero byte counts.
     */
    private void reportStatus(final DownloadTask task, final int status, double progress) {
        reportStatus(task, status, progress, 0, 0);
    }

    /**
     * Reads the video duration, then has AlbumSaverStatic save the file to the album
     * asynchronously under the title. A null file does nothing; the type argument is not used.
     */
    private void saveFileToMovies(File file, String type, String fileTitle) {
        if (file != null) {
            String path = file.getAbsolutePath();
            long duration = 0;
            try {
                // If the duration cannot be read, it stays 0 and the save still runs.
                duration = TXVideoInfoReader.getInstance(this).getVideoFileInfo(path).duration;
            } catch (Exception e) {

            }
            AlbumSaverStatic.saveVideoToDcimAsync(this, path, duration, null, true, fileTitle, null);
        }
    }

    /**
     * Builds a MediaStore video row that points at the file's path. It returns null without
     * inserting when the context or file is null or the file is missing.
     */
    private static Uri insertVideoToAlbum(Context context, File file, String type) {
        Uri uri = null;
        if (context != null && file != null && file.exists()) {
            ContentValues values = new ContentValues();
            String fileName = file.getName();
            String mime = TextUtils.isEmpty(type) ? "video/mp4" : type;
            values.put(MediaStore.Video.Media.TITLE, fileName);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.Media.MIME_TYPE, mime);
            long nowTime = System.currentTimeMillis();
            // All three dates here are in milliseconds.
            values.put(MediaStore.Video.Media.DATE_TAKEN, nowTime);
            values.put(MediaStore.Video.Media.DATE_ADDED, nowTime);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, nowTime);
            values.put(MediaStore.Video.Media.SIZE, file.length());
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }
}
