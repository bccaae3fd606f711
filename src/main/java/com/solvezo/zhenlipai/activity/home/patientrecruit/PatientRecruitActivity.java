/*
 * Shows a paged list of recruitment items for a chosen department. At startup a worker thread
 * fetches the departments. Handler code 0 then fills the spinner names and loads page 1 for
 * `currentDepId`. Refresh, load-more and spinner picks all change `cpage` and go through
 * `getData`, which tags each worker result with `requestSeq`. `processHandlerMessage` drops
 * results older than the latest request, and `updateList` either replaces the list (page 1) or
 * appends to it. Tapping an item reports a read on a worker thread, opens the detail screen for a
 * result, and raises the local read count when that screen returns.
 */
package com.solvezo.zhenlipai.activity.home.patientrecruit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.wanfangMedical.widget.SpinerPopWindow;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PatientRecruitAdapter;
import com.solvezo.zhenlipai.business.PatientRecruitBuiness;
import com.solvezo.zhenlipai.business.businessImpl.PatientRecruitBusinessImpl;
import com.solvezo.zhenlipai.common.entites.PatientRecruit;
import com.solvezo.zhenlipai.common.entites.PatientRecruitDep;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PatientRecruitActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		YListView.IXListViewListener {

	private YListView ylistView;
	private ProgressBar progressBar;
	private PatientRecruitBuiness buiness;
	private RelativeLayout choiceBtn;
	private TextView choicedDepTv;

	private PatientRecruitAdapter adapter;

	private SpinerPopWindow mSpinerPopWindow;
	private LinearLayout choiceDepLayout;

	/**
	 * 1-based page number. onLoadMore raises it before fetching, and a failed load-more lowers it
	 * again.
	 */
	private int cpage = 1;
	/**
	 * Raised by every getData call, even with no network, so any result still in flight from an
	 * earlier call is dropped.
	 */
	private int requestSeq;
	/**
	 * Stays 0 until a department is picked in the spinner, so the first page load after startup
	 * asks for department 0.
	 */
	private int currentDepId;
	/**
	 * Index into `dataList_item` of the last tapped item. onItemClick sets it, and the addReadNum
	 * thread and onActivityResult read it.
	 */
	private int itemPosition;
	private View mEmptyLayout;

	private List<PatientRecruitDep> depList = new ArrayList<PatientRecruitDep>();
	/**
	 * Starts as the list handed to the adapter; updateList later points it at `dataList_all`, so
	 * both names refer to one list.
	 */
	private List<PatientRecruit> dataList_item = new ArrayList<PatientRecruit>();
	private List<PatientRecruit> dataList_all = new ArrayList<PatientRecruit>(); // 全局变量，列表取此变量的值
	private List<PatientRecruit> dataList_page = new ArrayList<PatientRecruit>();
	private List<String> depNameList = new ArrayList<String>();

	/**
	 * Worker threads post results here. 0 means departments loaded, 1 means a page loaded, -1
	 * means the page fetch failed, and -2 means the department fetch failed. Page results carry
	 * their request number in arg1 and their page in arg2.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.patient_recruit_main_activity);

		initWidget();
		initInstance();
		initData();
	}

	protected void initInstance() {
		super.initInstance();

		buiness = PatientRecruitBusinessImpl.getInstance(context);
		adapter = new PatientRecruitAdapter(context,
				R.layout.patient_recruit_item, dataList_item);
		ylistView.setAdapter(adapter);
		
		mSpinerPopWindow = new SpinerPopWindow(context , R.layout.spiner_window_layout , R.layout.spiner_item_layout);
		mSpinerPopWindow.refreshData(depNameList , 0);
		// Picking a department restarts at page 1 and hides both the list and the empty view
		// behind the spinner until the new result arrives.
		mSpinerPopWindow.setItemListener(position -> {
			choicedDepTv.setText(depNameList.get(position));
			currentDepId = depList.get(position).getDepId();
			cpage = 1;
			progressBar.setVisibility(View.VISIBLE);
			mEmptyLayout.setVisibility(View.GONE);
			ylistView.setVisibility(View.GONE);
			getData();
		});

	}

	protected void initWidget() {
		super.initWidget();

		choiceDepLayout = (LinearLayout) findViewById(R.id.choicedep_layout);
		choicedDepTv = (TextView) findViewById(R.id.choicedep_tv);
		choiceBtn = (RelativeLayout) findViewById(R.id.choicedep_btn);
		choiceBtn.setOnClickListener(this);

		ylistView = (YListView) findViewById(R.id.zixun_listview);
		// Load-more stays off until updateList sees a page of at least 10 items.
		ylistView.setPullLoadEnable(false, true);
		ylistView.setXListViewListener(this);
		ylistView.setOnItemClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		mEmptyLayout = findViewById(R.id.patient_recruit_empty_layout);

	}

	@Override
	protected void initData() {
		super.initData();

		getDepData();
	}

	// 获取病种
	private void getDepData() {
		// A `note_Intent` value of 0 is taken as no connection here and in every other network
		// check in this class.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					// Runs off the main thread. A null result or an exception posts -2.
					depList = buiness.getPatientRecruitDepFromHttp(userId, token);
					if (depList != null)
						handler.sendEmptyMessage(0);
					else
						handler.sendEmptyMessage(-2);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-2);
				}
			}).start();
		}
	}
	
	// 获取数据
	private void getData() {
		// A newer call makes the results of earlier ones stale.
		final int seq = ++requestSeq;
		// With no connection, `seq` is still raised, so an older request still running gets
		// discarded while the empty layout shows.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
			progressBar.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.VISIBLE);
		} else {
			// cpage and currentDepId are read when getData is called.
			final int page = cpage;
			final int depId = currentDepId;
			new Thread(() -> {
				List<PatientRecruit> result = null;
				try {
					// An exception leaves `result` null, so the message goes out as -1 rather than
					// 1.
					result = buiness.getPatientRecruitDataFromHttp(userId, token, depId, page);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(handler.obtainMessage(result != null ? 1 : -1, seq, page, result));
			}).start();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_iv) {
			finish();
		} else if (id == R.id.choicedep_btn) {
			// 切换病种
			showSpinWindow(mSpinerPopWindow, choiceBtn,depNameList.size());
		}
	}
	
	private void showSpinWindow(SpinerPopWindow mSpinerPopWindow00, RelativeLayout mTView, int kind) {
		// The dropdown matches the button's width and takes half the screen height.
		int height = getWindowManager().getDefaultDisplay().getHeight();
		mSpinerPopWindow00.setWidth(mTView.getWidth());
		mSpinerPopWindow00.setHeight(height / 2);
		mSpinerPopWindow00.showAsDropDown(mTView);
	}
	
	@Override
	public void processHandlerMessage(Message msg) {
		// A page result replaced by a newer request is dropped.
		if ((msg.what == 1 || msg.what == -1) && msg.arg1 != requestSeq) {
			// A stale load-more result (page above 1) still closes the load-more footer. For
			// example, seq 3 for page 2 arriving after requestSeq reached 4 only calls
			// stopLoadMore.
			if (msg.arg2 > 1)
				ylistView.stopLoadMore();
			return;
		}
		// Every other result hides the loading spinner, whatever its code.
		progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case -1:
			// A failed load-more rolls the page back, so if page 3 fails, cpage goes back to 2 and
			// the next pull asks for 3 again.
			if (cpage > 1) {
				cpage -= 1;
				ylistView.stopLoadMore();
				Toast.makeText(this, "加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			} else if (ylistView.getVisibility() == View.VISIBLE && dataList_all.size() > 0) {
				ylistView.stopRefresh();
				Toast.makeText(this, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				ylistView.stopRefresh();
				widgetShow(false);
			}
			break;

		case -2:
			widgetShow(false);
			break;

		case 0:
			// An empty department list goes straight to the empty state, and no page is requested.
			if (depList.size() > 0) {
				for (PatientRecruitDep dep : depList) {
					depNameList.add(dep.getDepName());
				}
				
				getData();
			} else
				widgetShow(false);
			break;

		case 1:
			// Carries the worker's list from the `obj` field filled in getData.
			dataList_page = (List<PatientRecruit>) msg.obj;
			widgetShow(true);
			updateList();
			break;

		default:
			break;
		}
	}
	
	private void widgetShow(boolean flag) {
		if (flag) {
			mEmptyLayout.setVisibility(View.GONE);
			ylistView.setVisibility(View.VISIBLE);
			choiceDepLayout.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(context, "获取数据失败，请检查网络连接", Toast.LENGTH_SHORT).show();
			mEmptyLayout.setVisibility(View.VISIBLE);
			ylistView.setVisibility(View.GONE);
			choiceDepLayout.setVisibility(View.GONE);
		}
	}
	
	// 更新界面数据
	private void updateList() {
		// The `cpage` field decides replace or append here; the page stored in `arg2` isn't used.
		if(cpage == 1){
			dataList_all.clear();
			// 刷新时间
			ylistView.setRefreshTime(timeFormat());
			ylistView.stopRefresh();
		} else{
			ylistView.stopLoadMore();
		}
		
		// 不足一页时关闭上拉加载
		if (dataList_page.size() < 10){
			ylistView.setPullLoadEnable(false, true);
		}
		else
			ylistView.setPullLoadEnable(true, true);
		
		dataList_all.addAll(dataList_page);
		// From here on, `dataList_item` and `dataList_all` are the same list, so item clicks and
		// read counts index the full accumulated list.
		dataList_item = dataList_all;
		
		// An empty combined list swaps the list for the empty layout instead of giving the adapter
		// an empty list.
		if (dataList_item.size() > 0) {
			adapter.replaceData(dataList_item);
		} else {
			ylistView.setVisibility(View.GONE);
			mEmptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		if (0 == NetworkDetector.note_Intent(this)) {
			ylistView.stopRefresh(); // 刷新停止
			Toast.makeText(this, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			cpage = 1;
			getData();
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		if (0 == NetworkDetector.note_Intent(this)) {
			ylistView.stopLoadMore(); // 加载停止
			Toast.makeText(this, "加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			cpage += 1;
			getData();
		}
	}

	// 刷新时间格式化
	private String timeFormat() {
		// The date pattern comes from the `dataformat` string resource.
		SimpleDateFormat mFormat = new SimpleDateFormat(getResources().getString(R.string.dataformat));
		Date date = new Date(System.currentTimeMillis());
		return mFormat.format(date);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of `dataList_item` indexes, so position 0 is skipped and
		// position 1 maps to item 0.
		if (dataList_item.size()>= 0&&position>=1) {
			itemPosition = position - 1;
			addReadNum();
			Intent intent = new Intent(context,
					PatientRecruitDetialActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("patientrecruit", dataList_item.get(itemPosition));
			intent.putExtras(bundle);
			// Request code 1 is the one onActivityResult matches to bump the read count.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Runs for any result code on request 1, so the local read count rises by one without
			// a refetch.
			int num = dataList_item.get(itemPosition)
					.getReadNum();
			dataList_item.get(itemPosition).setReadNum(
					num + 1);
			adapter.replaceData(dataList_item);
			break;

		default:
			break;
		}
	}
	
	private void addReadNum(){
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
				try {
					// `itemPosition` is read when the thread runs, not when addReadNum is called.
					buiness.addPatientRecruitReadNumToHttp(userId, token, dataList_item.get(itemPosition).getRecruitId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
		}
	}

}
