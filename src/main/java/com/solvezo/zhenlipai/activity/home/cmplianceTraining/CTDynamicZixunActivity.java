/*
 * Shows the consultation entries for one province in a list and lets the user pick another
 * province. onCreate reads the intent data, creates the business object and an adapter over
 * beanList, binds the views, then starts the first fetch. The fetch runs on a worker thread and
 * reports back through handler with 0 (nothing or failure) or 1 (data). Choosing a province in
 * ChoiceCityActivity under request code 1 stores its name in provinceName and fetches again.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.adapter.CTZixunTypeAdapter;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTzixunTypeBean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态咨询
 */
public class CTDynamicZixunActivity extends BaseActivity implements  View.OnClickListener{
		private TextView choiceCity_tv; //省市名称
		
		private ListView listView;//listview
		
		private CTZixunTypeAdapter adapter;
		
		/**
		 * Starts empty so the adapter has a list to bind to; getData later replaces this reference
		 * with the list returned by the service.
		 */
		private List<CTzixunTypeBean> beanList = new ArrayList<CTzixunTypeBean>();
		
		/**
		 * Sent to the service as the province filter; set from the picker result in
		 * onActivityResult.
		 */
		private String provinceName;
		/**数据请求等待提示*/
		private ProgressBar progressBar;
		/** 暂无数据显示提示*/
		private TextView noData;
		/**规培数据业务*/
		private GuipeiBusiness guipeiBusiness;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ct_dynamiczixun_activity);
			getIntentData();
			// initInstance must run before initWidget, because the adapter it creates is attached
			// to the ListView there.
			initInstance();
			initWidget();
			initData();
		}
	
	/** 初始化实例
	*/
	@Override
	protected void initInstance() {
		super.initInstance();
		guipeiBusiness = GuipeiBusinessImpl.getInstance(context);
		adapter = new CTZixunTypeAdapter(context, beanList);
	}
	
	/** 初始化控件
	*/
	@Override
	protected void initWidget() {
		super.initWidget();
		choiceCity_tv = (TextView) findViewById(R.id.btn2_tv);
		listView = ((ListView) findViewById(R.id.zixun_listview));
		listView.setAdapter(adapter);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		noData=(TextView) findViewById(R.id.none);
	}
	/** 初始化数据
	*/
	@Override
	protected void initData() {
		super.initData();
		getData();
	}
	
	/**
	 * 获取规培服务器数据
	 */
	private void getData() {
		// With no network, a toast is shown, the spinner is hidden and no request is started.
		if (NetworkDetector.note_Intent(context) == 0) {
			progressBar.setVisibility(View.GONE);
			Toast toast = Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The worker thread swaps in a new list object, so the adapter still holds
						// the old one until the handler calls setMlist.
						beanList = guipeiBusiness.getZixunData2Http(userId+"", token, provinceName);
						// A null or empty result sends 0, which shows the no-data text; an
						// exception below also sends 0.
						if (beanList!=null&&beanList.size()>0) {
							handler.sendEmptyMessage(1);
	
						}else {
							handler.sendEmptyMessage(0);
	
						}
	
					} catch (Exception e) {
						handler.sendEmptyMessage(0);
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	
	/** 点击事件：返回和选择省份
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv://返回
			finish();
			break;
		case R.id.btn2_tv:
			// Request code 1 is the value onActivityResult checks before reading the chosen
			// province.
			startActivityForResult(new Intent(context,ChoiceCityActivity.class), 1);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// With no result intent, the current province and list stay as they are.
		if (intent==null) return;
		if (requestCode==1) {
			String province = intent.getStringExtra("province");
			intent.getIntExtra("provinceid", 0);
			// An empty province or the literal text "null" is ignored, so no new request is made.
			if (province==null||province.equals("")||province.equals("null"))return;
			choiceCity_tv.setText(province);
			provinceName=province;
			// The spinner is shown again here because handleMessage hides it after every response.
			progressBar.setVisibility(View.VISIBLE);
			getData();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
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
				// The adapter is pointed at the current beanList before notifying, since getData
				// replaced the reference it was built with.
				adapter.setMlist(beanList);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

}
