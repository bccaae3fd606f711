/*
 * Searches drug stores by keyword within one city and lets the user pick one to carry into the
 * next step. A search, from the button or a history row, runs CasesConn.getDrugStores on a worker
 * thread. The reply comes back through MyHandler as message 1 (results) or 2 (none), and handMsg
 * updates the views on the main thread. Search history is kept in HistoryDataSave under listTag,
 * newest first and capped at ten entries. handMsg also takes codes 3, 4, 5 and 99, which change
 * the chosen store and the history; myHandler is the handler given to both adapters and the
 * clear-all dialog.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DrugStoreListAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.HistorySearchedResultAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugStoreBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.HistoryDataSave;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.common.ProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DrugStoreSearchActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ll_back;
	private LinearLayout search_ll;
	private LinearLayout ll_history;//标题搜索(历史搜索)
	private ExpandFullListView historyLists;
	private LinearLayout ll_delete;//删除历史

	private LinearLayout hasdata;
	private TextView tv_nextep;
	
	private EditText et_search;
	private TextView tv_search;
	private ImageView iv_search_delete;
	private TextView tv_searched_number;
	private ImageView img_nodata;
	private SmartListView storelistview;
	private DrugStoreListAdapter storeListAdapter;
	
	private HistorySearchedResultAdapter historyAdapter;//搜索历史
	
	/**
	 * Replaced wholesale by each search on the worker thread; the adapter only sees the new list
	 * through setLists in handMsg.
	 */
	private List<DrugStoreBean> storeList =new ArrayList<DrugStoreBean>();
	private String keyWord="";
	private String diagnosticText="";
	private String patid="";
	private ProgressDialog dia;
	private String storeid="";
	private String drugids="";
	/**
	 * Index into storeList of the chosen store, or -1 for none; reset on every new search so an
	 * index from older results is never used with a new list.
	 */
	private int postion=-1;
	private String recordId="";
	private String cityName="";
	private List<DrugBean> lists=new ArrayList<DrugBean>();
	/**
	 * Created during construction on the main thread, so its messages are handled there, which
	 * lets handMsg touch views.
	 */
	private MyHandler myHandler=new MyHandler(this);
	
	private HistoryDataSave dataSave;
	private String listTag="dian_history";
	private List<String> historyList=new ArrayList<String>();
	private List<DrugBean> drugBeanList=new ArrayList<DrugBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_store_search_activity);
		initInstance();
		initWidget();
		HistoryShow();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// "text" and "patid" are only forwarded to the next screen, while "cityName" limits the
		// search.
		diagnosticText=getIntent().getStringExtra("text");
		patid=getIntent().getStringExtra("patid");
		cityName=getIntent().getStringExtra("cityName");
		dataSave=new HistoryDataSave(context, "historydian");
		// Both adapters start on empty lists; HistoryShow and handMsg swap in real data later.
		storeListAdapter=new DrugStoreListAdapter(context, storeList,keyWord,myHandler);
		historyAdapter=new HistorySearchedResultAdapter(context, historyList, myHandler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		search_ll = (LinearLayout) findViewById(R.id.search_ll);
		ll_history = (LinearLayout) findViewById(R.id.ll_history);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		ll_delete.setOnClickListener(this);
		historyLists = (ExpandFullListView) findViewById(R.id.historyLists);
		historyLists.setAdapter(historyAdapter);
		historyLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Picking a history entry searches it directly without SaveHistory, since it is
				// already in the list.
				keyWord=historyList.get(position);
				et_search.setText(keyWord);
				ll_history.setVisibility(View.GONE);
				initData();
				hide();
			}
		});
		hasdata = (LinearLayout) findViewById(R.id.hasdata);
		tv_nextep = (TextView) findViewById(R.id.tv_nextep);
		tv_nextep.setOnClickListener(this);
		
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
		iv_search_delete.setOnClickListener(this);
		tv_searched_number = (TextView) findViewById(R.id.tv_searched_number);
		img_nodata = (ImageView) findViewById(R.id.img_nodata);
		storelistview = (SmartListView) findViewById(R.id.storelistview);
		storelistview.setAdapter(storeListAdapter);
		
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Keeps the cursor at the end, including after setText fills the box from a
				// history entry.
				et_search.setSelection(s.toString().length());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * Any failure while hiding the keyboard is swallowed, so it never interrupts the search.
	 */
	private void hide(){
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
		} catch (Exception e) {}
	}
	
	private void HistoryShow(){
		// historyList is replaced by the stored list here, so later edits in SaveHistory and
		// handMsg work on that list.
		historyList=dataSave.getDataList(listTag);
		if(historyList.size()>0){
			ll_history.setVisibility(View.VISIBLE);
			historyAdapter.setLists(historyList);
		}else{
			ll_history.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A keyword already present stays where it is and is not moved to the front. Otherwise, when
	 * there are ten entries the last (oldest) is dropped first and the new one goes in at index 0.
	 * For example, 10 entries plus a new term still leaves 10, with the new term on top. The list
	 * is persisted after each change.
	 */
	private void SaveHistory(String text){
		boolean tag=false;
		for(int i=0;i<historyList.size();i++){
			if(text.equals(historyList.get(i))){
				tag=true;
				break;
			}
		}
		if(tag){
			return;
		}
		if(historyList.size()>9){
			historyList.remove(historyList.size()-1);
		}
		historyList.add(0,text);
		dataSave.setDataList(listTag, historyList);
	}

	@Override
	protected void initData() {
		super.initData();
		// The old selection refers to the previous results, so it is cleared before the new
		// results arrive.
		postion=-1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread; only a message code is sent back, and handMsg reads
				// storeList itself.
				storeList=CasesConn.getDrugStores(userId, token, keyWord,cityName,1);
				if(storeList.size()>0){
					myHandler.sendEmptyMessage(1);
				}else{
					myHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
			} catch (Exception e) {}
			finish();
			break;
		case R.id.tv_search:
			// The raw box text becomes the keyword and is saved to history before the search
			// starts.
			keyWord=et_search.getText().toString();
			SaveHistory(keyWord);
			ll_history.setVisibility(View.GONE);
			initData();
			hide();
			break;
		case R.id.iv_search_delete:
			// Clearing the box hides both the results and the empty image and brings the stored
			// history back.
			et_search.setText("");
			hasdata.setVisibility(View.GONE);
			img_nodata.setVisibility(View.GONE);
			HistoryShow();
			break;
		case R.id.tv_nextep:
			// A store must have been chosen (message 3) since the last search; otherwise a toast
			// asks for one.
			if(postion!=-1){
				Intent intent=new Intent(this,MedicineSuggestedListActivity.class);
				intent.putExtra("text", diagnosticText);
				intent.putExtra("patid", patid);
				intent.putExtra("store",storeList.get(postion));
				intent.putExtra("oldlist",(Serializable)drugBeanList);
				intent.putExtra("isChange",false);
				startActivityForResult(intent, 111);
			}else{
				Toast.makeText(context, "请选择药店", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.ll_delete:
			GeneralNoticeDialog dialog=new GeneralNoticeDialog(context, "确定删除全部搜索历史?", -1, myHandler);
			dialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Codes: 1 and 2 show results or the empty state, 3 stores the chosen row from arg1, 4 deletes
	 * the history row at arg1 and persists, 5 reloads history, 99 wipes all history.
	 */
	public void handMsg(Message message) {
		switch (message.what) {
		case 1:
			img_nodata.setVisibility(View.GONE);
			hasdata.setVisibility(View.VISIBLE);
			postion=-1;
			tv_searched_number.setText(storeList.size()+"个结果");
			storeListAdapter.setLists(storeList,keyWord);
			break;
		case 2:
			postion=-1;
			tv_searched_number.setText("");
			// The empty result is still pushed to the adapter so rows from an earlier search
			// disappear.
			storeListAdapter.setLists(storeList,"");
			img_nodata.setVisibility(View.VISIBLE);
			hasdata.setVisibility(View.GONE);
			break;
		case 5:
			HistoryShow();
			break;
		case 4:
			int position=message.arg1;
			historyList.remove(position);
			dataSave.setDataList(listTag, historyList);
			// When the last entry is removed, the whole history section is hidden instead of
			// showing an empty list.
			if(historyList.size()>0){
				historyAdapter.setLists(historyList);
			}else{
				ll_history.setVisibility(View.GONE);
			}
			break;
		case 99:
			dataSave.deleteAll();
			historyList.clear();
			ll_history.setVisibility(View.GONE);
			break;
		case 3:
			postion=message.arg1;
			break;
		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 333 result from the medicine list is passed back up with the same code and this screen
		// closes too, so the chain unwinds.
		if(requestCode==111&&resultCode==333){
			setResult(333, new Intent());
			finish();
		}
	}
	
	/**
	 * Holds the activity weakly so a pending search reply does not keep a closed screen alive;
	 * replies that arrive after it is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<DrugStoreSearchActivity> mActivity;

		public MyHandler(DrugStoreSearchActivity activity){
			mActivity = new WeakReference<DrugStoreSearchActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			DrugStoreSearchActivity activity = mActivity.get();
			if(activity != null){
				activity.handMsg(msg);
			}
		}
	}
}
