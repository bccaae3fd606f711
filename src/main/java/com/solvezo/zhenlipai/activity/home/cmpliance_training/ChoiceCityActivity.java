/*
 * Shows a province list fetched on a background thread and returns the user's pick to the caller
 * as an activity result. onCreate runs initInstance, initWidget and initData in that order.
 * initData starts the fetch, and the worker sends message 1 (data) or 0 (empty or failed) to the
 * handler; processHandlerMessage switches between the list and the "no data" text by msg.what.
 * Tapping a row returns its name and id, while tapping the whole-country header returns only its
 * label.
 */
package com.solvezo.zhenlipai.activity.home.cmpliance_training;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.ChoiceCityAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Province;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class ChoiceCityActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {
	private ImageView search_delete;
	// ******************************列表相关****************
	private ListView listView;
	private ChoiceCityAdapter adapter;
	/**
	 * Starts empty and is handed to the adapter in initInstance. The fetch thread replaces this
	 * reference rather than filling the list, so the adapter only sees new data when case 1 passes
	 * it in again.
	 */
	private List<Province> beanList = new ArrayList<>();
	private ProgressBar progressBar;
	private TextView noData;
	private GuipeiBusiness guipeiBusiness;
	private EditText search;
	private TextView whole_country;

	Handler handler = new WeakHandler(this);

	// 消息处理
	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {

			// Reached when the fetch returned null or an empty list, or threw before beanList was
			// replaced. The list and the spinner are hidden and the placeholder is shown.
			case 0:
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				noData.setText("暂无数据");
				noData.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The worker has reassigned beanList, so the adapter still refers to the old empty
				// list until setMlist hands it the new one.
				adapter.setMlist(beanList);
				adapter.notifyDataSetChanged();
				break;

		}
	}

	// 初始化实例
	@Override
	protected void initInstance() {
		super.initInstance();
		guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
		adapter = new ChoiceCityAdapter(context, beanList);
	}

	// 点击事件
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn1_iv:
				finish();
				break;
			case R.id.whole_country: // 全国
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Only the label set in initWidget ("全国") is returned, and no "provinceid" is put.
				// A caller reading getIntExtra("provinceid", d) therefore gets d.
				bundle.putString("province", whole_country.getText().toString());
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView btn = (ImageView) findViewById(R.id.btn1_iv);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("选择城市");

		whole_country = (TextView) findViewById(R.id.whole_country);
		whole_country.setText("全国");
		whole_country.setOnClickListener(this);

			listView = (ListView) findViewById(R.id.listview);
			listView.setOnItemClickListener(this);
			listView.setAdapter(adapter);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		noData = (TextView) findViewById(R.id.noData);

		TextView dialogTx = (TextView) findViewById(R.id.sideBar_dialogTx);
		SideBar sideBar = (SideBar) findViewById(R.id.sideBar_);
		sideBar.setOnTouchListener(this);
		sideBar.setListView(listView);
		sideBar.setTextView(dialogTx);
	}

	// 数据
	@Override
	protected void initData() {
		super.initData();
		// A result of 0 from note_Intent is treated as no network. Only a toast is shown and no
		// fetch starts, so no message reaches the handler.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					// If this throws, beanList keeps its old value, which is empty on first load,
					// so the check below sends 0. A null result also sends 0.
					beanList = guipeiBusiness.getProviceData(userId + "", token);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (beanList != null && beanList.size() > 0) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}
			}).start();
		}
	}

	// 创建
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_city);

		// Order matters: initWidget calls setAdapter with the adapter built in initInstance, and
		// initData uses guipeiBusiness from it.
		initInstance();
		initWidget();
		initData();
	}

	// listView 条目点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.listview) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The position is looked up in beanList, which is the list passed to the adapter in
			// case 1. Both therefore index the same data.
			bundle.putString("province", beanList.get(position).getName());
			bundle.putInt("provinceid", beanList.get(position).getId());
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	// 侧滑条
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the SideBar's own touch handling still
		// runs.
		return false;
	}
}
