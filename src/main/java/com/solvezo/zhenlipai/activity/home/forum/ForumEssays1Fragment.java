/*
 * Shows a paged list of forum essays under a header grid of sections, with a sort picker and a
 * publish button. initData and getdata fetch a ForumBean on a new thread for the current page and
 * sort type. They post message 1, or message 2 when getdata fails, and processHandlerMessage
 * applies it on the handler's thread. Pull-to-refresh and a sort change reset page to 1, load-more
 * increments it, and a failed later page rolls it back. position, set by a list click, is the
 * index that message 1111 and onActivityResult use to remove or replace an essay in essays.
 */
package com.solvezo.zhenlipai.activity.home.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ForumEssayAdapter;
import com.solvezo.zhenlipai.adapter.ForumEssays_1_HeaderAdapter;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BBSSection;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.entites.ForumBean;
import com.solvezo.zhenlipai.common.utils.common.CalendarUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ForumEssays1Fragment extends BaseFragment implements AdapterView.OnItemClickListener, YListView.IXListViewListener {

	/**
	 * Set by onHiddenChanged so that onResume and onPause log only while the fragment is shown.
	 */
	private boolean isHidden;
	private final String TAG = "ForumEssays1Fragment";
	private ProgressBar progressBar;
	private YListView listView;
	private ForumEssayAdapter essayAdapter;
	private GridView gridView;
	private View view;
	private FloatingActionButton bt;
	/**
	 * Becomes true after any successful fetch; from then on initData returns at once, so only
	 * getdata reloads.
	 */
	private boolean flag = false;
	private ForumBean bean=new ForumBean();
	/**
	 * 1-based page of the latest request; when the reply's page is 1, processHandlerMessage
	 * replaces the list instead of appending to it.
	 */
	private int page=1;
	private ArrayList<Essay> essays=new ArrayList<Essay>();
	private List<BBSSection> bBSSections=new ArrayList<BBSSection>();
	private List<String> list=new ArrayList<String>();
	/**
	 * position is the essays index from the last list click; pxtype is the chosen index in the
	 * sort list and is passed to getForumBean as the sort type.
	 */
	private int position,pxtype;
	
	private TextView sort;
	private RelativeLayout lay;
	private PopupWindowBottom bottom;
	
	/**
	 * EssayPublishActivity also receives this handler. Besides 1 and 2 (a failed fetch),
	 * processHandlerMessage handles 1111 (drop the selected essay) and 1112 (reload from page 1).
	 */
	private final Handler handler = new WeakHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_essays_1_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// list must be filled before initWidget because the sort popup shows it, and initInstance
		// must run first because initWidget sets essayAdapter on the list and the popup uses
		// bottom.
		list=ConverterUtils.arrayToList(getActivity().getResources().getStringArray(R.array.fourm_1));
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden = hidden;
		Log.i(TAG, "" +  isHidden);
	}
	@Override
	public void onResume() {
		super.onResume();
		if (!isHidden) {
			Log.i(TAG, "onResume");
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (!isHidden) {
			Log.i(TAG, "onPause");
		}
	}
	@Override
	protected void initWidget() {
		progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
		listView = (YListView) getView().findViewById(R.id.listview);
		// The header is inflated against listView only for its layout params, with attach false,
		// and is added as a header view further down.
		view=LayoutInflater.from(context).inflate(R.layout.forum_essays_1_header, listView, false);
		gridView=(MyGridView) view.findViewById(R.id.gridview);

		// Load-more starts off and is switched on by processHandlerMessage once a page returns
		// essays.
		listView.setPullLoadEnable(false, true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(this);
		listView.addHeaderView(view);
		listView.setAdapter(essayAdapter);
		
		sort=(TextView) view.findViewById(R.id.sort);
		
		bt = (FloatingActionButton) getView().findViewById(R.id.bt);
		bt.setOnClickListener(v->{
			// A stored isTourist value of 2 sends the user to registration instead of the publish
			// screen.
			if (spu.loadIntPrefer("isTourist")==2) {
				touristRegister(getActivity(), 0);
			}else {
				EssayPublishActivity.setForumHandler(handler);
				Intent intent = new Intent(context, EssayPublishActivity.class);
				intent.putExtra("sectionId", -1);
				intent.putExtra("titleTv", " 选择模块 ");
				startActivity(intent);
			}
		});
		
		lay=(RelativeLayout) getView().findViewById(R.id.lay);
		lay.setOnClickListener(v->{
			bottom.showPopupWindowFourm(getActivity(), list);
			// Picking the sort already in use only relabels the sort text; a new pick sets pxtype
			// and restarts at page 1. For example, moving from entry 0 to 2 fetches page 1 with
			// type 2.
			bottom.setPopupWindowItemOnclick(position -> {
				sort.setText(list.get(position));
				if (pxtype==position) {
					return;
				}
				pxtype=position;
				page=1;
				progressBar.setVisibility(View.VISIBLE);
				getdata(true);
			});
		});
		
		
	}

	
	@Override
	protected void initInstance() {
		bottom=new PopupWindowBottom();
		// The adapter starts on the empty essay list of a fresh ForumBean; processHandlerMessage
		// later hands it essays through setList.
		essayAdapter=new ForumEssayAdapter(getActivity(), ForumBusinessImpl.getInstance(context), userId, token, bean.getEssays());
	}

	@Override
	protected void initData() {
		if (flag) {
			return;
		}
		// A note_Intent result of 0 is treated as no connection here, as in onRefresh and
		// onLoadMore, and nothing is fetched.
		if (NetworkDetector.note_Intent(context)==0) {
			return;
		}
		new Thread(()->{
			try {
				// bean is written on the worker thread and message 1 carries no obj, so
				// processHandlerMessage falls back to this field and to page.
				bean=ForumBusinessImpl.getInstance(context).getForumBean(context, userId, token, page,pxtype);
				if (bean!=null) {
					flag=true;
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}
	
	private void getdata(boolean isTop) {
		// page and pxtype are copied before the thread starts, so the reply is tagged with the
		// page it asked for even if page changes in the meantime.
		final int reqPage=page;
		final int reqType=pxtype;
		new Thread(()->{
			ForumBean result=null;
			try {
				result=ForumBusinessImpl.getInstance(context).getForumBean(context, userId, token, reqPage,reqType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result!=null) {
				flag=true;
				// arg1 carries the requested page; the failure message lets processHandlerMessage
				// stop the spinners and undo a load-more increment.
				handler.obtainMessage(1, reqPage, 0, result).sendToTarget();
			} else {
				handler.obtainMessage(2, reqPage, 0).sendToTarget();
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			page=1;
			getdata(true);
		}
	}
	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
		} else {
			// page moves forward before the fetch; if that fetch fails, message 2 moves it back so
			// the next load-more asks for the same page.
			page++;
			getdata(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg, long id) {
		switch (parent.getId()) {
		case R.id.gridview:
			Intent intent = new Intent(context, ForumEssaysActivity.class);
			// Grid positions index bBSSections directly, because the grid's adapter is built over
			// that same list.
			intent.putExtra("BBSSection", bBSSections.get(arg));
			startActivityForResult(intent, 0);
			break;
		case R.id.listview:
			if (spu.loadIntPrefer("isTourist")==2) {
				touristRegister(getActivity(), 0);
				return ;
			}
			// The list's click index is 2 higher than the essays index; for example, a click at
			// index 5 selects essays[3] for later removal or replacement.
			position=arg-2;
			break;
		default:
			break;
		}

	}

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// When obj holds no ForumBean, as on the initData path, the current page stands in for
			// the requested page.
			int dataPage=page;
			if (msg.obj instanceof ForumBean) {
				bean=(ForumBean) msg.obj;
				dataPage=msg.arg1;
			}
			progressBar.setVisibility(View.GONE);
			// The section grid is rebuilt only when the reply has sections, so an empty section
			// list keeps the previous grid.
			if (bean.getbBSSections()!=null&&bean.getbBSSections().size()>0) {
				bBSSections.clear();
				bBSSections.addAll(bean.getbBSSections());
				gridView.setAdapter(new ForumEssays_1_HeaderAdapter(R.layout.forum_essays_1_header_item, bBSSections));
				gridView.setOnItemClickListener(this);
			}
			
			listView.setVisibility(View.VISIBLE);
			// Both spinners are stopped because the message does not record whether a refresh or a
			// load-more started it.
			listView.stopRefresh();
			listView.stopLoadMore();
			// A first page replaces the list; an empty page turns load-more off.
			if (dataPage==1) {
				essays.clear();
			}
			// For example, page 2 with 10 essays appends them after page 1's and keeps load-more
			// on, while an empty page 3 leaves the list as it is and turns load-more off.
			if (bean.getEssays().size()>0) {
				essays.addAll(bean.getEssays());
				listView.setPullLoadEnable(true, true);
				listView.setRefreshTime(CalendarUtils.getTime());
			} else {
				listView.setPullLoadEnable(false, true);
			}
			essayAdapter.setList(essays);
			essayAdapter.notifyDataSetChanged();
			break;
			
		case 2:
			progressBar.setVisibility(View.GONE);
			listView.stopRefresh();
			listView.stopLoadMore();
			// For example, load-more moves page from 2 to 3, page 3 fails with arg1 3, and page
			// goes back to 2; a reply for an older page, or a failed page 1, leaves page
			// unchanged.
			if (page==msg.arg1 && page>1) {
				page--;
			}
			break;
			
			
		case 1111:
			// Removes the essay at the last clicked position, so position must still point at that
			// essay.
			Essay essay = essays.get(position);
			essays.remove(essay);
			essayAdapter.setList(essays);
			essayAdapter.notifyDataSetChanged();
			break;
			
		case 1112://更新
			// Starting over at page 1 makes the reply replace essays rather than append to it.
			page = 1;
			getdata(false);
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("mDiscoveryFragment", "f1-onActivityResult requestCode" + requestCode);
		Log.i("mDiscoveryFragment", "f1-onActivityResult requestCode" + resultCode);
		// Result code 4 removes the clicked essay; any other result replaces it with the essay
		// extra, and nothing changes when that extra is missing.
		if (requestCode==1) {
			if (resultCode==4) {
				Essay essay = essays.get(position);
				essays.remove(essay);
				essayAdapter.setList(essays);
				essayAdapter.notifyDataSetChanged();
			}else {
				
				Essay essay = null;
				if (data!=null) {
					essay=data.getParcelableExtra("essay");
				}
				if (essay!=null) {
					essays.set(position, essay);
					essayAdapter.setList(essays);
					essayAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
}
