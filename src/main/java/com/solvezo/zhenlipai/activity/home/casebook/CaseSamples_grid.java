/*
 * Shows the cases for one activity, disease group and case type in a YListView, one page at a
 * time, with pull to refresh and pull to load more. onResume, showing the fragment again and the
 * refresh gesture set cpage to 1 and call initData, while load more raises cpage first. initData
 * fetches on a new thread and posts a code to handler. processHandlerMessage then clears or
 * extends listAll and hands it to the adapter. The gestures, the fetch thread and the message
 * handling all share cpage.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.CansaiAdapter;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcCasesInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class CaseSamples_grid extends BaseFragment {

	private View view;
	private YListView gridView;
	/**
	 * Holds only the most recent page. The adapter is built with this empty list and moves to
	 * listAll once a page arrives.
	 */
	private ArrayList<CaseAcCasesInfo> list = new ArrayList<CaseAcCasesInfo>();
	private final ArrayList<CaseAcCasesInfo> listAll = new ArrayList<>();

	private CansaiAdapter adapter;
	/**
	 * Page number sent to getCases2http, starting at 1. In processHandlerMessage, a value of 1
	 * also marks the result as a refresh.
	 */
	private int cpage = 1;
	private int activityid;//活动id
	private int gid;//病种id
	private CaseActivtyBusiness business;
	private int casetype;
	private LinearLayout nodata;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ly_caseac_sample_grid, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initInstance runs first because initWidget gives its adapter to the view. initData, run
		// from onResume, needs gridView, which initWidget sets.
		initInstance();
		initWidget();
	}


	@Override
	protected void initData() {
		super.initData();
		// 数据
		if (NetworkDetector.note_Intent(context) == 0) {
			// 网络无连接
			gridView.hideFooter();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			// The fetch runs off the main thread and leaves the views alone. It sends 1 for a
			// non-empty page, 2 for a null or empty one and 3 for a failed request.
			new Thread(() -> {
                try {
                    // cpage is read from the field when this thread runs, and
                    // processHandlerMessage reads it again to tell a first page from a later one.
                    ArrayList<CaseAcCasesInfo> page = business.getCases2http(userId, token, casetype,
                            cpage, gid);
                    if (page != null && page.size() > 0) {
                        handler.obtainMessage(1, page).sendToTarget();
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(3);
                }
            }).start();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		// 数据
		case 1:
			if (cpage == 1) {
				gridView.stopRefresh();
				listAll.clear();
				gridView.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
			} else {
				gridView.stopLoadMore();
			}
			list = (ArrayList<CaseAcCasesInfo>) msg.obj;
			listAll.addAll(list);
			adapter.setMlist(listAll);
			adapter.notifyDataSetChanged();
			// 关闭刷新
			if (listAll.size() < 10) {
				// The limit counts all shown items, not the last page: a first page of 8 gives
				// size 8 and turns load more off here, while pages of 10 and 5 give 15 and keep it
				// on.
				gridView.setPullLoadEnable(false, false);
			} else {
				gridView.setPullLoadEnable(true, true);
			}
			break;
		// 没有更多数据
		case 2:
			// An empty later page only stops loading more. Only an empty first page shows the nodata
			// view.
			if (cpage == 1) {
				gridView.stopRefresh();
				gridView.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
			} else {
				gridView.stopLoadMore();
			}
			break;
		case 3:
			gridView.stopRefresh();
			gridView.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Showing the fragment again reloads from page 1. listAll is cleared only when that
			// page comes back with items.
			cpage = 1;
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onViewCreated does not call initData, so this is also the first load, and each resume
		// fetches page 1 again.
		cpage = 1;
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// getArguments() must be non-null, and a missing key gives 0 from getInt.
		activityid = getArguments().getInt("activityid");
		gid = getArguments().getInt("gid");
		casetype = getArguments().getInt("casetype");
		business = CaseActivityBusinessImpl.getInstance(context);
		adapter = new CansaiAdapter(getActivity(), list, gid, activityid);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		nodata = view.findViewById(R.id.nodata);
		gridView = (YListView) view.findViewById(R.id.cansaibingli_grid);
		gridView.setAdapter(adapter);
		gridView.setXListViewListener(new YListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (NetworkDetector.note_Intent(context) == 0) {
					// 网络无连接
					gridView.stopRefresh();
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				} else {
					cpage = 1;
					initData();
				}
			}

			@Override
			public void onLoadMore() {
				if (NetworkDetector.note_Intent(context) == 0) {
					// 网络无连接
					gridView.stopLoadMore();
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				} else {
					// Raised before initData so the fetch thread requests the next page: with
					// pages 1 and 2 shown, the next request is page 3.
					cpage++;
					initData();
				}
			}
		});
	}

	/**
	 * Built as the fragment is constructed, so it exists before any fetch thread posts the codes 1
	 * to 3 that processHandlerMessage switches on.
	 */
	Handler handler = new WeakHandler(this);

}
