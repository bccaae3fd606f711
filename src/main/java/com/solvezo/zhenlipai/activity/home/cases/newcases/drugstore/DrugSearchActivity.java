/*
 * Lets the user search a store's drug list by keyword, page through the results, tick drugs and
 * hand them back to the calling screen. Each new keyword goes into a stored search history.
 * initData fetches one page on a background thread, then on the main thread marks the drugs
 * already passed in as "drugList" and feeds the page through handMsg. Page 1 replaces the shown
 * results and sets the total; later pages, asked for by the list's load-more callback, are
 * appended. Adapters and dialogs report back through MyHandler with message codes that handMsg
 * also dispatches.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.DrugMultiSelectAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.adapter.HistorySearchedResultAdapter;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.DrugBean;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.StoreDrugs;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.HistoryDataSave;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.GeneralNoticeDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DrugSearchActivity extends BaseActivity implements android.view.View.OnClickListener, SmartListView.OnListViewLoadLinstener{

	private ImageView live_main_back,iv_search_delete,img_nodata;
	private LinearLayout ll_history,ll_delete;
	private TextView tv_add,tv_search,number;
	private EditText et_search;
	private ExpandFullListView historyList;
	private HistorySearchedResultAdapter historyAdapter;
	private DrugMultiSelectAdapter adapter;
	private SmartListView smartlistview;
	private MyHandler myHandler;
	private StoreDrugs storeDrugBean;
	/**
	 * selecteds holds the drugs passed in by the caller and is only read for matching; selectList
	 * is rebuilt on each add tap and is what gets returned.
	 */
	private List<DrugBean> selecteds = new ArrayList<>(),selectList = new ArrayList<>();
	/**
	 * lists holds only the most recent page, while alllists builds up every loaded page and is the
	 * list the result adapter shows and message 3 positions index into.
	 */
	private List<DrugBean> lists = new ArrayList<>(),alllists = new ArrayList<>();
	private String keyWord = "";
	private int isoften = 0;
	private String storeid = "";
	private String listTag = "drug_history";
	private List<String> historyDrugs = new ArrayList<>();
	private HistoryDataSave dataSave;
	/**
	 * cpage is the 1-based page asked for next; inListnum counts results already marked selected
	 * at the last add tap.
	 */
	private int cpage = 1,inListnum = 0;
	/**
	 * Total result count as the text taken from page 1; the add tap parses it to compare against
	 * inListnum.
	 */
	private String searchedSum = "";

	/**
	 * The handler is made in the constructor so it already exists when initInstance passes it to
	 * both adapters.
	 */
	public DrugSearchActivity() {
		myHandler = new MyHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_searchs_activity);
		initInstance();
		initWidget();
		HistoryShow();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		dataSave = new HistoryDataSave(context, "historyyao");
		storeid = getIntent().getStringExtra("storeid");
		selecteds = (List<DrugBean>) getIntent().getSerializableExtra("drugList");
		historyAdapter = new HistorySearchedResultAdapter(context, historyDrugs, myHandler);
		// The adapter is bound to alllists itself, so results are changed in place with clear and
		// addAll rather than by swapping the list.
		adapter = new DrugMultiSelectAdapter(context, alllists, true, myHandler);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		live_main_back = (ImageView) findViewById(R.id.live_main_back);
		live_main_back.setOnClickListener(this);
		iv_search_delete = (ImageView) findViewById(R.id.iv_search_delete);
		iv_search_delete.setOnClickListener(this);
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search.setOnClickListener(this);
		ll_history = (LinearLayout) findViewById(R.id.ll_history);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
		ll_delete.setOnClickListener(this);
		historyList = (ExpandFullListView) findViewById(R.id.historyList);
		historyList.setAdapter(historyAdapter);
		// A history tap searches that keyword straight away without saving it again, since it is
		// already in the history.
		historyList.setOnItemClickListener((parent, view, position, id) -> {
            keyWord = historyDrugs.get(position);
            et_search.setText(keyWord);
            ll_history.setVisibility(View.GONE);
            initData();
            hide();
        });
		number = (TextView) findViewById(R.id.number);
		img_nodata = (ImageView) findViewById(R.id.img_nodata);
		et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the cursor at the end after each change; emptying the box also resets
				// cpage to 1 so the next search starts from the first page.
				et_search.setSelection(s.toString().length());
				if(s.toString().length()>0){
					iv_search_delete.setVisibility(View.VISIBLE);
				}else{
					iv_search_delete.setVisibility(View.GONE);
					cpage = 1;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        smartlistview = (SmartListView) findViewById(R.id.smartlistview);
        smartlistview.setAdapter(adapter);
        smartlistview.setLoadAbale(true);
        smartlistview.setOnListViewLoadLinstener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// The network call runs off the main thread. Its outcome is handled on the main thread as
		// message 1 (the page has items) or message 2 (the page is empty).
		new Thread(() ->{
            final StoreDrugs bean = CasesConn.getDrugList(userId, token, keyWord, storeid, isoften,cpage);
            // Posting to the handler puts the list updates and view changes on the main thread,
            // which is the only thread that touches lists and alllists.
            myHandler.post(() -> {
                lists.clear();
                storeDrugBean = bean;
                lists.addAll(storeDrugBean.getList());
                if(lists.size()>0){
                    // Compares every incoming drug with every page item by DrugID; if the caller
                    // passed drug A and the page holds A and B, only A gets status 1.
                    for (int i = 0; i < selecteds.size(); i++) {
                        for (int j = 0; j < lists.size(); j++) {
                            if(lists.get(j).getDrugID().equals(selecteds.get(i).getDrugID())){
                                lists.get(j).setSelectStatus(1);
                            }
                        }
                    }
                    // handMsg is called directly because this code already runs on the main
                    // thread; the message only carries the code.
                    handMsg(myHandler.obtainMessage(1));
                }else{
                    handMsg(myHandler.obtainMessage(2));
                }
            });
        }).start();
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_main_back:
			finish();
			break;
		case R.id.iv_search_delete:
			iv_search_delete.setVisibility(View.GONE);
			et_search.setText("");
			HistoryShow();
			isoften = 0;
			alllists.clear();
			adapter.notifyDataSetChanged();
			number.setVisibility(View.GONE);
			img_nodata.setVisibility(View.GONE);
			break;
		case R.id.tv_search:
			// An empty keyword only shows a toast, but the keyboard is hidden in both branches.
			if(et_search.getText().toString().equals("")){
				Toast.makeText(context, "搜索药品名不能为空", Toast.LENGTH_SHORT).show();
			}else{
				// A fresh search goes back to page 1 so message 1 clears the old results before
				// adding the new ones.
				isoften = 0;
				cpage = 1;
				keyWord = et_search.getText().toString();
				SaveHistory(keyWord);
				ll_history.setVisibility(View.GONE);
				initData();
			}

			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0); // 强制隐藏键盘
			} catch (Exception e) {
			}
			break;
		case R.id.tv_add:
			// Items with status 0 are collected for return and items with status 1 are counted;
			// any other status is ignored.
			if(alllists.size()>0){
				selectList.clear();
				inListnum = 0;
				for (int i = 0; i < alllists.size(); i++) {
					if(alllists.get(i).getSelectStatus()==0){
						selectList.add(alllists.get(i));
					}else if(alllists.get(i).getSelectStatus()==1){
						inListnum++;
					}
				}
				
				// If the count of status-1 items equals the total from page 1, every result is
				// already in the list; for example a total of "3" with all three items at status 1
				// shows the all-added toast.
				if(inListnum==(Integer.parseInt(searchedSum))){
					Toast.makeText(context, "已添加全部搜索结果", Toast.LENGTH_SHORT).show();
				}else if(selectList.size()>0){
					Intent intent = new Intent();
					intent.putExtra("drugs",(Serializable)selectList);
					// Result code 2 carries the chosen drugs under "drugs"; a drug picked from the
					// detail screen comes back with code 1 instead.
					setResult(2, intent);
					finish();
				}else{
					Toast.makeText(context, "请选择药品", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(context, "请先搜索并选择药品", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ll_delete:
			// The dialog gets myHandler; handMsg's case 99 is what wipes the whole stored history.
			GeneralNoticeDialog dialog = new GeneralNoticeDialog(context, "确定删除全部搜索历史?",-1, myHandler);
			dialog.show();
			break;
		default:
			break;
		}
	
	
	}
	
	//初始化历史记录
	private void HistoryShow(){
		// Replaces historyDrugs with the freshly loaded list, so SaveHistory and case 4 then work
		// on that list.
		historyDrugs = dataSave.getDataList(listTag);
		if(historyDrugs.size()>0){
			ll_history.setVisibility(View.VISIBLE);
			historyAdapter.setLists(historyDrugs);
		}else{
			ll_history.setVisibility(View.GONE);
		}
	}
	

	
//	保存搜索历史
	private void SaveHistory(String data) {
		// A keyword already in the history makes the method return early, so searching it again
		// neither duplicates it nor moves it to the top.
		for (int i = 0; i < historyDrugs.size(); i++) {
			if(data.equals(historyDrugs.get(i))){//存在后重复不添加
				return;
			}
		}
		// With ten entries stored the last one is dropped before the new keyword goes in at index
		// 0, so the count stays at ten.
		if (historyDrugs.size() > 9) {
			historyDrugs.remove(historyDrugs.size() - 1);
		}
		historyDrugs.add(0, data);
		dataSave.setDataList(listTag, historyDrugs);
	}

	/**
	 * Codes 3 and 4 carry a list position in arg1, 99 clears the history, and 1 and 2 report a
	 * page that has items or an empty page.
	 */
	public void handMsg(Message msg) {
		switch (msg.what) {
		case 3://查看药品详情
			int detail = msg.arg1;
			Intent intent = new Intent(context, DrugDetailActivity.class);
			intent.putExtra("drugid",alllists.get(detail).getDrugID());
			intent.putExtra("type", 1);
			// Request code 1; onActivityResult passes on the detail screen's answer only when the
			// result code is also 1.
			startActivityForResult(intent,1);
			break;
		case 4:
			int position = msg.arg1;
			// The shortened list is saved in both branches, so an emptied history also overwrites
			// the stored copy.
			historyDrugs.remove(position);
			if(historyDrugs.size()>0){
				historyAdapter.setLists(historyDrugs);
				dataSave.setDataList(listTag, historyDrugs);
			}else{
				historyAdapter.setLists(historyDrugs);
				dataSave.setDataList(listTag, historyDrugs);
				ll_history.setVisibility(View.GONE);
			}
			break;
		case 99:
			dataSave.deleteAll();
			historyDrugs.clear();
			ll_history.setVisibility(View.GONE);
			break;
		case 1:
			if(smartlistview.isLoading()){
				smartlistview.setLoading(false);
			}
			img_nodata.setVisibility(View.GONE);
			number.setVisibility(View.VISIBLE);			
			// Only page 1 clears the old results and reads the total; page 2 is appended after
			// page 1's items without touching the count text.
			if(cpage==1){
				alllists.clear();
				searchedSum = storeDrugBean.getSum();
				number.setText(searchedSum+"个结果");
			}
			alllists.addAll(lists);
			adapter.setLists(alllists);
			break;
		case 2:
			if(smartlistview.isLoading()){
				smartlistview.setLoading(false);
			}
			// An empty later page leaves the results already shown and only ends the loading
			// state; the no-data image is only for an empty first page.
			if(cpage==1){
				number.setVisibility(View.GONE);
				img_nodata.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

//	隐藏键盘
	private void hide() {
		try {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0); // 强制隐藏键盘
		} catch (Exception e) {
		}
	}

	@Override
	public void onListViewLoad() {
		// Load-more moves to the next page before fetching, keeping the current keyword and
		// isoften.
		cpage++;
		initData();
	}
	

	//弱引用，防止内存泄漏
	private static class MyHandler extends Handler {
			private final WeakReference<DrugSearchActivity> mActivity;

			public MyHandler(DrugSearchActivity activity) {
					mActivity = new WeakReference<DrugSearchActivity>(activity);
			}

			@Override
			public void handleMessage(Message msg) {
					super.handleMessage(msg);
					DrugSearchActivity activity = mActivity.get();
					if (activity != null) {
							activity.handMsg(msg);
					}
			}

	  }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result whose code equals the request code (1 for the detail screen) is forwarded,
		// as code 1 with the "drug" extra, and this screen then closes.
		if (requestCode==resultCode) {
			DrugBean bean = (DrugBean) data.getSerializableExtra("drug");
			Intent intent = new Intent();
			intent.putExtra("drug",bean);
			setResult(1, intent);
			finish();
		}
	}
}
