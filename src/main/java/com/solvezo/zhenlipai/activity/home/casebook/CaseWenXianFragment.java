/*
 * Shows the cases for one activity, disease group and case type in a YListView, paged, with pull
 * to refresh and load more. The fetch thread stores each result in the shared list field and posts
 * only a code. processHandlerMessage then reads list and cpage to replace or extend listAll. Page
 * 1 is requested from onViewCreated, from each onResume and whenever the fragment is shown again.
 * Load more raises cpage, and a failed load more lowers it back.
 */
package com.solvezo.zhenlipai.activity.home.casebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CaseWenXianFragment extends BaseFragment  {


	private View view;
	private YListView gridView;
	/**
	 * Reassigned by the fetch thread to each result. The adapter keeps the initial empty list
	 * until setMlist gives it listAll.
	 */
	private ArrayList<CaseAcCasesInfo> list = new ArrayList<CaseAcCasesInfo>();
	private ArrayList<CaseAcCasesInfo> listAll = new ArrayList<CaseAcCasesInfo>();
	private CansaiAdapter adapter;
	private int cpage = 1;
	private int activityid;//活动id
	private int gid;//病种id
	private CaseActivtyBusiness business;
	private int casetype;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ly_caseac_sample_grid, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initInstance();
		initWidget();
		initData();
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
			new Thread(() -> {
                try {
                    // The result goes into the field, not the message, so case 1 of
                    // processHandlerMessage reads the items from list.
                    list = business.getCases2http(userId, token, casetype,
                            cpage, gid);
                    if (list != null && list.size() > 0) {
                        handler.sendEmptyMessage(1);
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
			} else {
				gridView.stopLoadMore();
			}
			listAll.addAll(list);
			adapter.setMlist(listAll);
			adapter.notifyDataSetChanged();
			// 关闭刷新
			if (listAll.size() < 10) {
				// All shown items count: pages of 10 and 10 give 20 and keep load more on, while a
				// first page of 7 turns it off.
				gridView.setPullLoadEnable(false, false);
			} else {
				gridView.setPullLoadEnable(true, true);
			}
			break;
		// 没有更多数据
		case 2:
			// Only the indicators change; the items already shown stay, even on page 1.
			if (cpage == 1) {
				gridView.stopRefresh();
			}
			gridView.hideFooter();
			break;
		// A failed load more lowers cpage again, so the next gesture retries the same page: cpage
		// 3 fails and becomes 2, and the next load more asks for 3. A failed refresh leaves cpage
		// at 1.
		case 3:
			if (cpage == 1) {
				gridView.stopRefresh();
			} else {
				gridView.stopLoadMore();
				cpage--;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Showing the fragment again requests page 1. listAll is cleared only if that page has
			// items.
			cpage = 1;
			initData();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		cpage = 1;
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		activityid = getArguments().getInt("activityid");
		gid = getArguments().getInt("gid");
		casetype = getArguments().getInt("casetype");
		business = CaseActivityBusinessImpl.getInstance(context);
		// getArguments() must be non-null, and missing keys read as 0.
		adapter = new CansaiAdapter(getActivity(), list, gid,activityid);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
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
					// Raised before initData so the fetch asks for the next page. Case 3 undoes
					// this on failure.
					cpage++;
					initData();
				}
			}
		});
	}


	/**
	 * Created with the fragment, so it exists before onViewCreated starts the first fetch.
	 */
	Handler handler = new WeakHandler(this);


}
