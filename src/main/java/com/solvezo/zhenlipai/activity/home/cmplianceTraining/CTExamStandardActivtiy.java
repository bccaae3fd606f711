/*
 * Shows the assessment standards in a list, loaded once when the screen opens. onCreate creates
 * the business object, styles the title bar and binds the views, then getData calls the service
 * with type 1 on a worker thread. The worker always sends message 1, and the handler then shows
 * either a new adapter over the list or the no-data text. The back button finishes the activity.
 */
package com.solvezo.zhenlipai.activity.home.cmplianceTraining;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.CTStandardAdapter1;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 考核标准
 */
public class CTExamStandardActivtiy extends BaseActivity  implements View.OnClickListener{
	/**规培数据业务*/
	private GuipeiBusiness guipeiBusiness;
	/** listview上的数据*/
	private List<CTRuleOrStandard> list = new ArrayList<CTRuleOrStandard>();
	private ListView listView;  
	/**数据请求等待提示*/
	private ProgressBar progressBar;
	/** 暂无数据显示提示*/
	private TextView noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_exam_standard_activity);
		// initInstance runs before initData because getData uses guipeiBusiness on the worker
		// thread.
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
	}
	
	/** 初始化控件
	*/
	@Override
	protected void initWidget() {
		super.initWidget();
		
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.toplayout);
		
		topLayout.setBackgroundColor(Color.WHITE);
		
		ImageView back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setImageResource(R.drawable.gdl_blue_back);
		// Routes back-button taps to onClick, which finishes the activity.
		back_.setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.title);
		
		title.setVisibility(View.VISIBLE);
		
		title.setTextColor(Color.parseColor("#313131"));
		
		title.setText("考核标准");
		
		listView=(ListView) findViewById(R.id.listview);
		
		noData=(TextView) findViewById(R.id.noData);
		
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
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
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast toast = Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// If this call throws, list keeps its previous value; on the first load
						// that is the initial empty list, so the handler shows the no-data text.
						list = guipeiBusiness.getStandardData2Http(userId+"", token, 1);
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						// Sending from finally means the handler runs and hides the spinner
						// whether the call succeeded or threw.
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				progressBar.setVisibility(View.GONE);
				// The null check covers a service that returns null rather than an empty list.
				if(list!=null&&list.size()>0){
					noData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// A new adapter is built on every load, because getData replaces the list
					// reference rather than filling the old list.
					listView.setAdapter(new CTStandardAdapter1(context,list));
				}else{
					listView.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv://返回
			finish();
			break;
		default:
			break;
		}
	}
}
