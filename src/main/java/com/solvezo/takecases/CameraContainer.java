/*
 * Wraps a CameraView and a FocusView in one layout, adding photo, video and flash calls that pass
 * straight to CameraView. Focus starts in two ways: a single tap focuses at the touch point, and
 * the motion callback from MoveUtils focuses at the screen centre. A two-finger pinch changes the
 * camera zoom in steps. Each focus request also starts the FocusView animation, and the autofocus
 * result tells it success or failure.
 */
package com.solvezo.takecases;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 相机容器：拍照、视频录制、点击聚焦与双指缩放
 */

public class CameraContainer extends RelativeLayout implements CameraView.CameraViewCallback, MoveUtils.MoveListener {
    private CameraView cameraView;
    private FocusView focusView;
    private final Context context;
    private final MoveUtils moveUtils;
    private boolean isFocus;
    private DBCallback callback;

    public interface DBCallback{
        void insert();
    }

    /**
     * Shared by tap and motion focus, so both report their result through the same FocusView.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                focusView.onFocusSuccess();
            } else {
                focusView.onFocusFailed();
            }
        }
    };

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWidget(context);

        moveUtils = new MoveUtils(context);
        moveUtils.setMoveListener(this);
        // 点击聚焦
        setOnTouchListener(new TouchListener());
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.cameracontainer, this);

        cameraView = (CameraView) findViewById(R.id.cameraView);
        cameraView.setCameraViewCallback(this);

        focusView = (FocusView) findViewById(R.id.focusView);
    }

    // 获取闪光灯
    public CameraView.FlashMode getFlashMode() {
        return cameraView.getFlashMode();
    }

    // 设置闪光灯
    public void setFlashMode(CameraView.FlashMode mode) {
        cameraView.setFlashMode(mode);
    }

    // 拍照
    public void takePhoto(String savePath) {
        cameraView.takePicture(savePath);
    }
    // 视频开始

    public void startVideo(String savePath){
        cameraView.startVideo(savePath);
    }
    // 视频结束
    public void stopVideo(){
        cameraView.stopVideo();
    }
    // 页面销毁 释放传感器
    public void sensorRelease() {
        // Call when the page is destroyed so the motion sensor listener stops.
        moveUtils.destory();
    }
    @Override
    public void TakeSuccess() {
        // Called without a null check, so setInsert must have been called before a capture reports
        // success.
        callback.insert();
    }

    /**
     * 手机晃动时对屏幕中心点聚焦
     */
    @Override
    public void onMoved() {
        // Skips motion focus while isFocus is set by a tap.
        if (!isFocus) {
            // 中心点
            WindowManager mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics mDM = new DisplayMetrics();
            mWM.getDefaultDisplay().getMetrics(mDM);
            // Uses the full display size rather than this view's size, so the centre matches the
            // view only when it fills the screen.
            int mWidth = mDM.widthPixels;
            int mHeight = mDM.heightPixels;
            Point point = new Point(mWidth / 2, mHeight / 2);
            cameraView.onFocus(point, autoFocusCallback);
            focusView.startFocus(point);
        }
    }
    /**
     * 点击屏幕聚焦
     */
    private final class TouchListener implements View.OnTouchListener {
        private static final int MODE_INIT = 0;// 初始化
        private static final int MODE_ZOOM = 1;// 缩放
        private int mode = MODE_INIT;
        private float startDis;// 开始距离

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mode = MODE_INIT;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // 当屏幕上已经有一个点被按住，此时再按下其他点时候触发。
                    // 手指放在屏幕上不动，然后放下另一个手指，一直不放，然后抬起先前放的那个手指，再放下，就会多次触发此Action
                    mode = MODE_ZOOM;
                    startDis = distance(event);// 获取两点之间距离
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == MODE_ZOOM) {
                        //只有两个点同时触屏才执行
                        if (event.getPointerCount() < 2) {
                            return true;
                        }
                        float endDis = distance(event);// 结束距离
                        // Each 10px change in finger distance is one zoom step; e.g. 100 to 135
                        // gives (int) 3.5 = 3, so zoom 5 becomes 8, clamped to 0 through the
                        // maximum.
                        int scale = (int) ((endDis - startDis) / 10f);// 缩放级别的变化量
                        //每移动10个像素缩放一个级别
                        if (scale >= 1 || scale <= -1) {
                            int zoom = cameraView.getZoom() + scale;
                            //缩放级别限制在 0 到最大缩放级别之间
                            zoom = zoom > cameraView.getMaxZoom() ? cameraView.getMaxZoom() : zoom;
                            zoom = zoom < 0 ? 0 : zoom;
                            cameraView.setZoom(zoom);
                            startDis = endDis;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // mode stays at zoom until the next ACTION_DOWN, so lifting the last finger
                    // after a pinch does not trigger a focus.
                    if (mode != MODE_ZOOM) {
                        //设置聚焦
                        isFocus = true;
                        Point point = new Point((int) event.getX(), (int) event.getY());
                        cameraView.onFocus(point, autoFocusCallback);
                        focusView.startFocus(point);
                        isFocus = false;
                    }
                    break;
            }
            return true;
        }

        /**
         * 计算两点之间的距离
         */
        private float distance(MotionEvent event) {
            // Reads pointer indices 0 and 1, which only exist while two fingers are down; the MOVE
            // branch checks the count first.
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }
    }
    public void setInsert(DBCallback callback){
        this.callback = callback;
    }
}
