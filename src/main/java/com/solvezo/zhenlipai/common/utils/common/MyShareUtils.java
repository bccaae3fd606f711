/*
 * Adds a watermark to a shared image, writes it to a file, uploads it and opens a share panel with
 * the returned link. shareBitmap checks the network first, then draws and writes on a worker
 * thread. On success it passes the ImageShareInfo to MyHandler with what 0, which starts the
 * upload on the handler's Looper thread. The upload callback reports the result through
 * OnShareBackListener and, when a link comes back, builds share arguments for ShareUtil.shareTo.
 * The listener field is read only when a result arrives.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solvezo.zhenlipai.common.model.atlas.ImageShareInfo;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.ShareUtil;

import java.util.HashMap;

public class MyShareUtils {





    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object, so it must be built on a Looper thread such as the main thread; messages from the
     * worker thread are handled there.
     */
    private MyHandler myHandler = new MyHandler();

    private OnShareBackListener mOnShareBackListener;
    /**
     * 分享
     * @param imageShareInfo
     */
    public void shareBitmap(final ImageShareInfo imageShareInfo){

        // checkNetwork shows its own toast when note_Intent reports no network; message 1 then
        // reaches the handler's default branch, so no upload starts.
        if ( !NetworkDetector.checkNetwork(imageShareInfo.getContext())) {
            myHandler.sendEmptyMessage(1);
            return;
        }

        new Thread(()-> {
            try {
                saveEditBitmap(imageShareInfo);
                // what 0 is the only code MyHandler acts on; obj carries the same ImageShareInfo,
                // whose bitmap now holds the watermark.
                Message message = new Message();
                message.what = 0;
                message.obj = imageShareInfo ;
                myHandler.sendMessage(message);

            } catch (Exception e) {
                // Any failure while drawing or writing ends here; the upload is skipped and the
                // listener is told the share failed.
                myHandler.sendEmptyMessage(1);
                // post queues the callback on the handler's Looper thread, so the listener is
                // never called from the worker thread.
                myHandler.post(() -> {
                    if (mOnShareBackListener != null) {
                        mOnShareBackListener.shareBack(false);
                    }
                });
                e.printStackTrace();
            }

        }).start();
    }

    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other what, such as the 1 sent for no network or a failed save, is ignored.
            switch (msg.what) {
                case 0:
                    ImageShareInfo imageShareInfo = (ImageShareInfo) msg.obj;
                    //上传到公共服务器
                    uploadEditBitmap(imageShareInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 编辑图片
     */
    private void saveEditBitmap(ImageShareInfo imageShareInfo) {
        //增加水印
        drawWaterMark(imageShareInfo.getContext(), imageShareInfo.getBitmap(), imageShareInfo.getWaterMarkId());
        // Writes the bitmap that drawWaterMark has just changed in place, so the saved file
        // includes the watermark.
        ImageManage.writes(imageShareInfo.getBitmap(),imageShareInfo.getMaxSize(),
                imageShareInfo.getSharepic());
    }



    /**
     * 绘制水印
     *
     * @param context
     * @param src
     * @param resId
     */
    private void drawWaterMark(Context context, Bitmap src, int resId) {

        // Draws onto src itself, not a copy, so src must be mutable; a Canvas on an immutable
        // bitmap throws, which lands in shareBitmap's catch block.
        int width = src.getWidth();
        int height = src.getHeight();
        // load watermark
        Bitmap watermark = BitmapFactory.decodeResource(context.getResources(), resId);
        int wmWidth = watermark.getWidth();
        int wmHeight = watermark.getHeight();
        // Left edge is width - wmWidth - margin, top is height - wmHeight - margin, with margin
        // being 3 dp in pixels; for a 1000 by 800 image, a 200 by 50 watermark and a 9-pixel
        // margin it starts at (791, 741).
        Canvas cv = new Canvas(src);
        // draw watermark into
        //在src的右下角画入水印
        cv.drawBitmap(watermark, width - wmWidth - ConverterUtils.dip2px(context, 3), height - wmHeight - ConverterUtils.dip2px(context, 3), null);

    }




    /**
     * 上传到公共服务器
     */
    private void uploadEditBitmap(final ImageShareInfo imageShareInfo) {
        UploadShareImageManage uploadShareeImageManage = UploadShareImageManage.getInstance(imageShareInfo.getContext());
        uploadShareeImageManage.start(imageShareInfo.getUserid(), imageShareInfo.getUsertoken(), imageShareInfo.getSharepic(), imageShareInfo.getDatatype());
        // A null or empty url only reports false; any other url reports true first and then opens
        // the share panel.
        uploadShareeImageManage.setmShareImageBackUrl(url -> {
            if (TextUtils.isEmpty(url)) {
                if (mOnShareBackListener != null) {
                    mOnShareBackListener.shareBack(false);
                }
            } else {
                if (mOnShareBackListener != null) {
                    mOnShareBackListener.shareBack(true);
                }
                MyShareUtils.this.showShare(url, imageShareInfo);
            }
        });
    }

    private void showShare(String url, ImageShareInfo imageShareInfo) {


        Bundle b = null;

        b = ShareUtil.createShareArguments(imageShareInfo.getShareText(),
                imageShareInfo.getShareTitle(), url, url, "https://tool.example/uploadfiles/shareimg/icon_share.jpg"
                , "", "", "", "", "", false);

        Context ctx = imageShareInfo.getContext();
        // shareTo needs an Activity; with any other context success is still reported but no panel
        // appears.
        if (ctx instanceof Activity) {
            ShareUtil.shareTo((Activity) ctx, b, new ShareUtil.ShareCallback() {

                // These callbacks are empty, so errors, completion and cancellation in the panel
                // never reach OnShareBackListener.
                @Override
                public void onError(Throwable arg0) {

                }

                @Override
                public void onComplete(String arg0, HashMap<String, Object> arg1) {


                }

                @Override
                public void onCancel() {


                }
            });
        }
    }


    public void setmOnShareBackListener(OnShareBackListener onShareBackListener) {
        mOnShareBackListener = onShareBackListener;
    }

    /**
     * isOk is true only when the upload returned a non-empty url; a failed save also reports
     * false.
     */
    public interface OnShareBackListener{
        void shareBack(boolean isOk);
    }

}
