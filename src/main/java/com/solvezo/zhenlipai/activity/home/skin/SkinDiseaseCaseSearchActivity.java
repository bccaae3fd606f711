/*
 * Searches cases in one department by keyword, showing either the saved search history or paged
 * results on a single screen. Worker threads fetch data and report to the handler, whose message
 * code picks the view: 0 means no results, 1 shows history, 2 delivers a result page with its page
 * number in arg1, and 5 removes a deleted case. A new search, a refresh or emptied input sets the
 * page counter back to 1, and load-more raises it. History is read by user id and department id,
 * both when setup finishes and again on every resume.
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
import com.solvezo.zhenlipai.activity.home.excellent.ExcellentCaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.skin.adapter.SkinSearchCasehistoryAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExcellentCaseAdapter;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class SkinDiseaseCaseSearchActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener, YListView.IXListViewListener, View.OnTouchListener {
    
	/**
	 * 上方刷新窗口需要的控件
	 */
	private YListView listview_Search;
	private ListView listview_History;
	private LinearLayout ll_deleteHistory;

	private  TextView tv_cancle, noData,search_tv;

	/**
	 * Every result page shown so far, in order; the adapter is built over this list and later
	 * handed it again through setCases.
	 */
	private ArrayList<Excellent> searchList_all = new ArrayList<Excellent>();
	/**
	 * The most recent page delivered by message 2, appended to searchList_all.
	 */
	private ArrayList<Excellent> searchList_page = new ArrayList<Excellent>();
	private List<String> historyList = new ArrayList<String>();
	/**
	 * One-based number of the next page to request; loadData copies it before starting its thread.
	 */
	private int page = 1;
	private ProgressBar progressBar;
	private ExcellentCaseAdapter caseAdapter;
	private RelativeLayout all_layout;
	/**
	 * Department id from the launching intent, or -1 when the extra is absent; it keys the history
	 * queries and the search request.
	 */
	private int depid;

	/**
	 * 存储搜索记录到数据库
	 */
	private ExcellentCasesBusiness excellentBusiness;
	private EditText et_Search;
	/**
	 * Set by the delete thread just before it sends message 5, which removes this case from the
	 * results.
	 */
	private Excellent deleteExcellent;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			/**
			 * 没有数据,全部listview都隐藏
			 */
			case 0:
				allListViewHide();

				progressBar.setVisibility(View.GONE);
				noData.setText("未能搜索到结果，换个词试试");
				noData.setVisibility(View.VISIBLE);
				break;
			case 1:
				/**
				 * 全部的listview都隐藏，除了搜索记录显示出来
				 */
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listview_Search.setVisibility(View.GONE);
				
				ll_deleteHistory.setVisibility(View.VISIBLE);
				listview_History.setVisibility(View.VISIBLE);
				
				// A new adapter is built each time over the current historyList, so lists replaced
				// by later queries are picked up.
				SkinSearchCasehistoryAdapter historyAdapter = new SkinSearchCasehistoryAdapter(context, R.layout.item_medicaltech_search, historyList);
				listview_History.setAdapter(historyAdapter);
				
				historyAdapter.notifyDataSetChanged();
				break;
			case 2:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listview_History.setVisibility(View.GONE);
				ll_deleteHistory.setVisibility(View.GONE);
				listview_Search.setVisibility(View.VISIBLE);
				searchList_page = (ArrayList<Excellent>) msg.obj;
				// arg1 carries the page that was requested, so page 1 replaces the earlier results
				// and ends the pull-down spinner, while any later page is appended and ends
				// load-more.
				if (msg.arg1 == 1) {
					searchList_all.clear();
					listview_Search.stopRefresh();
				} else {
					listview_Search.stopLoadMore();
				}
				// A page shorter than 10 is treated as the last one: 7 items turn pull-up loading
				// off, and 10 keep it on.
				if (searchList_page.size() < 10) {
					listview_Search.setPullLoadEnable(false, true);
				} else {
					listview_Search.setPullLoadEnable(true,true);
				}
				searchList_all.addAll(searchList_page);
				// An empty first page never arrives here because loadData sends 0 instead, so this
				// branch is reached only when a later page is empty and no results are held; it
				// shows a toast and returns before the adapter is notified.
				if (searchList_all.size() > 0) {
					caseAdapter.setCases(searchList_all);
				}else{
					try {
						Toast toast = Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT);
						VdsAgent.showToast(toast);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				caseAdapter.notifyDataSetChanged();
				listview_Search.setRefreshTime(CalendarUtils.getTime());
				break;
			case 5:
				// Removes the first element equal to the deleted case and then refreshes the
				// adapter.
				searchList_all.remove(deleteExcellent);
				caseAdapter.setCases(searchList_all);
				caseAdapter.notifyDataSetChanged();
				break;
		    
			}
		}
	};
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_case_search_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		depid = getIntent().getIntExtra("depid", -1);
    }
	
	@Override
	protected void initInstance() {
		super.initInstance();
		excellentBusiness = ExcellentCasesBusinessImpl.getInstance(context);
		caseAdapter = new ExcellentCaseAdapter(context, spu, excellentBusiness,
				userId, token, searchList_all);
		// A delete request from a list row opens a confirmation dialog and does not remove
		// anything yet.
		caseAdapter.setmDeleteCaseListener(new ExcellentCaseAdapter.DeleteCaseListener() {

			/**
			 * 删除当前病例
			 */
			@Override
			public void delete(Excellent excellent) {
				showDeleteDialog(excellent);
			}
		});
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		all_layout = (RelativeLayout) findViewById(R.id.allrl_layout);
		all_layout.setOnTouchListener(this);
		tv_cancle = (TextView) findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);
		listview_Search = (YListView) findViewById(R.id.search_listview);
		listview_Search.setOnItemClickListener(this);
		listview_Search.setXListViewListener(this);
		listview_Search.setAdapter(caseAdapter);
		noData = (TextView) findViewById(R.id.tv_nodata);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listview_History = (ListView) findViewById(R.id.history_listview);
		listview_History.setOnItemClickListener(this);
		ll_deleteHistory = (LinearLayout) findViewById(R.id.delete_history);
		ll_deleteHistory.setOnClickListener(this);
		search_tv = (TextView)findViewById(R.id.search_tv);
		search_tv.setOnClickListener(this);
		et_Search = (EditText) findViewById(R.id.et_search);
		/**
		 * 设置输入框发生改变的监听器
		 */
		et_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The text is trimmed, so input made only of spaces counts as empty; that hides
				// the search button and sets paging back to page 1.
				if (!et_Search.getText().toString().trim().equals("")) {
					search_tv.setVisibility(View.VISIBLE);
				} else {
					search_tv.setVisibility(View.GONE);
					page = 1;
					/**
					 * 如果输入框发送改变的时候内容为空。
					 * 判断历史记录是否为空，如果不为空则隐藏暂无数据，隐藏搜索方法的listview
					 * 显示搜索记录，否则将所有的控件都隐藏
					 */
					if (historyList.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						noData.setVisibility(View.GONE);
						allListViewHide();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				Log.i("afterTextChanged", "-------afterTextChanged");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.i("beforeTextChanged", "-------beforeTextChanged");
			}
		});
	}
	
	@Override
	protected void initData() {
		super.initData();
		/**
		 * 加载历史记录，在数据库中通过用户ID和科室ID来查询。
		 */
		try {
			// Ids are passed as strings; a failed query leaves the previous, initially empty, list
			// in place.
			historyList = excellentBusiness.querySearchRecordFromDb(userId + "",depid+"");
			if (historyList.size() > 0) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 按照关键字搜索
	 * 
	 * @param keyword
	 *            关键字
	 */
	private void loadData(final String keyword) {
		// A result of 0 is treated as no connection and goes to the else branch.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			// The page list and its page number travel with message 2, so a refresh and a
			// load-more running together cannot swap each other's results.
			final int reqPage = page;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ArrayList<Excellent> result = (ArrayList<Excellent>) excellentBusiness.getMedicalSearchData(userId, token, keyword,"" + depid, reqPage);

						// Example: page 1 with 0 items sends 0, page 1 with 4 items sends 2, and
						// page 3 with 0 items still sends 2 so the load-more spinner stops.
						if (result.size() > 0 || reqPage > 1) {
							// An empty first page sends 0, which hides every list and shows the
							// no-result text. An empty load-more page keeps the shown results.
							handler.obtainMessage(2, reqPage, 0, result).sendToTarget();
						} else {
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// The error path does not know whether a refresh or a load-more started
						// the request, so it stops both indicators and the progress bar.
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);
								listview_Search.stopRefresh();
								listview_Search.stopLoadMore();
								Toast toast = Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT);
								VdsAgent.showToast(toast);
							}
						});
					}
				}
			});
			thread.start();
		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
			allListViewHide();
			noData.setText("请检查网络连接");
			noData.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 显示删除按钮对话框
	 */
	private void showDeleteDialog(final Excellent excellent) {
		// Deletion runs only when the positive button is pressed; the negative button just closes
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage("是否删除该病例")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(DialogInterface dialog, int which) {
						VdsAgent.onClick(this, dialog, which);
						deleteCaseByCaseId(excellent);
					}
				}).setNegativeButton("取消", null);
		VdsAgent.showAlertDialogBuilder(builder);

	}

	/**
	 * 通过病例的ID删除病例
	 * 
	 * @param excellent
	 */
	private void deleteCaseByCaseId(final Excellent excellent) {
		// The network delete runs off the main thread; if it returns false or throws, nothing is
		// removed and no message is shown.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					boolean isDelete = excellentBusiness
							.deleteMineExcellentCaseById(userId, token,
									excellent.getId() + "");
					if (isDelete) {
						deleteExcellent = excellent;
						handler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * 隐藏所有的listview
	 */
	private void allListViewHide() {
		listview_Search.setVisibility(View.GONE);
		listview_History.setVisibility(View.GONE);
		ll_deleteHistory.setVisibility(View.GONE);
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.search_tv:
			searchAction();
			break;
		case R.id.delete_history:
			/**
			 * 将历史记录清空，从数据库中--->
			 */
			try {
				// The history is queried again after the delete, so later checks of
				// historyList.size() see the store's state after clearing.
				excellentBusiness.deleteSearchRecordFromDb(userId+"", depid+"", "", 0);
				historyList = excellentBusiness
						.querySearchRecordFromDb(userId+"",depid+"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			ll_deleteHistory.setVisibility(View.GONE);
			listview_History.setVisibility(View.GONE);
			break;
		case R.id.tv_cancle:
			this.finish();
			break;
		}
	}

	/**
	 * 当按下搜索的时候的操作
	 */
	private void searchAction() {
		// Trimming matches the text watcher, so a query of spaces is not searched and falls
		// through to the history or blank view.
		String searchStr = et_Search.getText().toString().trim();
		page = 1;
		if (!searchStr.equals("")) {
			// 显示加载视图
			progressBar.setVisibility(View.VISIBLE);
			/**
			 * 隐藏listview，删除记录
			 */
			allListViewHide();
			ll_deleteHistory.setVisibility(View.GONE);
			noData.setVisibility(View.GONE);
			/**
			 * 插入数据库
			 */
			try {
				// The keyword is stored before the network call, so it enters the history even
				// when the search later fails or finds nothing.
				excellentBusiness.insertSearchRecordtoDb(userId+"", depid+"", searchStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			loadData(searchStr);
		} else {
			if (historyList.size() > 0) {
				handler.sendEmptyMessage(1);
			} else {
				noData.setVisibility(View.GONE);
				allListViewHide();
			}
		}
	}
	
	@Override
	public void onRefresh() {

		// Offline, only the spinner stops and the page counter stays unchanged; online, page goes
		// back to 1 so message 2 replaces the results.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listview_Search.stopRefresh();
			Toast toast = Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else {
			page = 1;
			String searchStr = et_Search.getText().toString().trim();
			if (searchStr != null && !searchStr.equals("")) {
				loadData(searchStr);
			}
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			listview_Search.stopLoadMore();
			Toast toast = Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		} else {
			// The counter is raised before the request: after page 2 has been shown, this asks for
			// page 3. If the keyword box is empty, the counter still moves but nothing is loaded.
			page = page + 1;
			String searchStr = et_Search.getText().toString().trim();
			if (searchStr != null && !searchStr.equals("")) {
				loadData(searchStr);
			}
		}
	}
	
	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		/**
		 * position_表示刷新后的数据位置索引
		 */
		int position_ = position - 1;
		/**
		 * 跳转到下一个界面
		 */
		Intent intent;
		Bundle bundle;
		switch (parent.getId()) {
		case R.id.history_listview:
			et_Search.setText(historyList.get(position));
			searchAction();
			break;
		case R.id.search_listview:
			// This local depid hides the field, so the detail screen always receives catalog id 1
			// and this fixed name, whatever department was passed in.
			int depid = 1;
			String depname = "皮肤性病科";
			ExcellentCatalog mCatalog = new ExcellentCatalog();
			mCatalog.setId(depid);
			mCatalog.setName(depname);
			Excellent excellent = searchList_all.get(position_);
			intent = new Intent(context,ExcellentCaseDetailActivity.class);
			bundle = new Bundle();
			bundle.putSerializable("excellent", excellent);
			bundle.putSerializable("catalog", mCatalog);
			intent.putExtras(bundle);
			// onResume runs when the detail screen returns, which reloads the history.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On each touch-down the keyboard is closed if a window holds focus; returning false
		// leaves the event free for other handlers.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				SoftInputManage.close(this, et_Search);
			}
		}
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// History is read again on every resume but shown only while the input is empty, so
			// results on screen stay in place.
			historyList = excellentBusiness.querySearchRecordFromDb(userId+"", depid+"");
			if (et_Search.getText().toString().equals("") && historyList.size() > 0) {
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
