/*
 * Shows the training rules in a list, loaded once when the screen opens. onCreate creates the
 * business object, styles the title bar and binds the views, then getData calls the service with
 * type 0 on a worker thread. The worker always sends message 1, and the handler hides the spinner
 * and then shows either a new adapter over the list or the no-data text. The back button finishes
 * the activity.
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
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.adapter.CTRuleAdapter1;
import com.solvezo.zhenlipai.activity.home.cmpliance_training.bean.CTRuleOrStandard;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GuipeiBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GuipeiBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训细则
 */
public class CTRuleActivity extends BaseActivity  implements View.OnClickListener{
	/**规培数据业务*/
	private GuipeiBusiness guipeiBusiness;
    /** listview上的数据*/
	private List<CTRuleOrStandard> list = new ArrayList<CTRuleOrStandard>();
	/** listview列表*/
	private ListView listView;  
	/**数据请求等待提示*/
	private ProgressBar progressBar;
	/** 暂无数据显示提示*/
	private TextView noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ct_rule_activity);
		// initInstance runs before initData because getData needs guipeiBusiness to exist.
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
		// Routes back-button taps to onClick, whose only handled case is finishing the activity.
		back_.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setTextColor(Color.parseColor("#313131"));
		title.setText("培训细则");
		listView=(ListView) findViewById(R.id.listview);
		noData=(TextView) findViewById(R.id.noData);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
	}
	/** 初始化数据
	*/
	@Override
	protected void initData() {
		super.initData();
		//从服务器获取数据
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
						// If this call throws, list is not reassigned and keeps its earlier value,
						// which on the first load is the initial empty list.
						list = guipeiBusiness.getRuleData2Http(userId+"", token, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						// Sending from finally means the spinner is hidden and the list or no-data
						// state is set even when the request fails.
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
			// The spinner is hidden for any message, before the switch runs.
			progressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:
				if(list!=null&&list.size()>0){
					noData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// A new adapter is made on each load because getData replaces the list object
					// instead of filling the one already shown.
					listView.setAdapter(new CTRuleAdapter1(context,list));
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
