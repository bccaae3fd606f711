/*
 * Uploads a forum comment and its picture files in the background through one shared instance.
 * startUpload wraps the arguments in an UploadTask and submits it to a pool of three threads, so
 * up to three uploads run at once. Each task posts the parameters and existing files with
 * MimeUpload and turns the server's reply into the status broadcast; after status 0 the sent files
 * are deleted.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a forum comment with its pictures in the background. The outcome is reported as a local
 * broadcast with action "com.solvezo.zhenlipai.forumcommentsend" and an int "status" extra.
 */
public class UploadForumCommentManager {
    private final Context context;
    /**
     * Created by the first getInstance call and kept afterwards; the context from that first call
     * is used for every broadcast.
     */
    private static UploadForumCommentManager instance;
    private final ExecutorService executorService;

    private UploadForumCommentManager(Context context){
        this.context = context;
        executorService = Executors.newFixedThreadPool(3);
    }

    /**
     * Later calls return the existing instance and ignore the context they pass.
     */
    public static UploadForumCommentManager getInstance(Context context){
        if(instance == null){
            instance = new UploadForumCommentManager(context);
        }
        return instance;
    }

    public void startUpload(int userid, String userToken, String content, int commentId, ArrayList<String> paths){
        UploadTask task = new UploadTask(userid, userToken, content, commentId, paths);
        executorService.submit(task);
    }

    class UploadTask implements Runnable{
        private final int userId;
        private final String userToken;
        private final ArrayList<String> paths;
        private final String commentContent;
        private final int commentId;
        /**
         * Cleared by the upload callback on every outcome; run keeps sending while it stays true.
         */
        private boolean isWorking = true;

        public UploadTask(int userId, String userToken, String commentContent, int commentId,ArrayList<String> paths) {
            this.userId = userId;
            this.userToken = userToken;
            this.paths = paths;
            this.commentContent = commentContent;
            this.commentId = commentId;
        }

        @Override
        public void run() {
            // If MimeUpload.upload returns before calling setUploadResult, the loop builds and
            // sends the whole request again.
            while (isWorking){
                HashMap<String, String> params = new HashMap<>();
                params.put("userid", String.valueOf(userId));
                params.put("usertoken", userToken);
                params.put("postingid", String.valueOf(commentId));
                params.put("postingcontent", commentContent);
                List<File> list = new ArrayList<File>();
                // Paths whose file no longer exists are skipped, so the upload may carry fewer
                // pictures than given, or none.
                for (String path : paths) {
                    File file = new File(path);
                    if (file.exists()) {
                        list.add(file);
                    }
                }
                // Files go under the field name "piclst[]", alongside the text fields from params.
                MimeUpload.upload(UrlConstant.comment_url,"piclst[]",  list, params, new MimeUpload.UploadProgressListener() {
                    @Override
                    public void setUploadResult(String result) {
                        Log.i("result", result);
                        try {
                            // A "-1" reply is reported as status -1 without parsing.
                            if ("-1".equals(result)) {
                                Intent intent = new Intent("com.solvezo.zhenlipai.forumcommentsend");
                                intent.putExtra("status", -1);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                isWorking = false;
                                return;
                            }
                            // Otherwise the "status" node of the reply is parsed as an int and
                            // broadcast; a non-numeric value makes parseInt throw and lands in the
                            // catch below.
                            String keyStatus = JSONUtil.getNodeByKey("status", result);
                            Log.i("keyStatus", keyStatus);
                            Intent intent = new Intent("com.solvezo.zhenlipai.forumcommentsend");
                            intent.putExtra("status", Integer.parseInt(keyStatus));
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            // Example: a reply whose status is "0" broadcasts 0 and deletes the
                            // local files that were sent; any other status keeps them.
                            if ("0".equals(keyStatus)) {
                                if (list.size() > 0) {
                                    for (File file : list) {
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    }
                                }
                                isWorking = false;
                            } else {
                                isWorking = false;
                            }
                        } catch (Exception e) {
                            // Parse or broadcast failures are reported as status -1 and end the
                            // task.
                            Intent intent = new Intent("com.solvezo.zhenlipai.forumcommentsend");
                            intent.putExtra("status", -1);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            isWorking = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void setUploadProgress(long totoal) {

                    }
                });
            }
        }
    }
}
