/*
 * Submits a certification form in the background. start() wraps its arguments in a Submit task
 * that runs on a three-thread pool. The task builds form fields from the Attestation, collects the
 * files named by local paths or content URIs, uploads them with MimeUpload, and reports a status
 * code to the listener. All tasks share one listener field, so the listener set when a result
 * arrives is the one called, and it must be set beforehand. A value of -1 means the upload failed
 * or the reply could not be parsed.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.Attestation;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttestationSubmit {

    private static AttestationSubmit instance;

    private AttestationSubmitListener listener;

    /**
     * At most three submissions upload at once; any further submissions wait in the pool's queue.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);

    private final Context context;

    private AttestationSubmit(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; contexts passed on later calls are ignored.
     */
    public static AttestationSubmit getInstance(Context context) {
        if (instance == null) {
            instance = new AttestationSubmit(context);
        }
        return instance;
    }

    /**
     * type is sent as "calltype" and also decides how skills are encoded; a docid of 0 leaves
     * "docid" out.
     */
    public void start(int userId, String userToken, Attestation attestation, ArrayList<String> dataArrayList, int type, int docid) {
        Submit submit = new Submit(userId, userToken, attestation, dataArrayList, type, docid);
        executorService.submit(submit);
    }


    public void setListener(AttestationSubmitListener listener) {
        this.listener = listener;
    }

    public interface AttestationSubmitListener {
        void success(int code);
    }

    private class Submit implements Runnable {

        private final int userId;
        private final String userToken;
        private final Attestation attestation;
        /**
         * Holds the caller's list itself, so changes made to it before the task runs affect which
         * files are sent.
         */
        private final ArrayList<String> paths;
        private final int type;
        private final int doctorId;

        public Submit(int userId, String userToken, Attestation attestation, ArrayList<String> dataArrayList, int type, int docid) {
            this.userId = userId;
            this.userToken = userToken;
            this.attestation = attestation;
            this.paths = dataArrayList;
            this.type = type;
            this.doctorId = docid;
        }

        @Override
        public void run() {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("userid", String.valueOf(userId));
            paramMap.put("usertoken", userToken);
            paramMap.put("username", attestation.getName());
            paramMap.put("birthday", attestation.getBirthday());
            paramMap.put("phone", attestation.getPhone());
            paramMap.put("address", attestation.getAddress());
            paramMap.put("type", String.valueOf(attestation.getType()));
            paramMap.put("hospital", attestation.getAddress_detail());
            paramMap.put("depart", attestation.getAdministrative());
            paramMap.put("start", attestation.getDate());
            paramMap.put("level", attestation.getTitle());
            String cs = attestation.getCertificationSource();
            // certificationSource is sent only when non-empty, so the server sees the field absent
            // rather than blank.
            if (!TextUtils.isEmpty(cs)) {
                paramMap.put("certificationSource", cs);
            }
            paramMap.put("studentid", attestation.getStudentId());
            paramMap.put("degree", attestation.getEducational());
            paramMap.put("calltype", String.valueOf(type));

            if (doctorId != 0) {
                paramMap.put("docid", String.valueOf(doctorId));
            }
            // For types 3 and 4, skills go as a JSON array string, for example ["a","b"], and are
            // left out entirely when the list is null or empty. Every other type sends getYs()
            // unchanged.
            if ((type != 3) && (type != 4)) {
                paramMap.put("docskills", attestation.getYs());
            } else {
                // 擅长
                if ((attestation.getSkills() != null) && (attestation.getSkills().size() > 0)) {
                    JSONArray departArray = new JSONArray();
                    for (int i = 0; i < attestation.getSkills().size(); i++) {
                        try {
                            departArray.put(i, attestation.getSkills().get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    paramMap.put("docskills", departArray.toString());
                }
            }

            List<File> files = new ArrayList<>();
            // Null or empty entries are skipped. A content URI is copied to a cache file, and a
            // plain path is kept only if the file exists. Entries that fail are dropped silently,
            // so the upload may carry fewer files than paths, or none.
            for (String url : paths) {
                if ((url == null) || (url.isEmpty())){
                    continue;
                }
                // 特殊 图片为URI的方式
                if (url.startsWith("content")) {
                    Uri uri = Uri.parse(url);
                    File imageFile = ConverterUtils.readUriToCacheFile(context, uri);
                    if ((imageFile != null) && (imageFile.exists())) {
                        files.add(imageFile);
                    }
                }
                // 正常显示方式
                else {
                    File file = new File(url);
                    if (file.exists()) {
                        files.add(file);
                    }
                }
            }


            // Every file goes under the same repeated part name "filename[]".
            MimeUpload.upload(UrlConstant.attestation, "filename[]", files, paramMap, new MimeUpload.UploadProgressListener() {
                @Override
                public void setUploadResult(String result) {
                    try {
                        // "-1" is MimeUpload's failure result, passed on as -1.
                        if ("-1".equals(result)) {
                            listener.success(-1);
                        } else {
                            // For a reply {"status":"1","msg":"ok"}, remindInfo becomes "ok"
                            // before success(1) is called, so the listener can read the message. A
                            // non-numeric status makes parseInt throw, and the catch below then
                            // reports -1.
                            String statusCode = JSONUtil.getNodeByKey("status", result);
                            JSONObject object = new JSONObject(result);
                            StringConstant.remindInfo = object.optString("msg");
                            listener.success(Integer.parseInt(statusCode));
                        }
                    } catch (Exception e) {
                        listener.success(-1);
                        e.printStackTrace();
                    }
                }

                @Override
                public void setUploadProgress(long fileSize) {

                }
            });
        }
    }
}
