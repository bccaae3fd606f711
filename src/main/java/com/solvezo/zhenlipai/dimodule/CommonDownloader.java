/*
 * Downloads an http or https URL in the background with OkHttp and writes the response body to a
 * cache file. Results are reported through onCommonDownloaderCallback. A failure passes an error
 * message and a null file, and a success passes a null message and the saved file. The file goes
 * under the external cache directory when storage is mounted and that directory is available, and
 * under the internal cache otherwise. Inside that root it sits in a common-dl/files subfolder,
 * named by ConverterUtils.uniqueHash of the URL plus a fixed suffix. Results for queued requests
 * arrive on OkHttp's worker thread, not on the caller's thread.
 */
package com.solvezo.zhenlipai.dimodule;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.solvezo.zhenlipai.common.utils.connection.StreamUtils;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@Singleton
public class CommonDownloader {
    /**
     * Context kept so the cache directories can be located later, when a response arrives on the
     * background thread.
     */
    private final Context mApplication;

    @Inject
    public CommonDownloader(Context application){
        mApplication = application;
    }


        /**
         * Returns at once, because a request is only queued when the URL scheme starts with
         * "http", which covers both http and https. A missing scheme or any other scheme fires the
         * callback synchronously on the caller's thread, with an unsupported-scheme message.
         */
        public void downloadUrlToFile(String url, final CommonDownloaderCallback callback){
            // Default message used when parsing or request building throws before a more specific
            // message is set. For example, a URL that OkHttp rejects makes Request.Builder.url
            // throw, and control lands in the outer catch with this text.
            String errorMessage = "网络状况不佳";
            try{
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (scheme != null && (scheme.startsWith("http"))){
                    Request.Builder builder = new Request.Builder();
                    builder.get();

                    Request request = builder.url(uri.toString()).build();
                    // A new OkHttpClient is created for each call, so downloads share no client
                    // settings or connection pool.
                    OkHttpClient client = new OkHttpClient();
                    Call call = client.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Connection-level failures report the exception's own message
                            // appended after the prefix.
                            callback.onCommonDownloaderCallback(url, "网络状况不佳:"+e.getMessage(), null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                if (response.isSuccessful()){
                                    File rootFolder;
                                    // Prefers the external cache while storage is mounted, and
                                    // falls back to the internal cache if getExternalCacheDir
                                    // returns null.
                                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                        rootFolder = mApplication.getExternalCacheDir();
                                        if (rootFolder == null) {
                                            rootFolder = mApplication.getCacheDir();
                                        }
                                    }else{
                                        rootFolder = mApplication.getCacheDir();
                                    }
                                    if (rootFolder != null && !rootFolder.exists()){
                                        rootFolder.mkdirs();
                                    }
                                    // If the root still does not exist after mkdirs, the callback
                                    // reports a storage error, and that message includes the HTTP
                                    // status code.
                                    if (rootFolder != null && rootFolder.exists()) {
                                        // The target path is computed from the URL and a fixed
                                        // suffix only, so every request for the same URL writes to
                                        // the same location.
                                        String filename = ConverterUtils.uniqueHash(url+"--common-dl");
                                        File downloadFile = new File(rootFolder, "common-dl/files/"+filename);
                                        File downloadFileParent = downloadFile.getParentFile();
                                        if (downloadFileParent != null){
                                            if (!downloadFileParent.exists()){
                                                downloadFileParent.mkdirs();
                                            }
                                            if (downloadFileParent.exists()){

                                                ResponseBody responseBody = response.body();
                                                if (responseBody != null) {
                                                    InputStream inputStream = null;
                                                    FileOutputStream fileOutputStream = null;
                                                    long count = -1;
                                                    Exception writeError = null;
                                                    // Copies the body into the file. count holds the
                                                    // copy's return value and stays at -1 if anything
                                                    // throws before the copy returns.
                                                    try {
                                                        inputStream = responseBody.byteStream();
                                                        fileOutputStream = new FileOutputStream(downloadFile);
                                                        count = StreamUtils.readStream(inputStream, fileOutputStream);
                                                    } catch (Exception e) {
                                                        writeError = e;
                                                    } finally {
                                                        if (inputStream != null) {
                                                            try {
                                                                inputStream.close();
                                                            } catch (IOException e) {
                                                                // ignore
                                                            }
                                                        }
                                                        if (fileOutputStream != null) {
                                                            try {
                                                                fileOutputStream.close();
                                                            } catch (IOException e) {
                                                                // ignore
                                                            }
                                                        }
                                                    }

                                                    // A write error deletes the partial file before
                                                    // reporting. A count of zero or less reports empty
                                                    // data, and only a positive count delivers the file.
                                                    if (writeError != null) {
                                                        downloadFile.delete();
                                                        callback.onCommonDownloaderCallback(url, "网络状况不佳:"+writeError.getMessage(), null);
                                                    } else if (count > 0) {
                                                        callback.onCommonDownloaderCallback(url, null, downloadFile);
                                                    } else {
                                                        callback.onCommonDownloaderCallback(url, "网络数据为空-2", null);
                                                    }
                                                } else {
                                                    callback.onCommonDownloaderCallback(url, "网络数据为空-1", null);
                                                }
                                            } else {
                                                callback.onCommonDownloaderCallback(url, "无法存储文件-2", null);
                                            }
                                        }
                                    } else {
                                        String msg = "无法存储文件:"+response.code();
                                        callback.onCommonDownloaderCallback(url, msg, null);
                                    }
                                }else{
                                    // A response that is not successful reports its status code.
                                    // For example, a 404 gives the prefix followed by 404.
                                    String msg = "网络状况不佳:"+response.code();
                                    callback.onCommonDownloaderCallback(url, msg, null);
                                }

                            } catch (Throwable throwable) {
                                // Any throwable, including one thrown from inside the callback, is
                                // rethrown unchanged so that OkHttp sees it. The finally block
                                // still runs and closes the body.
                                throw rethrow(throwable);
                            } finally {
                                // Runs on every exit from onResponse, so the response body is
                                // closed after both success and failure.
                                StreamUtils.closeStream(response.body());
                            }
                        }

                        // The unchecked cast to T lets a checked Throwable escape without being
                        // wrapped or declared. The RuntimeException return type exists only so
                        // callers can write throw rethrow(...); the method never actually returns.
                        private <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                            throw (T) throwable;
                        }
                    });
                }else{
                    errorMessage = "不支持的网址协议:"+scheme;
                    callback.onCommonDownloaderCallback(url, errorMessage, null);
                }

            } catch (Exception e) {
                // Reached only when setup before enqueue throws, such as a null URL or one that
                // OkHttp rejects. Exceptions inside the async callback never arrive here.
                callback.onCommonDownloaderCallback(url, errorMessage, null);
            }

        }


    /**
     * Receives the request URL together with either an error message and a null file, or a null
     * message and the downloaded file.
     */
    public interface CommonDownloaderCallback{
        void onCommonDownloaderCallback(String url, String errMsg, File outputFile);
    }
}
