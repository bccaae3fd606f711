/*
 * Uploads a single share picture and hands the returned share URL to one registered callback.
 * start and started each spawn a new thread that posts the file through
 * MimeUpload.uploadSingleFile; started also sends a dataid field. The result is parsed for status
 * and shareurl, and a successful URL is posted to MyHandler, which calls the callback on the
 * handler's thread. The instance is a singleton, so the callback set by setmShareImageBackUrl is
 * shared by every upload and the newest setter wins.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.utils.connection.MimeUpload;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享图片上传
 */
public class UploadShareImageManage {

    /**
     * Created with Handler's no-argument constructor while the singleton is built, so it is bound
     * to the Looper of the thread that first calls getInstance, and that thread needs a Looper.
     */
    private MyHandler myHandler = new MyHandler();
    private ShareImageBackUrl mShareImageBackUrl;
    private static UploadShareImageManage instance;

    /**
     * Only what 0 is handled, which is also the what of messages from a plain obtainMessage().
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String shareUrl = (String) msg.obj;
                    // The callback is read when the message is delivered, so a result may reach a
                    // callback registered after the upload started.
                    if (mShareImageBackUrl != null) {
                        mShareImageBackUrl.backUrl(shareUrl);
                    }
                    break;
            }
        }
    }

    private Context context;

    private UploadShareImageManage(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls build one instance; the context from that first call
     * is the one kept.
     */
    public static synchronized UploadShareImageManage getInstance(Context context) {
        if (instance == null) {
            instance = new UploadShareImageManage(context);
        }
        return instance;
    }

    /**
     * Uploads one share image on a new thread. If the file is missing, it returns without calling
     * back. On status "0" the URL goes through the handler thread. Any other status calls
     * backUrl(null) directly on the upload callback's thread. A parse error is logged and
     * backUrl(null) goes through the handler thread.
     */
    public void start(final int useridVaalue, final String usertokenValue, final String path, final int datatype) {
        new Thread(() -> {
            final Map<String, String> prarams = new HashMap<String, String>();
            prarams.put("userid", useridVaalue + "");
            prarams.put("usertoken", usertokenValue);
            prarams.put("datatype", datatype + "");
            final File f = new File(path);
            if (!f.exists()) {
                return;
            }
            Log.e("fileTag", "fileLength:" + f.length());
            MimeUpload.uploadSingleFile(UrlConstant.shareimage_url, "sharepic", f, prarams, new MimeUpload.UploadProgressListener() {

                @Override
                public void setUploadResult(String result) {
                    String shareUrl = null;
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        if ("0".equals(status)) {
                            shareUrl = object.getString("shareurl");
                            Message msg = myHandler.obtainMessage();
                            msg.obj = shareUrl;
                            myHandler.sendMessage(msg);
                        } else {
                            if (mShareImageBackUrl != null) {
                                mShareImageBackUrl.backUrl(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // obtainMessage() gives what 0 and a null obj, which MyHandler passes on
                        // as backUrl(null).
                        myHandler.sendMessage(myHandler.obtainMessage());
                    }
                }

                @Override
                public void setUploadProgress(long current) {

                }

            });
        }).start();
    }

    /**
     * Same flow and the same outcome paths as start, with dataid added to the form fields.
     */
    public void started(final int useridVaalue, final String usertokenValue, final String path, final int datatype, final int dataid) {
        new Thread(() -> {
            final Map<String, String> prarams = new HashMap<String, String>();
            prarams.put("userid", useridVaalue + "");
            prarams.put("usertoken", usertokenValue);
            prarams.put("datatype", datatype + "");
            prarams.put("dataid", dataid + "");
            final File f = new File(path);
            if (!f.exists()) {
                return;
            }
            Log.e("fileTag", "fileLength:" + f.length());
            MimeUpload.uploadSingleFile(UrlConstant.shareimage_url, "sharepic", f, prarams, new MimeUpload.UploadProgressListener() {

                @Override
                public void setUploadResult(String result) {
                    String shareUrl = null;
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        if ("0".equals(status)) {
                            shareUrl = object.getString("shareurl");
                            Message msg = myHandler.obtainMessage();
                            msg.obj = shareUrl;
                            myHandler.sendMessage(msg);
                        } else {
                            if (mShareImageBackUrl != null) {
                                mShareImageBackUrl.backUrl(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.sendMessage(myHandler.obtainMessage());
                    }
                }

                @Override
                public void setUploadProgress(long current) {

                }

            });
        }).start();
    }

    /**
     * Replaces any earlier callback; null stops delivery, since both delivery points check for
     * null.
     */
    public void setmShareImageBackUrl(ShareImageBackUrl mShareImageBackUrl) {
        this.mShareImageBackUrl = mShareImageBackUrl;
    }

    /**
     * backUrl receives the share URL on success and null on any failure except a missing file.
     */
    public interface ShareImageBackUrl {
        void backUrl(String url);
    }

}
