/*
 * Lets the user search patients by keyword, page through the results, pick one row and return it
 * to the caller as the "patient" extra. initData runs the search on a worker thread, stores the
 * page in patientlist and posts code 1 for rows or 2 for an empty page. processHandlerMessage
 * merges the pages into patientlist_all, the list the adapter shows. Code 3 carries a row index in
 * arg1 and sets postion. On confirm, when pattype is 2, the server is first asked whether that
 * patient is already linked. Code 4 returns the patient at once if not, and otherwise shows a
 * dialog before returning it.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.PatientCasesAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.CommonOperateDialog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联页面--选择要关联的病人账号
 * 
 */
public class PatientSearchActivity extends BaseActivity implements
		View.OnClickListener, SmartListView.OnListViewLoadLinstener {
	private SmartListView smartlistview;
	private LinearLayout ll_back;
	private EditText et_search;
	private PatientCasesAdapter caseMainAdapter;
	private List<MyPatient> patientlist = new ArrayList<>();
	/**
	 * patientlist_all accumulates every page of the current search and is the list the adapter
	 * holds; patientlist holds only the latest page fetched.
	 */
	private List<MyPatient> patientlist_all = new ArrayList<>();
	/**
	 * cpage is the page number sent with each request, starting at 1. A reply for page 1 replaces
	 * the list, and a reply for a higher page appends to it.
	 */
	private int cpage = 1;
	/**
	 * postion is the selected row index, or -1 when nothing is selected. It is not reset when the
	 * list is cleared, so the confirm click checks it against the current size.
	 */
	private int postion = -1;
	private int pattype;
	private ImageView iv_search_delete, nodata;
	private TextView tv_sure;
	private String keyword = "";
	private String notice = "该患者已有关联";
	private String cancel = "取消";
	private String affirm = "关联";
	
	Handler handler = new WeakHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_search_activity);
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// pattype is also passed to the search request, and only the value 2 triggers the link
		// check on confirm.
		pattype = getIntent().getIntExtra("pattype", 0); //0.全部病例，1.普通病例，2.微信病例
		caseMainAdapter = new PatientCasesAdapter(context, patientlist_all,
				true, null, handler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box is refused here, so the keyboard search never sends an empty
                // keyword. A non-empty keyword restarts at page 1.
                if (et_search.getText().toString().equals("")) {
                    Toast.makeText(context, "关键字不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    keyword = et_search.getText().toString();
                    cpage = 1;
                    initData();
                }
                // The keyboard is hidden after every search action, whether the search was refused
                // or started.
                hide();
                return true;
            }
            return false;
        });
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the cursor at the end of the text. Clearing the box resets cpage to 1 but
				// keeps keyword, so a later load-more still asks for the last searched keyword.
				et_search.setSelection(s.toString().length());
				if (s.toString().length() > 0) {
					iv_search_delete.setVisibility(View.VISIBLE);
				}else{
					iv_search_delete.setVisibility(View.GONE);
					cpage = 1;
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

		iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
		iv_search_delete.setOnClickListener(this);
		
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);

		nodata = (ImageView) findViewById(R.id.nodata);

		smartlistview = (SmartListView) findViewById(R.id.smartlistview);
		smartlistview.setLoadAbale(true);
		smartlistview.setOnListViewLoadLinstener(this);
		smartlistview.setAdapter(caseMainAdapter);
	}

	@Override
	protected void initData() {
		super.initData();
		// A result of 0 from note_Intent is treated as offline: no request is made and cpage stays
		// as it was.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
                try {
                    // The page is stored in the shared field before the message is sent, because
                    // the handler reads it from there.
                    patientlist = CasesConn
							.getPatientCasesListFromHttp(context, userId,
									token, "", cpage + "", "0", "0",
									keyword, pattype);
                    if (patientlist.size() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This finally block clears the load-more state after rows, an empty page or
                    // an exception, unless the screen is closing. An exception sends no code, so
                    // this is the only reset in that case.
                    if (!isFinishing() &&!isDestroyed()){
                        runOnUiThread(() -> {
                            if (smartlistview.isLoading()){
                                smartlistview.setLoading(false);
                            }
                        });
                    }
                }
            }).start();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch(msg.what){
		case 1:
			// Page 1 replaces what was shown. For example, a new keyword after three loaded pages
			// drops those pages and shows only the new first page.
			if (cpage == 1) {
				nodata.setVisibility(View.GONE);
				patientlist_all.clear();
			}
			if (patientlist != null && patientlist.size() > 0) {
				patientlist_all.addAll(patientlist);
			}
			caseMainAdapter.setMyList(patientlist_all);
			caseMainAdapter.notifyDataSetChanged();
			break;
		case 2:
			// An empty page after the first leaves the rows already loaded on screen, and is asked
			// for again at the next load-more, as a failed request also gives an empty page.
			if (cpage == 1) {
				patientlist_all.clear();
				caseMainAdapter.setMyList(patientlist_all);
				nodata.setVisibility(View.VISIBLE);
			} else {
				cpage--;
			}
			break;
		case 3:
			// arg1 is an index into patientlist_all.
			postion = msg.arg1;
			break;
		case 4:
			// arg1 is the value from patIsbind. 0 returns the row at once, 1 asks for confirmation
			// first, and any other value does nothing.
			int state = msg.arg1;
			switch (state) {
			case 0:
				// 未关联
				Intent intent = new Intent();
				intent.putExtra("patient", patientlist_all.get(postion));
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 1:
				// 已关联
				new CommonOperateDialog(context, notice, cancel, affirm, -1, handler).show();
				break;
			default:
				break;
			
			}
			break;
		case 99:
			//已关联，弹框点击确定，返回所选病人
			Intent intent = new Intent();
			intent.putExtra("patient", patientlist_all.get(postion));
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.iv_search_delete:
			iv_search_delete.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);
			et_search.setText("");
			// Clearing empties the list but keeps postion, keyword and cpage.
			patientlist_all.clear();
			caseMainAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_sure:
			// With 5 rows, postion 0 to 4 is accepted. A postion of -1 (nothing chosen) or 5
			// (after the list shrank) shows the prompt instead.
			if (postion != -1 && postion < patientlist_all.size()) {
				if (pattype == 2) {
					patIsBind(patientlist_all.get(postion).getPatientId());
				}else {
					Intent intent = new Intent();
					intent.putExtra("patient", patientlist_all.get(postion));
					setResult(RESULT_OK, intent);
					finish();
				}
			}else{
				Toast.makeText(context, "请选择要关联的患者", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}

	/*
	 * 判断病例是否为普通已关联病例
	 */
	private void patIsBind(final String patid) {
		new Thread(() -> {
            // The link check runs off the UI thread, and its result travels to the handler in arg1
            // of code 4.
            int isBind = CasesConn.patIsbind(userId, token, patid);
            Message message = new Message();
            message.what = 4;
            message.arg1 = isBind;
            handler.sendMessage(message);
        }).start();
	}

	// 隐藏软键盘
	private void hide() {
		// A failure while hiding the keyboard is ignored, since the search itself has already been
		// handled.
		try {
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getWindow().getDecorView()
							.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	@Override
	public void onListViewLoad() {
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
			smartlistview.setLoading(false);
			return;
		}
		// Asks for the next page with the last searched keyword. If that page comes back empty,
		// code 2 steps cpage back.
		cpage++;
		initData();
	}

}
