/*
 * Searches patient cases as the user types and opens the tapped one, either as a chat or as a case
 * detail screen. Each change that leaves non-blank text restarts at page 1 and calls loadData.
 * loadData runs the request on a worker thread and posts code 1 for rows, 2 for an empty page or 3
 * for an exception, each tagged with a sequence number. processHandlerMessage drops any reply
 * whose number is not the latest, then merges pages into patientlist_all, the list the adapter
 * displays. Load-more raises cpage and reuses loadData, and a failure steps cpage back through
 * showLoadFailed.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.PatientCaseMainAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 病例搜索列表
 */
public class SearchPatientActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SmartListView.OnListViewLoadLinstener {

	private SmartListView smartlistview;
	private EditText search_et;
	private ImageView delete_iv, img_nodata;
	private TextView load_tv;
	private ProgressBar load_pg;

	private PatientCaseMainAdapter caseMainAdapter;
	private List<MyPatient> patientlist = new ArrayList<MyPatient>();
	private List<MyPatient> patientlist_all = new ArrayList<MyPatient>();
	private int cpage = 1;
	/**
	 * groupId comes from the intent, defaulting to 0, and is sent as text with every request.
	 */
	private int groupId = 0;
	/**
	 * searchSeq counts the requests sent. Only a reply carrying the current count is applied, so a
	 * slow reply to an earlier keystroke cannot overwrite newer results.
	 */
	private int searchSeq = 0;
	/**
	 * isChat decides where a tapped WeChat patient goes: into chat when true, otherwise to the
	 * case detail screen like any other patient.
	 */
	private boolean isChat;
	
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_case_searchpat_activity);
		getIntentData();
		initInstance();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		isChat = getIntent().getBooleanExtra("ischatlist", false);
		groupId = getIntent().getIntExtra("groupId", 0);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		caseMainAdapter = new PatientCaseMainAdapter(context, patientlist_all,
				null, handler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		load_tv = (TextView) findViewById(R.id.load_tv);
		img_nodata = (ImageView) findViewById(R.id.img_nodata);
		smartlistview = (SmartListView) findViewById(R.id.smartlistview);
		smartlistview.setLoadAbale(true);
		smartlistview.setOnListViewLoadLinstener(this);
		smartlistview.setOnItemClickListener(this);
		smartlistview.setAdapter(caseMainAdapter);
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		delete_iv = (ImageView) findViewById(R.id.delete_iv);
		delete_iv.setOnClickListener(this);
		search_et = (EditText) findViewById(R.id.search_et);
		search_et.setFocusable(true);
		search_et.setFocusableInTouchMode(true);
		search_et.requestFocus();// 获取焦点
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is trimmed, so spaces alone count as empty. In that case the delete
				// icon hides, no request is sent and the previous rows stay on screen.
				String keyword = search_et.getText().toString().trim();
				if (!keyword.equals("")) {
					delete_iv.setVisibility(View.VISIBLE);
					load_pg.setVisibility(View.VISIBLE);
					cpage = 1;
					loadData(keyword);
				} else {
					delete_iv.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

	}

	@Override
	public void onListViewLoad() {
		cpage++;
		String keyword = search_et.getText().toString().trim();
		if (!keyword.equals("")) {
			loadData(keyword);
		} else {
			smartlistview.setLoading(false);
		}
	}

	private void loadData(final String keyword) {
		if (NetworkDetector.note_Intent(context) != 0) {
			// Each call takes a new sequence number. For example, typing "ab" quickly sends seq 1
			// for "a" and seq 2 for "ab", so a late reply tagged 1 is dropped.
			final int seq = ++searchSeq;
			// The page is captured now, so the request uses the page that was current when it was
			// issued, even if cpage changes before the thread runs.
			final int page = cpage;
			new Thread(() -> {
                try {
                    List<MyPatient> result = CasesConn.getPatientCasesListFromHttp(context,
							userId, token, groupId + "", page + "", "0", "0",
							keyword, 0);
                    if (result.size() > 0) {
                        // The rows travel in msg.obj instead of a shared field, so each reply
                        // carries its own page.
                        handler.obtainMessage(1, seq, 0, result).sendToTarget();
                    } else {
                        handler.obtainMessage(2, seq, 0, result).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception still sends code 3 with the same sequence number, so a stale
                    // failure is ignored like a stale result.
                    handler.obtainMessage(3, seq, 0).sendToTarget();
                }
            }).start();
		}else{
			showLoadFailed();
		}

	}

	/**
	 * Shows the network notice after an offline or failed request, stops the progress bar and the
	 * load-more state, and steps a later page back so the next load-more asks for it again.
	 */
	private void showLoadFailed() {
		load_tv.setText("请检查网络连接!");
		load_tv.setVisibility(View.VISIBLE);
		load_pg.setVisibility(View.GONE);
		if (smartlistview.isLoading() == true) {
			smartlistview.setLoading(false);
		}
		// Page 1 is never stepped below 1; for example, a failed page 3 sets cpage back to 2.
		if (cpage > 1) {
			cpage--;
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Only codes 1 to 3 are filtered by sequence. For example, with searchSeq at 4, a reply
		// tagged 3 is dropped before any view changes.
		if ((msg.what == 1 || msg.what == 2 || msg.what == 3) && msg.arg1 != searchSeq) {
			return;
		}
		switch (msg.what) {
		case 1:
			load_pg.setVisibility(View.GONE);
			if (smartlistview.isLoading() == true) {
				smartlistview.setLoading(false);
			}
			// Page 1 replaces the list and later pages append. For example, 20 rows from page 1
			// and 20 from page 2 leave 40 rows.
			if (cpage == 1) {
				patientlist_all.clear();
				img_nodata.setVisibility(View.GONE);
			}
			patientlist = (List<MyPatient>) msg.obj;
			patientlist_all.addAll(patientlist);
			caseMainAdapter.setMyList(patientlist_all);
			caseMainAdapter.notifyDataSetChanged();
			break;
		case 2:
			load_pg.setVisibility(View.GONE);
			if (smartlistview.isLoading() == true) {
				smartlistview.setLoading(false);
			}
			// An empty page after the first keeps the rows already accumulated, and is asked for
			// again at the next load-more, as a failed request also gives an empty page.
			if (cpage == 1) {
				patientlist_all.clear();
				img_nodata.setVisibility(View.VISIBLE);
			} else {
				cpage--;
			}
			// The adapter is refreshed in both branches, so a cleared first page shows no rows
			// beside the no-data image.
			caseMainAdapter.setMyList(patientlist_all);
			caseMainAdapter.notifyDataSetChanged();
			break;
		case 3:
			// The request failed: handled as when offline.
			showLoadFailed();
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.delete_iv:
			// Setting empty text triggers onTextChanged, which hides the icon but sends no
			// request, so the old rows stay visible.
			search_et.setText("");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.smartlistview:
			// The size check keeps an empty list from being indexed. position is used directly as
			// the index into patientlist_all.
			if (patientlist_all.size() > 0) {
				MyPatient mypatient = patientlist_all.get(position);
				Intent intent;
				if (isChat) {
					// In chat mode a WeChat patient opens the chat component through FeatureRouter
					// with the IM id, nickname and image. The nickname also fills remarkName.
					if (mypatient.getIsWeChatPat() == 1) {
						intent = new Intent();
						intent.putExtra("chatType", 1);
						intent.putExtra("imUserId", mypatient.getImUserId());
						intent.putExtra("imNickname", mypatient.getImNickName());
						intent.putExtra("imUserImage",
								mypatient.getImUserImage());
						intent.putExtra("remarkName",
								mypatient.getImNickName());
						FeatureRouter
								.getInstance()
								.startFeatureComponent(SearchPatientActivity.this,
										"/chat/main",
										intent.getExtras());
					} else {
						// Non-WeChat patients in chat mode, like every patient outside chat mode,
						// open the case detail screen.
						intent = new Intent(context,
								NewCasesDetailActivity.class);
						intent.putExtra("mypatient", mypatient);
						startActivity(intent);
					}
				} else {
					intent = new Intent(context, NewCasesDetailActivity.class);
					intent.putExtra("mypatient", mypatient);
					startActivity(intent);
				}

			}
			break;
		}

	}

}
