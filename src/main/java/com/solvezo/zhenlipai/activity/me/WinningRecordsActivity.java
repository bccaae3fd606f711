/*
 * Shows the award records taken from the list passed in under "edu" and lets the user add more.
 * Entries whose data type is "3" are converted into WinningRecordInfo items for the adapter. Each
 * added record goes into both the display list and the full list in its original form. Pressing
 * back returns the full list as the activity result.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.WinningRecordsAdapter;
import com.solvezo.zhenlipai.common.entites.NfourInfo;
import com.solvezo.zhenlipai.common.entites.WinningRecordInfo;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WinningRecordsActivity extends BaseActivity implements View.OnClickListener {

	private ExpandFullListView lv_records;// 数据展示
	private TextView title;// 标题
	private TextView btn1_tv,btn2_tv;
	private TextView tv_add;
	private List<WinningRecordInfo> recordList = new ArrayList<WinningRecordInfo>();// 数据源
	/**
	 * The full list from the intent, which includes entries of other data types. It is returned
	 * whole under "nfourInfoList".
	 */
	private List<NfourInfo> nfourInfoList=new ArrayList<NfourInfo>();
	private WinningRecordsAdapter recordsAdapter;
	Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.winning_records_activity);
		initInstance();
		initWidget();
	};

	@Override
	protected void initInstance() {
		super.initInstance();
		nfourInfoList=(List<NfourInfo>) getIntent().getSerializableExtra("edu");
		// The "edu" extra must be present, since the list is iterated straight away.
		for(int i=0;i<nfourInfoList.size();i++){
			// 类型 "3" 为获奖记录
			if(nfourInfoList.get(i).getDataType().equals("3")){
				WinningRecordInfo recordInfo=new WinningRecordInfo();
				// The award name is held in userMajor and the award time in graduateTime. The
				// activity-result handler reverses this mapping.
				recordInfo.setRecordName(nfourInfoList.get(i).getUserMajor());
				recordInfo.setRecordTime(nfourInfoList.get(i).getGraduateTime());
				recordList.add(recordInfo);
			}
		}
		recordsAdapter = new WinningRecordsAdapter(context, recordList, handler);
		recordsAdapter.setmList(recordList);
	}

	protected void initWidget() {
		super.initWidget();
		btn1_tv = (TextView) findViewById(R.id.btn1_tv);
		btn1_tv.setVisibility(View.VISIBLE);
		btn1_tv.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("获奖记录");
		btn2_tv = (TextView) findViewById(R.id.btn2_tv);
		btn2_tv.setVisibility(View.VISIBLE);
		btn2_tv.setText("添加");
		btn2_tv.setOnClickListener(this);
		lv_records = (ExpandFullListView) findViewById(R.id.lv_records);
		lv_records.setAdapter(recordsAdapter);

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_tv:
			Intent intent=new Intent();
			// The result goes back under "nfourInfoList", not under the "edu" key the list arrived
			// with.
			intent.putExtra("nfourInfoList",(Serializable)nfourInfoList );
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn2_tv:
			intent = new Intent(this, AddWinningRecordsActivity.class);
			intent.putExtra("recordList", (Serializable) recordList);
			// Request code 2 is the one onActivityResult handles.
			startActivityForResult(intent, 2);
		default:
			break;

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			// Any result that carries data is accepted. Cancelling without data adds nothing.
			if (data != null) {
				WinningRecordInfo winrecord = (WinningRecordInfo) data.getSerializableExtra("winrecord");
				recordList.add(winrecord);
				recordsAdapter.setmList(recordList);
				// The new record is mirrored as an NfourInfo with type "3", using the same field
				// mapping as initInstance. It is therefore part of the returned list and is
				// filtered in again the next time.
				NfourInfo nfourInfo=new NfourInfo();
				nfourInfo.setID("");
				nfourInfo.setSchoolID("0");
				nfourInfo.setUserMajor(winrecord.getRecordName());
				nfourInfo.setGraduateTime(winrecord.getRecordTime());
				nfourInfo.setEducation("0");
				nfourInfo.setDataType("3");
				nfourInfoList.add(nfourInfo);
			}
			break;
		default:
			break;
		}

	}

}
