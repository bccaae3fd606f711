/*
 * Shows a grid of departments loaded from the server and hands the one the user picks back to the
 * calling screen. onCreate runs initInstance, initWidget and initData in that order, because the
 * grid needs the adapter and the fetch callback uses the progress bar and the confirm button. The
 * fetch runs on a worker thread with an MD5-signed request, replaces the department list and posts
 * the result to the main thread. Tapping a cell records and highlights it, and the confirm button
 * returns that Department with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.LiveDepartmentAdapter;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.businessImpl.LiveBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Department;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室
 */
public class DepartmentActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	private static final String APPKEY = "YOUR_APP_KEY";
	private TextView title,determine;
	private ImageView back;
	private ProgressBar progressBar;
	
	private GridView gridView;
	private LinearLayout top;
	private LiveDepartmentAdapter adapter;
	private LiveBusiness liveBusiness; 
	/**
	 * Starts empty, so the size checks in the fetch callback and in onClick work before any data
	 * arrives; a successful fetch replaces the whole list instead of filling this one.
	 */
	private List<Department> departments = new ArrayList<Department>();
	/**
	 * Defaults to 0, so confirming without tapping a cell returns the first department once the
	 * list is loaded.
	 */
	private int selectIndex;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_department);
		
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		
		liveBusiness= LiveBusinessImpl.getInstance(context);
		adapter = new LiveDepartmentAdapter(context, departments);
	}
	
	
	@Override
	protected void initWidget() {
		super.initWidget();
		
		top = (LinearLayout) findViewById(R.id.top_lay);
		top.setBackgroundColor(Color.WHITE);
		
		
		//左键
		back = (ImageView)findViewById(R.id.btn1_iv);
		back.setImageResource(R.drawable.icon_back);
		back.setVisibility(View.VISIBLE);
		
		//标题
		title = (TextView)findViewById(R.id.title);
		title.setText("选择科室");
		title.setTextColor(Color.parseColor("#313131"));
		title.setVisibility(View.VISIBLE);
		
	    //确定
		determine = (TextView)findViewById(R.id.btn2_tv);
		determine.setText("确定");
		determine.setTextColor(Color.parseColor("#29b8ee"));
		
		gridView = (GridView) findViewById(R.id.ld_gv);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.ld_pg);
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		// The network call stays off the main thread, and the finally block always posts back, so
		// the spinner is hidden whether the request succeeded or threw.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Whole seconds, e.g. 12345 ms becomes 12; the same value is sent next to the
					// signature.
					long timestamp = System.currentTimeMillis()/1000;
					// The signed text is "timestamp=<seconds>&appkey=<key>", hashed by md5 below.
					String temp = "timestamp="+timestamp+"&appkey="+APPKEY;
					String signature = md5(temp);
					departments = liveBusiness.getDepartments2http(timestamp, signature);
					
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					
					//刷新科室
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {							
						
							progressBar.setVisibility(View.GONE);
							// An exception leaves departments at its earlier value, so with the
							// initial empty list the failure toast is shown instead.
							if(determine != null && departments.size() > 0){
								determine.setVisibility(View.VISIBLE);
								// The adapter still holds the empty list it was built with, so the
								// fetched list must be handed over before notifying.
								adapter.setList(departments);
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(DepartmentActivity.this, "科室加载失败", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				
			}
		}).start();
	}
	
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_tv:
			// With an empty list, size is 0 and the default index 0 fails this check, so confirm
			// does nothing until departments load.
			if(selectIndex >= departments.size())
				break;
			Intent intent = new Intent();
			intent.putExtra("department", departments.get(selectIndex));
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		
		// The adapter needs the index and a redraw to move the highlight to the tapped cell.
		selectIndex = position;
		adapter.setSelectIndex(selectIndex);
		adapter.notifyDataSetChanged();
	}
	
	private String md5(String temp)throws Exception{
		
		MessageDigest diagest = MessageDigest.getInstance("MD5");
		byte[] bt = diagest.digest(temp.getBytes("UTF-8"));
		
		StringBuilder sb = new StringBuilder(bt.length*2);
		for(int i=0;i<bt.length;i++){
			// Masking turns Java's signed byte into 0..255, e.g. byte -1 becomes 255 and prints as
			// "ff" rather than a negative number.
			int v = bt[i] & 0xFF;
			// Pads single hex digits, e.g. 10 becomes "0a", so the result is always two characters
			// per byte: 32 lowercase hex characters for MD5.
			if(v<16)
				sb.append("0");
			sb.append(Integer.toString(v, 16));
		}
		return sb.toString();
	}
}
