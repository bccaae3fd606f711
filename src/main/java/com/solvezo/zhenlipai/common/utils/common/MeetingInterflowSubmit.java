/*
 * Posts a meeting discussion message, with optional images, to the server on a pool of three
 * threads and passes the server's status code to one shared listener. start packs the user id,
 * token, message and image paths into a Submit task and queues it. run builds the form fields,
 * keeps only the paths whose files exist and hands both to MimeUpload. The upload result becomes
 * an int: -1 for a "-1" result or any failure to read the status, otherwise the JSON "status"
 * value. getInstance creates the single instance on first call.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.MeetInterflow;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MeetingInterflowSubmit {
    private static MeetingInterflowSubmit ins = null;
    private ExecutorService executorService = null;// 线程池
    private SubmitListener listener;

    private class Submit implements Runnable {
        private int userId;
        private String userToken;
        private MeetInterflow meetInterflow;
        private ArrayList<String> paths;

        public Submit(int userId, String userToken,
                      MeetInterflow meetInterflow, ArrayList<String> paths) {
            this.userId = userId;
            this.userToken = userToken;
            this.meetInterflow = meetInterflow;
            this.paths = paths;
        }


        @Override
        public void run() {
            int type = 0;// 是否有附件：0：无附件（文字）1：有附件（图片）
            // The post type follows the number of paths, not the number of files found, so two
            // paths whose files are both missing still send type 1 with no files attached.
            if (paths.size() > 0) {// 有图片
                type = 1;
            }

            HashMap<String, String> option = new HashMap<String, String>();
            option.put("userid", String.valueOf(userId));
            option.put("usertoken", userToken);
            // The title is always sent empty; only the message text goes in as the post body.
            option.put("postingtitle", "");// 标题
            option.put("postcontent", meetInterflow.getMessage()); // 帖子内容
            option.put("posttype", String.valueOf(type));
            // fatherid carries the meeting id, tying the post to that meeting.
            option.put("fatherid", String.valueOf(meetInterflow.getMeetId()));// 会议ID
            option.put("isonelevel", "0");// 是否嵌套楼层：0：不嵌套1：嵌套
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                File file = new File(path);
                // Paths whose file does not exist are dropped silently rather than failing the
                // submit.
                if (file.exists()) {
                    files.add(file);
                }
            }
            // Each file is sent under the multipart field "piclst[]", and the option map is sent
            // as plain form fields.
            MimeUpload.upload(UrlConstant.submitMeetInterflow_url, "piclst[]",
                    files, option, new MimeUpload.UploadProgressListener() {

                        @Override
                        public void setUploadResult(String result) {
                            try {
                                // A "-1" result is passed on as status -1 without being parsed as
                                // JSON.
                                if ("-1".equals(result)) {
                                    listener.success(-1);
                                } else {
                                    String statusStr = JSONUtil.getNodeByKey(
                                            "status", result);
                                    // A status that is not an integer string makes parseInt throw,
                                    // and the catch below reports -1 in its place.
                                    listener.success(Integer
                                            .parseInt(statusStr));
                                }
                            } catch (Exception e) {
                                listener.success(-1);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void setUploadProgress(long progress) {
                        }
                    });
        }

    }

    /**
     * The context is not stored; only the thread pool is set up here.
     */
    private MeetingInterflowSubmit(Context context) {
        executorService = Executors.newFixedThreadPool(3);// 线程池
    }

    public static MeetingInterflowSubmit getInstance(Context context) {
        if (ins == null) {
            ins = new MeetingInterflowSubmit(context);
        }

        return ins;
    }

    public void start(int userId, String userToken,
                      MeetInterflow meetInterflow, ArrayList<String> paths) {
        Submit submit = new Submit(userId, userToken, meetInterflow, paths);
        // Returns at once; the listener is called later from the upload callback.
        executorService.submit(submit);
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    public interface SubmitListener {
        /**
         * Called for failures too: -1 marks a local failure, any other value is the server's own
         * status.
         */
        public void success(final int status);
    }
}
