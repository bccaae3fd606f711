/*
 * Shows one paged, pull-to-refresh list of news items for the category given by the "typenum"
 * argument. onViewCreated runs initInstance, initWidget and initData in that order, because the
 * adapter must exist before the list view is bound and the views must be found before loading
 * starts. Each load fetches one page on a worker thread into n_list and posts 3 for a non-empty
 * page, or -3 for no network, an error or an empty page. processHandlerMessage then merges n_list
 * into m_list, which backs the adapter, and switches between the list, spinner and no-data views.
 * pagenum is read by both threads and decides whether a page replaces or extends the list.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.MediEncyZixunListAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.MediEycyZixun;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;

public class ZixunSonFragment extends BaseFragment implements AdapterView.OnItemClickListener,YListView.IXListViewListener,AbsListView.OnScrollListener{

	private MediEncyZixunListAdapter s_adapter;
	private MediEncycloBusiness meb;//业务

	private YListView ylistview;
	private RelativeLayout rl_mediencyclo_zixun_noData;
	private TextView tv_mediencyclo_zixun_noData;
	private ProgressBar mediencyclo_zixun_progressBar;

	/**
	 * n_list holds only the most recent page; m_list accumulates every page shown and is the same
	 * list the adapter was built with.
	 */
	private ArrayList<MediEycyZixun> n_list=new ArrayList<MediEycyZixun>();
	private ArrayList<MediEycyZixun> m_list=new ArrayList<MediEycyZixun>();

	/**
	 * Reset to 1 by refresh and incremented before each load-more; a failed load-more does not
	 * step it back.
	 */
	private int pagenum =1;
	private int typenum;//0业内资讯,1最新进展,2药品专题
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mediency_zixun, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initInstance();
		initWidget();
		initData();
	}


	@Override
	protected void initInstance() {
		typenum =getArguments().getInt("typenum");
		pagenum =1;
		Log.i("typenum", "typenum:"+typenum);
		meb=MediEncycloBusinessImpl.getInstance(context);
		s_adapter = new MediEncyZixunListAdapter(context, m_list,typenum);
	}

	@Override
	protected void initWidget() {
		Log.i("userId", "userId="+userId);
		ylistview =(YListView) getView().findViewById(R.id.list_mediency_zixunlist);
		ylistview.setVisibility(View.GONE);
		ylistview.setXListViewListener(this);
		ylistview.setAdapter(s_adapter);
		ylistview.setOnItemClickListener(this);
		ylistview.setOnScrollListener(this);

		rl_mediencyclo_zixun_noData =(RelativeLayout) getView().findViewById(R.id.rl_mediencyclo_zixun_noData);
		rl_mediencyclo_zixun_noData.setVisibility(View.GONE);
		tv_mediencyclo_zixun_noData =(TextView) getView().findViewById(R.id.tv_mediencyclo_zixun_noData);
		mediencyclo_zixun_progressBar =(ProgressBar) getView().findViewById(R.id.mediencyclo_zixun_progressBar);

	}

	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context)==0) {
			ylistview.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
		}else {
			pagenum =1;
			loadData(typenum);
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context)==0) {
			ylistview.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
		}else {
			pagenum++;
			loadData(typenum);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Log.i("typenum", "typenum:"+typenum);
		switch (parent.getId()) {
		case R.id.list_mediency_zixunlist:
			//判断集合中是否含有该数据（位置0为列表头）
			if(m_list!=null&&position>0&&m_list.size()>=position){
				MediEycyZixun detail= m_list.get(position-1);
				Intent intent = new Intent(context, MediEncyZixunDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("MediEycyZixun", detail);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	//加载网络数据
	private void loadData(final int typenum){
		// A note_Intent result of 0 is treated as offline and reported as an empty result without
		// starting a thread.
		if (NetworkDetector.note_Intent(context)==0) {
			handler.sendEmptyMessage(-3);
		}else {
			new Thread(()->{
				try {
					// Runs on this worker thread; on an exception n_list keeps its previous
					// contents and -3 is sent.
					n_list = meb.getMediEycyZixunListFromHttp(userId+"", token, typenum, pagenum);
				} catch (Exception e) {
					handler.sendEmptyMessage(-3);
					e.printStackTrace();
					return;
				}
				if(n_list!=null && n_list.size()>0){
					Log.i("n_list", "!=null"+ n_list.size());
					handler.sendEmptyMessage(3);
				}else{
					Log.i("m_list", "==null");
					handler.sendEmptyMessage(-3);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
			case -1:
				loadfailed(0);
				break;
			case -3:// 加载无数据
				// An empty first page shows the no-data view; an empty later page only ends the
				// footer load and turns off further load-more.
				if (pagenum ==1) {
					loadfailed(1);
				} else {
					ylistview.stopLoadMore();
					ylistview.setPullLoadEnable(false, true);
				}
				break;
			case 3:
				loadSuccessful(1);
				ylistview.setVisibility(View.VISIBLE);
				// For page 1 the old items are cleared before the new page is appended, so a
				// refresh replaces the content rather than duplicating it.
				if (pagenum ==1) {
					m_list.clear();
					ylistview.setRefreshTime(""); //刷新时间
					ylistview.stopRefresh();
					ylistview.setStackFromBottom(true);
				} else {
					ylistview.stopLoadMore();
				}
				// A page shorter than 10 is taken as the last one: 7 items disable load-more,
				// while 10 keep it on.
				if (n_list.size() < 10) {
					ylistview.setPullLoadEnable(false, true);
				} else {
					ylistview.setPullLoadEnable(true, true);
				}
				m_list.addAll(n_list);
				s_adapter.setList(m_list);
				s_adapter.notifyDataSetChanged();
				// 刷新列表后让其数据第一位显示出来
				if (pagenum ==1) {
					ylistview.setSelection(0);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 刷新初始化UI
	 */
	@Override
	protected void initData() {
		gotoLoading();
		loadData(typenum);
	}
	/***************************
	 * 状态更新
	 **************************/
	private void loadSuccessful(int types) {
		rl_mediencyclo_zixun_noData.setVisibility(View.GONE);
		ylistview.setVisibility(View.VISIBLE);
	}
	/**
	 * Loading state: the list is hidden and the no-data container is shown with only its spinner
	 * visible.
	 */
	private void gotoLoading() {
		ylistview.setVisibility(View.GONE);
		rl_mediencyclo_zixun_noData.setVisibility(View.VISIBLE);
		tv_mediencyclo_zixun_noData.setVisibility(View.GONE);
		mediencyclo_zixun_progressBar.setVisibility(View.VISIBLE);
	}
	// 加载数据不成功情况--用于显示加载失败
	private void loadfailed(int types) {
		// Failure or empty state: the container shows its message text and hides the spinner.
		ylistview.setVisibility(View.GONE);
		rl_mediencyclo_zixun_noData.setVisibility(View.VISIBLE);
		tv_mediencyclo_zixun_noData.setVisibility(View.VISIBLE);
		mediencyclo_zixun_progressBar.setVisibility(View.GONE);
	}
	/**
	 * Created when the fragment is constructed, so it exists before loadData can post to it; the
	 * messages posted to it are the ones processHandlerMessage switches on.
	 */
	Handler handler =new WeakHandler(this);

	@Override//处于正在滚动的时候回调这个方法
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

	}

	@Override//滚动状态改变的时候回调这个方法
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
