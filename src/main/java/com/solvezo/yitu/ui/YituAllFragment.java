/*
 * Shows a two-column staggered grid of all items, loaded in pages from YituConnection.getAllList
 * on a worker thread. Results come back through a Handler that either replaces the data (refresh)
 * or appends it (load more). pageNo is the running item offset sent with each request. requestGen
 * tags each request, and results from requests older than the latest refresh are dropped. The
 * owning YituMainFragment calls fresh with a new sort order, and that call restarts the list from
 * offset zero.
 */
package com.solvezo.yitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.solvezo.library.recyclerview.BaseRecyclerViewAdapter;
import com.solvezo.yitu.adapter.YituAllAdapter;
import com.solvezo.yitu.bean.YituBean;
import com.solvezo.yitu.utils.YituConnection;
import com.solvezo.yitu.view.SpacesItemDecoration;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YituAllFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnRecyclerViewClickListener,YituMainFragment.ReFresh2 {
	private UltimateRecyclerView ultimateRecyclerView;
	private YituAllAdapter yituConcernAdapter;
	private List<YituBean> yits = new ArrayList<YituBean>();
	/**
	 * Counts items already loaded, not pages, because each result adds its size here.
	 */
	private int pageNo = 0;
	private int order = 1;
	private YituMainFragment f;
	/**
	 * Bumped on every refresh. Load-more requests reuse the current value, so they become stale
	 * once a newer refresh starts.
	 */
	private int requestGen = 0;
	
	public YituAllFragment(){}
	
	/**
	 * Keeps the parent so that onActivityCreated can register this fragment for refresh calls.
	 */
	public YituAllFragment(YituMainFragment f){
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
		// Without a constructor argument, the parent is taken from the host activity, but only
		// when that activity is a YituMainFragment.
		if (f == null && getActivity() instanceof YituMainFragment) {
			f = (YituMainFragment) getActivity();
		}
		if (f != null) {
			f.setReFresh2(this);
		}
	}

	@Override
	protected void initWidget() {
		ultimateRecyclerView = (UltimateRecyclerView) getView().findViewById(R.id.main_follow_recyclerview);
		ultimateRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
		yituConcernAdapter = new YituAllAdapter(context, R.layout.yitu_all_item,  yits);
		yituConcernAdapter.setOnRecyclerViewClickListener(this);
		
		ultimateRecyclerView.setHasFixedSize(true);
		// This manager replaces the one set above. Gap handling is turned off and spans are
		// re-assigned in the scroll listener below.
		final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
	    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
	    ultimateRecyclerView.setLayoutManager(layoutManager);
	    ultimateRecyclerView.setPadding(0, 0, 0, 0);				//顶部距离
	    ultimateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
	        @Override
	        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	            super.onScrollStateChanged(recyclerView, newState);
	            // Recomputes span assignments after each scroll state change so the staggered
	            // columns are laid out again.
	            layoutManager.invalidateSpanAssignments();
	        }
	    });
	    
		
		ultimateRecyclerView.setAdapter(yituConcernAdapter);
		
		SpacesItemDecoration decoration=new SpacesItemDecoration(10);
		ultimateRecyclerView.addItemDecoration(decoration);

		
		View footer = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.load_more,null);
		yituConcernAdapter.setCustomLoadMoreView(footer);
		ultimateRecyclerView.showFloatingActionButton();
		// Load more fetches from the current pageNo offset and appends. Pull-to-refresh resets the
		// offset to 0 and replaces the data.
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
		// Generation, offset and order are captured now, so later changes to the fields do not
		// affect this request.
		final int gen = requestGen;
		final int offset = pageNo;
		final int ord = order;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<YituBean> list = YituConnection.getAllList(userId+"", ord, offset);
				if(isFresh){
					// Message 1 replaces the adapter data and message 2 appends to it. Each carries
					// its own result list and request generation.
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
			// Drops results from superseded requests. Example: a load-more sent with generation 1,
			// then a refresh raises requestGen to 2, so the load-more result (arg1 1) is ignored.
			if (msg.arg1 != requestGen) {
				return;
			}
			yits = (List<YituBean>) msg.obj;
			switch (msg.what) {
			case 1:
				if (yits != null && yits.size() > 0) {
					// After a refresh from offset 0 that returns 20 items, the next load-more asks
					// for offset 20.
					pageNo += yits.size();
					yituConcernAdapter.replaceData(yits);
					ultimateRecyclerView.reenableLoadmore();
				}else{
					// An empty or failed refresh keeps the old items shown but stops further
					// paging until a later refresh returns data.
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

	/**
	 * Called by the parent with a new sort order. It restarts paging from offset 0 as a new
	 * generation.
	 */
	@Override
	public void fresh(int order) {
		this.order = order;
		pageNo = 0;
		initData(true);
	}
}
