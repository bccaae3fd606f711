/*
 * Takes one still picture per start call. start enables an orientation listener that keeps
 * updating the camera's JPEG rotation, then sets the picture size and requests autofocus. When
 * focus completes, whether it succeeded or not, the listener is disabled, which fixes the last
 * rotation, and takePicture is called with this object as the JPEG callback. onPictureTaken names
 * the picture with a random UUID and hands the bytes to the TackCallback with flag 0. setCamera
 * and setCallback must be called before start.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TackPhoto implements PictureCallback, AutoFocusCallback {

	/**
	 * Read by autoAction, onAutoFocus and the orientation listener, so it must be set before
	 * start.
	 */
	private Camera camera;
	private Context context;
	/**
	 * Recreated by each start call, and onAutoFocus disables it, so autofocus must come from
	 * start.
	 */
	private OrientationEvent oe = null;
	private TackCallback callback;
	
	public TackPhoto(Context context){
		this.context = context;
	}
	
	public void setCamera(Camera camera){
		this.camera = camera;
	}
	
	public void setCallback(TackCallback callback){
		this.callback = callback;
	}
	
	
	private ShutterCallback shutter = new ShutterCallback() {

		@Override
		public void onShutter() {
		}
	};
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		
		 try {
			   String file = UUID.randomUUID().toString()+".jpg";
			   // Exceptions thrown by the callback are printed and not rethrown into the camera
			   // thread.
			   callback.save(0, data, file);
		   }catch (Exception e) {
			   e.printStackTrace();
		   }
	}


	/**
	 * 自动聚焦
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		oe.disable();
		this.camera.takePicture(shutter, null, this);
	}
	

	
	public void start()
	{
		oe = new OrientationEvent(this.context, SensorManager.SENSOR_DELAY_NORMAL);
		if (oe.canDetectOrientation()) {
			oe.enable();
		}
		autoAction();
	}
	
	/**
	 * 自动聚焦拍照
	 */
	private void autoAction()
	{
		//设置相片尺寸
		Parameters params = camera.getParameters();
		List<Size> sizes = params.getSupportedPictureSizes();
		// The picture size is changed only when the camera reports supported sizes. Otherwise its
		// current size is kept.
		if(sizes != null && sizes.size() > 0){
			Map<String, Integer> map = CameraUtils.sort(false, sizes);
			params.setPictureSize(map.get("width"), map.get("height"));
		}
		camera.setParameters(params);
		
		//拍照
		camera.autoFocus(TackPhoto.this);
	}
	
	private class OrientationEvent extends OrientationEventListener{

		public OrientationEvent(Context context,int rate) {
			super(context,rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// ORIENTATION_UNKNOWN arrives when the device lies flat, and the last rotation is then
			// left unchanged.
			if(orientation==ORIENTATION_UNKNOWN){
                return;
            } else if(0 <= orientation && orientation < 45 || 315 <=orientation &&orientation<360){
        		Parameters p1= camera.getParameters();
                p1.setRotation(90);
                camera.setParameters(p1);
            }else {
        		Parameters p1= camera.getParameters();
                // Rounds to the nearest quarter turn and adds 90. For 100: (145/90)*90 = 90, then
                // 90 + 90 = 180. For 300: 345/90 = 3, 270 + 90 = 360, which wraps to 0. The branch
                // above gives 90, the same value this formula yields for those angles.
                p1.setRotation(((orientation + 45) / 90 * 90 + 90) % 360);
                camera.setParameters(p1);
            } 
		}
	}

}
