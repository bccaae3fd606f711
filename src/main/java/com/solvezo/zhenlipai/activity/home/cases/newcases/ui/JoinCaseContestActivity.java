/*
 * Lets the user pick a case contest for a patient and join it, then returns the contest name and
 * the JoinAc result to the caller. Contests load a page at a time on a worker thread into
 * caseList, and message 1 appends them to allList; message 2 means an empty page and turns off
 * load-more. A tapped row (message 3) sets groupguid and groupName. Confirming either forwards
 * special ids to AslDiseaseTypeActivity or binds the case on a worker thread. After binding,
 * JoinAc.getIspopup decides whether to finish at once or first collect adverse-effect text and
 * weight, which are saved on another worker thread.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.CaseContestListAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.CaseBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.JoinAc;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.widget.UntowardEffectDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class JoinCaseContestActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener {

	private LinearLayout ll_back;//返回
	private LinearLayout ll_affrim; //提交
	private SmartListView smartlistview;

	//prameter
	private CaseContestListAdapter adapter;
	private List<CaseBean> caseList = new ArrayList<>();
	private List<CaseBean> allList = new ArrayList<>();
	/**
	 * Filled by bindCase on a worker thread and read by messages 4 and 6 and by UntowardEffect.
	 */
	private JoinAc joinAc;
	private MyPatient mypatient;
	/**
	 * 1-based page number; it only moves forward, and an empty page stops further loads.
	 */
	private int cpage = 1;
	private String patid = "";
	/**
	 * Empty until a contest is tapped; the confirm button refuses to continue while it stays
	 * empty.
	 */
	private String groupguid = "";
	private String groupName = "";
	private String data = "";
	/**
	 * Kept so that message 6 can add them to the result when ispopup is 1.
	 */
	private String badText = "";
	private String weight = "";

	Handler handler = new WeakHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_case_contest_activity);

		initInstance();
		initWidget();
		initData();

	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// patid goes to bindCase; mypatient is only forwarded to AslDiseaseTypeActivity.
		patid = getIntent().getStringExtra("patid");
		mypatient = getIntent().getParcelableExtra("mypatient");

		adapter = new CaseContestListAdapter(context, allList, handler);
	}


	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		ll_affrim = findViewById(R.id.ll_affrim);
		ll_affrim.setOnClickListener(this);
		smartlistview = findViewById(R.id.smartlistview);
		smartlistview.setLoadAbale(true);
		smartlistview.setOnListViewLoadLinstener(this);
		smartlistview.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		super.initData();
		new Thread(() -> {
			// caseList is then replaced by the fetched page, which the UI thread copies into
			// allList on message 1.
			caseList.clear();
			caseList = CasesConn.getCaseList(userId, token, cpage);
			// An empty page sends 2, e.g. a page 4 that returns nothing ends paging.
			if (caseList.size() > 0) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		}).start();

	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (smartlistview.isLoading()) {
					smartlistview.setLoading(false);
				}
				// Page 1 resets the list and later pages append.
				if (cpage == 1) {
					allList.clear();
				}
				allList.addAll(caseList);
				adapter.setLists(allList);
				break;
			case 2:
				if (smartlistview.isLoading()) {
					smartlistview.setLoading(false);
				}
				// Turns off load-more once a page comes back empty.
				smartlistview.setLoadAbale(false);
				break;

			case 3://点击大赛
				// arg1 indexes allList, the list the adapter shows.
				int position = msg.arg1;
				groupguid = allList.get(position).getGroupGuid();
				groupName = allList.get(position).getGroupName();
				break;
			case 4://绑定病例成功
				// ispopup 0 finishes straight away with the name and JoinAc; otherwise
				// UntowardEffectDialog, given handler, is shown first.
				if(joinAc.getIspopup()==0){
					Intent intent = new Intent();
					intent.putExtra("groupName", groupName);
					intent.putExtra("joinAc", joinAc);
					setResult(RESULT_OK, intent);
					finish();
				}else{
					new UntowardEffectDialog(context, handler, 0, "", "").show();
				}
				break;
			case 5://绑定病例失败
				Toast.makeText(context, "参加病例大赛失败", Toast.LENGTH_SHORT).show();
				break;
			case 6://添加不良反应成功
				Toast.makeText(context, "添加不良反应成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("groupName", groupName);
				intent.putExtra("joinAc", joinAc);
				// Adverse-effect values are added only when ispopup is 1.
				if(joinAc.getIspopup()==1){
					intent.putExtra("badText", badText);
					intent.putExtra("weight", weight);
				}
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 7://失败
				Toast.makeText(context, "添加不良反应失败", Toast.LENGTH_SHORT).show();
				break;
			case 44:
				// The bundle keys text and weight carry the adverse-effect input, which is kept in
				// fields before it is saved.
				badText = msg.getData().getString("text");
				weight = msg.getData().getString("weight");
				UntowardEffect(badText, weight);
				break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.ll_affrim:
				// Empty means no contest was chosen; ids -33 and -99 go to the disease-type screen
				// instead of a direct bind.
				if (groupguid.equals("")) {
					Toast.makeText(context, "请选择要参加的病例大赛", Toast.LENGTH_SHORT).show();
				} else if (groupguid.equals("-33") || groupguid.equals("-99")) {
					Intent intent = new Intent(context, AslDiseaseTypeActivity.class);
					intent.putExtra("fromJoinAct", true);
					intent.putExtra("groupName", groupName);
					intent.putExtra("mypatient", mypatient);
					// The result of request 1 is passed straight through to this screen's caller
					// in onActivityResult.
					startActivityForResult(intent, 1);
				} else {
					bindCase();
				}
				break;
		}
	}

	/**
	 * The bind counts as successful when JoinAc.getData is non-empty (message 4); otherwise
	 * message 5 is posted.
	 */
	private void bindCase() {
		new Thread(() -> {
			joinAc = CasesConn.bindCase(userId, token, patid, groupguid);
			if (!joinAc.getData().equals("")) {
				handler.sendEmptyMessage(4);

			} else {
				handler.sendEmptyMessage(5);
			}
		}).start();
	}

	private void UntowardEffect(String text, String weight) {
		new Thread(() -> {
			// A return of 0 counts as saved (message 6); any other value shows the failure toast.
			int i = CasesConn.saveUntowardEffect(userId, token, joinAc.getCaseguid(), text, weight);
			if (i == 0) {
				handler.sendEmptyMessage(6);
			} else {
				handler.sendEmptyMessage(7);
			}
		}).start();
	}

	@Override
	public void onListViewLoad() {
		// Moves to the next page, then fetches it.
		cpage++;
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 is handled; its groupName and JoinAc are copied into this screen's result
		// before it finishes.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
				case 1:
					String groupName1 = data.getStringExtra("groupName");
					JoinAc joinAc1 = (JoinAc) data.getSerializableExtra("joinAc");
					Intent intent = new Intent();
					intent.putExtra("groupName", groupName1);
					intent.putExtra("joinAc", joinAc1);
					setResult(RESULT_OK, intent);
					finish();
					break;
			}
		}
	}
}
