/*
 * Builds the app's home screen: a reorderable grid of feature tiles plus a header showing city,
 * weather and temperature. The tile list is reloaded from HomeItem on every resume. Dragging a
 * tile saves the new label order under "homeItem23", and tapping a tile opens a screen chosen by
 * its label text. At creation, a Baidu LocationClient is started. Each location callback sets
 * cityStr and starts a background weather fetch. That fetch posts message 1 to handler, which
 * caches city, date, weather and temperature in preferences and updates the header on the main
 * thread.
 */
package com.solvezo.zhenlipai.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.clinic.ClinicActivity;
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCatalogActivity;
import com.solvezo.zhenlipai.activity.home.forum.ForumEssaysActivity;
import com.solvezo.zhenlipai.activity.home.freePractice.FreePracticeActivity;
import com.solvezo.zhenlipai.activity.home.game.GameActivity;
import com.solvezo.zhenlipai.activity.home.interactiveSurvey.InteractiveSurveyActivity;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineActivity;
import com.solvezo.zhenlipai.activity.home.medicalguide.AdministrativeActivity;
import com.solvezo.zhenlipai.activity.home.medicalvideo.MedicalvideoActivity;
import com.solvezo.zhenlipai.activity.home.medline.MedlineActivity;
import com.solvezo.zhenlipai.activity.home.meeting.MeetingActivity;
import com.solvezo.zhenlipai.activity.home.ocrCases.OcrCasesFolderActivity;
import com.solvezo.zhenlipai.activity.home.patient.PatientActivity;
import com.solvezo.zhenlipai.activity.home.schedule.ScheduleActivity;
import com.solvezo.zhenlipai.activity.home.synCases.CasesListActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.MeActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.constant.UrlConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.HomeItem;
import com.solvezo.zhenlipai.common.utils.common.WeatherUtils;
import com.solvezo.zhenlipai.common.utils.widget.DragGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView gpsTx;// gps
	private TextView weatTx;// 天气
	private TextView tempTx;// 温度
	/**
	 * Set by the location listener, from the fix on success or from the stored "city" preference
	 * otherwise, and read by the weather thread; while it is empty the thread fetches nothing.
	 */
	private String cityStr = "";// gps获取的城市
	private String spuCity;// 首选项里存储的城市
	/**
	 * Written on the background weather thread and read by the handler only after that thread
	 * posts message 1.
	 */
	private HashMap<String, String> weatherData;// 存储天气的集合
	private LocationClient mLocClient;// 百度坐标

	private User user;
	private DragGridView mDragGridView;
	/**
	 * Backs mSimpleAdapter, and its order is the on-screen tile order; it is changed in place
	 * (clear/addAll, swaps) so the adapter keeps the same list object.
	 */
	private List<HashMap<String, Object>> dataSourceList = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter mSimpleAdapter;
	private String currentTime;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size is published through static fields of StringConstant, so other code can read
		// it after this activity has been created.
		StringConstant.WIDTH = dm.widthPixels;
		StringConstant.HEIGHT = dm.heightPixels;

		// Captured once at creation; this is the value stored as "W_currentdate" whenever weather
		// later arrives.
		currentTime = CalendarUtils.getDate();

		StringConstant.activity = this;
		this.initInstance();
		this.initWidget();
		// Started after initWidget so gpsTx, weatTx and tempTx exist before any location callback
		// or handler message writes to them.
		location();

	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ShareSDK.initSDK(this.context);
		dataSourceList.clear();
		// Rebuilding the list on every resume, rather than once in onCreate, means tile changes
		// made while another screen was open appear on return.
		dataSourceList.addAll(HomeItem.homeItem(spu, context, true, true));
		mDragGridView.setItemsize(dataSourceList.size()-1);
		mSimpleAdapter.notifyDataSetChanged();
		try {
			// On failure the exception is only printed and user keeps its earlier value, which
			// stays null until a load succeeds; user is later passed to the share action.
			user= UserBusinessImpl.getInstance(context).getUser(userName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onDestroy() {
		stopLocationClient();
		super.onDestroy();
	}

	@Override
	protected void initWidget() {

		// gps定位，获取城市，获取天气数据
		spuCity = spu.loadStrPrefer("city");
		gpsTx = (TextView) findViewById(R.id.city_text);

		// An empty stored city shows "--" until a location callback writes the real city.
		if ("".equals(spuCity)) {
			gpsTx.setText("--");
		} else {
			gpsTx.setText(spuCity);
		}
		weatTx = (TextView) findViewById(R.id.weather_text);
		tempTx = (TextView) findViewById(R.id.temperature_text);
		// Weather and temperature cached by the last successful fetch are shown at startup, before
		// location or the network respond.
		if (!"".equals(spu.loadStrPrefer("W_weatherMap"))) {// 如果数据不为空，显示数据
			weatTx.setText(spu.loadStrPrefer("W_weatherMap"));
			tempTx.setText(spu.loadStrPrefer("W_tempMap"));
		} else {
			weatTx.setText("--");
			tempTx.setText("--");
		}

		// 首页功能
		mDragGridView = (DragGridView) findViewById(R.id.dragGridView);
		mSimpleAdapter = new SimpleAdapter(this, dataSourceList,
				R.layout.home_item, new String[] { "item_image", "item_text" },
				new int[] { R.id.item_image, R.id.item_text });
		mDragGridView.setAdapter(mSimpleAdapter);
		mDragGridView.setOnItemClickListener(this);

		mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				Log.i(from + "", to + "");
				// The dragged entry is taken before the swaps. Adjacent swaps then bubble it to
				// the target, e.g. from=1, to=3 on [A,B,C,D] swaps (1,2) then (2,3), giving
				// [A,C,D,B], so every tile in between shifts one place toward from.
				HashMap<String, Object> temp = dataSourceList.get(from);

				// 将拖动的item逐位移动到目标位置
				if (from < to) {
					for (int i = from; i < to; i++) {
						Collections.swap(dataSourceList, i, i + 1);
					}
				} else if (from > to) {
					for (int i = from; i > to; i--) {
						Collections.swap(dataSourceList, i, i - 1);
					}
				}
				dataSourceList.set(to, temp);

				String itemsort = "";
				// Joins the labels in their new order with commas, e.g. [A,C,D,B] gives
				// "A,C,D,B,".
				for (int i = 0; i < dataSourceList.size(); i++) {

					itemsort += dataSourceList.get(i).get("item_text") + ",";
				}
				// Drops the final comma, which requires at least one tile in the list.
				itemsort = itemsort.substring(0, itemsort.length() - 1);

				mSimpleAdapter.notifyDataSetChanged();
				// Persisting the order here is what lets the next onResume rebuild the grid in the
				// user's order.
				spu.save("homeItem23", itemsort);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Routing goes by label text, not position, so reordering tiles never changes where a tile
		// leads.
		String item = dataSourceList.get(position).get("item_text") + "";

		if ("病历采集".equals(item)) {
			startActivity(new Intent(context, CasesListActivity.class));
		} else if ("患者管理".equals(item)) {
			startActivity(new Intent(context, PatientActivity.class));
		} else if ("医讯头条".equals(item)) {
			startActivity(new Intent(context, MagazineActivity.class));
		} else if ("图文识别".equals(item)) {
			// When the stored isTourist value is 2, the tourist registration prompt is shown
			// instead of the recognition screen.
			if (spu.loadIntPrefer("isTourist")==2) {
				touristRegister(context);
			}else {
			startActivity(new Intent(context, OcrCasesFolderActivity.class));
			}
		} else if ("日程管理".equals(item)) {
			startActivity(new Intent(context, ScheduleActivity.class));
		} else if ("会议助手".equals(item)) {
			startActivity(new Intent(context, MeetingActivity.class));
		} else if ("问答挑战".equals(item)) {
			Intent gameIntent = new Intent(context, GameActivity.class);
			// The same GameActivity serves two tiles; gameflag "1" here and "0" for 公司时间 select
			// the mode.
			gameIntent.putExtra("gameflag", "1");
			startActivity(gameIntent);
		} else if ("文献检索".equals(item)) {
			startActivity(new Intent(context, MedlineActivity.class));
		} else if ("优秀病历".equals(item)) {
			Intent excellent = new Intent(context,
					ExcellentCatalogActivity.class);
			startActivity(excellent);
		} else if ("医学视频".equals(item)) {
			startActivity(new Intent(context, MedicalvideoActivity.class));
		} else if ("医学指南".equals(item)) {
			Intent intent_guide = new Intent(context,
					AdministrativeActivity.class);
			startActivity(intent_guide);
		} else if ("医学论坛".equals(item)) {
			Intent intent_prefect = new Intent(context,
					ForumEssaysActivity.class);
			startActivity(intent_prefect);
		} else if ("公司时间".equals(item)) {
			Intent gameIntent = new Intent(context, GameActivity.class);
			gameIntent.putExtra("gameflag", "0");
			startActivity(gameIntent);
		} else if ("互动调查".equals(item)) {
			startActivity(new Intent(context, InteractiveSurveyActivity.class));
		} else if ("软件分享".equals(item)) {
			// Sharing runs in place through MeActivity's static helper rather than opening a
			// screen, so user may still be null here if onResume failed to load it.
			MeActivity.showShare(context, userId + "", spu,user);
		} else if ("临床路径".equals(item)) {
			Intent intent_clinic = new Intent(context, ClinicActivity.class);
			startActivity(intent_clinic);
		} else if ("多点执业".equals(item)) {
			startActivity(new Intent(context, FreePracticeActivity.class));
		}else if ("整理夹".equals(item)) {
			startActivity(new Intent(context, HomeItemEditActivity.class));
		}else {
			Toast.makeText(context, "正在建设中...", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 百度定位
	 */
	private void location() {
		// The client is created only once, but each call registers another listener.
		if (null == mLocClient) {
			mLocClient = new LocationClient(getApplicationContext());
			mLocClient
					.setAK("YOUR_BAIDU_LOCATION_KEY");
		}

		mLocClient.registerLocationListener(new MyLocationListenner());
		setLocationOption();
		mLocClient.start();

	}

	/**
	 * 获取今日天气信息：线程
	 */
	private void getweatherTodayThread() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// The empty check comes first; equals on null returns false, so a null cityStr is
				// still stopped by the second test.
				if (!"".equals(cityStr) && cityStr != null) {
					weatherData = WeatherUtils.getWeather(context, cityStr);
					// The thread does no UI work itself; the message hands the result to handler,
					// which runs on the main thread. Nothing is posted when cityStr is empty, so
					// the header keeps its cached values.
					handler.sendEmptyMessage(1);
				}
			}
		});
		thread.start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				// 向首选项存储城市
				spu.save("city", cityStr);
				// 向首选项存储当前日期
				spu.save("W_currentdate", currentTime);
				// 向首选项存储天气
				spu.save("W_weatherMap", weatherData.get("weather"));
				// 向首选项存储温度
				spu.save("W_tempMap", weatherData.get("temp"));
				// 界面显示天气和温度
				weatTx.setText(weatherData.get("weather"));
				// Preferences are written before the views, so the next start shows these same
				// values even if location then fails.
				tempTx.setText(weatherData.get("temp"));
				break;
			}
		}
	};

	/**
	 * 设置locationOption相关参数
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setPriority(1); // 设置定位优先级
		// With a 5000 ms span the client calls back repeatedly until stopLocationClient runs. A
		// fix stops it after the first success, but each callback in the meantime starts another
		// weather thread.
		option.setScanSpan(5000);
		option.disableCache(true);// 禁止启用缓存定位
		mLocClient.setLocOption(option);
	}

	/**
	 * 停止定位
	 */
	private void stopLocationClient() {
		// The isStarted check lets this run both after a fix and again in onDestroy without
		// stopping the client twice.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
		}
	}

	/**
	 * 定位监听：定位成功时显示城市并保存经纬度，然后获取天气
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.i("百度定位", "开始定位");
			if (null != location) {
				if (location.getLocType() == 161 || location.getLocType() == 61) {// 网络或GPS定位成功
					cityStr = location.getCity();
					gpsTx.setText(cityStr);
					spu.save("longitude", location.getLongitude() + "");
					spu.save("latitude", location.getLatitude() + "");
					// Stopping after the first fix limits this to one successful update per
					// activity start.
					stopLocationClient();
				} else {
					// Without a fix, the last saved city is reused so weather can still be
					// fetched.
					cityStr = spu.loadStrPrefer("city");
				}
			}
			// This runs on every callback, including a null location, using whatever cityStr
			// currently holds.
			getweatherTodayThread();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 按返回键退出应用
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back exits the app. Menu returns false so the system handles it. Every other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp(context);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

}
