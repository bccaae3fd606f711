/*
 * Android service that stores download requests in a local data source and then runs them. Each
 * intent with action "request" is handled on a new thread: the extras are checked, a task record
 * is stored, and its id drives every later state and progress update. Media targets are copied
 * over HttpURLConnection through the content resolver; other targets go to okdownload, whose
 * listener writes state changes back to the record.
 */
package com.solvezo.zhenlipai.common.transport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.solvezo.zhenlipai.common.transport.download.DownloadLocalDataSource;
import com.solvezo.zhenlipai.common.transport.download.DownloadTask;
import com.solvezo.zhenlipai.common.utils.common.TimeFormat;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 文件下载服务
 * 下载到媒体库的文件在完成后通过 ConverterUtils 登记到媒体文件库
 */
@AndroidEntryPoint
public class TransportDownloadService extends Hilt_TransportDownloadService {
  @Inject
  DownloadLocalDataSource mLocalDataSource;

  public TransportDownloadService() {
  }

  /**
   * Expects the extras featureName, userId and url, plus uri for the destination and an optional
   * title and mime; "request" is the only action onStartCommand acts on.
   */
  public static void requestDownload(Context context, Bundle argument) {
    Intent intent = new Intent(context, TransportDownloadService.class);
    intent.putExtras(argument);
    intent.setAction("request");
    context.startService(intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && "request".equals(intent.getAction())) {
      // Each request gets its own thread, so several downloads can run at once and no network or
      // database work runs on the main thread; a null intent is ignored.
      new Thread(() ->
          startDownloadTask(intent)
      ).start();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  private void startDownloadTask(Intent intent) {
    Bundle arguments = intent.getExtras();
    if (arguments != null) {
      String feature = arguments.getString("featureName");
      String userId = arguments.getString("userId");
      String url = arguments.getString("url");
      String uriString = arguments.getString("uri");

      // A missing feature, user or url ends the request before anything is stored.
      if (TextUtils.isEmpty(feature) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(url)) {
        return;
      }

      // Stays 0 until a record is stored, so the catch below marks a failure only for a task that
      // exists; state 3 is the value every failure path writes.
      long taskId = 0;
      try {
        Uri url_uri = Uri.parse(url);
        // A url without a scheme or a host, such as a bare relative path, is dropped without a
        // record.
        if (url_uri.getScheme() == null || url_uri.getHost() == null) {
          return;
        }

        // A missing uri makes Uri.parse throw here, before any record exists, so the catch writes
        // nothing.
        Uri target = Uri.parse(uriString);
        DownloadTask record = createDownloadTaskRecord(feature, userId, url_uri.toString(), target.toString());
        String title = arguments.getString("title");
        // Without a title, the url's last path segment is used: a url path /v/clip.mp4 gives
        // clip.mp4.
        record.setTitle(title != null ? title : url_uri.getLastPathSegment());
        if (arguments.containsKey("mime")) {
          String mime = arguments.getString("mime");
          if (mime != null) {
            record.setContentType(mime);
          }
        }
        taskId = mLocalDataSource.addDownloadTask(record);
        if (taskId > 0) {
          if ("media".equals(target.getAuthority())) {
            downloadToMediaStore(taskId, url_uri, target);
          } else {
            // A plain path has no scheme, which okdownload needs; it is handed on as a file uri.
            downloadToFile(taskId, url_uri, target.getScheme() != null ? target : Uri.fromFile(new File(uriString)));
          }
        }
      } catch (Exception e) {
        if (taskId > 0) {
          mLocalDataSource.updateDownloadState(taskId, 3);
        }
      }
    }
  }

  /**
   * okdownload runs the transfer asynchronously, and the listener maps its callbacks to record
   * states: 2 on start, 1 on connect, 3 with a note on retry, 6 or progress while data arrives,
   * then 5, 4 or 3 at the end.
   */
  private void downloadToFile(final long taskId, Uri url, Uri target) {
    com.liulishuo.okdownload.DownloadTask.Builder builder = new com.liulishuo.okdownload.DownloadTask.Builder(url.toString(), target);
    // Callbacks stay on okdownload's own threads and are not posted to the main thread, so the
    // data-source calls stay off the UI thread.
    builder.setAutoCallbackToUIThread(false);
    Uri final_uri = target;
    com.liulishuo.okdownload.DownloadTask task = builder.build();
    TransportDownloadService selfService = this;
    task.enqueue(new DownloadListener1() {
      @Override
      public void taskStart(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
        Log.d("Transport", "taskStart: " + task);
        mLocalDataSource.updateDownloadState(taskId, 2);
      }

      @Override
      public void retry(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull ResumeFailedCause cause) {
        Log.d("Transport", "taskRetry: " + task);
        mLocalDataSource.updateDownloadState(taskId, 3, "重试");
      }

      @Override
      public void connected(@NonNull com.liulishuo.okdownload.DownloadTask task, int blockCount, long currentOffset, long totalLength) {
        Log.d("Transport", "taskConnected: " + task);
        mLocalDataSource.updateDownloadState(taskId, 1);
      }

      @Override
      public void progress(@NonNull com.liulishuo.okdownload.DownloadTask task, long currentOffset, long totalLength) {
        Log.d("Transport", "dl progress: " + currentOffset + "/" + totalLength);
        // Once the offset reaches a known total, state 6 is written instead of progress: 1000 of
        // 1000 bytes gives state 6, 500 of 1000 gives a progress update, and a total of 0 or less
        // always gives a progress update.
        if(totalLength > 0 && currentOffset >= totalLength){
          mLocalDataSource.updateDownloadState(taskId, 6);
        }else {
          mLocalDataSource.updateDownloadProgress(taskId, totalLength, currentOffset);
        }
      }

      @Override
      public void taskEnd(@NonNull com.liulishuo.okdownload.DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
        Log.d("Transport", "dl end: " + cause);
        switch (cause) {
          case COMPLETED:
            mLocalDataSource.updateDownloadState(taskId, 5);
            if(final_uri.getScheme().equals("content") && final_uri.getAuthority().equals("media")){
              ConverterUtils.finishMediaFielsUri(selfService, final_uri);
            }
            break;
          case CANCELED:
            mLocalDataSource.updateDownloadState(taskId, 4);
            break;
          default:
            mLocalDataSource.updateDownloadState(taskId, 3);
            break;
        }
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Copies the response body straight into the media uri. The output stream is opened first, so a
   * target the resolver cannot open fails before any request is sent. The outcome is written only
   * after the stream and the connection are closed: state 5 and finishMediaFielsUri when the whole
   * body was written and flushed, state 3 otherwise.
   */
  private void downloadToMediaStore(long taskId, Uri url, Uri target) {
    String url_string = url.toString();
    OutputStream os = null;
    boolean finish = false;
    HttpURLConnection conn = null;
    try {
      // The body is copied in 50 KiB chunks (51200 bytes); a single read may return fewer bytes.
      byte[] buffer = new byte[50 * 1024];
      os = getContentResolver().openOutputStream(target);
      if (os != null) {
        mLocalDataSource.updateDownloadState(taskId, 1);
        conn = (HttpURLConnection)(new URL(url_string)).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5000);
        conn.setInstanceFollowRedirects(true);
        conn.connect();
        int resultCode = conn.getResponseCode();
        // A status outside 200 to 299 marks failure and skips the body; finish stays false, so
        // state 3 is written again after cleanup.
        if(resultCode < HttpURLConnection.HTTP_OK || resultCode >= HttpURLConnection.HTTP_MULT_CHOICE){
          mLocalDataSource.updateDownloadState(taskId, 3);
        } else {
          long totalLength;

          String value = conn.getHeaderField("Content-Type");
          if(value == null || value.isEmpty()){
            value = conn.getHeaderField("content-type");
          }
          if(value != null && !value.isEmpty()){
            int index = value.indexOf(';');
            // The type is stored without parameters, e.g. "video/mp4; charset=x" becomes
            // "video/mp4"; a bare "video/mp4" is stored as is.
            if(index > -1){
              value = value.substring(0, index).trim();
            }
            mLocalDataSource.updateDownloadContentType(taskId, value);
            ConverterUtils.updateMediaStoreContentType(this, target, value);
          }
          // When the header is absent the total stays -1, and -1 is passed as the total in every
          // progress update.
          totalLength = conn.getHeaderFieldLong("Content-Length", -1);
          if(totalLength == -1){
            totalLength = conn.getHeaderFieldLong("content-length", -1);
          }

          long currentLength = 0;
          InputStream is = conn.getInputStream();
          while (true) {
            int len = is.read(buffer);
            if (len == -1) {
              break;
            }
            os.write(buffer, 0, len);
            currentLength += len;
            // Progress is written after every chunk: a 120000-byte body gives updates at 51200,
            // 102400 and 120000 if each read fills the buffer.
            mLocalDataSource.updateDownloadProgress(taskId, totalLength, currentLength);
          }
          os.flush();
          finish = true;
        }
      }
    } catch (Exception e) {
      // Any failure, from opening the stream to a read error, leaves finish false, so the task
      // ends in state 3.
      finish = false;

    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {

        }
      }
      if(conn != null){
        try {
          conn.disconnect();
        }catch (Exception e){

        }

      }
    }
    if (finish) {
      ConverterUtils.finishMediaFielsUri(this, target);
      mLocalDataSource.updateDownloadState(taskId, 5);
    } else {
      mLocalDataSource.updateDownloadState(taskId, 3);
    }
  }

  /**
   * A new record starts in state 2 with progress 0 and total -1 (unknown). The creation time is
   * stored both as a formatted date string and as epoch milliseconds.
   */
  private DownloadTask createDownloadTaskRecord(String feature, String userId, String url, String uri) {
    DownloadTask record = new DownloadTask();
    record.setFeature(feature);
    record.setUserId(userId);
    record.setTaskState(2);
    Date date = new Date();
    record.setCreateTime(TimeFormat.dateToStrLong(date));
    record.setLastTime(System.currentTimeMillis());
    record.setDownloadUrl(url);
    record.setDestUri(uri);
    record.setTotalLength(-1L);
    record.setCurrentProgress(0L);
    return record;
  }
}
