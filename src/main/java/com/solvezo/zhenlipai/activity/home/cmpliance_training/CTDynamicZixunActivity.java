/*
 * Shows a list of news items (资讯) for the chosen province, fetched on a background thread and
 * handed to the list adapter through the WeakHandler. Picking a city in ChoiceCityActivity stores
 * the province name and starts a new fetch. Every fetch is tagged with a sequence number, and
 * processHandlerMessage drops any reply that is not from the latest fetch. Message what 1 carries
 * the non-empty result list; what 0 means an empty result or an error.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.CTZixunTypeAdapter;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTzixunTypeBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述：资讯 
 */
public class CTDynamicZixunActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView choiceCity_tv;
	private ListView listView;
	private CTZixunTypeAdapter adapter;
	private List<CTzixunTypeBean> beanList = new ArrayList<CTzixunTypeBean>();
	private GuipeiBusiness guipeiBusiness;
	Handler handler = new WeakHandler(this);
	private TextView noData;
	private ProgressBar progressBar;
	private String provinceName;
	/**
	 * Incremented on the main thread for each fetch; only a reply whose arg1 equals the current
	 * value may change the screen.
	 */
	private int requestSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_dynamiczixun_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();

		guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
		adapter = new CTZixunTypeAdapter(context, beanList);
	}

	protected void initWidget() {
		super.initWidget();

		choiceCity_tv = (TextView) findViewById(R.id.btn2_tv);
		listView = (ListView) findViewById(R.id.zixun_listview);
		listView.setAdapter(adapter);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		noData = (TextView) findViewById(R.id.none);
	};

	protected void initData() {
		super.initData();

		getData();

	};

	private void getData() {
		// Without a network connection only a toast is shown; no message is sent, so the progress
		// bar keeps its current state.
		if (0 == NetworkDetector.note_Intent(context)) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();

		} else {
			// The number is captured before the thread starts. If fetch 1 is still running when
			// the user picks a province and fetch 2 starts, fetch 1's late reply carries arg1 1,
			// fails the check against 2 and is discarded.
			final int seq = ++requestSeq;
			new Thread(() -> {
				try {
					// Fetched on the worker thread and assigned on the UI thread when the
					// message is handled.
					List<CTzixunTypeBean> result = guipeiBusiness.getZixunData2Http(userId + "",
							token, provinceName);
					// A null or empty result is sent as what 0 so the no-data text is shown
					// instead of an empty list.
					if (result != null && result.size() > 0) {
						handler.obtainMessage(1, seq, 0, result).sendToTarget();
					} else {
						handler.obtainMessage(0, seq, 0).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(0, seq, 0).sendToTarget();
					e.printStackTrace();
				}

			} ).start();

		}

	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_tv:
			// Request code 1 is the case onActivityResult handles to read the chosen province.
			startActivityForResult(new Intent(context, ChoiceCityActivity.class), 1);
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("unchecked")
	public void processHandlerMessage(Message msg) {
		// Stale replies return before touching the progress bar, so an older reply cannot hide the
		// spinner of a newer fetch.
		if (msg.arg1 != requestSeq) {
			return;
		}
		progressBar.setVisibility(View.GONE);
		switch (msg.what) {

		case 0:
			noData.setVisibility(View.VISIBLE);
			noData.setText("暂无数据");
			listView.setVisibility(View.GONE);
			break;
		case 1:
			noData.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// The field is replaced with the worker's list and the adapter is pointed at that same
			// list before it is told to refresh.
			beanList = (List<CTzixunTypeBean>) msg.obj;
			adapter.setMlist(beanList);
			adapter.notifyDataSetChanged();
			break;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning without data, for example by backing out of the city picker, leaves the
		// province and list unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 1:
			// 返回数据
			String province = data.getStringExtra("province");
			int provinceId = data.getIntExtra("provinceid", 0);
			// An empty value or the literal text "null" is ignored, so no reload happens for it.
			if (province != null && !province.equals("") && !province.equals("null")) {
				choiceCity_tv.setText(province);
				provinceName = province;
				// The spinner is shown again here and hidden when the matching reply is handled.
				progressBar.setVisibility(View.VISIBLE);
				getData();// 获取资讯数据
			}
			break;

		default:
			break;
		}

	}

}
