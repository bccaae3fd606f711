/*
 * Shows the user's stored cases so one can be chosen for publishing. initData queries the cases on
 * a worker thread and posts 0 (cases found) or 1 (empty, null or error) to myHandle;
 * processHandlerMessage then builds the list and shows the submit button, or hides it. Tapping a
 * row toggles its selection in the adapter, and submit passes the selected case id and the
 * "caseacin" flag to ExcellentCasePublishActivity with request 0. Any result for that request
 * finishes this screen as well.
 */
package com.solvezo.zhenlipai.activity.home.excellent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.excellent.adapter.SelectCaseAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.model.cases.CasesInfo;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ExcellentCaseSelectActivity extends BaseActivity implements View.OnClickListener{

	private SelectCaseAdapter selectCaseAdapter;
	private ListView cases_forselect_lv;
	private ImageView back_iv;
	private TextView submit_tv;
	private CasesBusiness casesInstance;
	private List<CasesInfo> casesInfos = new ArrayList<CasesInfo>();
	/**
	 * Read from the "caseacin" extra and passed on unchanged to the publish screen.
	 */
	private boolean caseacIn=false;
	private final Handler myHandle = new WeakHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.excellent_case_select);

		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		
		caseacIn =this.getIntent().getBooleanExtra("caseacin", false);
	}

	@Override
	protected void initInstance() {
		casesInstance = CasesBusinessImpl.getInstance(this);
	}

	@Override
	protected void initData() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					casesInfos = casesInstance.queryCasesInfos(userId, 0, -1);
					// Views are left to the UI thread; only the what code is posted.
					if (casesInfos != null && casesInfos.size() > 0) {
						myHandle.sendEmptyMessage(0);
					} else {
						myHandle.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					myHandle.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		});
		thread.start();
		
	}

	@Override
	protected void initWidget() {
		back_iv = (ImageView) findViewById(R.id.ex_case_select_back_iv);
		// The back button is wired only when the layout contains it.
		if(back_iv!=null){
			back_iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		submit_tv = (TextView) findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);
		
		cases_forselect_lv = (ListView) findViewById(R.id.cases_forselect_lv);
		cases_forselect_lv.setDividerHeight(0);

	}
	
	private void buildCaseList(){
		selectCaseAdapter = new SelectCaseAdapter(this, casesInfos);
		cases_forselect_lv.setAdapter(selectCaseAdapter);
		cases_forselect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection is kept in the adapter, which getSelectCaseInfo reads at submit time.
				selectCaseAdapter.changeCheck(position);
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_tv:
			// Needs both a built list and a selected case; otherwise a toast asks the user to pick
			// one.
			if(selectCaseAdapter!=null&&selectCaseAdapter.getSelectCaseInfo()!=null){
				Intent intentExPublish = new Intent(this,ExcellentCasePublishActivity.class);
				intentExPublish.putExtra("caseId", selectCaseAdapter.getSelectCaseInfo().getCasesId());
				intentExPublish.putExtra("caseacin", caseacIn);
				startActivityForResult(intentExPublish, 0);
			}else{
				Toast.makeText(this, "请选择需要分享的病例", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the publish screen returns, this screen closes too, so going back does not land
		// on the selection list.
		if(requestCode==0){
			this.finish();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		  switch (msg.what) {
		  case 0:
			  submit_tv.setVisibility(View.VISIBLE);
			  buildCaseList();
			  break;
		  case 1:
			  // With no cases, or a failed query, the submit button is hidden so nothing can be
			  // sent.
			  submit_tv.setVisibility(View.GONE);
			  break;

		   default:
		   break;
		  }
		
	}

}
