/*
 * Uploads a user's profile picture and reports the outcome to one shared listener. startUpload
 * submits an UploadTask to a three-thread pool. The task posts the image with fixed placeholder
 * form fields through MimeUpload, and its result callback maps the response to a status code for
 * setUploadUserimageListener. The singleton holds a single listener, so setListener must be called
 * before a result arrives, and that listener applies to every pending upload.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 上传用户图片队列管理器
 */
public class UploadUserimageManager {

    private UploadUserimageListener listener;
    private static UploadUserimageManager instance;
    private ExecutorService executorService;

    private UploadUserimageManager() {
        executorService = Executors.newFixedThreadPool(3);
    }

    public static synchronized UploadUserimageManager getInstance() {
        if (instance == null) {
            instance = new UploadUserimageManager();
        }
        return instance;
    }

    /**
     * 启动上传
     */
    public void startUpload(int userid, String userToke, String imgPath) {
        UploadTask task = new UploadTask(userid, userToke, imgPath);
        executorService.submit(task);
    }

    public void setListener(UploadUserimageListener listener) {
        this.listener = listener;
    }

    /**
     * status is 1 with the server's new userimage value on success, 0 with the local path when the
     * raw result is "-1", and -1 with the local path for any other status or any error.
     */
    public interface UploadUserimageListener {
        void setUploadUserimageListener(int status, String filePath);
    }

    class UploadTask implements Runnable {
        private int userid;
        private String userToken;
        private String imgPath;
        private boolean isWorking = true; // 是否正在上传

        public UploadTask(int userid, String userToken, String imgPath) {
            this.userid = userid;
            this.userToken = userToken;
            this.imgPath = imgPath;
        }

        @Override
        public void run() {
            // The request is sent again only if upload returns before the callback has cleared
            // isWorking.
            while (isWorking) {
                final Map<String, String> prarams = new HashMap<String, String>();
                prarams.put("userid", userid + "");
                prarams.put("usertoken", userToken);
                // Every profile field besides the image is sent as "-1", alongside calltype "0".
                prarams.put("calltype", "0");
                prarams.put("nickname", "-1");
                prarams.put("usertype", "-1");
                prarams.put("userdep", "-1");
                prarams.put("useremail", "-1");
                prarams.put("userinterest", "-1");
                List<File> files = new ArrayList<File>();
                // The image is added without checking that the file exists.
                files.add(new File(imgPath));
                MimeUpload.upload(UrlConstant.uperfectUserMsg_url, "userimage", files, prarams, new MimeUpload.UploadProgressListener() {
                    @Override
                    public void setUploadProgress(long current) {
                        Log.i("current", current + "");
                    }

                    @Override
                    public void setUploadResult(String result) {
                        Log.i("result", result);
                        try {
                            if ("-1".equals(result)) {
                                isWorking = false;
                                listener.setUploadUserimageListener(0, imgPath);
                            } else {
                                String keyStatus = JSONUtil.getNodeByKey("status", result);
                                if ("0".equals(keyStatus)) {
                                    File f = new File(imgPath);
                                    // The local file is deleted before userimage is read, so if
                                    // that key is missing the catch reports -1 with a path that no
                                    // longer exists.
                                    f.delete();
                                    isWorking = false;
                                    JSONObject jsonObject = new JSONObject(result);
                                    String newImgPath = jsonObject.getString("userimage");
                                    listener.setUploadUserimageListener(1, newImgPath);
                                } else {
                                    isWorking = false;
                                    listener.setUploadUserimageListener(-1, imgPath);
                                }
                            }
                        } catch (Throwable e) {
                            isWorking = false;
                            listener.setUploadUserimageListener(-1, imgPath);
                            e.printStackTrace();
                        }
                    }

                });
            }
        }
    }
}
