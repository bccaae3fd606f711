/*
 * Shows a paged list of doctors for one skill within a department, chosen by the launching
 * intent's "skillName" and "depid" extras. onCreate reads the extras, builds the business object
 * and adapter, wires the list, then fetches page 1. Each fetch runs on a new thread that stores
 * the page in doctors_page and posts message 1 or 2 to the handler. processHandlerMessage then
 * merges the page into doctors_all or rolls back the page counter. Pull-to-refresh resets cpage to
 * 1, while load-more increments it before fetching.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.home.gdl.adapter.GDLBestdepDoctorAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级科室的擅长医生列表
 */
public class BDSkillDoctorsActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,YListView.IXListViewListener {

	private String skillName;
	private int depid;
	private GDLBestdepDoctorAdapter doctorAdapter;
	/**
	 * doctors_page holds only the latest fetched page and is replaced by each fetch; doctors_all
	 * is the accumulated list that backs the adapter.
	 */
	private List<GDL> doctors_page=new ArrayList<GDL>();
	private List<GDL> doctors_all=new ArrayList<GDL>();
	/**
	 * 1-based number of the page last requested; when it is 1, the next result replaces the list
	 * instead of being appended.
	 */
	private int cpage=1;
	private GDLBusiness business;
	private YListView doctor_listview;
	private TextView load_tv;
	private ProgressBar load_pb;
	Handler handler=new WeakHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_bestdep_skilldocotrs_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		skillName=getIntent().getStringExtra("skillName");
		// Defaults to 0 when the extra is absent.
		depid=getIntent().getIntExtra("depid", 0);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		business=GDLBusinessImpl.getInstance(context);
		// The adapter is given doctors_all itself, so updateListview fills the same list the
		// adapter shows.
		doctorAdapter=new GDLBestdepDoctorAdapter(context, doctors_all);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout toplayout=(LinearLayout) findViewById(R.id.toplayout);
		toplayout.setBackgroundColor(android.graphics.Color.WHITE);
		ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setVisibility(View.VISIBLE);
		btn1_iv.setImageResource(R.drawable.gdl_blue_back);
		TextView title=(TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		if(skillName!=null){
			title.setText(skillName);
		}
		title.setTextColor(0xff313131);
		doctor_listview = (YListView) findViewById(R.id.doctor_listview);
		doctor_listview.setOnItemClickListener(this);
		doctor_listview.setXListViewListener(this);
		// Load-more stays off until the loaded doctors reach at least 10.
		doctor_listview.setPullLoadEnable(false, false);
		doctor_listview.setAdapter(doctorAdapter);
		load_pb = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);
	}

	@Override
	protected void initData() {
		super.initData();
		getData();
	}
	
	private void getData(){
		new Thread(() -> {
			try {
				// The result is written on a worker thread and read on the UI thread once message
				// 1 arrives. On an exception message 2 is posted, so the progress bar and any
				// pull indicator are stopped.
				doctors_page=business.getBDdepSkillDoctors2Http(userId, token, depid, skillName, cpage);
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		load_pb.setVisibility(View.GONE);
		if(msg.what==1){
			updateListview();
		}else if(msg.what==2){
			// A failed first page only ends the refresh. A failed later page also decrements
			// cpage, so the next load-more asks for the same page again; a failure while fetching
			// page 3 leaves cpage at 2.
			if(cpage==1){
				doctor_listview.stopRefresh();
			}else{
				doctor_listview.stopLoadMore();
				cpage--;
			}
		}
	}
	
	private void updateListview(){
		if(doctors_page!=null&&doctors_page.size()>0){
			doctor_listview.setVisibility(View.VISIBLE);
			load_tv.setVisibility(View.GONE);
			if(cpage==1){
				doctor_listview.stopRefresh();
				doctors_all.clear();
			}else{
				doctor_listview.stopLoadMore();
			}
			doctors_all.addAll(doctors_page);
			doctorAdapter.setItems(doctors_all);
			doctorAdapter.notifyDataSetChanged();
			// Fewer than 10 doctors in total disables load-more. For example, 8 doctors on page 1
			// disables it, while 10 enables it.
			if(doctors_all.size()<10){
				doctor_listview.setPullLoadEnable(false, false);
			}else{
				doctor_listview.setPullLoadEnable(true, true);
			}
		}else{
			// A null or empty page ends loading and disables load-more. Only on page 1 is the list
			// hidden and the no-data text shown, so an empty later page keeps the doctors already
			// loaded, and cpage stays at the empty page's number.
			doctor_listview.stopLoadMore();
			doctor_listview.setPullLoadEnable(false, false);
			if(cpage==1){
				doctor_listview.setVisibility(View.GONE);
				load_tv.setVisibility(View.VISIBLE);
				load_tv.setText("暂无数据");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn1_iv) {//返回
			finish();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.doctor_listview) {//医生列表点击
			Intent intent=new Intent();
			// The first doctor is taken to be at list position 1, so position is shifted down by
			// one before indexing doctors_all.
			intent.putExtra("doctor",  doctors_all.get(position-1));
			// Opens the doctor info route with request code 1 and passes the selected doctor as
			// the "doctor" extra.
			FeatureRouter.getInstance().startComponentForResult(this, "/gdl/doctor/info/main", 1, intent.getExtras());
		}
	}
	
	@Override
	public void onRefresh() {
		// A return of 0 from note_Intent is treated as no connection, so the refresh indicator is
		// stopped without fetching.
		if(NetworkDetector.note_Intent(context)==0){
			doctor_listview.stopRefresh();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else{
			cpage=1;
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		if(NetworkDetector.note_Intent(context)==0){
			doctor_listview.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else{
			// cpage is advanced before the fetch; processHandlerMessage undoes this if the request
			// fails.
			cpage++;
			getData();
		}
	}
}
