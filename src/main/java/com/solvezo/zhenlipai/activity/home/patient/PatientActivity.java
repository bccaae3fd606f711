/*
 * Lists the current user's patients through PatientDbBusiness, with a live name search and a side
 * index bar, and works in two modes chosen by the "caseId" extra. Without a case id, tapping a
 * patient opens PatientCases for that patient. With one, tapping binds the case to the patient on
 * a worker thread, and when "upload" is 1 it also passes the case, patient and user to the
 * synchronization call. Loads refill a patients list that the adapter shares, and results reach
 * the UI through handler messages. The static isRefresh flag decides when onResume reloads the
 * list.
 */
package com.solvezo.zhenlipai.activity.home.patient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PatientAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 患者列表界面
 *
 */
@SuppressLint("HandlerLeak")
public class PatientActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,View.OnTouchListener {
	/**
	 * Public and static so other screens can ask for a reload. onResume reloads only while it is
	 * true and then clears it, and onDestroy sets it again so the next instance loads on its first
	 * resume.
	 */
	public static boolean isRefresh = true;
	
	private ImageView bt01;
	private TextView t_bt01;
	private ImageView bt02;
	private TextView title;
	
	private EditText search;
	private ImageView search_delete;//清除按钮
	
	//绑定病例到病人
	private String caseId;
	/**
	 * A value of 1 asks for the bound case to be synchronized as well; any other value, including
	 * the default 0 when the extra is absent, only binds it.
	 */
	private int upload;
	private CasesBusiness cdb;
	private User user;
	private DefineProgressDialog dialog;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 0 shows the empty-list view, 1 hides it and wires the side bar to the list, 2 ends
			// the binding flow, and 3 tells the user that binding failed.
			switch (msg.what) {
			case 0:
				isGone.setVisibility(View.VISIBLE);
				adapter.setMlist(patients);
				adapter.notifyDataSetChanged();
				break;
				
			case 1:
				isGone.setVisibility(View.INVISIBLE);
				adapter.setMlist(patients);
				adapter.notifyDataSetChanged();
				sideBar.setListView(listView);
				sideBar.setTextView(mDialogText);
				break;
				
			case 2:
				dialog.dismiss();
				finish();
				break;
				
			case 3:
				dialog.dismiss();
				Toast.makeText(context, "关联患者失败", Toast.LENGTH_SHORT).show();
				break;
				
			}
		}
	};
	
	private PatientDbBusiness pdb; //患者数据库操作对象
	private ListView listView;
	private PatientAdapter adapter;
	/**
	 * The same list object is handed to the adapter, so loadData clears and refills it in place
	 * instead of replacing it.
	 */
	private List<Patient> patients = new ArrayList<Patient>();
	
	private SideBar sideBar;
	private TextView mDialogText;
	private TextView isGone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient);
		
		this.getIntentData();
		this.initInstance();
		this.initWidget();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (isRefresh) {
			loadData(null);
			isRefresh = false;
		}
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void getIntentData() {
		caseId = getIntent().getStringExtra("caseId");
		upload = getIntent().getIntExtra("upload", 0);
	}
	
	@Override
	protected void initInstance() {
		user = new User();
		user.setUserID(userId);
		user.setName(userName);
		user.setUsertoken(token);
		pdb = PatientDbBusinessImpl.getInstance(context);
		cdb = CasesBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		bt01 = (ImageView) findViewById(R.id.btn1_iv);
		t_bt01 = (TextView) findViewById(R.id.btn1_tv);
		// Browse mode shows the back icon, and bind mode shows the text button instead.
		if (caseId == null) {
			bt01.setVisibility(View.VISIBLE);
		} else {
			t_bt01.setVisibility(View.VISIBLE);
		}
		bt02 = (ImageView) findViewById(R.id.btn2_iv);
		bt02.setVisibility(View.VISIBLE);
		
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("患者管理");
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);
		adapter = new PatientAdapter(context, patients);
		listView.setAdapter(adapter);
		
		sideBar=(SideBar) findViewById(R.id.sideBar);
		sideBar.setOnTouchListener(this);//屏幕触控
		mDialogText=(TextView) findViewById(R.id.mDialogText);
		isGone=(TextView) findViewById(R.id.isGone);
		
		search = (EditText) findViewById(R.id.search);
		search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so each keystroke re-queries with the trimmed text; the
				// clear icon shows only while that text is non-empty.
				String search_str = search.getText().toString().trim();
				if (search_str.length() > 0) {
					search_delete.setVisibility(View.VISIBLE);
				} else {
					search_delete.setVisibility(View.INVISIBLE);
				}
				loadData(search_str);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		// Assigned after the watcher is attached, which is fine because the watcher fires only on
		// later edits, when this field is already set.
		search_delete = (ImageView) findViewById(R.id.search_delete);
		
		dialog = new DefineProgressDialog(context);
		dialog.setMessage("关联患者");
		dialog.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
			
		case R.id.btn1_tv:
			finish();
			break;
			
		case R.id.btn2_iv:
			Intent i = new Intent(context,PatientAddModifyActivity.class);
			startActivity(i);
			break;
			
		case R.id.search_delete:
			// Clearing the text fires the watcher, which hides this icon and reloads with an empty
			// key.
			search.setText("");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Read on the main thread and held in a final local, so the worker binds the patient that
		// was tapped even if the list is reloaded meanwhile.
		final Patient patient = patients.get(position);
		switch (parent.getId()) {
		case R.id.listView:
			if (caseId == null) {
				Intent i = new Intent(context,PatientCases.class);
				i.putExtra("patient", patient);
				startActivity(i);
			} else {
				// Shown on the main thread and closed by message 2 or 3 from the worker.
				dialog.show();
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						boolean failed = false;
						try {
							cdb.updatePatientId(caseId, patient.getPatientId());
							Cases cBean = cdb.queryCase(caseId);
							if (upload == 1) {
								UploadParam param = new UploadParam();
								param.setUser(user);
								param.setpBean(patient);
								param.setcBean(cBean);
								param.setfBean(new Files());
								// A null reply gives status -1, so the case is marked with
								// updateSynchronization(caseId, 1), while a non-null reply gives 0
								// and leaves the case as is. Neither sets failed, so the screen
								// still closes through message 2.
								int status = cdb.synchronizationMessage(param) == null ? -1 : 0;
								if (status != 0) {
									cdb.updateSynchronization(caseId, 1);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							failed = true;
						} finally {
							// Sent in finally so the dialog always closes. The screen finishes only
							// when binding succeeded; otherwise the user is told it failed.
							handler.sendEmptyMessage(failed ? 3 : 2);
						}
					}
				}).start();
			}
			break;
		}
	}
	
	/**
	 * 
	 * @Description 向适配器添加患者列表
	 * @param key 患者姓名搜索关键字
	 */
	private void loadData(String key) {
		// Clearing first makes each query's results replace the previous ones instead of being
		// appended.
		patients.clear();
		try {
			Log.i("userId", userId+"");
			patients.addAll(pdb.getPatients(userId, key));
			// Only a non-empty result sends message 1, which also wires the side bar and its
			// letter popup to the list.
			if (patients.size() > 0) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		isRefresh = true;
	}
	
	/**
	 * A touch-down that reaches the activity itself closes the keyboard, but only while some view
	 * holds focus in an attached window.
	 */
	public boolean onTouchEvent(android.view.MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(context, search);
			}
		}
		return super.onTouchEvent(event);
	};
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.listView:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					SoftInputManage.close(context, search);
				}
			}
			break;

		case R.id.sideBar:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
					SoftInputManage.close(context, search);
				}
			}
			break;
		}
		// Returning false leaves the touch unconsumed, so the list still scrolls and takes item
		// clicks, and the side bar still handles its own touches.
		return false;
	}
}
