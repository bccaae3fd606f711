/*
 * Shows one course passed as the "scheduleKc" extra: its name and teacher, plus a list of its time
 * slots loaded from WorkScheduleDBBusiness on a background thread. onCreate reads the extra before
 * building widgets because initWidget reads scheduleKc, and it creates wsdb before initData
 * because the worker uses it. The worker stores the slots and sends message 1, and
 * processHandlerMessage case 1 attaches them through a new adapter. "Modify" opens
 * ScheduleKcModifyActivity in update mode and closes this screen. Delete asks for confirmation,
 * removes the course's slots by their mb id, then flags the modify screen and the plan fragment to
 * refresh.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ScheduleKcDetailAdapter;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ScheduleKcDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private TextView name;
	private TextView teacher;
	private TextView bt1;
	private TextView bt2;

	private ListView listView;
	private ScheduleKcDetailAdapter adapter;
	private WorkScheduleDBBusiness wsdb;
	private ScheduleKc scheduleKc;
	private List<ScheduleKc> scheduleKcs = new ArrayList<ScheduleKc>();
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_kc_detail);

		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void getIntentData() {
		scheduleKc = (ScheduleKc) getIntent().getSerializableExtra("scheduleKc");
	}

	@Override
	protected void initInstance() {
		wsdb = WorkScheduleDBBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		// titlebar
		bt1 = (TextView) findViewById(R.id.btn1_tv);
		bt1.setVisibility(View.VISIBLE);
		bt2 = (TextView) findViewById(R.id.btn2_tv);
		bt2.setVisibility(View.VISIBLE);
		bt2.setText("修改");
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(scheduleKc.getName());

		name = (TextView) findViewById(R.id.name);
		name.setText(scheduleKc.getName());
		teacher = (TextView) findViewById(R.id.teacher);
		teacher.setText(scheduleKc.getTeacher());

		listView = (ListView) findViewById(R.id.listView);

	}

	@Override
	protected void initData() {
		new Thread(() -> {
			try {
				// The field is replaced on the worker thread and read only after message 1; if the
				// query throws, no message is sent and the list is never set.
				scheduleKcs = wsdb.getScheduleKcs(scheduleKc.getScheduleKcMbId(), true);
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// A new adapter is built each time message 1 arrives rather than updating an existing
			// one.
			adapter = new ScheduleKcDetailAdapter(context, scheduleKcs);
			listView.setAdapter(adapter);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.btn2_tv:
			// Passes the same course with update=true so the modify screen takes its mb id; this
			// screen finishes because the modify screen's exit reopens a fresh detail screen.
			Intent intent = new Intent(context, ScheduleKcModifyActivity.class);
			intent.putExtra("update", true);
			intent.putExtra("scheduleKc", scheduleKc);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.translate, 0);
			break;
		case R.id.delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("删除此课程?");
			builder.setPositiveButton("确定", (dialog1, which) -> {
				try {
					// The refresh flags are set only if the delete succeeds, but the screen
					// finishes in either case.
					wsdb.deleteKcForMbId(scheduleKc.getScheduleKcMbId());
					ScheduleKcModifyActivity.isRefresh = true;
					SchedulePlanFragment.isRefresh = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			});
			// A null listener means "cancel" only closes the dialog.
			builder.setNegativeButton("取消", null);
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		}
	}

}
