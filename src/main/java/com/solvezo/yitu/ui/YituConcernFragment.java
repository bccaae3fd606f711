/*
 * Shows a vertical list of items from YituConnection.getList, paged on a worker thread and
 * delivered through a Handler. Message 1 replaces the data on refresh and message 2 appends it on
 * load more. pageNo holds the item offset for the next request. requestGen makes results from
 * requests older than the latest refresh be ignored. The parent YituMainFragment drives re-sorting
 * through fresh after this fragment registers itself as its ReFresh1.
 */
package com.solvezo.yitu.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.yitu.adapter.YituConcernAdapter;
import com.solvezo.yitu.bean.YituBean;
import com.solvezo.yitu.utils.YituConnection;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YituConcernFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnRecyclerViewClickListener,YituMainFragment.ReFresh1 {
	private UltimateRecyclerView ultimateRecyclerView;
	private YituConcernAdapter yituConcernAdapter;
	private List<YituBean> yits = new ArrayList<YituBean>();
	private int pageNo = 0;
	private int order = 1;
	private YituMainFragment f;
	/**
	 * Raised only by refreshes. Load-more results carry the value current when they were sent, and
	 * they are dropped once a newer refresh has started.
	 */
	private int requestGen = 0;
	
	public YituConcernFragment(){}
	
	@SuppressLint("ValidFragment")
	public YituConcernFragment(YituMainFragment f){ 
		this();
		this.f = f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.yitu_concern_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initWidget();
		initData(true);
		// Falls back to the host activity when no parent was passed in, but only if the activity
		// is a YituMainFragment.
		if (f == null && getActivity() instanceof YituMainFragment) {
			f = (YituMainFragment) getActivity();
		}
		if (f != null) {
			f.setReFresh1(this);
		}
	}

	@Override
	protected void initWidget() {
		ultimateRecyclerView = (UltimateRecyclerView) getView().findViewById(R.id.main_follow_recyclerview);
		yituConcernAdapter = new YituConcernAdapter(context, R.layout.yitu_concern_item,  yits);
		yituConcernAdapter.setOnRecyclerViewClickListener(this);
		
		ultimateRecyclerView.setHasFixedSize(true);
		// Uses a linear vertical layout, unlike the staggered grid of the all-items list.
		ultimateRecyclerView.setLayoutManager(new ScrollSmoothLineaerLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false, 300));
		ultimateRecyclerView.setAdapter(yituConcernAdapter);
		
		View footer = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.load_more,
				null);
		
		yituConcernAdapter.setCustomLoadMoreView(footer);
		ultimateRecyclerView.showFloatingActionButton();
		ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
			
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
				initData(false);	//加载更多
			}
		});
		ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageNo = 0;
				initData(true);			//重新刷新
			}
		});
	}

	/**
	 * 
	 * @param isFresh 是否是刷新
	 */
	private void initData(final boolean isFresh) {
		if (isFresh) {
			requestGen++;
		}
		final int gen = requestGen;
		// Offset, order and generation are copied into finals so the worker uses the values from
		// the moment of the call.
		final int offset = pageNo;
		final int ord = order;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<YituBean> list = YituConnection.getList(userId+"", ord, offset,null);
				if(isFresh){
					// Message 1 replaces the list and message 2 appends to it. Each carries its own
					// result list and request generation.
					hander.obtainMessage(1, gen, 0, list).sendToTarget();
				}else{
					hander.obtainMessage(2, gen, 0, list).sendToTarget();
				}
			}
		}).start();
	}
	
	Handler hander = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// A reply whose generation is not the latest is discarded, so an older refresh or
			// load-more cannot overwrite newer data.
			if (msg.arg1 != requestGen) {
				return;
			}
			yits = (List<YituBean>) msg.obj;
			switch (msg.what) {
			case 1:
				if (yits != null && yits.size() > 0) {
					// The offset grows by the number of items received. For example, 15 items from
					// offset 0 make the next load-more start at 15.
					pageNo += yits.size();
					yituConcernAdapter.replaceData(yits);
					ultimateRecyclerView.reenableLoadmore();
				}else{
					// A null or empty page turns off load more. A refresh that later returns items
					// turns it back on.
					ultimateRecyclerView.disableLoadmore();
				}
				break;
			case 2:
				if (yits != null && yits.size() > 0) {
					pageNo += yits.size();
					yituConcernAdapter.addAll(yits);
				}else{
					ultimateRecyclerView.disableLoadmore();
				}
				break;
			}
		};
	};

	@Override
	public void onRecyclerClick(int position) {
		Intent i = new Intent(context,YituDetailActivity.class);
		i.putExtra("yituBean", (Serializable)yituConcernAdapter.getmData().get(position));
		startActivity(i);
	}

	@Override
	public boolean onRecyclerLongClick(int position) {
		return false;
	}
	
	@Override
	public void fresh(int order) {
		this.order = order;
		pageNo = 0;
		initData(true);
	}
}
