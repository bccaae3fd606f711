/*
 * Sends a forum post with its pictures and an optional audio clip to the server as a multipart
 * upload, on a shared pool of three threads. The result comes back as a local broadcast. A caller
 * gets the single instance and then calls startUpload. Each call builds an UploadTask that copies
 * the post's fields into form parameters, adds fields that depend on the section, collects the
 * attached files that exist on disk and uploads them. When the server answers with status 0, the
 * local files are deleted.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 论坛帖子上传管理类
 *
 */
public class UploadForumManager {
    /**
     * Created by the first getInstance call; the context from that call is kept and used for every
     * later broadcast.
     */
    private static UploadForumManager instance;
    private final ExecutorService executorService;
    private final Context context;

    private UploadForumManager(Context context) {
        // At most three posts upload at once; further tasks wait in the pool's queue.
        this.executorService = Executors.newFixedThreadPool(3);
        this.context = context;
    }

    public static UploadForumManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadForumManager(context);
        }
        return instance;
    }

    public void startUpload(int userid, String usertoken, Essay cl, ArrayList<String> piclst, String audiopath, SharedPreferenceUtil preferenceUtil, UserBusiness u2hb, String u2hbUrl, String industryName, ArrayList<String> voteOptions) {
        UploadTask uploadTask = new UploadTask(userid, usertoken, cl, piclst, audiopath, preferenceUtil, u2hbUrl, industryName, voteOptions);
        // The outcome comes back only as a local broadcast "com.solvezo.zhenlipai.forumsend"
        // whose int extra "status" is -1 on failure or otherwise the server's status.
        executorService.submit(uploadTask);
    }

    /**
     * A post without section name and vote options.
     */
    public void startUpload(int userid, String usertoken, Essay cl, ArrayList<String> piclst, String audiopath) {
        // Uses the preferences of the context this manager keeps and passes null for URL, section
        // name and vote options, so section 17 gets a null checkdep and section 20 sends no
        // votejson.
        startUpload(userid, usertoken, cl, piclst, audiopath, SharedPreferenceUtil.getInstance(context), null, null, null);
    }

    public void startUpload(int userid, String usertoken, Essay cl, ArrayList<String> piclst, String audiopath, SharedPreferenceUtil preferenceUtil, String u2hbUrl, String industryName, ArrayList<String> voteOptions) {
        UploadTask uploadTask = new UploadTask(userid, usertoken, cl, piclst, audiopath, preferenceUtil, u2hbUrl, industryName, voteOptions);
        executorService.submit(uploadTask);
    }

    class UploadTask implements Runnable {
        /**
         * Each branch of the result callback sets this to false, which ends the loop in run.
         */
        private boolean working;
        private final int userid;
        private final String usertoken;
        private final Essay cl;
        private final ArrayList<String> piclst;
        private final String audiopath;
        private final SharedPreferenceUtil preferenceUtil;
        private final String url;
        private final String industryName;
        ArrayList<String> voteOptions;

        public UploadTask(int userid, String usertoken, Essay cl, ArrayList<String> piclst, String audiopath, SharedPreferenceUtil preferenceUtil, String url, String industryName, ArrayList<String> voteOptions) {
            super();
            this.working = true;
            this.userid = userid;
            this.usertoken = usertoken;
            this.cl = cl;
            this.piclst = piclst;
            this.audiopath = audiopath;
            this.preferenceUtil = preferenceUtil;
            this.url = url;
            this.industryName = industryName;
            this.voteOptions = voteOptions;
        }

        @Override
        public void run() {
            // Each pass rebuilds the parameters and the file list from scratch and uploads again;
            // passes repeat only while no handled result has cleared working.
            while (working) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userid", "" + userid);
                params.put("usertoken", usertoken);
                params.put("postcontent", cl.getMessage());
                params.put("postingtitle", cl.getHeadLine());
                params.put("sectionid", String.valueOf(cl.getSectionId()));
                params.put("postlocation", cl.getLocation());
                params.put("devicetype", android.os.Build.MODEL);
                // The reward is sent only for a positive amount; zero or a negative number leaves
                // the field out.
                if (cl.getXuanshangNum() > 0) {
                    params.put("reward", "" + cl.getXuanshangNum());
                }
                // Section 17 carries the industry name as checkdep, and section 20 carries the
                // vote options; other sections send neither.
                if (cl.getSectionId() == 17) {
                    params.put("checkdep", industryName);
                }
                if (cl.getSectionId() == 20) {
                    if (voteOptions != null && voteOptions.size() > 0) {
                        // Builds a JSON array of strings by hand, with a comma after every item
                        // but the last; e.g. the options Yes and No give ["Yes","No"]. A null or
                        // empty list sends no votejson at all.
                        String str = "[";
                        for (int i = 0; i < voteOptions.size(); i++) {
                            str += "\"";
                            str += voteOptions.get(i);
                            str += "\"";
                            if (i != voteOptions.size() - 1) {
                                str += ",";
                            }
                        }
                        str += "]";
                        params.put("votejson", str);
                    }
                }
                Log.i("essay.getXuanshangNum()", "essay.getXuanshangNum()=" + cl.getXuanshangNum());

                List<File> files = new ArrayList<File>();
                // Paths whose file is missing are dropped without notice, so posttype reflects
                // only the files actually found.
                for (String path : piclst) {
                    File file = new File(path);
                    if (file.exists()) {
                        files.add(file);
                    }
                }
                // audiopath must not be null here, because new File(null) throws before anything
                // is uploaded.
                File fileAudio = new File(audiopath);
                if (fileAudio.exists()) {
                    files.add(fileAudio);
                }
                // posttype is 1 when at least one picture or the audio file will be attached, else
                // 0; e.g. two missing pictures and no audio file give 0.
                if (files.size() > 0) {
                    params.put("posttype", "1");
                } else {
                    params.put("posttype", "0");
                }

                // All files, the audio one included, go under the single form field piclst[].
                MimeUpload.upload(UrlConstant.sendEssay_url, "piclst[]", files, params, new MimeUpload.UploadProgressListener() {
                    @Override
                    public void setUploadProgress(long percent) {
                    }

                    @Override
                    public void setUploadResult(String result) {
                        Log.i("result", result);
                        try {
                            // A raw "-1" from MimeUpload counts as a failed upload and is reported
                            // as status -1 without parsing.
                            if ("-1".equals(result)) {
                                Intent intent = new Intent("com.solvezo.zhenlipai.forumsend");
                                intent.putExtra("status", -1);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                working = false;
                                return;
                            }

                            String keyStatus = JSONUtil.getNodeByKey("status", result);
                            Log.i("keyStatus", keyStatus);
                            Intent intent = new Intent("com.solvezo.zhenlipai.forumsend");
                            // A status that is not an integer throws here, and the catch then
                            // broadcasts -1; the broadcast always goes out before any file is
                            // deleted.
                            intent.putExtra("status", Integer.parseInt(keyStatus));
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            // Only status 0 removes the uploaded pictures and the audio from disk;
                            // with any other status the files stay where they were.
                            if ("0".equals(keyStatus)) {
                                if (files.size() > 0) {
                                    for (File f : files) {
                                        if (f.exists())
                                            f.delete();
                                    }
                                }
                                // If the audio file existed it was already in files and deleted
                                // above, so this check only acts when it was not.
                                File fileAudio = new File(audiopath);
                                if (fileAudio.exists()) {
                                    fileAudio.delete();
                                }
                                working = false;
                            } else {
                                working = false;
                            }
                        } catch (Exception e) {
                            Intent intent = new Intent("com.solvezo.zhenlipai.forumsend");
                            intent.putExtra("status", -1);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            working = false;
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
