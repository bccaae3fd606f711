/*
 * Shows either a doctor list or a hospital list, chosen by the "plattype" extra: 0 uses the doctor
 * adapter and any other value uses the other adapter. In onCreate, getIntentData must run before
 * initInstance, which picks the adapter from platType, and initInstance must run before
 * initWidget, which attaches that adapter. getPlatExhi2Http fetches on a new thread, replaces list
 * and posts 0 (data), 1 (empty) or 2 (failure). After any of these it posts 3, which hides the
 * progress bar. The refresh text reruns the fetch after a failure.
 */
package com.solvezo.zhenlipai.activity.home.freePractice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.FreePracPlatExhiAdapter;
import com.solvezo.zhenlipai.adapter.FreePracPlatExhiDoctorAdapter;
import com.solvezo.zhenlipai.business.FreePracticeBusiness;
import com.solvezo.zhenlipai.business.businessImpl.FreePracticeBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Practice;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费会诊展示 
 * 医院展示和医生展示
 */
public class FreePlatformExhibitionActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private TextView backTx;
	private TextView titleTx;
	private TextView noDataTx;  //没数据
	private ProgressBar progressBar;
	private TextView freshenTx;
	private ListView listview;

	private int platType;
	private String platName;
	/**
	 * Starts empty; each fetch replaces it with the returned list, and case 0 hands the new list
	 * to the adapter.
	 */
	private List<Practice> list=new ArrayList<Practice>();
	private FreePracPlatExhiAdapter adapter;
	private FreePracPlatExhiDoctorAdapter docAdapter;
	private FreePracticeBusiness fpb;   //数据请求
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_platform_exhibition);
		
        context=this;
        getIntentData();
		initInstance();
		initWidget();
		getPlatExhi2Http(platType);

	}


	@Override
	protected void getIntentData() {
		super.getIntentData();
		platType=getIntent().getIntExtra("plattype", 0);
		platName=getIntent().getStringExtra("title");
	}
	@Override
	protected void initInstance() {
		fpb=FreePracticeBusinessImpl.getInstance(context);    //数据请求
		
		// Only one of the two adapters is created, so every later use must branch on platType the
		// same way.
		if(platType==0){
			docAdapter=new FreePracPlatExhiDoctorAdapter(context, list);  
		}else{
			adapter=new FreePracPlatExhiAdapter(context, list);  
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backTx=(TextView)findViewById(R.id.btn1_tv);
		backTx.setVisibility(View.VISIBLE);
		titleTx=(TextView)findViewById(R.id.title);
		titleTx.setVisibility(View.VISIBLE);
		titleTx.setText(platName);   //设置标题
		noDataTx=(TextView)findViewById(R.id.plat_no_Tx);
		listview=(ListView)findViewById(R.id.plat_listview);
		if(platType==0){
			listview.setAdapter(docAdapter);
		}else{
			listview.setAdapter(adapter);
		}
		
		
		freshenTx=(TextView)findViewById(R.id.plat_freshenTx);
		progressBar=(ProgressBar)findViewById(R.id.plat_proBar);
		
		backTx.setOnClickListener(this);
		freshenTx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.plat_freshenTx:
			// Retries with the same platType that was read from the intent.
			getPlatExhi2Http(platType);
			break;
		}
		
	}
	
	/**
	 * 获取医院等展示
	 */
	private void getPlatExhi2Http(final int platType){
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if(spu.loadIntPrefer("isTourist")==2){
						// A tourist (preference value 2) uses a fixed id and token; otherwise the
						// stored user id and token are sent.
						list=fpb.getPaltExhi(1093, "TOURIST_TOKEN", platType);
					}else{
						list=fpb.getPaltExhi(userId, token, platType);
					}
					
					if(list.size()>0){
						
						handler.sendEmptyMessage(0);
					}else{
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					// The toast is posted to the UI thread only while the activity is neither
					// finishing nor destroyed.
					if (!isFinishing() && !isDestroyed())
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(context,
										"网络连接失败,请检查网络!", 100).show();
							}
						});
					// Message 2 hides the list and shows the refresh text so the user can retry.
					handler.sendEmptyMessage(2);
					e.printStackTrace();
				}finally{
					// Sent on success and on failure, so the progress bar is hidden after every
					// fetch.
					handler.sendEmptyMessage(3);
				}
				
			}
		}).start();
		
	}


	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
			progressBar.setVisibility(View.GONE);
			noDataTx.setVisibility(View.GONE);
			freshenTx.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			// Uses the same platType branch as initInstance, so it always reaches the adapter that
			// was created.
			if(platType==0){
				docAdapter.setList(list);
				docAdapter.notifyDataSetChanged();
			}else{
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
			break;

			case 1:
				progressBar.setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				freshenTx.setVisibility(View.GONE);
				noDataTx.setVisibility(View.VISIBLE);  //没有数据
				break;

			case 2:    //没网络
				progressBar.setVisibility(View.GONE);
				noDataTx.setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				freshenTx.setVisibility(View.VISIBLE);   //显示刷新的textview
				break;

			case 3:
				progressBar.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
