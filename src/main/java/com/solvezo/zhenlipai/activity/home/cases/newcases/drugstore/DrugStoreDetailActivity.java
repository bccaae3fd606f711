/*
 * Shows a prescription summary (patient, diagnosis text, store and chosen drugs) for confirmation
 * and submits it. onCreate stamps the current time and fetches patient info on a background
 * thread; message 1 then fills in the fields. In onClick the tv_commit case builds the drug JSON
 * and opens a confirmation dialog that is given the handler. Message 99 shows a progress dialog
 * and submits. A non-empty record id leads through message 4 to a notice call, whose status
 * chooses success (6) or failure (7). An empty id gives failure 5.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.SimpleDrugAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugStoreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.PatientInfo;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.common.ProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrugStoreDetailActivity extends BaseActivity implements android.view.View.OnClickListener {

	private TextView tv_nickname, tv_sex, tv_age, tv_doctor, tv_chuzhen, tv_time, tv_alter, tv_pharmacy, tv_address,tv_commit;
	private ImageView img_pic;
	private LinearLayout ll_back;
	private ExpandFullListView mMylistview;
	private List<DrugBean> lists = new ArrayList<>();
	private SimpleDrugAdapter adapter;
	private PatientInfo patientInfo;
	private String drugset = "";
	private String recordId = "";
	private ProgressDialog dia;
	private String patid = "",storeid = "",diagnosticText = "";
	private List<DrugBean> drugBeanList = new ArrayList<>();
	private DrugStoreBean store;
	private String currTime = "";
    Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drugstore_detail_activity);
		initInstance();
		initWidget();
		// getTime runs before initData so currTime is already set when message 1 shows it.
		getTime();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		diagnosticText = getIntent().getStringExtra("text");
		patid = getIntent().getStringExtra("patid");
		store = (DrugStoreBean) getIntent().getSerializableExtra("store");
		drugBeanList = (List<DrugBean>) getIntent().getSerializableExtra("druglist");
		adapter = new SimpleDrugAdapter(context, drugBeanList);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_doctor = (TextView) findViewById(R.id.tv_doctor);
		tv_chuzhen = (TextView) findViewById(R.id.tv_chuzhen);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_alter = (TextView) findViewById(R.id.tv_alter);
		tv_alter.setOnClickListener(this);
		img_pic = (ImageView) findViewById(R.id.img_pic);
		tv_pharmacy = (TextView) findViewById(R.id.tv_pharmacy);
		tv_address = (TextView) findViewById(R.id.tv_address);

		mMylistview = (ExpandFullListView) findViewById(R.id.mylistview);
		mMylistview.setAdapter(adapter);
	}
	

	@Override
	protected void initData() {
		super.initData();
		new Thread(()  ->{
            patientInfo = CasesConn.getPatien(userId, token, patid);
            // When no patient info comes back no message is sent, so the patient and store fields
            // stay blank.
            if (patientInfo != null) {
                handler.sendEmptyMessage(1);
            }
        }).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_alter:
			finish();
			break;
		case R.id.tv_commit:
			// The JSON is built when the button is tapped, so the submission sends the drug list
			// as it was at that moment.
			drugset = createJsonarray(drugBeanList);
			GeneralNoticeDialog dialog = new GeneralNoticeDialog(context, "请确认药品种类及数量，提交后无法修改信息，是否确认提交？",-1, handler);
			dialog.show();
			break;
		default:
			break;
		}
	}
	

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			tv_nickname.setText(patientInfo.getPatientName());
			// Gender "1" shows 男; any other value, including an empty one, shows 女.
			if (patientInfo.getGender().equals("1")) {
				tv_sex.setText("男");
			} else {
				tv_sex.setText("女");
			}
			tv_age.setText(patientInfo.getPatAge());
			tv_doctor.setText(patientInfo.getDoctor());
			tv_chuzhen.setText(diagnosticText);
			tv_time.setText(currTime);
			GlideUtils.display(context,img_pic,store.getStoreImage());
			tv_pharmacy.setText(store.getStoreName());
			tv_address.setText(store.getStoreAddress());
			break;
		case 99:
			dia = new ProgressDialog(context);
			// A dim amount of 0 keeps the screen behind the progress dialog from darkening.
			dia.getWindow().setDimAmount(0);
			dia.show();
			commit();
			break;
		case 5:
			dia.dismiss();
			Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
            break;
        case 4:
            sendNotice();
            break;
        case 6:
            dia.dismiss();
            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
            // Result code 333 tells the caller that the prescription was submitted and the notice
            // went out.
            setResult(333,new Intent());
            finish();
            break;
        case 7:
            dia.dismiss();
            Toast.makeText(context, "提交失败,请检查网络环境后再次提交", Toast.LENGTH_SHORT).show();
            break;
		default:
			break;
		}
	}

	public void getTime(){
		// Formats the device's local time with a 24-hour clock, down to seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date();
		currTime = formatter.format(curDate);
	}
	
	private void commit(){
		  new Thread( () -> {
              recordId  = CasesConn.prescribeSubmit(userId, token, patid, store.getStoreId(), drugset, diagnosticText);
              // An empty record id counts as a failed submit, and the notice step does not run.
              if (recordId.equals("")) {
                  handler.sendEmptyMessage(5);
              } else {
                  handler.sendEmptyMessage(4);
              }

          }).start();
	}
	
	private void sendNotice(){
        new Thread(() -> {
            int status = CasesConn.noticeRecord(recordId,patid);
            // Status 0 means the notice went out; any other status shows the message asking the
            // user to check the network and submit again.
            if (status==0) {
                handler.sendEmptyMessage(6);
            }else {
                handler.sendEmptyMessage(7);
            }

        }).start();
	}
	
	/**
	 * A null list gives "[]"; one drug gives an array holding one object with DrugID and DrugNum,
	 * and a drug whose put throws is left out while the rest are still added.
	 */
	private String createJsonarray(List<DrugBean> lists) {
		if (lists == null) {
			return "[]";
		} else {
			JSONArray array = new JSONArray();
			for (int i = 0; i < lists.size(); i++) {
				try {
					JSONObject json = new JSONObject();
					json.put("DrugID", lists.get(i).getDrugID());
					json.put("DrugNum", lists.get(i).getDrugNumber());
					array.put(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return array.toString();
		}

	}

}
