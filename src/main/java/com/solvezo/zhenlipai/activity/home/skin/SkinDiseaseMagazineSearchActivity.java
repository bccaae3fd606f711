/*
 * Searches magazine entries of one type, given by the typeid extra, and shows the user's saved
 * search history while the query box is empty. A search first stores the query in the local
 * history store, then fetches one page from the network on a worker thread. Results reach the
 * screen only through the handler, whose message codes switch the views: 0 shows the no-result
 * text, 1 shows the history list, and 2 merges a page into the shared result list. New searches
 * and refreshes reset the page field to 1, load-more raises it, and each result message carries
 * its page number so the handler knows whether to replace or to append.
 */
package com.solvezo.zhenlipai.activity.home.skin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.magazine.MagazineInformationActivity;
import com.solvezo.zhenlipai.activity.home.skin.adapter.SkinSearchCasehistoryAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.SkinMagazineAdapter;
import com.solvezo.zhenlipai.business.MagazineBussiness;
import com.solvezo.zhenlipai.business.businessImpl.MagazineBussinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.Magazine;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤类杂志搜索
 *
 */
public class SkinDiseaseMagazineSearchActivity extends BaseActivity 
implements View.OnClickListener ,AdapterView.OnItemClickListener,YListView.IXListViewListener,View.OnTouchListener{
	private TextView tv_cancle;                   //取消按钮
	private YListView listview_Search;            //搜索结果listView
	private ListView listview_History;            //搜索历史列表
	private TextView noData;                      //数据为空的显示字样
	private EditText et_Search;                   //搜索框
	private LinearLayout ll_deleteHistory;        //删除历史按钮
	private ProgressBar progressBar;              //加载中的进度条
	private RelativeLayout all_layout;
	private TextView search_tv;                   
	/**
	 * Type filter read from the intent, or -1 when the extra is absent; it is passed as text to
	 * the history store and to the search request.
	 */
	private int typeid;
	/**
	 * This is the same list object the adapter is built on in initInstance; the handler clears it,
	 * refills it and hands it back with setList.
	 */
	private ArrayList<Magazine> searchList_all=new ArrayList<Magazine>();         //所有搜索结果
	private ArrayList<Magazine> searchList_page=new ArrayList<Magazine>();        //搜索的单页结果
	private List<String> historyList=new ArrayList<String>();                        //历史记录
	/**
	 * Page number of the next request: searches and refreshes reset it to 1, load-more raises it,
	 * and a failed later page lowers it again.
	 */
	private int page=1;
	private MagazineBussiness magazineBussiness;
	private Excellent deleteExcellent;
	SkinMagazineAdapter adapter;
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler()
	{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{
			// Message 0 covers a first page that came back empty or threw. It hides every list,
			// ends both pull gestures and shows the no-result text.
			case 0:
				allListViewHide();
				progressBar.setVisibility(View.GONE);
				listview_Search.stopRefresh();
				listview_Search.stopLoadMore();
				noData.setText("未能搜索到结果，换个词试试");
				noData.setVisibility(View.VISIBLE);
				break;
			case 1://没有搜索词时
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listview_Search.setVisibility(View.GONE);
				ll_deleteHistory.setVisibility(View.VISIBLE);
				listview_History.setVisibility(View.VISIBLE);
				// A new history adapter is built for each message, so it always wraps the list
				// that historyList currently points to after any re-query.
				SkinSearchCasehistoryAdapter adapter=
					 new SkinSearchCasehistoryAdapter(context,R.layout.item_medicaltech_search,historyList);
				listview_History.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listview_History.setVisibility(View.GONE);
				ll_deleteHistory.setVisibility(View.GONE);
				listview_Search.setVisibility(View.VISIBLE);
				searchList_page=(ArrayList<Magazine>) msg.obj;
				// arg1 holds the page that was requested. Page 1 belongs to a new search or a
				// refresh, so the old results are dropped; any higher page is appended to them.
				if(msg.arg1==1)
				{
					searchList_all.clear();
					listview_Search.stopRefresh();
				}
				else
				{
					listview_Search.stopLoadMore();
				}
				// A page shorter than 10 rows is treated as the last one. For example, page 3
				// returning 4 items turns load-more off, while a page of 10 items keeps it on.
				if(searchList_page.size()<10){
					listview_Search.setPullLoadEnable(false,true);
				}else{
					listview_Search.setPullLoadEnable(true,true);
				}
				searchList_all.addAll(searchList_page);
				// The total is empty here only when a later page comes back empty onto an empty
				// list, because an empty first page is sent as message 0 instead.
				if(searchList_all.size()<=0)
				{
					Toast toast = null;
					try {
						toast = Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT);
						if (toast instanceof Toast) {
							  VdsAgent.showToast(toast );
						} else {
							  toast.show();
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					SkinDiseaseMagazineSearchActivity.this.adapter.setList(searchList_all);
					SkinDiseaseMagazineSearchActivity.this.adapter.notifyDataSetChanged();
					listview_Search.setRefreshTime(CalendarUtils.getTime());
				}
				break;
			case 5:
				searchList_all.remove(deleteExcellent);
				SkinDiseaseMagazineSearchActivity.this.adapter.setList(searchList_all);
				SkinDiseaseMagazineSearchActivity.this.adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_case_search_activity);
		// The order matters. typeid must be read before any store query, the adapter must exist
		// before initWidget attaches it, and the views must be found before initData can trigger
		// message 1.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		typeid=getIntent().getIntExtra("typeid", -1);
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		magazineBussiness=MagazineBussinessImpl.getinstance(context);
		adapter=new SkinMagazineAdapter(context, searchList_all);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		all_layout=(RelativeLayout) findViewById(R.id.allrl_layout);
		all_layout.setOnTouchListener(this);
		tv_cancle=(TextView) findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);
		
		listview_Search=(YListView) findViewById(R.id.search_listview);
		listview_Search.setOnItemClickListener(this);
		listview_Search.setXListViewListener(this);
		listview_Search.setAdapter(adapter);
		
		noData=(TextView) findViewById(R.id.tv_nodata);
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		
		listview_History=(ListView) findViewById(R.id.history_listview);
		listview_History.setOnItemClickListener(this);
		
		ll_deleteHistory=(LinearLayout) findViewById(R.id.delete_history);
		ll_deleteHistory.setOnClickListener(this);
		search_tv=(TextView) findViewById(R.id.search_tv);
		search_tv.setOnClickListener(this);
		et_Search=(EditText) findViewById(R.id.et_search);
		et_Search.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {
				Log.i("afterTextChanged", "-------afterTextChanged");
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				Log.i("beforeTextChanged", "-------beforeTextChanged");
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// The text is trimmed, so a query made only of spaces counts as empty and hides
				// the search button.
				if(!et_Search.getText().toString().trim().equals(""))
				{
					search_tv.setVisibility(View.VISIBLE);
				}else{
					search_tv.setVisibility(View.GONE);
					
					// Clearing the box resets paging, and the history or a blank screen takes the
					// place of the results.
					page=1;
					if(historyList.size()>0)
					{
						handler.sendEmptyMessage(1);
					}else{
						noData.setVisibility(View.GONE);
						
						allListViewHide();
					}
					
				}
			}
		});
	}
	@Override
	protected void initData() {
		super.initData();
		try {
			// History is keyed by user and type, both passed as strings. If the query throws, the
			// initial empty list stays in place.
			historyList=magazineBussiness.querySearchRecordFromDb(""+userId, ""+typeid);
			if(historyList.size()>0)
			{
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	//从网络中获取搜索的词汇
	private void loadData(final String keyword)
	{
		int netWork = NetworkDetector.note_Intent(context);
		// The detector returns zero for no connection. In that case no thread starts, and the
		// no-network text replaces the lists.
		if(netWork!=0) 
		{
			// The request runs off the main thread, and the result goes back only through the
			// handler. If the first page throws, message 0 is sent so the progress bar is hidden;
			// if a later page throws, load-more stops and the page steps back, keeping the results.
			final int reqPage=page;
			// reqPage is copied before the thread starts, so the request and its message use the
			// page number from the time of the call, even if page changes meanwhile.
			Thread thread=new Thread(new Runnable() {
				
				public void run() {
					try {
						
						// The page list and its page number travel with message 2, and the
						// handler sets the field from them on the main thread.
						ArrayList<Magazine> result=(ArrayList<Magazine>) magazineBussiness.getMagzineSearchData(userId, token, keyword,typeid+"", reqPage);
						// An empty later page is still sent as message 2, which stops the
						// load-more gesture and disables it because the page is shorter than 10.
						if(result.size()>0||reqPage>1)
						{
							handler.obtainMessage(2, reqPage, 0, result).sendToTarget();
						}else{
							handler.sendEmptyMessage(0);
						}
							
					} catch (Exception e) {
						e.printStackTrace();
						if(reqPage>1)
						{
							handler.post(new Runnable() {
								public void run() {
									page--;
									listview_Search.stopLoadMore();
								}
							});
						}else{
							handler.sendEmptyMessage(0);
						}
					}
				}
			});
			thread.start();
		}
		else
		{
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (toast instanceof Toast) {
				  VdsAgent.showToast(toast );
			} else {
				  toast.show();
			}
			allListViewHide();
			noData.setText("请检查网络连接");
			noData.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}
	private void showDeleteDialog(final Excellent excellent)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(context).setMessage("是否删除该病例")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Instrumented
				public void onClick(DialogInterface dialog, int which) {
					VdsAgent.onClick(this, dialog, which);
					deleteCaseByCaseId(excellent);
				}
			}).setNegativeButton("取消", null);
		if(builder instanceof AlertDialog.Builder){
	        VdsAgent.showAlertDialogBuilder(builder);
		} else {
			builder.show();
		}
	}
	private void deleteCaseByCaseId(final Excellent excellent) {
	}
	
	private void allListViewHide() {
		listview_Search.setVisibility(View.GONE);
		listview_History.setVisibility(View.GONE);
		ll_deleteHistory.setVisibility(View.GONE);
	}
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch(v.getId())
		{
		case R.id.search_tv:
			searchAction();
			break;
		case R.id.delete_history:
			try {
				// The list is re-queried after clearing so that historyList matches the store. If
				// either call throws, the list keeps its old contents, yet the history views are
				// still hidden.
				magazineBussiness.deleteSearchRecordFromDb(""+userId, ""+typeid, "", 0);
				historyList=magazineBussiness.querySearchRecordFromDb(""+userId, ""+typeid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ll_deleteHistory.setVisibility(View.GONE);
			listview_History.setVisibility(View.GONE);
			break;
		case R.id.tv_cancle:
			finish();
			break;
		}
	}
	
	private void searchAction() {
		String searchStr=et_Search.getText().toString().trim();
		// Paging is reset even for empty input, so the next load-more after a new search requests
		// page 2.
		page=1;
		if(!searchStr.equals(""))
		{
			progressBar.setVisibility(View.VISIBLE);
			allListViewHide();
			ll_deleteHistory.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			try {
				// The query is stored before the network check, so it enters the history even when
				// no connection is found.
				magazineBussiness.insertSearchRecordtoDb(""+userId, ""+typeid, searchStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadData(searchStr);
		}else{
			if(historyList.size()>0)
			{
				handler.sendEmptyMessage(1);
			}else{
				noData.setVisibility(View.GONE);
				allListViewHide();
			}
		}
	}
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork==0) 
		{
			listview_Search.stopRefresh();
			Toast toast = Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
			if (toast instanceof Toast) {
				  VdsAgent.showToast(toast );
			} else {
				  toast.show();
			}
			
		}else{
			// A refresh requests page 1 again, and the handler then replaces the whole result
			// list. When the box is empty, no request is made.
			page=1;
			String searchStr=et_Search.getText().toString().trim();
			if(searchStr!=null&&(!searchStr.equals("")))
			{
				loadData(searchStr);
			}
		}
		
	}
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork==0) 
		{
			
			listview_Search.stopLoadMore();
			Toast toast = Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
			if (toast instanceof Toast) {
				  VdsAgent.showToast(toast );
			} else {
				  toast.show();
			}
			
		}else{
			// The page is raised before the request. loadData sends it with the results, and the
			// handler uses it to decide whether to append or to replace them.
			page++;
			String searchStr=et_Search.getText().toString().trim();
			if(searchStr!=null&&(!searchStr.equals("")))
			{
				loadData(searchStr);
			}
		}
	}
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		
		// the search list has a header row, so its data index is one less
		int dataPosition = position-1;
		// Only the search list uses the shifted index; the history list reads historyList with the
		// raw position.
		switch(parent.getId())
		{
		case R.id.search_listview:
			Intent intent=new Intent(context,MagazineInformationActivity.class);
			Bundle bundle	=new Bundle();
			bundle.putSerializable("magazine", searchList_all.get(dataPosition));
			bundle.putInt("fromAFrament", 5);
			intent.putExtras(bundle);
			startActivityForResult(intent, 5);
		
			break;
		case R.id.history_listview:
			
			// Setting the text fires onTextChanged, which shows the search button; searchAction
			// then stores the query and starts a new search from page 1.
			et_Search.setText(historyList.get(position));
			searchAction();
			break;
		}
		
	}
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the layout still gets it after the
		// keyboard is closed.
		boolean handed = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(SkinDiseaseMagazineSearchActivity.this,et_Search);
			}
		}
		return handed;
	}
	public void onResume() {
		super.onResume();
		try
		{
		historyList=magazineBussiness.querySearchRecordFromDb(""+userId, ""+typeid);
		// This check does not trim, unlike the text watcher, so a box holding only spaces keeps
		// the history hidden when the screen resumes.
		if(et_Search.getText().toString().equals("")&&(historyList.size()>0))
		{
			handler.sendEmptyMessage(1);
		}}catch(Exception e)
			{
			
				e.printStackTrace();
				
			}
	}
}
