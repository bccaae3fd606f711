/*
 * Drives the camera behind a SurfaceView: surfaceCreated opens and configures it, surfaceChanged
 * restarts the preview on the holder, and surfaceDestroyed stops any recording before releasing
 * it. mCamera is the shared state; most camera operations return early while it is null, so calls
 * made without a surface do nothing. The flash mode is kept even while closed, and it and the last
 * applied zoom are reapplied on each open. The single callback fires only after a photo was
 * written or a recording stopped cleanly.
 */
package com.solvezo.takecases;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Back-camera preview on a SurfaceView (android.hardware.Camera): photos, video with sound, flash,
 * zoom and focus on a point. The camera is opened when the surface appears and released when it
 * goes.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraView";

    public enum FlashMode {
        ON, OFF, AUTO, TORCH
    }

    public interface CameraViewCallback {
        /**
         * A photo was written, or a video was finished, at the path given.
         */
        void TakeSuccess();
    }

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private CameraViewCallback mCallback;
    /**
     * Stored even while no camera is open; openCamera applies it.
     */
    private FlashMode mFlashMode = FlashMode.AUTO;
    /**
     * Last zoom the camera accepted, after clamping; it starts at 0 and is reapplied when the
     * camera reopens.
     */
    private int mZoom;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ties the camera's lifetime to the surface through the three callbacks below.
        getHolder().addCallback(this);
    }

    public void setCameraViewCallback(CameraViewCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Happens when the surface changes while opening failed or the camera was already
        // released.
        if (mCamera == null) {
            return;
        }
        try {
            // The preview is stopped before the display is set again, then restarted on the
            // current holder.
            mCamera.stopPreview();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopVideo();
        releaseCamera();
    }

    private void openCamera() {
        // A second surfaceCreated without a release keeps the open camera instead of opening
        // another.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none, and
            // throws when it cannot be opened; both cases end here.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            mCamera = null;
        }
        if (mCamera == null) {
            return;
        }
        try {
            // Turns the preview 90 degrees for a portrait view, and setRotation below marks the
            // JPEG with the same turn.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            parameters.setRotation(90);
            mCamera.setParameters(parameters);
            // Flash and zoom each read fresh parameters from the camera, so they run after
            // setParameters to keep the focus mode and rotation set above.
            applyFlashMode();
            setZoom(mZoom);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "camera setup failed", e);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    public FlashMode getFlashMode() {
        return mFlashMode;
    }

    public void setFlashMode(FlashMode mode) {
        // Null keeps the current mode.
        if (mode == null) {
            return;
        }
        mFlashMode = mode;
        applyFlashMode();
    }

    private void applyFlashMode() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String value;
            switch (mFlashMode) {
                case ON:
                    value = Camera.Parameters.FLASH_MODE_ON;
                    break;
                case OFF:
                    value = Camera.Parameters.FLASH_MODE_OFF;
                    break;
                case TORCH:
                    value = Camera.Parameters.FLASH_MODE_TORCH;
                    break;
                default:
                    value = Camera.Parameters.FLASH_MODE_AUTO;
                    break;
            }
            // An unsupported mode, such as TORCH on a camera without a torch, leaves the camera's
            // flash unchanged while mFlashMode still records the request.
            if (modes != null && modes.contains(value)) {
                parameters.setFlashMode(value);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            Log.e(TAG, "flash mode failed", e);
        }
    }

    public int getMaxZoom() {
        if (mCamera == null) {
            // 0 both when closed and when zoom is unsupported, so callers can treat 0 as no zoom.
            return 0;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            return parameters.isZoomSupported() ? parameters.getMaxZoom() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public int getZoom() {
        return mZoom;
    }

    public void setZoom(int zoom) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            // Clamps to the camera's range: with a maximum of 30, a request of 45 becomes 30 and
            // -5 becomes 0.
            zoom = Math.max(0, Math.min(zoom, parameters.getMaxZoom()));
            parameters.setZoom(zoom);
            mCamera.setParameters(parameters);
            mZoom = zoom;
        } catch (Exception e) {
            Log.e(TAG, "zoom failed", e);
        }
    }

    /**
     * Focuses on point (view coordinates); the result goes to callback.
     */
    public void onFocus(Point point, Camera.AutoFocusCallback callback) {
        // A zero width or height would make the mapping below divide by zero.
        if (mCamera == null || point == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                // Camera areas run from -1000 to 1000 on both axes; the preview is turned by 90 degrees.
                int x = point.y * 2000 / getHeight() - 1000;
                // Worked example on a 1080x1920 view tapped at (540, 480): x = 480*2000/1920 -
                // 1000 = -500 and y = 1000 - 540*2000/1080 = 0.
                int y = 1000 - point.x * 2000 / getWidth();
                // A 200-unit square around the point, clipped at the edges: for x = -500, y = 0 it
                // spans -600..-400 by -100..100, while x = 950 gives a right edge of 1000.
                int left = Math.max(-1000, x - 100);
                int top = Math.max(-1000, y - 100);
                int right = Math.min(1000, x + 100);
                int bottom = Math.min(1000, y + 100);
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(new Rect(left, top, right, bottom), 1000));
                parameters.setFocusAreas(areas);
                // Metering uses the same area, but only when the camera supports metering areas.
                if (parameters.getMaxNumMeteringAreas() > 0) {
                    parameters.setMeteringAreas(areas);
                }
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                mCamera.setParameters(parameters);
            }
            // Any focus still running is cancelled first; autoFocus runs even when focus areas are
            // unsupported, using the current settings.
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(callback);
        } catch (Exception e) {
            Log.e(TAG, "focus failed", e);
        }
    }

    /**
     * Takes a photo and writes it as JPEG to savePath; TakeSuccess follows once it is written.
     */
    public void takePicture(final String savePath) {
        if (mCamera == null || savePath == null) {
            return;
        }
        try {
            // Only the JPEG callback is passed; the preview stops after a capture, hence the
            // restart once the file is written.
            mCamera.takePicture(null, null, (data, camera) -> {
                boolean saved = writeFile(data, savePath);
                try {
                    camera.startPreview();
                } catch (Exception ignored) {
                }
                // A failed write restarts the preview but does not report success.
                if (saved && mCallback != null) {
                    mCallback.TakeSuccess();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "take picture failed", e);
        }
    }

    private static boolean writeFile(byte[] data, String path) {
        if (data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, the stream below
            // throws and the write returns false.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
            return false;
        }
    }

    /**
     * Starts recording video and sound to savePath.
     */
    public void startVideo(String savePath) {
        // A second start is refused while a recording is still held in mMediaRecorder.
        if (mCamera == null || mMediaRecorder != null || savePath == null) {
            return;
        }
        File parent = new File(savePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can use it; the setters then follow
            // the order MediaRecorder requires: sources, profile, output file, prepare, start.
            mCamera.unlock();
            recorder.setCamera(mCamera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            recorder.setOutputFile(savePath);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.setOrientationHint(90);
            recorder.prepare();
            recorder.start();
            // Stored only after start succeeds, so stopVideo only ever sees a running recorder.
            mMediaRecorder = recorder;
        } catch (Exception e) {
            Log.e(TAG, "start video failed", e);
            // On failure the recorder is released and the camera relocked, so the preview and
            // photos keep working.
            recorder.release();
            try {
                mCamera.lock();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Ends the recording started by startVideo; TakeSuccess follows when the file is complete.
     */
    public void stopVideo() {
        MediaRecorder recorder = mMediaRecorder;
        if (recorder == null) {
            return;
        }
        // Cleared before stopping, so a repeated call, such as from surfaceDestroyed, returns
        // early.
        mMediaRecorder = null;
        boolean finished;
        try {
            recorder.stop();
            finished = true;
        } catch (RuntimeException e) {
            // Stopping right after starting leaves no valid file.
            Log.e(TAG, "stop video failed", e);
            finished = false;
        }
        recorder.release();
        if (mCamera != null) {
            try {
                // Relocking takes the camera back from the released recorder before any further
                // use.
                mCamera.lock();
            } catch (Exception ignored) {
            }
        }
        if (finished && mCallback != null) {
            mCallback.TakeSuccess();
        }
    }
}
