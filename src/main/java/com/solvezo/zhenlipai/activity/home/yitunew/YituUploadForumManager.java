/*
 * Runs post uploads off the UI thread and reports each result as a "forumsend" broadcast carrying
 * an integer status. A single shared instance queues UploadTask runnables on a small thread pool.
 * Each task builds the form fields, attaches the local files that exist, and sends a multipart
 * request through MimeUpload. The result callback broadcasts the server status and ends the task's
 * loop, and local files are deleted only after a status of "0".
 */
package com.solvezo.zhenlipai.activity.home.yitunew;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvezo.zhenlipai.common.utils.common.JSONUtil;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 上传帖子处理类
 *
 */
public class YituUploadForumManager {

    /**上下文*/
    private Context context;
    /**
     * At most three uploads run at once; further tasks wait in the pool's queue.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);// 线程池

    private static YituUploadForumManager instance;

    private YituUploadForumManager(Context context) {
        this.context = context;
    }

    /**
     * 获取上传帖子的管理类对象
     */
    public static YituUploadForumManager getInstance(Context context) {
        // The instance is created once, so the context given on the first call is the one used for
        // every later broadcast.
        if (instance == null) {
            instance = new YituUploadForumManager(context);
        }
        return instance;
    }


    /**
     * 开启一个上传任务
     */
    public void startUpload(int userId, String userToken, String content, ArrayList<String> paths, String depstr, String otherTag, String diseaseTag) {
        // The task keeps the caller's list reference rather than a copy of the paths.
        UploadTask task = new UploadTask(userId, userToken, content, paths, depstr, otherTag, diseaseTag);
        executorService.submit(task);
    }

    /**
     * 上传帖子任务
     *
     */
    class UploadTask implements Runnable {
        private int userId;
        private String userToken;
        private String content;
        private ArrayList<String> paths;
        private String depstr;
        private String postlabel;
        private String dislabel;

        /**
         * Controls the run loop; every branch of the upload callback sets it to false.
         */
        private boolean isWorking = false;

        public UploadTask(int userId, String userToken, String content, ArrayList<String> paths, String depstr, String otherTag, String diseaseTag) {
            isWorking = true;
            this.userId = userId;
            this.userToken = userToken;
            this.content = content;
            this.paths = paths;
            this.depstr = depstr;
            this.postlabel = otherTag;
            this.dislabel = diseaseTag;
        }

        @Override
        public void run() {
            // The request is rebuilt and sent again on each pass, and the loop stops only after
            // the callback has cleared isWorking.
            while (isWorking) {
                // 上传URL
                String uploadUrl = NetworkConfig.url("https://api.upload-host.example/Apigagbbsv2/userposting?");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userid", userId + "");
                params.put("usertoken", userToken);
                params.put("postcontent", content);
                params.put("sectionid", String.valueOf(9));
                params.put("checkdep", depstr);
                params.put("postlabel", postlabel);
                params.put("dislabel", dislabel);
                List<File> filelist = new ArrayList<>();
                // Paths with no existing file, such as an empty add-cell entry, are skipped rather
                // than sent.
                for(String path : paths) {
                    File file = new File(path);
                    if(file.exists()){
                        filelist.add(file);
                    }
                }
                // posttype is "1" when at least one real file is attached and "0" for a text-only
                // post.
                if (filelist.size() > 0){
                    params.put("posttype", "1");
                } else {
                    params.put("posttype", "0");
                }

                MimeUpload.upload(uploadUrl, "piclst[]", filelist, params, new MimeUpload.UploadProgressListener() {

                    @Override
                    public void setUploadResult(String result) {

                        Log.i("result", result);
                        try {
                            // A raw "-1" result is reported as status -1, which the publish screen
                            // treats as a failure.
                            if("-1".equals(result)){
                                Intent intent = new Intent("com.solvezo.zhenlipai.yitunew.forumsend");
                                intent.putExtra("status", -1);
                                context.sendBroadcast(intent);
                                isWorking = false;
                            }else{

                                // The server's "status" node is forwarded unchanged; if it is
                                // missing or not a number, parseInt throws and the catch below
                                // reports -1 instead.
                                String keyStatus = JSONUtil.getNodeByKey("status", result);
                                Log.i("keyStatus",keyStatus);
                                Intent intent = new Intent("com.solvezo.zhenlipai.yitunew.forumsend");
                                intent.putExtra("status", Integer.parseInt(keyStatus));
                                context.sendBroadcast(intent);
                                if("0".equals(keyStatus)){
                                    // Local files are removed only on status 0, so after a failure
                                    // the user can retry with the same pictures.
                                    if(filelist.size() > 0){
                                        for(File file : filelist){
                                            if(file.exists()){
                                                file.delete();//删除
                                            }
                                        }
                                    }
                                    isWorking = false;
                                }else{
                                    isWorking = false;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the result still sends a broadcast, so
                            // the publish screen's progress dialog is always dismissed.
                            Intent intent = new Intent("com.solvezo.zhenlipai.yitunew.forumsend");
                            intent.putExtra("status", -1);
                            context.sendBroadcast(intent);
                            isWorking = false;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void setUploadProgress(long current) {
                    }
                });
            }

        }

    }

}
