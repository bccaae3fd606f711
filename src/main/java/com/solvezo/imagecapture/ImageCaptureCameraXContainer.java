/*
 * Hosts a CameraX back-camera preview with a JPEG still-capture use case inside an inflated
 * layout, and starts the camera each time the view attaches to a window. Once the provider future
 * completes on the main thread, the preview and capture use cases are bound to the context's
 * lifecycle, and a touch listener on the preview handles pinch zoom and tap-to-focus. An
 * accelerometer helper calls onMoved to refocus on the screen centre after the device settles, and
 * an orientation listener keeps the capture rotation in line with how the phone is held. Photos
 * are written to a file the caller chooses, and results or user-facing error messages go to the
 * registered OnCameraXResultListener.
 */
package com.solvezo.imagecapture;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ImageCaptureCameraXContainer extends FrameLayout implements ImageCaptureMoveUtils.MoveListener{

    private final Context context;
    private PreviewView mPreviewView;
    private ImageCaptureFocusView mFocusView;

    private OnCameraXResultListener mResultListener;
    private OrientationEventListener mOrientationEventListener;
    private final ImageCaptureMoveUtils moveUtils;

    private Camera mCamera;
    private ImageCapture mImageCapture;

    /**
     * Read with getValue() in the pinch handler; it stays null until binding succeeds.
     */
    LiveData<ZoomState> zoomState;
    /**
     * Set while a focus-and-metering request is pending; tap focus ignores new taps and onMoved
     * returns early until the request's listener clears it on the main thread.
     */
    private boolean isFocus;
    float maxZoomRatio, minZoomRatio;
    /**
     * Pinch distances in pixels between the first two pointers; a lastDistance of 0 means no pinch
     * baseline has been set yet.
     */
    private float currentDistance = 0;
    private float lastDistance = 0;

    /**
     * Inflates the layout first so mPreviewView and mFocusView exist, then creates the
     * accelerometer helper, which starts listening at once, and registers this view as its move
     * listener.
     */
    public ImageCaptureCameraXContainer(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        initWidget(context);
        moveUtils = new ImageCaptureMoveUtils(context);
        moveUtils.setMoveListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Camera start is tied to attachment, so every attach rebinds; startCamera unbinds all
        // earlier use cases first.
        super.onAttachedToWindow();
        startCamera();
    }

    private void startCamera() {
        // The listener is created once and reused; enable() runs on every start, and sensorRelease
        // disables it.
        if (null == mOrientationEventListener) {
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

                        // Only later captures use this rotation, and events are ignored until
                        // binding creates mImageCapture.
                        mImageCapture.setTargetRotation(rotation);
                    }
                }
            };
        }
        mOrientationEventListener.enable();

        Context context = getContext();
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        // Runs on the main executor, so the use cases and the touch listener are set up on the UI
        // thread; any exception here, including a context that is not a LifecycleOwner, is
        // reported as a camera-open error.
        cameraProviderFuture.addListener(() -> {
            try {
                // used to bind the lifecycle of cameras to the lifecycle owner
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                // preview use case
                Preview preview = new Preview.Builder().build();

                // Attach the viewfinder's surface provider to preview use case
                preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

                // image capture use case
                mImageCapture = new ImageCapture.Builder()
                        .setJpegQuality(85)
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setTargetResolution(new Size(1920, 1080))
                        .build();

                // obtain the viewport by the PreviewView
                ViewPort viewPort = mPreviewView.getViewPort();
                // Grouping both use cases under the PreviewView's viewport makes the saved image
                // crop match what the preview shows; when getViewPort returns null, the group is
                // bound without one.
                UseCaseGroup.Builder builder = new UseCaseGroup.Builder()
                        .addUseCase(preview)
                        .addUseCase(mImageCapture);
                if (viewPort != null) {
                    builder.setViewPort(viewPort);
                }
                UseCaseGroup useCaseGroup = builder.build();

                // select back camera as a default
                CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

                // Unbind use cases before rebinding
                cameraProvider.unbindAll();

                // bind use cases to camera
                mCamera = cameraProvider.bindToLifecycle(((LifecycleOwner) context), cameraSelector, useCaseGroup);

                // Zoom limits are read once at bind time and reused by the pinch handler to bound
                // each step.
                zoomState = mCamera.getCameraInfo().getZoomState();
                maxZoomRatio = zoomState.getValue().getMaxZoomRatio();
                minZoomRatio = zoomState.getValue().getMinZoomRatio();

                // 绑定手势
                mPreviewView.setOnTouchListener((v, event) -> {
                    // 多指触屏事件
                    if (event.getPointerCount() > 1) {
                        // A pinch is handled only on move events: each move that changes the
                        // two-finger distance by more than 10 pixels from the previous move nudges
                        // zoom by 0.1. For example, distances 200 then 215 raise zoom from 1.0 to
                        // 1.1, capped at maxZoomRatio; 200 then 195 changes nothing, but the
                        // baseline still becomes 195.
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            // 当触屏区域不止一个点时
                            float x = event.getX(0) - event.getX(1);
                            float y = event.getY(0) - event.getY(1);
                            // 返回两点之间的距离
                            currentDistance = (float) Math.sqrt(x * x + y * y);
                            // The first move of a pinch only records the baseline, so the gesture
                            // starts without a zoom jump.
                            if (lastDistance == 0) {
                                lastDistance = currentDistance;
                            } else {
                                if (currentDistance - lastDistance > 10) {
                                    // 两指距离变大,放大,获取当前焦距
                                    float rate = zoomState.getValue().getZoomRatio();
                                    if (rate < maxZoomRatio) {
                                        mCamera.getCameraControl().setZoomRatio(Math.min((float) (rate + 0.1), maxZoomRatio));
                                    }
                                } else if ((lastDistance - currentDistance) > 10) {
                                    // 两指距离变小,缩小
                                    float rate = zoomState.getValue().getZoomRatio();
                                    // Zoom out steps down by 0.1 only while the current ratio is
                                    // above minZoomRatio.
                                    if (rate > minZoomRatio) {
                                        mCamera.getCameraControl().setZoomRatio((float) (rate - 0.1));
                                    }
                                }
                                lastDistance = currentDistance;
                            }
                        }
                    } else {
                        // Any single-pointer event clears the pinch baseline, so dropping to one
                        // finger and pinching again starts fresh.
                        lastDistance = 0;
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Taps while a focus request is pending are consumed without starting
                            // another request.
                            if (isFocus){
                                return true;
                            }
                            isFocus = true;
                            // The preview's metering point factory turns the tap's view
                            // coordinates into a point in camera sensor space.
                            FocusMeteringAction action = new FocusMeteringAction.Builder(mPreviewView.getMeteringPointFactory().createPoint(event.getX(), event.getY())).build();
                            ListenableFuture<FocusMeteringResult> listenableFuture = mCamera.getCameraControl().startFocusAndMetering(action);
                            // The listener clears isFocus first, so even a failed or throwing
                            // result lets the next tap focus; it then shows success or failure on
                            // the focus view.
                            listenableFuture.addListener(() -> {
                                try {
                                    isFocus =false;
                                    FocusMeteringResult focusMeteringResult = listenableFuture.get();
                                    if (null != focusMeteringResult && focusMeteringResult.isFocusSuccessful()) {
                                        mFocusView.onFocusSuccess();
                                    } else {
                                        mFocusView.onFocusFailed();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, ContextCompat.getMainExecutor(getContext()));
                        }
                    }
                    // Every touch is reported as consumed, so the preview gets no other touch
                    // handling.
                    return true;
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If binding fails, the optional listener gets a fixed message with true as its
                // flag.
                if (mResultListener != null) {
                    mResultListener.onCameraXError("系统相机无法打开，请稍后再试", true);
                }
            }
        }, ContextCompat.getMainExecutor(context));

    }

    /**
     * The touch, focus and capture paths all use both views directly, so the layout must provide
     * both IDs.
     */
    private void initWidget(Context context) {
        inflate(context, R.layout.image_capture_camerax_container, this);
        mPreviewView = findViewById(R.id.image_capture_preview_view);
        mFocusView = findViewById(R.id.image_capture_focus_view);
    }

    public void stopVideo() {
    }

    public void startVideo(String path) {
        startCamera();
    }

    /**
     * Does nothing until binding has created mImageCapture; the parent directory is created if
     * absent, and if it still does not exist the call returns without notifying the listener.
     */
    public void takePhoto(File targetFile) {
        if (mImageCapture == null){
            return;
        }
        File parentFile = targetFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        if (!parentFile.exists()) {
            return;
        }
        // The JPEG is written straight to targetFile, and both callbacks run on the main thread.
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(targetFile).build();
        Context context = getContext();
        mImageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(context), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                if (mResultListener != null) {
                    // The same targetFile is passed for both file arguments, alongside the URI
                    // CameraX reports for the save.
                    mResultListener.onCameraXTaken(targetFile, outputFileResults.getSavedUri(), targetFile);
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                exception.printStackTrace();
                String hint;
                // Each CameraX error code maps to a fixed user-facing message; closed and invalid
                // camera share the camera-open message, and any other code gets a generic failure
                // message.
                switch (exception.getImageCaptureError()) {
                    case ImageCapture.ERROR_FILE_IO:
                        hint = "照片无法保存，检查您的手机文件";
                        break;
                    case ImageCapture.ERROR_CAPTURE_FAILED:
                        hint = "系统相机无法正常拍照";
                        break;
                    case ImageCapture.ERROR_CAMERA_CLOSED:
                    case ImageCapture.ERROR_INVALID_CAMERA:
                        hint = "系统相机无法打开，请稍后再试";
                        break;
                    case ImageCapture.ERROR_UNKNOWN:
                        hint = "系统相机出现未知错误";
                        break;
                    default:
                        hint = "未能成功拍照";
                        break;
                }
                if (mResultListener != null) {
                    mResultListener.onCameraXError(hint, true);
                }
            }
        });
    }

    /**
     * Stops the accelerometer and orientation listeners; the camera itself stays bound to the
     * lifecycle owner, which releases it.
     */
    public void sensorRelease() {
        moveUtils.destory();
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    // refocus on the screen centre once the device becomes steady after a movement
    @Override
    public void onMoved() {
        // Skips while any focus request, tap or automatic, is pending, and before the camera is
        // bound.
        if (isFocus) {
            return;
        }
        if (mCamera == null) {
            return;
        }
        // The centre comes from the full display metrics rather than the view's size, so it
        // matches the preview centre only when the preview fills the display; a 1080x2340 display
        // gives (540, 1170).
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        Point point = new Point(width / 2, height / 2);
        FocusMeteringAction action = new FocusMeteringAction.Builder(mPreviewView.getMeteringPointFactory().createPoint(point.x, point.y)).build();
        ListenableFuture<FocusMeteringResult> listenableFuture = mCamera.getCameraControl().startFocusAndMetering(action);
        // As with tap focus, the listener clears isFocus before reading the result, so later moves
        // can refocus even after an error.
        listenableFuture.addListener(() -> {
            try {
                isFocus = false;
                FocusMeteringResult focusMeteringResult = listenableFuture.get();
                if (null != focusMeteringResult && focusMeteringResult.isFocusSuccessful()) {
                    mFocusView.onFocusSuccess();
                } else {
                    mFocusView.onFocusFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(getContext()));
        // The indicator is drawn at the centre, and isFocus is set after the request is sent,
        // which blocks taps and further onMoved calls until the listener clears it.
        mFocusView.startFocus(point);
        isFocus = true;
    }

    public void setResultListener(OnCameraXResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**
     * onCameraXError carries a display message and onCameraXTaken the saved file and URI; both
     * call sites in this class pass true as the error flag.
     */
    public interface OnCameraXResultListener {
        void onCameraXError(String message, boolean flag);
        void onCameraXTaken(File file, Uri savedUri, File sourceFile);
    }
}
