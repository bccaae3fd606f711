/*
 * Shows the cases for one activity, disease group and case type in a YListView, one page at a
 * time, with pull to refresh and pull to load more. onResume, showing the fragment again and the
 * refresh gesture set cpage to 1 and call initData, while load more raises cpage first. initData
 * copies cpage, fetches that page on a new thread and posts the result with the page number in
 * arg1. processHandlerMessage uses arg1 to choose between replacing and extending listAll, which
 * it then hands to the adapter.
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

public class CaseSamples_list extends BaseFragment {

	private View view;
	private YListView listView;
	/**
	 * Given to the adapter at construction and not reassigned here. Pages that arrive go into
	 * listAll, which setMlist then hands over.
	 */
	private ArrayList<CaseAcCasesInfo> list = new ArrayList<CaseAcCasesInfo>();
	private final ArrayList<CaseAcCasesInfo> listAll = new ArrayList<>();
	/**
	 * Page number to request next, starting at 1. Only onResume, onHiddenChanged and the gesture
	 * callbacks change it.
	 */
	private int cpage = 1;
	private CansaiAdapter adapter;
	
	private int activityid;//活动id
	private int gid;//病种id
	private CaseActivtyBusiness business;
	private int casetype;
	private LinearLayout nodata;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ly_caseac_sample_list, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: initWidget uses the adapter built in initInstance, and initData, run from
		// onResume, uses listView.
		initInstance();
		initWidget();
	}
	
	@Override
	protected void initData() {
		super.initData();
		// 数据
		if (NetworkDetector.note_Intent(context) == 0) {
			// 网络无连接
			listView.hideFooter();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		} else {
			// The network call stays off the main thread. The result goes out as message 1 for a
			// non-empty page, 2 for a null or empty one, or 3 for a failed request.
			final int page = cpage;
			new Thread(() -> {
                try {
                    ArrayList<CaseAcCasesInfo> result = business.getCases2http(userId, token, casetype,
                            page, gid);
                    if (result != null && result.size() > 0) {
                        handler.obtainMessage(1, page, 0, result).sendToTarget();
                    } else {
                        handler.obtainMessage(2, page, 0).sendToTarget();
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
			// After a refresh the fetched page is 1, so listAll is emptied before the new page goes in.
			if (msg.arg1 == 1) {
				listView.stopRefresh();
				listAll.clear();
				listView.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
			} else {
				listView.stopLoadMore();
			}
			listAll.addAll((ArrayList<CaseAcCasesInfo>) msg.obj);
			adapter.setMlist(listAll);
			adapter.notifyDataSetChanged();
			// 关闭刷新
			if (listAll.size() < 10) {
				// Counts all items shown, not the last page: pages of 10 and 4 give 14 and keep
				// load more on, while a single first page of 6 turns it off.
				listView.setPullLoadEnable(false, false);
			} else {
				listView.setPullLoadEnable(true, true);
			}
			break;
		// 没有更多数据
		case 2:
			// An empty page 1 swaps the list for the nodata view. An empty later page, say page 3,
			// keeps pages 1 and 2 on screen. The footer is hidden either way.
			if (msg.arg1 == 1) {
				listView.stopRefresh();
				listView.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
			}
			listView.hideFooter();
			break;
		case 3:
			listView.stopRefresh();
			listView.stopLoadMore();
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
			cpage = 1;
			initData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onViewCreated does not fetch, so the first load happens here, and each resume asks for
		// page 1 again.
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
		adapter = new CansaiAdapter(getActivity(), list, gid,activityid);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		nodata = view.findViewById(R.id.nodata);
		listView = (YListView) view.findViewById(R.id.cansaibingli_list);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new YListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (NetworkDetector.note_Intent(context) == 0) {
					// 网络无连接
					listView.stopRefresh();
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
					listView.stopLoadMore();
					Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				} else {
					// Raised before initData, which copies it, so the new request carries the next
					// page number.
					cpage++;
					initData();
				}
			}
		});
	}

	/**
	 * Created with the fragment, before any fetch thread posts to it. The what codes 1 to 3 match
	 * the switch in processHandlerMessage.
	 */
	Handler handler =new WeakHandler(this);
}
