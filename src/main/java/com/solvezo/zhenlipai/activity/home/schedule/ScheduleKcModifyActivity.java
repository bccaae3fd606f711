/*
 * Adds or edits a course and its time slots. In add mode ("update" false), the background load
 * first inserts a default slot under mb id 0, copying period, week and time from the passed
 * course, then lists the slots stored under the current mb id, which stays 0. "Add" inserts an
 * empty slot under that id, and leaving by the back button or the back key deletes every slot with
 * mb id 0. Save writes the course; in add mode it inserts a new course row and passes the new row
 * id to updateKcMbId. In update mode it updates the existing course. Message 2 then sets refresh
 * flags and exits, and in update mode exit reopens the detail screen.
 */
package com.solvezo.zhenlipai.activity.home.schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ScheduleKcModifyAdapter;
import com.solvezo.zhenlipai.business.WorkScheduleDBBusiness;
import com.solvezo.zhenlipai.business.businessImpl.WorkScheduleDBBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ScheduleKc;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ScheduleKcModifyActivity extends BaseActivity implements View.OnClickListener {
	private EditText name;
	private EditText teacher;

	private TextView title;
	private TextView bt1;
	private TextView bt2;

	private ListView listView;
	private ScheduleKcModifyAdapter adapter;
	private WorkScheduleDBBusiness wsdb;
	/**
	 * Remains 0 in add mode; slots stored under 0 are the ones deleteEmptyKc removes.
	 */
	private int scheduleKcMbId = 0; // 日程ID

	private List<ScheduleKc> scheduleKcs = new ArrayList<>();

	private boolean isUpdate = false; // true代表更新false代表新增
	/**
	 * Replaced in getIntentData by the extra; add mode still needs that extra, because
	 * addDefaultKc reads its period, week and time.
	 */
	private ScheduleKc scheduleKc = new ScheduleKc();
	/**
	 * Public static flag set after a save and by other schedule screens; it is read outside this
	 * class.
	 */
	public static boolean isRefresh = true;
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_kc_modify);

		getIntentData();
		initInstance();
		// Starting the load before initWidget still works: onCreate runs on the main thread, so
		// message 1 is handled only after it returns, when listView has been found.
		initData();
		initWidget();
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
		Intent intent = getIntent();
		isUpdate = intent.getBooleanExtra("update", false);
		scheduleKc = (ScheduleKc) intent.getSerializableExtra("scheduleKc");
		if (isUpdate) // 编辑进入的话，拿到日程ID
			scheduleKcMbId = scheduleKc.getScheduleKcMbId();
	}

	@Override
	protected void initData() {
		// Cleared here on the main thread before the worker appends to the same list.
		scheduleKcs.clear();
		new Thread(() -> {
			try {
				if (!isUpdate)
					addDefaultKc();
				// In update mode no default slot is added, so the list is exactly the stored slots
				// for the course's mb id.
				scheduleKcs.addAll(wsdb.getScheduleKcs(scheduleKcMbId, false));
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	protected void initWidget() {
		listView = (ListView) findViewById(R.id.listView);

		// titlebar
		bt1 = (TextView) findViewById(R.id.btn1_tv);
		bt1.setVisibility(View.VISIBLE);
		bt2 = (TextView) findViewById(R.id.btn2_tv);
		bt2.setVisibility(View.VISIBLE);
		bt2.setText("保存");
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(isUpdate ? "修改课程" : "添加课程");

		// 课程名称、老师
		name = (EditText) findViewById(R.id.name);
		teacher = (EditText) findViewById(R.id.teacher);
		if (isUpdate) {
			name.setText(scheduleKc.getName());
			teacher.setText(scheduleKc.getTeacher());
		}
	}

	@Override
	protected void initInstance() {
		wsdb = WorkScheduleDBBusinessImpl.getInstance(context);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.add_kc:
			addMoreKc();
			break;
		case R.id.btn1_tv:
			deleteEmptyKc();
			exit();
			break;
		case R.id.btn2_tv:
			String zyname = name.getText().toString().trim();
			// Only the name is required; an empty teacher is saved as an empty string.
			if ("".equals(zyname)) {
				Toast.makeText(context, "请输入课程名称", 1000).show();
				return;
			}
			String zyteacher = teacher.getText().toString().trim();
			scheduleKc.setUserId(userId);
			scheduleKc.setName(zyname);
			scheduleKc.setTeacher(zyteacher);
			// Writes into the course object from the intent, so exit in update mode passes the
			// edited name and teacher back to the detail screen.
			addModify(scheduleKc);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same cleanup as the title back button; in update mode, slots added with "add" carry
			// the real mb id and are not removed.
			deleteEmptyKc();
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter = new ScheduleKcModifyAdapter(context, scheduleKcs, wsdb);
			listView.setAdapter(adapter);
			break;
		case 2:
			SchedulePlanFragment.isRefresh = true;
			isRefresh = true;
			exit();
			break;
		}
	}

	private void addMoreKc() {
		// Runs the insert and the reload on the main thread. If it is tapped before message 1 has
		// created the adapter, the call on adapter throws and is caught, so the slot is stored but
		// not shown until the list is loaded again.
		scheduleKcs.clear();
		try {
			addEmptyKc();
			scheduleKcs.addAll(wsdb.getScheduleKcs(scheduleKcMbId, false));
			adapter.setScheduleKcs(scheduleKcs);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The empty slot belongs to the current mb id: 0 while adding, the course's id while editing.
	 */
	private void addEmptyKc() throws Exception {
		ScheduleKc kc = new ScheduleKc();
		kc.setScheduleKcMbId(scheduleKcMbId);
		kc.setUserId(userId);
		kc.setPeriod("");
		kc.setWeek("");
		kc.setTime("");
		kc.setPlace("");
		wsdb.addScheduleKc(kc);

	}

	/**
	 * The default slot always goes under mb id 0 with an empty place, even though it copies its
	 * timing from the passed course.
	 */
	private void addDefaultKc() throws Exception {
		ScheduleKc kc = new ScheduleKc();
		kc.setScheduleKcMbId(0);
		kc.setUserId(userId);
		kc.setPeriod(scheduleKc.getPeriod());
		kc.setWeek(scheduleKc.getWeek());
		kc.setTime(scheduleKc.getTime());
		kc.setPlace("");
		wsdb.addScheduleKc(kc);
	}

	private void deleteEmptyKc() {
		try {
			// Removes every slot with mb id 0, meaning the unsaved slots created in add mode.
			wsdb.deleteKcForMbId(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addModify(final ScheduleKc bean) {
		new Thread(new Runnable() {
			// Created when the Runnable is constructed, which is on the calling main thread before
			// start; the finally block dismisses it whether the save succeeds or fails.
			final ProgressDialog dialog = ProgressDialog.show(context, "", "", true, true);

			@Override
			public void run() {
				try {
					if (!isUpdate) { // true代表更新false代表新增
						// The returned row id is cast to int before it is passed to updateKcMbId.
						int id = (int) wsdb.addScheduleKcMb(bean);// 设置行id
						wsdb.updateKcMbId(id);
					} else { // 更新
						wsdb.updateKcMb(bean);
					}
					// Sent only when the writes succeed; after an exception the screen stays open
					// with the dialog dismissed.
					handler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					dialog.dismiss();
				}
			}
		}).start();
	}

	private void exit() {
		// In update mode, exit replaces this screen with a detail screen for the edited course; in
		// add mode it just closes.
		if (isUpdate) {
			Intent intent = new Intent(context, ScheduleKcDetailActivity.class);
			intent.putExtra("scheduleKc", scheduleKc);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.translate, 0);
		} else {
			finish();
		}
	}
}
