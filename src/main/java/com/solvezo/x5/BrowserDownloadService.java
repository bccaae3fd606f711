/*
 * Downloads web files in a Service started with the download action, or clears a posted result
 * with the clearResult action. A download request is checked for an http-style URL, given a target
 * folder and a safe file name, and either reused when a complete file of the expected length
 * exists or handed to an okdownload DownloadTask. The task's listener drives notifications keyed
 * by the URL's hashCode. Progress uses total lengths kept in the static mFileLengthMap, and
 * completion posts a DownloadResult to the static mDownloadResult. Observers read that result
 * through getmDownloadResult and remove it by sending ACTION_CLEAR_RESULT with the same result.
 */
package com.solvezo.x5;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4;
import com.liulishuo.okdownload.core.listener.assist.Listener4Assist;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用于下载文件的 Service
 */
public class BrowserDownloadService extends Service {

    private static final String TAG = "BrowserDownloadService";

    public static final String CHANNEL_ID_YIKU_BROWSER_DOWNLOAD = "yiku_b_dl_no";

    public static final String ACTION_DOWNLOAD = "download";

    public static final String ACTION_CLEAR_RESULT = "clearResult";


    public static final String EXTRA_DOWNLOAD_URL = "download_url";
    public static final String EXTRA_DOWNLOAD_USER_AGENT = "download_user_agent";
    public static final String EXTRA_DOWNLOAD_CONTENT_DISPOSITION = "download_content_disposition";
    public static final String EXTRA_DOWNLOAD_MIME_TYPE = "download_mime_type";
    public static final String EXTRA_DOWNLOAD_CONTENT_LENGTH = "download_content_length";

    public static final String EXTRA_DOWNLOAD_RESULT = "download_result";
    /**
     * Static, so the latest result outlives any single service instance and can be observed
     * without binding.
     */
    private static final MutableLiveData<DownloadResult> mDownloadResult = new MutableLiveData<>();

    /**
     * Maps a URL's hashCode to the total length reported in infoReady, so that progress can
     * compute a percentage.
     */
    private static final Map<Integer, Long> mFileLengthMap = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {

        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before any notification is posted on Android 8 and later.
        initNotificationChannel(CHANNEL_ID_YIKU_BROWSER_DOWNLOAD, "医库文件下载通知");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_DOWNLOAD.equals(action)) {
                processDownloadRequest(intent);
            } else if (ACTION_CLEAR_RESULT.equals(action)) {
                processClearResult(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void processClearResult(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_DOWNLOAD_RESULT)) {
            @SuppressWarnings("deprecation")
            DownloadResult downloadResult = intent.getParcelableExtra(EXTRA_DOWNLOAD_RESULT);
            DownloadResult result = mDownloadResult.getValue();
            // Cleared only when the current value equals the one sent, so a newer result posted
            // meanwhile is not wiped.
            if (result != null && result.equals(downloadResult)) {
                try {
                    mDownloadResult.setValue(null);
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    private void processDownloadRequest(Intent intent) {
        String url = intent.getStringExtra(EXTRA_DOWNLOAD_URL);

        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            Uri parse = Uri.parse(url);
            String scheme = parse.getScheme();
            // Accepts http and https; schemes such as ftp or content end the request without a
            // download.
            if (scheme == null || !scheme.startsWith("http")) {
                return;
            }
            String userAgent = intent.getStringExtra(EXTRA_DOWNLOAD_USER_AGENT);
            String contentDisposition = intent.getStringExtra(EXTRA_DOWNLOAD_CONTENT_DISPOSITION);
            String mimeType = intent.getStringExtra(EXTRA_DOWNLOAD_MIME_TYPE);
            // -1 when the extra is absent, so the length check below never matches and the file is
            // downloaded again.
            long contentLength = intent.getLongExtra(EXTRA_DOWNLOAD_CONTENT_LENGTH, -1);

            File file = FileSDcard.getMediaFilesFolder(this);
            // On Android 10 and later, the public Downloads/Solvezo folder is used if it exists
            // or can be created. Otherwise the media files folder is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                if (downloads.exists()) {
                    File medical = new File(downloads, "Solvezo");
                    if (!medical.exists()) {
                        medical.mkdirs();
                    }
                    if (medical.exists()) {
                        file = medical;
                    }
                }
            }
            String sha1Name = ConverterUtils.sha1Hex(url);
            String extName = ConverterUtils.convertMimeExtName(mimeType);
            String fileName = null;
            // Keeps the URL's own name only when it ends with the MIME type's extension. For
            // example, if extName is ".pdf" and the URL ends in "/docs/report.pdf", the name is
            // "report.pdf".
            if (!TextUtils.isEmpty(extName) && url.endsWith(extName)) {
                fileName = parse.getLastPathSegment();
                // getLastPathSegment returns a decoded segment, so an encoded slash can appear in
                // it; names with separators, "." or ".." are rejected to keep the file inside the
                // chosen folder.
                if (fileName != null && (fileName.contains("/") || fileName.contains("\\")
                        || ".".equals(fileName) || "..".equals(fileName))) {
                    fileName = null;
                }
            }
            if (TextUtils.isEmpty(fileName)) {
                // Fallback name: the SHA-1 hex of the URL plus the extension, which is stable, so
                // the same URL maps to the same file each time.
                fileName = sha1Name + extName;
            }

            File downloadedFile = new File(file, fileName);

            // Reused only when the file is non-empty and exactly the reported length; otherwise it
            // is treated as partial or stale.
            if (downloadedFile.exists() && downloadedFile.length() > 0 && downloadedFile.length() == contentLength) {
                Toast.makeText(this, "已下载至文件管理器，请查看", Toast.LENGTH_SHORT).show();
                showFinishedNotification(url.hashCode(), downloadedFile.getAbsolutePath(), downloadedFile, mimeType);
            } else {
                if (downloadedFile.exists()) {
                    try {
                        // Removes a partial or mismatched file before the new task writes to the
                        // same path.
                        downloadedFile.delete();
                    } catch (Exception e) {
                        // ignored
                    }
                }
                DownloadTask.Builder builder = new DownloadTask.Builder(url, downloadedFile);
                // Callbacks run on download threads, which is why the finished result is sent with
                // postValue rather than setValue.
                builder.setAutoCallbackToUIThread(false);
                DownloadTask task = builder.build();
                task.enqueue(new DownloadListener4() {

                    @Override
                    public void taskStart(@NonNull DownloadTask task) {
                        // Notification ids come from the URL's hashCode, so every event for one
                        // URL updates a single notification; two URLs with the same hash share it.
                        int hashCode = task.getUrl().hashCode();
                        showNotification(CHANNEL_ID_YIKU_BROWSER_DOWNLOAD, hashCode,
                                "开始下载",
                                "正在下载文件",
                                0, 100, false);
                    }

                    @Override
                    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                    }

                    @Override
                    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                    }

                    @Override
                    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4Assist.Listener4Model model) {
                        long totalLength = info.getTotalLength();
                        int hashCode = task.getUrl().hashCode();
                        mFileLengthMap.put(hashCode, totalLength);
                    }

                    @Override
                    public void progress(@NonNull DownloadTask task, long currentOffset) {
                        int hashCode = task.getUrl().hashCode();
                        long totalLength = 0;
                        if (mFileLengthMap.containsKey(hashCode)) {
                            Long temp = mFileLengthMap.get(hashCode);
                            if (temp != null) {
                                totalLength = temp;
                            }
                        }
                        if (totalLength > 0) {
                            // Multiplying before dividing keeps precision in long arithmetic: 250
                            // bytes of 1000 gives 25000 / 1000 = 25.
                            int progress = (int) (currentOffset * 100 / totalLength);
                            showNotification(CHANNEL_ID_YIKU_BROWSER_DOWNLOAD, hashCode,
                                    "正在下载",
                                    "正在下载文件",
                                    progress, 100, false);
                        } else {
                            // With no known total length, an indeterminate bar is shown instead of
                            // a percentage.
                            showNotification(CHANNEL_ID_YIKU_BROWSER_DOWNLOAD, hashCode,
                                    "正在下载",
                                    "正在下载文件",
                                    0, 100, true);
                        }
                    }

                    @Override
                    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset) {
                    }

                    @Override
                    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info) {
                    }

                    @Override
                    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener4Assist.Listener4Model model) {
                        int hashCode = task.getUrl().hashCode();

                        if (cause == EndCause.COMPLETED) {
                            String absolutePath;
                            File f = task.getFile();
                            if (f != null) {
                                absolutePath = f.getAbsolutePath();
                            } else {
                                // Falls back to the path the task was built with when the task
                                // reports no file.
                                absolutePath = downloadedFile.getAbsolutePath();
                            }
                            showFinishedNotification(hashCode, absolutePath, downloadedFile, mimeType);
                        } else if (cause == EndCause.CANCELED) {
                            // Progress values of -1 skip the progress bar and the ongoing flag in
                            // showNotification, so this notification can be swiped away.
                            showNotification(CHANNEL_ID_YIKU_BROWSER_DOWNLOAD, hashCode,
                                    "开始取消",
                                    "开始取消",
                                    -1, -1, false);
                        } else if (cause != EndCause.SAME_TASK_BUSY) {
                            // A second request for a URL already downloading ends as
                            // SAME_TASK_BUSY while the first goes on, so it shows no failure.
                            if (realCause != null) {
                                realCause.printStackTrace();
                            }
                            showNotification(CHANNEL_ID_YIKU_BROWSER_DOWNLOAD, hashCode,
                                    "下载失败",
                                    "下载失败",
                                    -1, -1, false);
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void showFinishedNotification(int hashCode, String absolutePath, File downloadedFile, String mimeType) {
        Intent intent = null;
        Uri uri = null;
        try {
            // The authority is the package name plus ".fileprovider". If the file lies outside the
            // provider's configured paths this throws, and both intent and uri stay null.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downloadedFile);
            try {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mimeType);
                // Lets the viewing app read the content URI; FLAG_ACTIVITY_NEW_TASK is needed to
                // start an activity from a service context.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            } catch (Exception e) {
                // ignored
            }
        } catch (Exception e) {
            // ignored
        }
        if (intent != null) {
            showNotification(CHANNEL_ID_YIKU_BROWSER_DOWNLOAD, hashCode,
                    "下载完成",
                    "您可以点击查看内容",
                    -1, -1,
                    true,
                    intent);
        } else {
            // Without an intent, the notification has no tap action.
            showNotification(CHANNEL_ID_YIKU_BROWSER_DOWNLOAD, hashCode,
                    "下载完成",
                    "下载完成",
                    -1, -1, true);
        }

        if (!TextUtils.isEmpty(absolutePath)) {
            // Sent with postValue because this can run on a download thread; uri may be null if
            // the FileProvider lookup failed.
            mDownloadResult.postValue(new DownloadResult(absolutePath, uri, mimeType));
        }
    }

    private void initNotificationChannel(String channelId, String channelName) {
        // Channels exist only on Android 8 and later; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            serviceChannel.setDescription(channelName);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    private void showNotification(String channelId, int notificationId, String title, String text, int progress, int maxProgress, boolean indeterminate) {
        showNotification(channelId, notificationId, title, text, progress, maxProgress, indeterminate, null);
    }

    private void showNotification(String channelId, int notificationId, String title, String text, int progress, int maxProgress, boolean indeterminate, Intent contentIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_download_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Progress is shown only when both values are at least 0. Such notifications are ongoing
        // and are not cancelled on tap, so they stay until replaced.
        if (maxProgress > -1 && progress > -1) {
            builder.setProgress(maxProgress, progress, indeterminate);

            // 设置通知不可被滑动清除
            builder.setOngoing(true);
            builder.setAutoCancel(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }

        if (contentIntent != null) {
            try {
                PendingIntent pendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is added
                    // there.
                    pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                if (pendingIntent != null) {
                    builder.setContentIntent(pendingIntent);
                    // Tapping a notification that has an action dismisses it.
                    builder.setAutoCancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Exposed as read-only LiveData, so callers can observe but not set the result.
     */
    public static LiveData<DownloadResult> getmDownloadResult() {
        return mDownloadResult;
    }
}
