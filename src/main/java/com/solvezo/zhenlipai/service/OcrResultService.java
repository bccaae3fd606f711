/*
 * Polls for OCR results every 10 seconds while the service is alive. A Timer started in onCreate
 * runs each poll on its own background thread and is cancelled in onDestroy. Each poll reads the
 * user id, token and last update time from shared preferences, then queries the OCR business
 * layer, and sends a broadcast when that call reports a result.
 */
package com.solvezo.zhenlipai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solvezo.zhenlipai.business.OcrBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OcrBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OcrResultService extends Service {
	private SharedPreferenceUtil spu;
	private OcrBusiness instance;
	/**
	 * 10 × 1000 ms, so one poll every 10 seconds.
	 */
	private final static long HEARTBEAT_INTERVAL = 10 * 1000l;
	Timer timer;
	Schedule task;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		spu = SharedPreferenceUtil.getInstance(OcrResultService.this);
		instance = OcrBusinessImpl.getInstance(OcrResultService.this);
		//发送心跳
		task = new Schedule();
		timer = new Timer();
		// A delay of 0 makes the first poll run at once.
		timer.schedule(task, 0, HEARTBEAT_INTERVAL);
		super.onCreate();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		// Without cancelling, the timer thread would keep polling after the service is gone.
		timer.cancel();
		super.onDestroy();
	}
	private void ocrResult(){
		String ocrUpdateTime = spu.loadStrPrefer("ocrUpdateTime");
		// When no time is stored yet, the current time is saved so later polls reuse it.
		if ("".equals(ocrUpdateTime)) {
			ocrUpdateTime = CalendarUtils.getDateTime();
			spu.save("ocrUpdateTime", ocrUpdateTime);
		}
		try {
			boolean flag = instance.getOcrResult(spu.loadIntPrefer("userId"),spu.loadStrPrefer("token"),ocrUpdateTime,spu);
			if (flag) {
				Log.i("识别有了结果", "识别有了结果");
				Intent intent=new Intent("com.solvezo.zhenlipai.ocrreceiver"); 
				sendBroadcast(intent);//发送广播，传递心跳结果
			}
		} catch (Exception e) {
			// Failures are only printed, and the next tick tries again.
			e.printStackTrace();
		}
	}
	class Schedule extends TimerTask {
		@Override
		public void run() {
			Log.i("心跳", "开启");
			ocrResult();
		}
	}
}
