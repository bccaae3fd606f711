/*
 * Runs as a started Android service that turns upload request intents into UploadTask objects and
 * runs each one on a two-thread pool. startUpload packs the caller's bundle into an intent
 * carrying the request action. onStartCommand forwards only that action to startUploadRequest,
 * which needs featureName, userId, method and uri and ignores the request otherwise. Each task
 * gets PENDING state, timestamps and a random worker id before an UploadRunner receives it with
 * the injected local data source.
 */
package com.solvezo.zhenlipai.common.transport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.common.transport.upload.UploadLocalDataSource;
import com.solvezo.zhenlipai.common.transport.upload.UploadTask;
import com.solvezo.zhenlipai.common.transport.work.UploadRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.inject.Inject;

public class TransportUploadService extends Hilt_TransportUploadService {
    /**
     * Strings a caller can put under "method"; startUploadRequest stores the value without
     * comparing it to these.
     */
    public static final String UPLOAD_METHOD_SOLVEZO_OSS = "solvezo_oss";
    public static final String UPLOAD_METHOD_DIP_OSS = "dip_oss";
    public static final String UPLOAD_METHOD_MULTIPART = "multipart";
    public static final String UPLOAD_METHOD_QINIU = "qiniu";
    /**
     * Shared formatter, used from onStartCommand, which Android calls on the main thread.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Created in onCreate and nulled in onDestroy; startUploadRequest uses it without a null
     * check.
     */
    private ExecutorService mExecutor;

    @Inject
    UploadLocalDataSource mLocalDataSource;

    /**
     * The bundle must carry featureName, userId, method and uri as strings, and may add title,
     * extra_json and a long total.
     */
    public static void startUpload(@NonNull Context context, @NonNull Bundle bundle) {
        Intent intent = new Intent(context, TransportUploadService.class);
        intent.putExtras(bundle);
        intent.setAction(ACTION_UPLOAD_REQUEST);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // At most two uploads run at once; further runners wait in the pool's unbounded queue.
        mExecutor = new ScheduledThreadPoolExecutor(2);
    }

    @Override
    public void onDestroy() {
        if (mExecutor != null) {
            try {
                // shutdownNow interrupts running runners and drops queued ones that have not
                // started.
                mExecutor.shutdownNow();
            } catch (Throwable t) {
            }
            mExecutor = null;
        }
        super.onDestroy();
    }

    private static final String ACTION_UPLOAD_REQUEST = "request";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service after killing it.
        if (intent != null) {
            if (ACTION_UPLOAD_REQUEST.equals(intent.getAction())) {
                startUploadRequest(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startUploadRequest(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            try {
                //必要参数
                String featureName = bundle.getString("featureName");
                String userId = bundle.getString("userId");
                String method = bundle.getString("method");
                String sourceUri = bundle.getString("uri");
                if (featureName != null && userId != null && method != null && sourceUri != null) {

                    UploadTask uploadTask = new UploadTask();
                    long ts = System.currentTimeMillis();

                    // Used only when no title key is present, e.g. ts 12345678 ms gives the suffix
                    // 12345.
                    String defaultTitle = "测试 - " + (ts / 1000);
                    // A title key that maps to null still replaces the default.
                    uploadTask.setTitle(bundle.containsKey("title") ? bundle.getString("title") : defaultTitle);
                    uploadTask.setTaskState(TransportTask.TASK_STATE_PENDING);
                    uploadTask.setFeature(featureName);
                    uploadTask.setUserId(userId);
                    uploadTask.setLastTime(ts);
                    uploadTask.setCreateTime(SDF.format(new Date()));
                    uploadTask.setWorkerId(UUID.randomUUID().toString());
                    uploadTask.setUploadMethod(method);
                    uploadTask.setSourceUri(sourceUri);
                    // extra_json is stored as the upload args text exactly as given.
                    if (bundle.containsKey("extra_json")) {
                        uploadTask.setUploadArgs(bundle.getString("extra_json"));
                    }
                    // Without a total, the total length stays at its default of 0.
                    if (bundle.containsKey("total")) {
                        uploadTask.setTotalLength(bundle.getLong("total"));
                    }
                    UploadRunner uploadRunner = new UploadRunner(getApplicationContext(), mLocalDataSource, uploadTask);
                    // Runs on a pool thread, so this method returns before the upload starts.
                    mExecutor.execute(uploadRunner);
                }
            } catch (Exception e) {
            }
        }
    }
}
