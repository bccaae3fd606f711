/*
 * Camera helpers for the android.hardware.Camera API. They compute a preview angle from the
 * display rotation, start autofocus, and choose a size from a supported-size list. sort orders the
 * given list in place from largest to smallest. It then returns either the largest size or, for
 * previews, the first later size whose width/height ratio matches StringConstant.HEIGHT/WIDTH to
 * three characters.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import com.solvezo.zhenlipai.common.constant.StringConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraUtils {


	/**
	 * Portrait (ROTATION_0) gives 90, and each further quarter turn of the display takes 90 off,
	 * wrapping 0 to 270. An unlisted value leaves 0.
	 */
	public static int getPreviewDegree(Activity activity) {
		int  degree = 0;
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
			case Surface.ROTATION_0: degree = 90; break;
			case Surface.ROTATION_90: degree = 0; break;
			case Surface.ROTATION_180: degree = 270; break;
			case Surface.ROTATION_270: degree = 180; break;
		}
		return degree;


	}
	public static void focus(final Camera camera2) {
		// Starts autofocus without acting on the result; the callback ignores success.
		camera2.autoFocus(new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
			}
		});
	}


	public static Map<String, Integer> sort(boolean isPreview, List<Camera.Size> setPreviewSize) {
		// Bubble sort on the caller's list, descending by width and, for equal widths, by height.
		// The caller sees the reordered list.
		for (int i = 0; i <  setPreviewSize.size() - 1; i++) {
			for (int j = 0; j < setPreviewSize.size() - i - 1; j++) {
				if (setPreviewSize.get(j).width < setPreviewSize.get(j + 1).width) {
					Camera.Size temp = setPreviewSize.get(j + 1);
					setPreviewSize.set(j + 1, setPreviewSize.get(j));
					setPreviewSize.set(j, temp);
				}else{
					if(setPreviewSize.get(j).width == setPreviewSize.get(j + 1).width){
						if(setPreviewSize.get(j).height < setPreviewSize.get(j + 1).height){
							Camera.Size temp = setPreviewSize.get(j + 1);
							setPreviewSize.set(j + 1, setPreviewSize.get(j));
							setPreviewSize.set(j, temp);
						}
					}
				}
			}
		}
		Map<String,Integer> map = null;
		if(isPreview){
			// Compares ratios as text cut to three characters, so a ratio of 1.777... becomes
			// "1.7" and matches a 1280x720 size.
			String radio= String.valueOf((StringConstant.HEIGHT *1.0) /(StringConstant.WIDTH*1.0)).substring(0,3);
			// The search starts at index 1, so the largest size is not considered for preview.
			for(int i = 1; i < setPreviewSize.size(); i++){
				if(radio.equals(String.valueOf((setPreviewSize.get(i).width*1.0)/(setPreviewSize.get(i).height*1.0)).substring(0,3))){
					map = new HashMap<String, Integer>();
					map.put("width", setPreviewSize.get(i).width);
					map.put("height", setPreviewSize.get(i).height);
					break;
				}
			}
			// With no match, 640x480 is returned whether or not the list contains it.
			if(map == null){
				map = new HashMap<String, Integer>();
				map.put("width", 640);
				map.put("height", 480);
			}
		}else{
			map = new HashMap<String, Integer>();
			// Outside preview the largest size is taken; an empty list throws here.
			map.put("width", setPreviewSize.get(0).width);
			map.put("height", setPreviewSize.get(0).height);
		}

		return map;
	}
}
