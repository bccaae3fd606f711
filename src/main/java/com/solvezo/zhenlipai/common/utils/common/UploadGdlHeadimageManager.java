/*
 * Uploads one local image for a given docid, along with the user's id and token, as a multipart
 * request on a pool of three threads. The result goes to one listener set on the shared instance.
 * Each task repeats the upload until its result callback clears the working flag. It then calls
 * the listener with a result code and the local image path.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 医生头像上传管理
 *
 */
public class UploadGdlHeadimageManager {
    /**
     * Created lazily under the class lock in getInstance, so first calls made at the same moment
     * from several threads still get one object.
     */
    private static UploadGdlHeadimageManager instance;

    private ExecutorService executorService;
    /**
     * Shared by all tasks: setListener must be called before a result arrives, and whichever
     * listener was set last receives the results of every upload still running.
     */
    private UploadUserimageListener listener;

    private UploadGdlHeadimageManager() {
        // Up to three image uploads run at once; more wait in the pool's queue.
        this.executorService = Executors.newFixedThreadPool(3);
    }

    public static synchronized UploadGdlHeadimageManager getInstance() {
        if (instance == null) {
            instance = new UploadGdlHeadimageManager();
        }

        return instance;
    }

    /**
     * 开始上传
     *
     * @param userid   用户id
     * @param imgPath  图片的本地路径
     */
    public void startUpload(int userid, String usertoken, String imgPath, int docid) {
        UploadTask uploadTask = new UploadTask(userid, usertoken, imgPath, docid);
        executorService.submit(uploadTask);
    }

    public void setListener(UploadUserimageListener listener) {
        this.listener = listener;
    }

    /**
     * 头像上传回调接口
     */
    public interface UploadUserimageListener {
        /**
         * code is 1 on success, 0 when MimeUpload returned the raw string "-1", and -1 for any
         * other status or a parse error; url is always the local image path, not a server address.
         */
        public void setUploadUserimageListener(int code, String url);
    }

    /**
     * 上传单张头像图片
     */
    class UploadTask implements Runnable {
        private boolean working;
        private int userid;
        private String userToken;
        private String imgPath;
        private int docid;

        public UploadTask(int userid, String userToken, String imgPath, int docid) {
            super();
            this.working = true;
            this.userid = userid;
            this.userToken = userToken;
            this.imgPath = imgPath;
            this.docid = docid;
        }

        @Override
        public void run() {
            // Loops until the result callback clears working, rebuilding the parameters and the
            // file list for each try.
            while (working) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userid", "" + userid);
                params.put("usertoken", userToken);
                params.put("docid", "" + docid);

                List<File> files = new ArrayList<File>();
                // The path is added without checking that the file exists.
                files.add(new File(imgPath));
                // The image is sent under the form field docimg.
                MimeUpload.upload(UrlConstant.gdldocHeadImageUpload_url, "docimg", files, params, new MimeUpload.UploadProgressListener() {

                    @Override
                    public void setUploadProgress(long paramInt) {
                    }

                    @Override
                    public void setUploadResult(String paramString) {
                        Log.i("result", paramString);
                        try {
                            if ("-1".equals(paramString)) {
                                // 上传失败
                                working = false;
                                listener.setUploadUserimageListener(0, imgPath);
                                return;
                            }
                            String mUploadStatus = JSONUtil.getNodeByKey("status", paramString);
                            if ("0".equals(mUploadStatus)) {
                                // The local image is deleted only after the server reports status
                                // 0.
                                File f = new File(imgPath);
                                f.delete();
                                working = false;
                                listener.setUploadUserimageListener(1, imgPath);
                            } else {
                                working = false;
                                listener.setUploadUserimageListener(-1, imgPath);
                            }
                        } catch (Exception e) {
                            working = false;
                            listener.setUploadUserimageListener(-1, imgPath);
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
