/*
 * Queues comment uploads that carry local pictures and reports each outcome by local broadcast.
 * startUpload wraps its arguments in an UploadTask and submits it to a fixed pool of three
 * threads, so at most three uploads run at once and later ones wait in the queue. Each task builds
 * the form fields, collects the listed files that still exist and posts them through MimeUpload.
 * The result callback broadcasts the status under the task's action name, copies any grade or star
 * alert into the shared RankBean, and deletes the sent files when the status is "0". The manager
 * is a process-wide singleton.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.RankBean;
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
 * 上传评论图片队列管理器
 */
public class UploadPicCommentManager {
    /**
     * Used only to look up LocalBroadcastManager inside result callbacks.
     */
    private final Context context;
    private static UploadPicCommentManager instance;
    private final ExecutorService executorService;

    private UploadPicCommentManager(Context context) {
        executorService = Executors.newFixedThreadPool(3);
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument, so the context kept
     * is the one from the first call.
     */
    public static UploadPicCommentManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadPicCommentManager(context);
        }
        return instance;
    }

    /**
     * 启动上传
     */
    public void startUpload(int dataid, String postingcontent, int userId, String userToken, int fatherid, int datatype, ArrayList<String> paths, final int isAnonymous) {
        // Results from this overload are broadcast under the default action set in the matching
        // UploadTask constructor.
        UploadTask task = new UploadTask(dataid, postingcontent, userId, userToken, fatherid, datatype, paths, isAnonymous);
        executorService.submit(task);
    }

    /**
     * Same as the overload above, but the caller picks the broadcast action, so receivers
     * registered for different actions can tell their uploads apart.
     */
    public void startUpload(int dataid, String postingcontent, int userId, String userToken, int fatherid, int datatype, ArrayList<String> paths, final int isAnonymous, String actionName) {
        UploadTask task = new UploadTask(dataid, postingcontent, userId, userToken, fatherid, datatype, paths, isAnonymous, actionName);
        executorService.submit(task);
    }

    /**
     * Holds one upload's arguments; isWorking is the only field changed after construction, and
     * only by the result callback.
     */
    class UploadTask implements Runnable {
        private final int dataid;
        private final String postingcontent;
        private final int userId;
        private final String userToken;
        private final int fatherid;
        private final int datatype;
        private final ArrayList<String> paths;
        private boolean isWorking = true; // 是否正在上传
        int isAnonymous;
        private final String actionName;

        public UploadTask(int dataid, String postingcontent, int userId, String userToken, int fatherid, int datatype, ArrayList<String> paths, final int isAnonymous) {
            this.dataid = dataid;
            this.postingcontent = postingcontent;
            this.fatherid = fatherid;
            this.datatype = datatype;
            this.userId = userId;
            this.userToken = userToken;
            this.paths = paths;
            this.isAnonymous = isAnonymous;
            actionName = "com.solvezo.zhenlipai.piccomment";
        }

        public UploadTask(int dataid, String postingcontent, int userId, String userToken, int fatherid, int datatype, ArrayList<String> paths, final int isAnonymous, String actionName) {
            this.dataid = dataid;
            this.postingcontent = postingcontent;
            this.fatherid = fatherid;
            this.datatype = datatype;
            this.userId = userId;
            this.userToken = userToken;
            this.paths = paths;
            this.isAnonymous = isAnonymous;
            this.actionName = actionName;
        }

        @Override
        public void run() {
            // The loop ends once the callback clears isWorking; the whole request is sent again
            // only if upload returns before any callback has cleared it.
            while (isWorking) {
                Map<String, String> prarams = new HashMap<String, String>();
                prarams.put("dataid", String.valueOf(dataid));
                prarams.put("postingcontent", postingcontent);
                prarams.put("userid", userId + "");
                prarams.put("usertoken", userToken);
                prarams.put("fatherid", String.valueOf(fatherid));
                prarams.put("datatype", String.valueOf(datatype));
                prarams.put("IsAnonymous", String.valueOf(isAnonymous));
                // Paths whose file no longer exists are dropped without notice, so with every path
                // missing the comment is still posted with no pictures; the list is final so the
                // callback deletes exactly these files.
                final List<File> files = new ArrayList<File>();
                for (String path : paths) {
                    File f = new File(path);
                    if (f.exists()) {
                        files.add(f);
                    }
                }
                // The pictures go under the repeated field name piclst[], one part per file.
                MimeUpload.upload(UrlConstant.usercomment_url, "piclst[]", files, prarams, new MimeUpload.UploadProgressListener() {
                    @Override
                    public void setUploadResult(String result) {
                        Log.i("result", result);
                        Intent intent;
                        try {
                            // A raw result of "-1" is reported as status -1 without any JSON
                            // parsing.
                            if ("-1".equals(result)) {
                                intent = new Intent(actionName);
                                intent.putExtra("status", -1);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                isWorking = false;
                            } else {
                                // A missing or non-numeric status makes parseInt throw before
                                // anything is broadcast, and the outer catch then reports -1
                                // instead.
                                String keyStatus = JSONUtil.getNodeByKey("status", result);
                                Log.i("keyStatus", keyStatus);
                                intent = new Intent(actionName);
                                // The server status is broadcast before the rank fields are read.
                                // A grade or star block that fails to parse is skipped and does
                                // not lead to a second broadcast.
                                intent.putExtra("status", Integer.parseInt(keyStatus));
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                try {
                                // Inner keys are read with optString and optInt, so absent fields
                                // become empty strings or 0 rather than errors; upalert and updata
                                // are parsed again from their string form.
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("gradealert")) {
                                    JSONObject gradealert = new JSONObject(result).getJSONObject("gradealert");
                                    if (gradealert!=null&&gradealert.has("upalert")){
                                        JSONObject upalert=new JSONObject(gradealert.optString("upalert"));
                                        RankBean.getInstance().setUpmsg(upalert.optString("upmsg"));
                                        if (upalert.has("updata")){
                                            JSONObject updata=new JSONObject(upalert.optString("updata"));
                                            RankBean.getInstance().setLegalRightName(updata.optString("LegalRightName"));
                                            RankBean.getInstance().setRankTitle(updata.optString("RankTitle"));
                                        }
                                    }
                                }
                                if (jsonObject.has("staralert")) {
                                    JSONObject staralert = new JSONObject(result).getJSONObject("staralert");
                                    if (staralert != null) {
                                        RankBean.getInstance().setStar(staralert.optInt("star"));
                                        RankBean.getInstance().setAchieveid(staralert.optInt("achieveid"));
                                        RankBean.getInstance().setAchieve(staralert.optString("achieve"));
                                        RankBean.getInstance().setMsg(staralert.optString("msg"));
                                    }
                                }
                                } catch (Exception rankException) {
                                    rankException.printStackTrace();
                                }
                                // The level broadcast is decided from RankBean's current values:
                                // it fires for a non-zero star or a non-empty upgrade message.
                                if (RankBean.getInstance().getStar()!=0||!"".equals(RankBean.getInstance().getUpmsg())){
                                    Intent intent2 = new Intent();
                                    intent2.setAction("com.example.broadcast.RANKLEVEL");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                                }
                                // Only status "0" deletes the uploaded local files; any other
                                // status keeps them, and both branches end the loop.
                                if ("0".equals(keyStatus)) {
                                    if (files.size() > 0) {
                                        for (File f : files) {
                                            if (f.exists()) {
                                                f.delete();
                                            }
                                        }
                                    }
                                    isWorking = false;
                                } else {
                                    isWorking = false;
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the handling above becomes a status -1 broadcast;
                            // if it happens after the status broadcast, receivers get both.
                            intent = new Intent(actionName);
                            intent.putExtra("status", -1);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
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
