/*
 * Shows two patient records, taken from the intent extras "wechatP" and "generalP", and links them
 * into one after the user confirms. The adapter receives the same two-item list and the activity's
 * handler. onClick opens a confirm dialog, and processHandlerMessage turns code 99 into
 * bindPatient. The worker thread then posts code 1 for success or 2 for failure. On success the
 * merged record returned by the server opens in the case detail screen, and RESULT_OK is set
 * before this screen finishes.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.PatientCasesAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.CommonOperateDialog;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择与对话关联的病人-》关联记录
 */
public class PatientCorrelationActivity extends BaseActivity implements
		View.OnClickListener {
	private SmartListView smartlistview;
	private PatientCasesAdapter caseMainAdapter;
	private LinearLayout ll_back, ll_gl, ll_rule;

	/**
	 * patient holds the record returned by the bind call. It is written on the worker thread
	 * before code 1 is sent, and read when that code is handled.
	 */
	private MyPatient wechatP, generalP, patient;

	private String notice = "关联之后不能恢复到关联之前的状态，是否确认关联？";
	private String cancel = "取消";
	private String affirm = "关联";

	private List<MyPatient> patientlist = new ArrayList<>();

	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_correlation_activity);

		// Registers this screen in a shared list, so that delete() can finish it together with
		// every other registered screen.
		StringConstant.activityList.add(this);

		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		wechatP = getIntent().getParcelableExtra("wechatP");
		generalP = getIntent().getParcelableExtra("generalP");
		// Row order is fixed: the WeChat record is row 0 and the general record is row 1. A
		// missing extra is read as null, and that null is still added to the list.
		patientlist.add(wechatP);
		patientlist.add(generalP);
		caseMainAdapter = new PatientCasesAdapter(context, patientlist, false,
				null, handler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		ll_gl = (LinearLayout) findViewById(R.id.ll_gl);
		ll_gl.setOnClickListener(this);
		ll_rule = (LinearLayout) findViewById(R.id.ll_rule);
		ll_rule.setOnClickListener(this);

		smartlistview = (SmartListView) findViewById(R.id.smartlistview);
		smartlistview.setAdapter(caseMainAdapter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_gl:
			// Binding cannot be undone, so the request goes through a confirm dialog instead of
			// starting here.
			new CommonOperateDialog(context, notice, cancel, affirm, -1, handler).show();
			break;
		case R.id.ll_rule:
			startActivity(new Intent(PatientCorrelationActivity.this,
					CorrelationRuleActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Toast.makeText(context, "关联成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, NewCasesDetailActivity.class);
			// Opens the merged record with fromBind true and fromadd false. RESULT_OK is set
			// before finishing, so the caller learns that the bind took place.
			intent.putExtra("mypatient", patient);
			intent.putExtra("fromadd", false);
			intent.putExtra("fromBind", true);
			startActivity(intent);
			setResult(RESULT_OK);
			finish();
			break;
		case 2:
			Toast.makeText(context, "关联失败", Toast.LENGTH_SHORT).show();
			break;

		case 99:
			bindPatient();
			break;
		}
	}

	/**
	 * 将微信病人和普通病人绑定
	 */
	private void bindPatient() {
		new Thread(() -> {
            // The network call runs off the UI thread. A null result, whatever its cause, is
            // reported as failure with code 2.
            patient = CasesConn.bindPatients(userId, token, wechatP.getPatientId(), generalP.getPatientId());
            if(patient != null){
                handler.sendEmptyMessage(1);
            }else{
                handler.sendEmptyMessage(2);
            }
        }).start();
	}
	
	/**
	 * 删除所有activity，销毁对象
	 */
	public void delete() {
		// Finishes every activity in the shared list, including this one, since onCreate added it.
		for (Activity activity : StringConstant.activityList) {
			activity.finish();
		}
	}
	

}
