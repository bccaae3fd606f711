/*
 * Uploads local picture files to community storage through StorageUtils on a background pool and
 * reports the stored keys back to a listener. The single shared instance is made on the first
 * getInstance call and keeps that call's Context; Contexts passed later are ignored. Each
 * startUpload call becomes one UploadTask on a three-thread pool, so up to three batches run at
 * once while the files within a batch upload one after another. The listener is called on the pool
 * thread, not on the caller's thread.
 */
package com.solvezo.zhenlipai.activity.home.topicExchange.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.solvezo.zhenlipai.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadPicToAliyunUtil {

    private static final String BIZ_NAME = "community";
    public final static String KEY_PREFIX = "app/android/";
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    Context context;
    private static UploadPicToAliyunUtil instance;

    private UploadPicToAliyunUtil(Context context){
        this.context = context;
    }

    public static UploadPicToAliyunUtil getInstance(Context context){
        if(instance == null){
            instance = new UploadPicToAliyunUtil(context);
        }
        return instance;
    }

    public interface OnUploadResultListner {
        void onPicUploadSuccessFul(List<String> photoPath);

        void onPicUploadFail();
    }

    /**
     * Each key is a random UUID under KEY_PREFIX with a ".jpg" ending, whatever the source file's
     * format.
     */
    public static String getPhotoFileName() {
        return KEY_PREFIX + UUID.randomUUID().toString() + ".jpg";
    }

    public void startUpload(List<String> photoPath, OnUploadResultListner listner) {
        // A null or empty list returns at once, and the listener is never called.
        if (photoPath==null || photoPath.isEmpty()) return;
        UploadTask task = new UploadTask(photoPath, listner);
        executorService.submit(task);
    }

    class UploadTask implements Runnable {
        List<String> paths;
        List<String> successPath = new ArrayList<>();
        OnUploadResultListner onUploadResultListner;

        public UploadTask(List<String> paths, OnUploadResultListner onUploadResultListner){
            this.paths = paths;
            this.onUploadResultListner = onUploadResultListner;
        }

        /**
         * Each path gets a fresh key before its upload. A null result or an exception counts as a
         * failure for that file, and the loop moves on. successPath collects the stored keys, not
         * the local paths, in upload order. For example, three files with one failure report two
         * keys.
         */
        @Override
        public void run() {
            int index = 0;
            for (; index< paths.size(); index++){
                String path = paths.get(index);
                String key = getPhotoFileName();
                try {
                    Uri uri = Uri.fromFile(new File(path));
                    String result = StorageUtils.uploadImageToCommunityOSS(context,uri,BIZ_NAME,key);
                    if(result!=null){
                        this.successPath.add(key);
                        Log.d("UploadPic", "upload success: " + key);
                    }else {
                        Log.e("UploadPic", "upload failed: " + key);
                    }
                }catch (Exception e){
                    Log.e("UploadPic", "upload error: " + path,e);
                }
            }
            // With no listener, the uploads still run and the result is dropped. onPicUploadFail
            // is called only when no file succeeded.
            if (this.onUploadResultListner == null) return;
             if (!this.successPath.isEmpty()){
                this.onUploadResultListner.onPicUploadSuccessFul(this.successPath);
            }else {
                this.onUploadResultListner.onPicUploadFail();
            }
        }
    }
}
