/*
 * First step of a new case: the user types a diagnosis, or taps one of their earlier diagnoses,
 * then moves on to choosing a drug store. Earlier diagnoses are fetched on a worker thread and
 * shown as tappable chips. "Next" saves the diagnosis through CasesConn.saveDiagnose on another
 * worker thread. Both threads report through MyHandler, and handMsg updates the views or opens
 * RecommendDrugstoreActivity on the main thread. A 333 result from that screen is passed back and
 * closes this one as well.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.medicalTest.MyFlowLayout;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.growthSystem.util.Conn;
import com.solvezo.zhenlipai.common.constant.StringConstant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FirstVisitActivity extends BaseActivity implements View.OnClickListener {
	private ImageView live_main_back;// 返回按钮
	
	private EditText edittext;// 输入框
	
	private TextView tv_old;
	private MyFlowLayout flowlayout;
	private TextView nextstep;

	private MyHandler myHandler = new MyHandler(this);
	private List<String> historyLists = new ArrayList<String>();
	private String patid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_visit_activity);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Registers this screen in the shared StringConstant.activityList.
		StringConstant.activityList.add(this);
		String initImUserId = getIntent().getStringExtra("imUserId");
		// patid is imUserId with its first four characters removed, so "abcd42" gives "42"; an id
		// shorter than four characters throws here.
		patid=initImUserId.substring(4, initImUserId.length());
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		// 初始化返回按钮
		live_main_back = (ImageView) findViewById(R.id.live_main_back);
		live_main_back.setOnClickListener(this);

		nextstep = (TextView) findViewById(R.id.nextstep);
		nextstep.setOnClickListener(this);
		
		tv_old = (TextView) findViewById(R.id.tv_old);
		flowlayout = (MyFlowLayout) findViewById(R.id.flowlayout);
		
		edittext = (EditText) findViewById(R.id.edittext);
		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Keeps the cursor at the end, also after a chip fills the box.
				edittext.setSelection(s.toString().length());
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A null reply and an empty reply both lead to message 2, which hides the history
				// section.
				historyLists = Conn.getHistoryDiagnose(userId, token,"0");
				if (historyLists!=null&&historyLists.size()>0) {
					myHandler.sendEmptyMessage(1);
				} else {
					myHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_main_back:// 返回
			finish();
			break;
		case R.id.nextstep:// 下一步
			// Only a completely empty box is refused; whitespace passes.
			if (edittext.getText().toString().equals("")) {
				Toast.makeText(context, "诊断信息不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			saveInfo();

			break;
		default:
			break;
		}
	}

	private void saveInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The box is read on the worker thread; the returned id only decides between
				// messages 3 and 4.
				int recordId=CasesConn.saveDiagnose(userId, token, edittext.getText().toString(),"");
				if(recordId==0){
					myHandler.sendEmptyMessage(3);
				}else{
					myHandler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	public void handMsg(Message message) {
		switch (message.what) {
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
			// Codes 3 and 4 open the same screen with the same extras; the text is read again
			// here, so it is whatever the box holds when the message is handled.
			Intent intent=new Intent(this,RecommendDrugstoreActivity.class);
			intent.putExtra("text", edittext.getText().toString());
			intent.putExtra("patid", patid);
			startActivityForResult(intent, 111);
			break;
		case 4:
			Intent intent2=new Intent(this,RecommendDrugstoreActivity.class);
			intent2.putExtra("text", edittext.getText().toString());
			intent2.putExtra("patid", patid);
			startActivityForResult(intent2, 111);
			break;
		default:
			break;
		}
	}

	private void initChildViews() {
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT,
				ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		// Margins are in raw pixels, and every chip shares this one params object.
		params.leftMargin = 15;
		params.rightMargin = 15;
		params.topMargin = 15;
		params.bottomMargin = 15;
		for (int i = 0; i < historyLists.size(); i++) {
			final String name=historyLists.get(i);
			TextView textView = new TextView(context);
			// Each chip is at most ten ems wide on one line, and long text is cut in the middle.
			textView.setMaxEms(10);
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			textView.setText(name);
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_history_diagnose_text));
			flowlayout.addView(textView, params);
			
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a chip replaces the box text rather than adding to it.
					edittext.setText(name);
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==111&&resultCode==333){
			setResult(333, new Intent());
			finish();
		}
	}
	
	/**
	 * A weak reference, so a late server reply cannot keep a closed screen alive; the message is
	 * dropped if the activity is gone.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<FirstVisitActivity> mActivity;

		public MyHandler(FirstVisitActivity activity){
			mActivity = new WeakReference<FirstVisitActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			FirstVisitActivity activity = mActivity.get();
			if(activity != null){
				activity.handMsg(msg);
			}
		}
	}
}
