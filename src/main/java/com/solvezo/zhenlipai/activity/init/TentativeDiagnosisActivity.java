/*
 * Collects a tentative diagnosis for a patient, showing earlier diagnoses as tappable chips that
 * fill the text box. On submit, it requests a sign from the server and opens a web view at a URL
 * built from that sign and the patient id. Background threads post codes 1 to 4 to handler for the
 * UI work in processHandlerMessage. When the web view returns result code 2, this screen closes
 * with result 222.
 */
package com.solvezo.zhenlipai.activity.init;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.utils.MyPatientConnection;
import com.solvezo.zhenlipai.activity.home.medicalTest.MyFlowLayout;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class TentativeDiagnosisActivity extends BaseActivity implements View.OnClickListener{
	private ImageView live_main_back;
	private TextView apply;
	private EditText edittext;
	private MyFlowLayout flowlayout;
	private TextView tv_old;

	private String patid = "";
	private String chatMessage = "";
	private List<String> historyLists = new ArrayList<>();
	private User user;
	private String signTs = "";
	/**
	 * The returned sign is appended after this prefix, followed by "&state=" and patid.
	 */
	private String urlHead = "https://yzd.111.com.cn/m/yz-buydrug-doc/new_drug.html?partnerId=PARTNER_ID&sign=";
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tentative_diagnosis_activity);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Adds this activity to the shared static list in StringConstant.
		StringConstant.activityList.add(this);
		String imUserId = getIntent().getStringExtra("imUserId");
		// Drops the first four characters of the IM user id, so "abcd123" gives "123"; the extra
		// must be present and at least four characters long.
		patid = imUserId.substring(4,imUserId.length());
		chatMessage = getIntent().getStringExtra("chatMessage");
		try{
			// On failure, user stays null and the exception is only printed.
			user = UserBusinessImpl.getInstance(MyApplication.getAppContext()).getUserById(userId);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		live_main_back = findViewById(R.id.live_main_back);
		live_main_back.setOnClickListener(this);
		apply = findViewById(R.id.apply);
		apply.setOnClickListener(this);
		tv_old = findViewById(R.id.tv_old);
		edittext = findViewById(R.id.edittext);
		flowlayout = findViewById(R.id.flowlayout);

	}

	@Override
	protected void initData() {
		super.initData();
		new Thread(() -> {
			historyLists = Conn.getHistoryDiagnose(userId, token, "0");
			if (historyLists != null && historyLists.size()>0){
				handler.sendEmptyMessage(1);
			}else {
				handler.sendEmptyMessage(2);
			}
		}).start();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.live_main_back:
				finish();
				break;
			case R.id.apply:
				// Only an exactly empty string is rejected; whitespace alone passes.
				if (edittext.getText().toString().equals("")){
					Toast.makeText(context,"诊断信息不能为空",Toast.LENGTH_SHORT).show();
				}else {
					getSign();
				}
				break;

		}
	}

	private void getSign() {
		new Thread(() -> {
			// An empty sign counts as failure and leads to message 4.
			signTs = MyPatientConnection.getSignInfo(userId+"",token,patid ,user.getFullName(),edittext.getText().toString(),user.getUserdep(),chatMessage);
			if (!signTs.equals("")){
				handler.sendEmptyMessage(3);
			}else {
				handler.sendEmptyMessage(4);
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {

		switch (msg.what){
			case 1:
				tv_old.setVisibility(View.VISIBLE);
				flowlayout.setVisibility(View.VISIBLE);
				initChildViews();
				break;
			case 2:
				tv_old.setVisibility(View.GONE);
				flowlayout.setVisibility(View.GONE);
				break;
			case 3:
				Long stamp = CalendarUtils.dataToStamp(CalendarUtils.getDateTime());
				// Example: sign "xyz" and patid "123" give the prefix followed by "xyz&state=123".
				String urls = urlHead + signTs +"&state="+patid;
				Intent intent = new Intent(context,DrugUsingWebViewActivity.class);
				intent.putExtra("url",urls);
				startActivityForResult(intent,11);
				break;
			case 4:
				Toast.makeText(context,"获取Sign失败，请重试",Toast.LENGTH_SHORT).show();
				break;
		}
	}

	private void initChildViews(){
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are raw pixel values, 15 on each side of every chip.
		params.leftMargin = 15;
		params.rightMargin = 15;
		params.topMargin = 15;
		params.bottomMargin = 15;
		for (int i=0; i<historyLists.size(); i++) {
			String tvtx = historyLists.get(i);
			final TextView tv = new TextView(context);
			// Chips are single-line and at most 10 ems wide, with the middle of long text replaced
			// by an ellipsis.
			tv.setMaxEms(10);
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			tv.setText(tvtx);
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_history_diagnose_text));
			flowlayout.addView(tv,params);
			// Tapping a chip replaces the edit box text with the chip's full diagnosis.
			tv.setOnClickListener(view -> edittext.setText(tvtx));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 for request 11 is passed on to the caller, as result 222.
		if (resultCode == 2 && requestCode == 11){
			setResult(222,new Intent());
			finish();
		}
	}

}
