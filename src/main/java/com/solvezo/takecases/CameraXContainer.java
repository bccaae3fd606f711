/*
 * A FrameLayout that shows a back-camera preview with a focus overlay and takes still photos. When
 * the view is attached to a window, the camera provider binds a Preview and an ImageCapture use
 * case to the hosting LifecycleOwner. Touches on the preview drive pinch zoom and tap-to-focus,
 * and MoveUtils movement reports trigger a focus at the screen centre. The isFocus flag is shared
 * by both focus paths so that only one focus request runs at a time. mCamera and mImageCapture
 * stay null until the provider future completes, and a saved photo is reported through the
 * DBCallback set by setInsert.
 */
package com.solvezo.takecases;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraXContainer extends FrameLayout implements MoveUtils.MoveListener {
    private Context context;
    private PreviewView cameraView;

    private MoveUtils moveUtils;
    private FocusView focusView;
    /**
     * True while a focus-and-metering request is in flight; the request's completion listener
     * resets it on the main thread.
     */
    private boolean isFocus;
    /**
     * Null until the provider callback in startCamera runs, so the orientation listener and
     * takePhoto both check it first.
     */
    private ImageCapture mImageCapture;
    private OrientationEventListener mOrientationEventListener;
    private final ExecutorService cameraExecutor;
    private DBCallback callback;
    private Camera mCamera;
    /**
     * Pixel distance between the two pointers on the current two-finger move event.
     */
    private float currentDistance = 0;
    /**
     * Distance on the previous two-finger move event; 0 means no baseline yet, so the first move
     * only records it and does not zoom.
     */
    private float lastDistance = 0;
    /**
     * Zoom state and its bounds are read once, right after binding, and the pinch handler compares
     * against them.
     */
    LiveData<ZoomState> zoomState;
    float maxZoomRatio;
    float minZoomRatio;


    /**
     * The layout is inflated here so cameraView and focusView exist before onAttachedToWindow
     * calls startCamera.
     */
    public CameraXContainer(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initWidget(context);
        moveUtils = new MoveUtils(context);
        moveUtils.setMoveListener(this);

        cameraExecutor = Executors.newSingleThreadExecutor();
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach; startCamera unbinds all use cases before binding, so a
        // repeated attach replaces the binding rather than adding one.
        startCamera();
    }

    private void startCamera() {
        final Context context = getContext();

        if (mOrientationEventListener == null) {
            mOrientationEventListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (mImageCapture != null) {
                        int rotation;
                        // Monitors orientation values to determine the target rotation value
                        if (orientation >= 45 && orientation < 135) {
                            rotation = Surface.ROTATION_270;
                        } else if (orientation >= 135 && orientation < 225) {
                            rotation = Surface.ROTATION_180;
                        } else if (orientation >= 225 && orientation < 315) {
                            rotation = Surface.ROTATION_90;
                        } else {
                            rotation = Surface.ROTATION_0;
                        }
                        mImageCapture.setTargetRotation(rotation);
                    }
                }
            };
        }
        // Keep receiving the trigger when the orientation changed
        mOrientationEventListener.enable();
        // The listener below runs on the main executor, so the use cases, mCamera and the touch
        // listener are all set on the UI thread.
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        cameraProviderFuture.addListener(() -> {
            try {

                @NonNull final ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                final Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(cameraView.getSurfaceProvider());

                // JPEG quality 85, latency-first capture mode, and 1920x1080 as the target
                // resolution.
                mImageCapture = new ImageCapture.Builder()
                        .setJpegQuality(85)
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setTargetResolution(new Size(1920, 1080))
                        .build();


                ViewPort viewPort = cameraView.getViewPort();
                UseCaseGroup.Builder builder = new UseCaseGroup.Builder()
                        .addUseCase(preview)
                        .addUseCase(mImageCapture);
                // When the preview view supplies a viewport, both use cases share it, so the saved
                // photo is cropped to match what the preview shows.
                if(viewPort != null) {
                    builder.setViewPort(viewPort);
                }

                final UseCaseGroup useCaseGroup = builder.build();
                cameraProvider.unbindAll();
                // The cast requires the view's context to be a LifecycleOwner; otherwise the
                // ClassCastException is caught below and only printed.
                mCamera = cameraProvider.bindToLifecycle((LifecycleOwner)context,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        useCaseGroup);

                zoomState = mCamera.getCameraInfo().getZoomState();
                maxZoomRatio = zoomState.getValue().getMaxZoomRatio();
                minZoomRatio = zoomState.getValue().getMinZoomRatio();

                cameraView.setOnTouchListener((v, event) -> {
                    // With two or more pointers, only ACTION_MOVE is handled, and it is treated as
                    // a pinch.
                    if (event.getPointerCount() > 1){
                        switch (event.getAction()) {
                            // 双指移动时缩放
                            case MotionEvent.ACTION_MOVE:
                                float dx = event.getX(0) - event.getX(1);
                                float dy = event.getY(0) - event.getY(1);
                                currentDistance = (float) Math.sqrt(dx * dx + dy * dy);
                                if (lastDistance == 0) {
                                    lastDistance = currentDistance;
                                } else {
                                    // The threshold is 10 px per move event, and each zoom step is
                                    // a fixed 0.1. Example: distance 200 then 215 with ratio 1.0
                                    // sets zoom to 1.1, capped at maxZoomRatio.
                                    if (currentDistance - lastDistance > 10) {
                                        float ratio = zoomState.getValue().getZoomRatio();
                                        if(ratio < maxZoomRatio) {
                                            mCamera.getCameraControl().setZoomRatio(Math.min((float) (ratio + 0.1), maxZoomRatio));
                                        }
                                    } else if (lastDistance - currentDistance > 10) {
                                        float ratio = zoomState.getValue().getZoomRatio();
                                        if(ratio > minZoomRatio) {
                                            mCamera.getCameraControl().setZoomRatio((float) (ratio - 0.1));
                                        }
                                    }
                                    // The baseline moves on every two-finger move event, so
                                    // fingers drifting less than 10 px per event never change the
                                    // zoom.
                                    lastDistance = currentDistance;
                                }
                                break;
                        }
                    } else {
                        // A single pointer clears the pinch baseline, so the next pinch starts
                        // fresh.
                        lastDistance = 0;
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            if(!isFocus) {
                                isFocus = true;
                                // The metering point is built from the touch position in
                                // preview-view coordinates.
                                FocusMeteringAction action = new FocusMeteringAction.Builder(
                                        cameraView.getMeteringPointFactory()
                                                .createPoint(event.getX(), event.getY()))
                                        .build();
                                final ListenableFuture<FocusMeteringResult> future = mCamera.getCameraControl().startFocusAndMetering(action);
                                future.addListener(() -> {
                                    try {
                                        // isFocus is cleared before get(), so a failed or
                                        // cancelled request still allows the next tap to focus.
                                        isFocus = false;
                                        FocusMeteringResult result = future.get();
                                        if (result != null && result.isFocusSuccessful()) {
                                            focusView.onFocusSuccess();
                                        } else {
                                            focusView.onFocusFailed();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                },    ContextCompat.getMainExecutor(getContext()));
                            }
                        }
                    }
                    // Returning true consumes every touch event on the preview.
                    return true;
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(context));
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.camerax_container,this);
        cameraView = findViewById(R.id.cameraView);
        focusView = findViewById(R.id.focusView);
    }

    /**
     * Does nothing if the camera is not bound yet. The parent directory is created when missing,
     * and the method returns silently if it still does not exist afterwards.
     */
    public void takePhoto(String sensorPath) {
        if (mImageCapture == null) {
            return;
        }
        // 创建拍照存储路径
        File flc = new File(sensorPath);
        File parent = flc.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if(!parent.exists()){
            return;
        }
        // 创建输出配置
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(flc).build();

        // 拍照
        Context context = getContext();
        // Both callbacks run on the main thread. A successful save reaches callback.insert through
        // TakeSuccess, while errors are only printed.
        mImageCapture.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(context),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                        TakeSuccess();
                    }

                    @Override
                    public void onError(ImageCaptureException error) {
                        error.printStackTrace();
                    }
                }
        );
    }

    /**
     * The path argument is not used; this only rebinds preview and capture through startCamera.
     */
    public void startVideo(String sensorPath) {
        startCamera();
    }
    public void stopVideo() {

    }

    /**
     * Stops the movement source and orientation updates. The camera binding stays tied to the
     * lifecycle owner.
     */
    public void sensorRelease() {
        moveUtils.destory();
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Forwards to the callback registered with setInsert, so setInsert must be called before any
     * photo is saved.
     */
    public void TakeSuccess() {
        callback.insert();
    }

    @Override
    public void onMoved() {
        if (!isFocus && mCamera != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            Point point = new Point(width / 2, height / 2);
            FocusMeteringAction action = new FocusMeteringAction.Builder(
                    cameraView.getMeteringPointFactory()
                            .createPoint(point.x, point.y))
                    .build();
            final ListenableFuture<FocusMeteringResult> future = mCamera.getCameraControl().startFocusAndMetering(action);
            future.addListener(() -> {
                try {
                    isFocus = false;
                    FocusMeteringResult result = future.get();
                    if(result !=null && result.isFocusSuccessful()){
                        focusView.onFocusSuccess();
                    } else {
                        focusView.onFocusFailed();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }, ContextCompat.getMainExecutor(getContext()));
            // The overlay animation starts and isFocus is set only after the request and its
            // listener are in place.
            focusView.startFocus(point);
            isFocus = true;
        }
    }

    public void setInsert(DBCallback callback) {
        this.callback = callback;
    }

    /**
     * Single hook invoked on the main thread after each photo is successfully written to its file.
     */
    public interface DBCallback {
        void insert();
    }
}
