/*
 * Builds a form in code for sharing a video by its link, with a title, an optional description and
 * a department, and sends it to the server. onCreate runs initInstance, initWidget and initData in
 * that order. initData loads the departments on a background thread, and chooseDepartment offers
 * them in a dialog. submit checks the fields and uploads on another thread. Both threads post
 * their results to handler, and processHandlerMessage reads them by what: 1 for departments, 2 for
 * upload status.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.LiveBusiness;
import com.solvezo.zhenlipai.business.businessImpl.LiveBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Department;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传视频: the user shares a video by its link, with a title, a description and the department
 * it belongs to; it is sent to the server, which lists it under the video tab after review.
 */
public class VideoUploadActivity extends BaseActivity {

	private EditText linkEt, titleEt, descEt;
	private TextView departTv;
	private LiveBusiness liveBusiness;
	/**
	 * Starts empty and is replaced only by a non-null list from message 1; chooseDepartment takes
	 * an empty list to mean the departments are still loading.
	 */
	private List<Department> departments = new ArrayList<>();
	/**
	 * Stays null until the user picks a row in the dialog, and submit refuses to send while it is
	 * null.
	 */
	private Department department;
	private final android.os.Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initInstance must run before initData, because initData's thread calls liveBusiness.
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		liveBusiness = LiveBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setPadding(dp(12), dp(12), dp(12), dp(12));
		TextView back = text("返回", 15, "#2280ff");
		back.setOnClickListener(v -> finish());
		bar.addView(back);
		TextView title = text("上传视频", 18, "#313131");
		title.setGravity(Gravity.CENTER);
		// A zero width with weight 1 makes the title fill the space between the back and submit
		// texts, so its centered text sits mid-bar.
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		TextView submit = text("提交", 15, "#2280ff");
		submit.setOnClickListener(v -> submit());
		bar.addView(submit);
		root.addView(bar);

		ScrollView scroll = new ScrollView(this);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setPadding(dp(16), dp(8), dp(16), dp(16));
		linkEt = field(form, "视频链接", "请输入视频地址");
		titleEt = field(form, "视频标题", "请输入视频标题");
		descEt = field(form, "视频简介", "请输入视频简介");
		// field made every input single-line, so the description is switched back to multi-line
		// with room for at least three lines.
		descEt.setSingleLine(false);
		descEt.setMinLines(3);
		form.addView(text("所属科室", 14, "#666666"));
		departTv = text("请选择科室", 15, "#999999");
		departTv.setPadding(0, dp(10), 0, dp(10));
		departTv.setOnClickListener(v -> chooseDepartment());
		form.addView(departTv);
		scroll.addView(form);
		// A zero height with weight 1 lets the scroll area fill all the height below the bar.
		root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	protected void initData() {
		super.initData();
		// If the request throws, only the stack trace is printed and no message is posted, so
		// departments stays empty until chooseDepartment starts another load.
		new Thread(() -> {
			try {
				List<Department> list = liveBusiness.getDepartments2http(userId, token);
				handler.obtainMessage(1, list).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void chooseDepartment() {
		if (departments.isEmpty()) {
			Toast.makeText(context, "科室加载中，请稍后", Toast.LENGTH_SHORT).show();
			// Each tap while the list is empty starts one more loading thread.
			initData();
			return;
		}
		// names follows the order of departments, so the dialog's index which picks the matching
		// Department.
		String[] names = new String[departments.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = departments.get(i).getDepartmentName();
		}
		new AlertDialog.Builder(context).setTitle("选择科室").setItems(names, (dialog, which) -> {
			department = departments.get(which);
			departTv.setText(department.getDepartmentName());
			departTv.setTextColor(Color.parseColor("#333333"));
		}).show();
	}

	private void submit() {
		// Inputs are trimmed, so a link or title of only spaces counts as empty; the description
		// may stay empty.
		final String link = linkEt.getText().toString().trim();
		final String title = titleEt.getText().toString().trim();
		final String desc = descEt.getText().toString().trim();
		if (TextUtils.isEmpty(link)) {
			Toast.makeText(context, "请输入视频链接", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(context, "请输入视频标题", Toast.LENGTH_SHORT).show();
			return;
		}
		if (department == null) {
			Toast.makeText(context, "请选择科室", Toast.LENGTH_SHORT).show();
			return;
		}
		// A result of 0 from note_Intent stops the submit with the network message.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		// The id is read before the thread starts, so picking another department afterwards does
		// not change a send already under way.
		final int departId = department.getDepartmentId();
		new Thread(() -> {
			// Stays -1 when the upload throws; every status other than 0 is then shown as a
			// failure.
			int status = -1;
			try {
				status = liveBusiness.uploadData2http(userId, token, link, title, desc, departId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.obtainMessage(2, status, 0).sendToTarget();
		}).start();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (msg.obj != null) {
					departments = (List<Department>) msg.obj;
				}
				break;
			case 2:
				// Only status 0 counts as success; the screen then closes, and on any other status
				// the form stays open for another try.
				if (msg.arg1 == 0) {
					Toast.makeText(context, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(context, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Adds a grey label with top padding above a full-width, single-line input at 15sp, and
	 * returns the input so the caller can read it later.
	 */
	private EditText field(LinearLayout form, String label, String hint) {
		TextView tv = text(label, 14, "#666666");
		tv.setPadding(0, dp(10), 0, 0);
		form.addView(tv);
		EditText et = new EditText(this);
		et.setHint(hint);
		et.setSingleLine(true);
		et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		form.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return et;
	}

	/**
	 * The color must be a string that Color.parseColor accepts, such as "#2280ff"; sp is a
	 * scaled-pixel text size.
	 */
	private TextView text(String s, int sp, String color) {
		TextView tv = new TextView(this);
		tv.setText(s);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(Color.parseColor(color));
		return tv;
	}

	/**
	 * Converts dp to pixels with the display density, cutting off the fraction; at density 2.0,
	 * dp(12) gives 24.
	 */
	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
