/*
 * Lists medical cases for one record ID page by page in a pull-to-refresh list, opening a detail
 * screen on tap. onResume starts the first fetch and repeats it after setChangeCollection(true);
 * refresh resets to page 1 and load-more advances the page. initData fetches on a worker thread
 * and posts the result to the main thread, where deliverPage discards replies for a page no longer
 * current and passes the rest to MyHandler. MyHandler updates the indicators and either replaces
 * (page 1) or extends the shown list.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.adapter.MedicalCaseAdapter;
import com.solvezo.zhenlipai.activity.atlas.bean.MedicalCaseEntry;
import com.solvezo.zhenlipai.activity.atlas.eeg.MedicalCaseItemActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.AtlasBusiness;
import com.solvezo.zhenlipai.business.businessImpl.AtlasBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EEGMedicalCaseFragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener {

	private RelativeLayout main_layout;
	private YListView lvCase;
	private MedicalCaseAdapter medicalCaseAdapter;
	/**
	 * 1-based page of the latest request; deliverPage checks every reply against it.
	 */
	private int page = 1;
	/**
	 * Holds only the page just fetched, set on the main thread. medicalCaseEntries below
	 * accumulates every page the adapter shows.
	 */
	private List<MedicalCaseEntry> medicalCaseEntry = new ArrayList<>();
	private List<MedicalCaseEntry> medicalCaseEntries = new ArrayList<>();
	private AtlasBusiness atlasBusiness;
	private String EcgID;
	private ProgressBar medicaltest_progressBar;
	private TextView medicaltest_noData;
	/**
	 * Sent to the detail screen as the case's data type.
	 */
	private String datatype = "12";
	/**
	 * With changeCollection, decides in onResume whether to fetch; both are cleared afterwards, so
	 * a plain return to the screen does not reload.
	 */
	private boolean initOnce = true;
	private boolean changeCollection = false;

	/**
	 * Built with the fragment on the main thread, so runnables posted to it from the worker run
	 * there.
	 */
	private final MyHandler myHandler = new MyHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		main_layout = (RelativeLayout) inflater.inflate(R.layout.fragment_ecgmedical_case, container, false);
		return main_layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initInstance();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (initOnce || changeCollection) {
			initData();
			initOnce = false;
			this.changeCollection = false;
		}
	}

	@Override
	protected void initInstance() {
		// EcgID must parse as an int. Otherwise parseInt throws on the worker thread and the
		// fetch is handled as an empty page.
		EcgID = getArguments().getString("EcgID");
		atlasBusiness = AtlasBusinessImpl.getInstance(getActivity());
		// The adapter is bound to medicalCaseEntries, the accumulating list that MyHandler edits
		// in place.
		medicalCaseAdapter = new MedicalCaseAdapter(context, medicalCaseEntries, userId, token, false);
	}

	@Override
	protected void initWidget() {
		lvCase = (YListView) main_layout.findViewById(R.id.lv_medical_case);
		lvCase.setOnItemClickListener(this);
		lvCase.setXListViewListener(this);
		lvCase.setAdapter(medicalCaseAdapter);
		medicaltest_progressBar = (ProgressBar) main_layout.findViewById(R.id.medicaltest_progressBar);
		medicaltest_noData = (TextView) main_layout.findViewById(R.id.medicaltest_noData);
	}

	@Override
	protected void initData() {
		if (NetworkDetector.note_Intent(context) != 0) {
			// The page is copied before the thread starts so the reply carries the page it was
			// asked for, even if refresh or load-more changes page meanwhile.
			final int requestPage = page;
			new Thread(() -> {
                if (atlasBusiness != null) {
                    try {
                        // Runs off the main thread and hands results to it through myHandler. On
                        // an exception an empty page is delivered, so the indicators stop.
                        List<MedicalCaseEntry> result = atlasBusiness.getMedicalCaseEntry(userId, token, Integer.parseInt(EcgID), requestPage);
                        myHandler.post(() -> deliverPage(requestPage, result));
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.post(() -> deliverPage(requestPage, new ArrayList<>()));
                    }
                }
            }).start();
		} else {
			// Without a connection nothing is fetched; the empty-state text shows the network
			// message and the progress bar is hidden.
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			medicaltest_noData.setText("请检查网络连接");
			medicaltest_noData.setVisibility(View.VISIBLE);
			medicaltest_progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (medicalCaseEntries != null && medicalCaseEntries.size() != 0) {
			Intent intent = new Intent(getActivity(), MedicalCaseItemActivity.class);
			// Entries are read at position - 1 while count uses position itself: tapping position
			// 3 opens entry 2 labelled "case 3".
			intent.putExtra("title", medicalCaseEntries.get(position - 1).getEcgTitle());//病例标题
			intent.putExtra("msg", medicalCaseEntries.get(position - 1).getEcgMsg());//详细内容
			intent.putExtra("imgUrl", medicalCaseEntries.get(position - 1).getEcgImg());//图片
			intent.putExtra("Url", "");//视频
			intent.putExtra("count", "case " + position);//几例病例
			intent.putExtra("MediEcgID", medicalCaseEntries.get(position - 1).getMediEcgID());//病例编号
			intent.putExtra("dataid", medicalCaseEntries.get(position - 1).getMediEcgID());//病例的数据编号
			intent.putExtra("datatype", datatype);//病例的数据类型
			intent.putExtra("shareimg", medicalCaseEntries.get(position - 1).getShareimg());
			intent.putExtra("sharetitle", medicalCaseEntries.get(position - 1).getSharetitle());
			intent.putExtra("sharedesc", medicalCaseEntries.get(position - 1).getSharedesc());
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh() {
		// A note_Intent result of 0 is treated as no connection, as in initData; the pull
		// indicator is stopped here because no reply will come to stop it.
		if (NetworkDetector.note_Intent(context) == 0) {
			lvCase.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// Resetting to 1 makes MyHandler clear the accumulated list before adding the fresh
			// first page.
			page = 1;
			initData();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			lvCase.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// Incrementing first means both the request and the later stale-reply check use the
			// new page.
			page++;
			initData();
		}
	}

	public void setChangeCollection(boolean changeCollection) {
		this.changeCollection = changeCollection;
	}

	private void deliverPage(int requestPage, List<MedicalCaseEntry> result) {
		// Stale reply example: load-more sets page to 3, then a refresh sets it back to 1 before
		// page 3 returns; that reply has requestPage 3 and is dropped.
		if (page != requestPage) {
			return;
		}
		// Stored for MyHandler to read; handleMessage is then called directly rather than queued,
		// so the update runs at once, with what 0 for a non-empty page and 1 for an empty one.
		medicalCaseEntry = result;
		//判断网络返回的数据是否为空
		myHandler.handleMessage(Message.obtain(myHandler, result.size() > 0 ? 0 : 1));
	}

	/**
	 * Holds the fragment weakly so pending work does not keep it alive, and drops each update once
	 * the fragment or its activity is gone or finishing.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<EEGMedicalCaseFragment> mFragmentRef;

		public MyHandler(EEGMedicalCaseFragment fragment) {
			this.mFragmentRef = new WeakReference<EEGMedicalCaseFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (null == mFragmentRef) {
				return;
			}
			EEGMedicalCaseFragment fragment = mFragmentRef.get();
			if (null == fragment) {
				return;
			}
			FragmentActivity activity = fragment.getActivity();
			if (null == activity || activity.isFinishing()) {
				return;
			}
			switch (msg.what) {
			case 0: //获取数据成功
				fragment.medicaltest_progressBar.setVisibility(View.GONE);
				fragment.medicaltest_noData.setText("暂无数据");
				fragment.medicaltest_noData.setVisibility(View.GONE);
				fragment.lvCase.setVisibility(View.VISIBLE);
				// Page 1 replaces the list and later pages append; the matching pull indicator is
				// stopped either way.
				if (fragment.page == 1) {
					fragment.medicalCaseEntries.clear();
					fragment.lvCase.stopRefresh();
				} else {
					fragment.lvCase.stopLoadMore();
				}
				// A page of fewer than 20 entries is taken as the last and turns load-more off;
				// exactly 20 keeps it on.
				if (fragment.medicalCaseEntry.size() < 20) {
					fragment.lvCase.setPullLoadEnable(false, true);
				} else {
					fragment.lvCase.setPullLoadEnable(true, true);
				}
				fragment.medicalCaseEntries.addAll(fragment.medicalCaseEntry);
				if (fragment.medicalCaseEntries.size() <= 0) {
					try {
						Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					fragment.medicalCaseAdapter.setData(fragment.medicalCaseEntries);
					fragment.medicalCaseAdapter.notifyDataSetChanged();
					fragment.lvCase.setRefreshTime(CalendarUtils.getTime());
				}
				break;
			case 1: //获取数据失败
				// An empty first page shows the no-data text in place of the list; an empty later
				// page only ends the load-more. The footer is hidden in both cases.
				if (fragment.page == 1) {
					fragment.medicaltest_progressBar.setVisibility(View.GONE);
					fragment.medicaltest_noData.setVisibility(View.VISIBLE);
					fragment.lvCase.setVisibility(View.GONE);
					fragment.lvCase.stopRefresh();
				} else {
					fragment.lvCase.stopLoadMore();
				}
				fragment.lvCase.hideFooter();
				break;
			}
		}
	}

}
