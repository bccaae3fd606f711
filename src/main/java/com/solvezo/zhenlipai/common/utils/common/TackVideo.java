/*
 * Records video from an already open camera into an mp4 file with a random UUID name and reports
 * that name through TackCallback when stopped. start builds a recorder, unlocks the camera for it,
 * applies the high-quality camcorder profile and then a video size, and records onto the preview
 * surface. stop releases the recorder and calls back with flag 1. setCamera, setsHolder and
 * setCallback must be called before start. The context must be an Activity, because start casts it
 * for the orientation hint. A recorder error, or a failure in prepare or start, releases the
 * recorder at once.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.media.MediaRecorder.OnInfoListener;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TackVideo implements OnInfoListener, OnErrorListener {

	/**
	 * Created lazily by getMediaRecoder and set to null by release, so each start after a release
	 * builds a new recorder.
	 */
	private MediaRecorder mediaRecoder;
	private TackCallback callback;
	private Context context;
	private Camera camera;
	private String fileName;
	private SurfaceHolder sHolder;
	
	public TackVideo(Context context){
		this.context = context;
	}
	
	public void setCamera(Camera camera){
		this.camera = camera;
	}
	
	public void setsHolder(SurfaceHolder sHolder){
		this.sHolder = sHolder;
	}
	
	public void setCallback(TackCallback callback){
		this.callback = callback;
	}
	
	public MediaRecorder getMediaRecoder() {
		if (mediaRecoder == null)
			mediaRecoder = new MediaRecorder();
		return mediaRecoder;
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		release();
	}
	
	public void start(String folder)
	{
		getMediaRecoder();
		fileName = UUID.randomUUID().toString()+".mp4";
		String path=FileSDcard.path(folder, fileName);
		Map<String, Integer> map=null;
		Parameters p=camera.getParameters();
		List<Size> vsizes = p.getSupportedVideoSizes();
		// A sorted size is used only when more than four sizes are supported. With null or up to
		// four sizes, the recorder falls back to 640x480.
		if(vsizes!=null && vsizes.size() > 4){
			map = CameraUtils.sort(true,vsizes);
		}
		
		// The camera must be unlocked before MediaRecorder.setCamera can use it, and it is not
		// relocked here.
		camera.unlock();
		mediaRecoder.setCamera(camera);
		mediaRecoder.setOrientationHint(CameraUtils.getPreviewDegree((Activity)context));
		// The sources must be set before setProfile, and setProfile, which sets the output format,
		// must come before setOutputFile. Otherwise MediaRecorder throws IllegalStateException.
		// The setVideoSize call below overrides the profile's frame size.
		mediaRecoder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
		mediaRecoder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		CamcorderProfile cp = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
		mediaRecoder.setProfile(cp);
		mediaRecoder.setOutputFile(path);
		if(map != null){
			mediaRecoder.setVideoSize(map.get("width"), map.get("height"));
		}else{
			mediaRecoder.setVideoSize(640, 480);
		}
		
		mediaRecoder.setPreviewDisplay(sHolder.getSurface());
		try {
			mediaRecoder.setOnInfoListener(this);
			mediaRecoder.setOnErrorListener(this);
			mediaRecoder.prepare();
			mediaRecoder.start();
		} catch (IllegalStateException e) {
			release();
			// Clearing the name makes the next stop report null, as TackCallback describes.
			fileName = null;
			e.printStackTrace();
		} catch (IOException e) {
			release();
			fileName = null;
			e.printStackTrace();
		}
		
	}
	
	public void stop()
	{
		// The recorder is released before the callback so the file is finished. fileName comes
		// from the last start whose recorder started; it is null when that start failed.
		release();
		try {
			callback.save(1, null, fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void release()
	{
		// The listeners are cleared first so this recorder sends no more callbacks while stopping.
		// Each stop call is caught separately so that reset and release still run.
		if (mediaRecoder != null) {
			try {
				mediaRecoder.setOnInfoListener(null);
				mediaRecoder.setOnErrorListener(null);
				mediaRecoder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			try {
				mediaRecoder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			mediaRecoder.reset();
			mediaRecoder.release();
			// Dropping the reference lets getMediaRecoder build a new recorder and keeps a second
			// release from doing anything.
			mediaRecoder = null;
		}
	}
}
