/*
 * Shows one patient's stored details, read from the "patient" intent extra, in ten read-only text
 * fields, with a top-right menu for further actions. The menu creates a case, lists the patient's
 * cases, opens the edit screen while closing this one, or deletes the patient after confirmation.
 * The patient and case business objects set up in initInstance are used only by the delete action.
 * Nothing is loaded here beyond the intent extra.
 */
package com.solvezo.zhenlipai.activity.home.patient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.createCases.CreateCaseActivity;
import com.solvezo.zhenlipai.activity.home.synCases.CasesListActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.umeng.analytics.MobclickAgent;

public class PatientInformationActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private TextView tx1,tx2,tx3,tx4,tx5,tx6,tx7,tx8,tx9,tx10;
	
	private TextView bt01,title;
	private ImageView bt02;

	private Patient patient;
	
	private PatientDbBusiness pdb;

	private CasesBusiness cdb;

	private PopupWindow popWin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_information);
		// initIntentData must precede initWidget, which reads patient. initInstance can run last
		// because pdb and cdb are only used once the user opens the menu.
		initIntentData();
		initWidget();
		initInstance();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}
	
	
	private void initIntentData() {
		patient = (Patient) getIntent().getParcelableExtra("patient");
	}

	@Override
	protected void initInstance() {
		pdb = PatientDbBusinessImpl.getInstance(context);
		cdb = CasesBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		bt01 = (TextView) findViewById(R.id.btn1_tv);
		bt01.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText("患者信息");
		title.setVisibility(View.VISIBLE);
		bt02 = (ImageView)findViewById(R.id.btn2_iv);
		bt02.setImageResource(R.drawable.top_more_icon);
		bt02.setVisibility(View.VISIBLE);
		tx1 = (TextView) findViewById(R.id.tx1);
		tx1.setText(patient.getName());
		tx2 = (TextView) findViewById(R.id.tx2);
		// Sex code 1 shows 男; any other value shows 女.
		tx2.setText(patient.getSex() == 1 ? "男" : "女");
		tx3 = (TextView) findViewById(R.id.tx3);
		tx3.setText(patient.getBirthday());
		tx4 = (TextView) findViewById(R.id.tx4);
		tx4.setText(patient.getNum());
		tx5 = (TextView) findViewById(R.id.tx5);
		tx5.setText(patient.getTel());
		tx6 = (TextView) findViewById(R.id.tx6);
		tx6.setText(patient.getAddress());
		tx7 = (TextView) findViewById(R.id.tx7);
		tx7.setText(patient.getQq());
		tx8 = (TextView) findViewById(R.id.tx8);
		tx8.setText(patient.getWeixin());
		tx9 = (TextView) findViewById(R.id.tx9);
		tx9.setText(patient.getEmail());
		tx10 = (TextView) findViewById(R.id.tx10);
		tx10.setText(patient.getOther());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn1_tv:
			finish();
			break;
		case R.id.btn2_iv:
			menuPopupWindow();
			break;
		default:
			break;
		}
	}
	
	private void menuPopupWindow() {
		final String[] items = new String[] {"添加病历","查看病历","修改信息","删除患者"};
		ListView mListView = new ListView(context);
		mListView.setCacheColorHint(Color.TRANSPARENT); 
		mListView.setAdapter(new ArrayAdapter(this,R.layout.patient_popupwidow_item,R.id.text,items));
		mListView.setOnItemClickListener(this);
		// Width is half the display width minus 85 px, so 1080 px gives 455, and the 625 px x
		// offset shifts the popup right from bt02's left edge.
		popWin = new PopupWindow(mListView,getWindowManager().getDefaultDisplay().getWidth() / 2 - 85, LayoutParams.WRAP_CONTENT, true);
		popWin.setOutsideTouchable(true);
		popWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_popu_bg));
		popWin.showAsDropDown(bt02, getWindowManager().getDefaultDisplay().getWidth() - popWin.getWidth(), 0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions follow the order of the items array in menuPopupWindow, so adding or
		// reordering an item means changing both places.
		switch (position) {
		case 0:
			Intent intent_new = new Intent(context, CreateCaseActivity.class);
			intent_new.putExtra("patientId", patient.getPatientId());
			startActivity(intent_new);
			break;
		case 1:
			Intent intent_cases = new Intent(context,CasesListActivity.class);
			intent_cases.putExtra("patientId", patient.getPatientId());
			startActivity(intent_cases);
			break;
		case 2:
			Intent i = new Intent(context,PatientAddModifyActivity.class);
			i.putExtra("update", true);
			i.putExtra("patient", patient);
			// The edit screen is started without a result and this screen finishes, so edits are
			// not shown here afterwards; the same translate animation is used for enter and exit.
			startActivity(i);
			this.finish();
			this.overridePendingTransition(R.anim.translate,R.anim.translate);
			break;
		case 3:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("删除此患者?");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						// getId() keys the patient row and getPatientId() the cases update. The
						// static PatientActivity.isRefresh flag is set only if both calls succeed.
						pdb.deletePatient(patient.getId());
						cdb.updatePatientId(null,patient.getPatientId());
						PatientActivity.isRefresh = true;
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			builder.setNegativeButton("取消",null);
			builder.create().show();
			break;
		default:
			break;
		}
		// Runs for every position, including case 3 before its confirmation is answered.
		popWin.dismiss();
	}
}
