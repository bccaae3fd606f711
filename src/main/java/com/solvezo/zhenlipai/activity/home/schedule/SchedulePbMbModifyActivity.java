/*
 * Edits the current user's locally stored schedule templates. They are read from
 * WorkScheduleDBBusiness into a list shown by a ListView, and a placeholder text is visible only
 * while that list is empty. Adding creates a default template, stores it, reloads the whole list
 * and refreshes the adapter.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SchedulePbMbModifyAdapter;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SchedulePb;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;

import java.util.ArrayList;

public class SchedulePbMbModifyActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView  bt1;
	private TextView title;
	
	private TextView isVisibility;
	private ListView listView;
	private SchedulePbMbModifyAdapter adapter;
	private ArrayList<SchedulePb> schedulePbmbs = new ArrayList<SchedulePb>();
	private WorkScheduleDBBusiness workScheduleDBBusiness;
	
	/**
	 * Static flag raised from other screens; the group screen sets it to true after leaving or
	 * dissolving a group.
	 */
	public static boolean isRefresh = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_pbmb_modify);
		initInstance();
		// Loading before initWidget lets the empty check there see the stored templates.
		refreshPbMbData();
		initWidget();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
	}

	@Override
	protected void initInstance() {
		workScheduleDBBusiness = WorkScheduleDBBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		bt1 = (TextView) findViewById(R.id.btn1_tv);
		bt1.setVisibility(View.VISIBLE);
		
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("排班编辑");
		
		isVisibility = (TextView) findViewById(R.id.isVisibility);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new SchedulePbMbModifyAdapter(context, schedulePbmbs, workScheduleDBBusiness, isVisibility);
		listView.setAdapter(adapter);
		
		if(schedulePbmbs.size() == 0){
			isVisibility.setVisibility(View.VISIBLE);
		}else {
			isVisibility.setVisibility(View.GONE);
		}
		
	}
	
	
	private void refreshPbMbData(){
		// Clearing first keeps reloads from duplicating rows; if the read throws, the list stays
		// empty and the placeholder shows.
		schedulePbmbs.clear();
		try {
			schedulePbmbs.addAll((ArrayList<SchedulePb>) workScheduleDBBusiness.getSchedulePbmbs(userId + ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addmore:
			// A new template starts with placeholder name, time and remark texts, and the current
			// date-time as its update time.
			SchedulePb schedulePb = new SchedulePb();
			schedulePb.setUserId(userId);
			schedulePb.setName("未命名");
			schedulePb.setStartTime("点击修改时间");
			schedulePb.setEndTime("点击修改时间");
			schedulePb.setUpdateTime(CalendarUtils.getDateTime());
			schedulePb.setRemark("无备注"); 
			try {
				workScheduleDBBusiness.addSchedulePbMb(schedulePb);
				// Reloading from the database rather than appending keeps the list identical to
				// what is stored.
				refreshPbMbData();
				if(schedulePbmbs.size() == 0){
					isVisibility.setVisibility(View.VISIBLE);
				}else {
					isVisibility.setVisibility(View.GONE);
				}
				adapter.setSchedulePbmbs(schedulePbmbs);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.btn1_tv:
			finish();
			break;
		}
		
	}


}
