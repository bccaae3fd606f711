/*
 * Shows step-count rankings for the date from CalendarUtils.getDate(). On creation it fetches a
 * PedometerMainBean on a background thread, and messages through the WeakHandler then fill two
 * lists on the UI thread, one with the all-users ranking and one with friends. Without a network
 * connection nothing is fetched and only a toast is shown. Tapping the ranking header opens
 * HealthRankActivity.
 */
package com.solvezo.zhenlipai.activity.me.myhealth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Pedometer;
import com.solvezo.zhenlipai.common.entites.PedometerMainBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.dao.daoImpl.PedometerDaoImpl;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class HealthMainActivity extends BaseActivity implements View.OnClickListener{
	//全部步数
	private List<Pedometer> all5List = new ArrayList<Pedometer>();
	//好友步数
	private List<Pedometer> friends5List = new ArrayList<Pedometer>();
	 //我的排行
	private List<Pedometer> meList = new ArrayList<Pedometer>();
	//排行榜
	private PedometerMainBean mainBean;
	
	private ExpandFullListView all5Listview;
	private ExpandFullListView friends5Listview;
	
	private RelativeLayout rankLayout;
	
	/**
	 * Receives messages 1 and 2 posted by the loader thread started in initData.
	 */
	Handler handler = new WeakHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_health_main_activity);
		initInstance();
		initWidget();
		initData();
	}
	 
	@Override
	protected void initInstance() {
		super.initInstance();
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		rankLayout = (RelativeLayout) findViewById(R.id.health_rank_layout);
		rankLayout.setOnClickListener(this);
		//全部
		all5Listview = (ExpandFullListView) findViewById(R.id.all5_listview);
		//朋友
		friends5Listview = (ExpandFullListView) findViewById(R.id.friedns5_listview);
	}
	@Override
	protected void initData() {
		super.initData();
		// A value of 0 from note_Intent is treated as offline, and the request is skipped.
		int note_Intent = NetworkDetector.note_Intent(context);
		if (note_Intent == 0) {
			Toast.makeText(context, "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					mainBean = PedometerDaoImpl.getInstance().getMainPedometers(userId + "", token,
							CalendarUtils.getDate());
					// Sent only after mainBean is assigned. On an exception message 2 is sent
					// instead, so an error is shown.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}).start();
		}
	}

	/**
	 * 处理 Handler 显示Adapter列表
	 */
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// If the request returned null, the lists keep their initial empty values and no
			// adapter is set.
			if (mainBean != null) {
				all5List = mainBean.getAllList();
				friends5List = mainBean.getFriendsList();
				meList = mainBean.getMeList();
				// Each list is bound only when the response contains it, so a missing friends list
				// leaves that view empty while the all-users list still shows.
				if (all5List != null) {
					all5Listview.setAdapter(new HealthRankAdapter(userId, token, context, all5List));
				}
				if (friends5List != null) {
					friends5Listview.setAdapter(new HealthRankAdapter(userId,token,context,friends5List));
				}
			}
			break;
		case 2:
			Toast.makeText(context, "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.health_rank_layout) { //运动排行榜
			Intent intent = new Intent(context,HealthRankActivity.class);
			startActivity(intent);
		} else if (id == R.id.btn1_iv) {//返回
			finish();
		}
	}
	
}
