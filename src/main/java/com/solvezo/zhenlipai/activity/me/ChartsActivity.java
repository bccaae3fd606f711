/*
 * Shows a leaderboard screen with two collapsible lists, one ranked by project count and one by
 * invitations. Network state is read once at start; if it is available, chartsThread loads the
 * data on a worker thread. The worker keeps at most five entries per board and stores them all in
 * one shared list, then posts 0 for success or 1 for failure. On 0, processHandlerMessage splits
 * the list back into two lists and gives each its own ChartsAdapter.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ChartsAdapter;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartsActivity extends BaseActivity implements View.OnClickListener {
	private ChartsAdapter adapter = null;
	private ChartsAdapter adapter1 = null;
	private ImageView image_caseBillboard;
	private ImageView image_recommendBillboard;
	private RelativeLayout recommendBillboard;
	private ListView listView_caseBillboard;
	private ListView listView_recommendBillboard;
	private TextView backBtn;
	private TextView titleTv;
	private int note;
	private RelativeLayout caseBillboard;
	private UserBusiness userBusiness;
	/**
	 * Holds the entries of both boards together; processHandlerMessage separates them by whether
	 * an entry has a "UserName" key.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	/**
	 * Both lists start collapsed (true); each header tap flips its flag.
	 */
	private boolean isClose = true;
	private boolean isClose2 = true;

	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chartslist);
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Read once here, before initWidget uses it to decide whether to load. A value of 0 means
		// no network.
		note = NetworkDetector.note_Intent(context);
		userBusiness = UserBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backBtn = (TextView) findViewById(R.id.btn1_tv);
		backBtn.setVisibility(View.VISIBLE);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText("排行榜");
		caseBillboard = (RelativeLayout) findViewById(R.id.list_caseBillboard);
		recommendBillboard = (RelativeLayout) findViewById(R.id.list_recommendBillboard);
		image_caseBillboard = (ImageView) findViewById(R.id.list_image_caseBillboard);
		image_recommendBillboard = (ImageView) findViewById(R.id.list_image_recommendBillboard);
		listView_caseBillboard = (ListView) this.findViewById(R.id.listView_caseBillboard);
		listView_recommendBillboard = (ListView) this.findViewById(R.id.listView_recommendBillboard);
		// 事件监听
		backBtn.setOnClickListener(this);
		caseBillboard.setOnClickListener(this);
		recommendBillboard.setOnClickListener(this);
		// 获取数据
		if (note != 0) {
			chartsThread();
		} else {
			Toast.makeText(ChartsActivity.this, "网路连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.list_caseBillboard:
			// When opened, the arrow points down and the list shows; when closed, the arrow points
			// left and the list is removed from the layout.
			if (isClose) {
				image_caseBillboard.setBackgroundResource(R.drawable.zl_bg_wo_ph_down);
				listView_caseBillboard.setVisibility(View.VISIBLE);
				isClose = false;
			} else {
				image_caseBillboard.setBackgroundResource(R.drawable.zl_bg_wo_ph_left);
				listView_caseBillboard.setVisibility(View.GONE);
				isClose = true;
			}
			break;
		case R.id.list_recommendBillboard:
			if (isClose2) {
				image_recommendBillboard.setBackgroundResource(R.drawable.zl_bg_wo_ph_down);
				listView_recommendBillboard.setVisibility(View.VISIBLE);
				isClose2 = false;
			} else {
				image_recommendBillboard.setBackgroundResource(R.drawable.zl_bg_wo_ph_left);
				listView_recommendBillboard.setVisibility(View.GONE);
				isClose2 = true;
			}
			break;
		default:
			break;
		}
	}



	private void chartsThread() {
		new Thread(()->{
			try {
				JSONObject json = userBusiness.charts2Http();
				// A null or empty response counts as a failure. A missing key or field makes the
				// JSON getters throw, and the catch also sends 1.
				if (null != json && json.length() > 0) {
					JSONArray caseBillboardJsoArr = json.getJSONArray("caseBillboard");
					// Keeps at most the first five entries; a shorter array gives fewer rows.
					for (int i = 0; i < Math.min(5, caseBillboardJsoArr.length()); i++) {
						Map<String, String> map = new HashMap<>();
						String name = caseBillboardJsoArr.getJSONObject(i).getString("UserName");
						String projectCount = caseBillboardJsoArr.getJSONObject(i).getString("ProjectCount");
						int j = i + 1;
						// Rank label: i = 0 gives "01" and i = 4 gives "05". The cap of five keeps
						// every label to two digits.
						map.put("num", "0" + j);
						map.put("UserName", name);
						map.put("ProjectCount", projectCount);
						list.add(map);
					}
					JSONArray recomJsoArr = json.getJSONArray("recommendBillboard");
					for (int i = 0; i < Math.min(5, recomJsoArr.length()); i++) {
						Map<String, String> map = new HashMap<>();
						String webInviter = recomJsoArr.getJSONObject(i).getString("WebInviter");
						String countInvited = recomJsoArr.getJSONObject(i).getString("invitcount");
						int j = i + 1;
						map.put("num", "0" + j);
						// An empty inviter name is replaced by the label "其他".
						if (!"".equals(webInviter)) {
							map.put("WebInviter", webInviter);
						} else {
							map.put("WebInviter", "其他");
						}
						map.put("invitcount", countInvited);
						list.add(map);
					}
					// Sent only after both boards are in list, so the UI side reads a complete
					// list.
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(1);
				}
			}catch (Exception e){
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:
			List<Map<String, String>> caseBillboardlist = new ArrayList<>();
			List<Map<String, String>> recommendBillboardlist = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				Map<String, String> listitem = list.get(i);
				// Case entries are the only ones with a "UserName" key; recommend entries have
				// "WebInviter" instead.
				if (listitem.containsKey("UserName")) {
					caseBillboardlist.add(listitem);
				} else {
					recommendBillboardlist.add(listitem);
				}
			}

			// The last argument picks the row layout: 1 for the case board, 2 for the recommend
			// board.
			adapter = new ChartsAdapter(context, caseBillboardlist, 1);
			listView_caseBillboard.setAdapter(adapter);

			adapter1 = new ChartsAdapter(context, recommendBillboardlist, 2);
			listView_recommendBillboard.setAdapter(adapter1);

			break;
		case 1:
			Toast.makeText(ChartsActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}
