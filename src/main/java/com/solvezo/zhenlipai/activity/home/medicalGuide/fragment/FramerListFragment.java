/*
 * Shows a paged, pull-to-refresh list of GuideFramer rows and opens AppointGuideListActivity for
 * the row tapped. onRefresh resets mPage to 1 and onLoadMore advances it, and either one calls
 * loadData, which fetches that page on a new thread. loadData posts one message through myHandler:
 * what holds a code (0 rows, 1 empty, 2 failure with rows shown, 3 failure with none), arg1 holds
 * the load's sequence number and obj holds the rows. processHandlerMessage applies that result to
 * mAllList, the adapter and the list's pull state.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalGuide.AppointGuideListActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.GuideV2FramerAdapter;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GuideFramer;
import com.solvezo.zhenlipai.common.model.GuideInfo;
import com.solvezo.zhenlipai.common.model.GuideInfo.QueryType;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FramerListFragment extends BaseFragment implements YListView.IXListViewListener {

	private RelativeLayout mainLayout;
	private YListView main_ylv;
	private TextView no_data_tv;
	private ProgressBar loading_pb;
	
	/**
	 * Page that the next loadData requests; 1 means the result replaces mAllList, and any higher
	 * page appends to it.
	 */
	private int mPage = 1;
	/**
	 * Every row shown so far; the adapter is handed this list.
	 */
	private List<GuideFramer> mAllList = new ArrayList<GuideFramer>();
	private List<GuideFramer> mOnePageList = new ArrayList<GuideFramer>();
	/**
	 * Raised once per loadData call; each reply carries the value it had when its load started.
	 */
	private int mLoadSeq;

	private GuideV2FramerAdapter guideV2FramerAdapter;
	private MedicalGuideBusiness business;
	
	private Handler myHandler = new WeakHandler(this);
	
	public static Fragment newInstance(){
		FramerListFragment fragment = new FramerListFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		business = MedicalGuideBusinessImpl.getInstance(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is built and the first load started only once per instance; on later calls the
		// cached layout is detached from its old parent so it can be attached again without
		// reloading.
		if(mainLayout == null){
			mainLayout = (RelativeLayout) inflater.inflate(R.layout.guide_list_layout, null);
			initWedgit();
			
			initData();
		}else{
			ViewGroup parent = (ViewGroup) mainLayout.getParent();
			if(parent !=null){
				parent.removeView(mainLayout);
			}
		}
		return mainLayout;
	}

	private void initWedgit() {
		loading_pb = (ProgressBar) mainLayout.findViewById(R.id.guide_main_progress);
		no_data_tv = (TextView) mainLayout.findViewById(R.id.no_data_tv);
		main_ylv = (YListView) mainLayout.findViewById(R.id.main_ylv);
		main_ylv.setXListViewListener(this);
		itemOnClick();
	}
	
	@Override
	protected void initData() {
		if(business == null){
			business = MedicalGuideBusinessImpl.getInstance(getActivity());
		}
		loading_pb.setVisibility(View.VISIBLE);
		loadData();
	}

	private void loadData() {
		
		final int seq = ++mLoadSeq;
		// Copying mPage here keeps the request on the page that was current at call time, even if
		// a pull changes mPage before the thread runs.
		final int page = mPage;
		new Thread(() -> {
			try {
					
					List<GuideFramer> onePage = business.getGuideFramerFromHttp(userId, token, page);
					// A null or empty page becomes code 1, sent with no obj.
					if(onePage == null || onePage.size() <= 0){
						myHandler.sendMessage(myHandler.obtainMessage(1, seq, 0));
					}else{
						myHandler.sendMessage(myHandler.obtainMessage(0, seq, 0, onePage));
					}
			} catch (Exception e) {
				// A failure is code 2 while rows are on screen, so they stay, and code 3 when
				// nothing has loaded yet.
				if(mAllList != null && mAllList.size() > 0){
					myHandler.sendMessage(myHandler.obtainMessage(2, seq, 0));
				}else{
					myHandler.sendMessage(myHandler.obtainMessage(3, seq, 0));
				}
				e.printStackTrace();
			}
		}).start();
		
	}
	private void itemOnClick() {
		main_ylv.setOnItemClickListener((parent, view, position, id) -> {
				if(getActivity() == null){
					return;
				}
				// Position 0 is ignored and the other positions are offset by one, so position 3
				// opens mAllList.get(2).
				if(mAllList == null || mAllList.size() ==0 || position == 0){
					return;
				}
					Intent intent=new Intent(getActivity(),AppointGuideListActivity.class);
					GuideFramer framer = mAllList.get(position -1);
					// The framer's getFramerCHName value is both the CONDITION_HTTP query in the
					// GuideInfo and the screen title.
					intent.putExtra("GuideInfo", new GuideInfo(3, framer.getFramerCHName(), QueryType.CONDITION_HTTP));
					intent.putExtra("titleName", framer.getFramerCHName());
					getActivity().startActivity(intent);
				
		});
		
	}

	
	@Override
	public void onRefresh() {
		// When note_Intent returns 0, the refresh indicator is stopped and a toast is shown, and
		// no request is made.
		if(NetworkDetector.note_Intent(context) == 0){
			main_ylv.stopRefresh();
			Toast.makeText(context, "刷新失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
			return;
		}
		mPage = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		if(NetworkDetector.note_Intent(context) == 0){
			main_ylv.stopLoadMore();
			Toast.makeText(context, "加载失败，请检查网络设置。", Toast.LENGTH_SHORT).show();
			return;
		}
		// If this page fails, case 2 in processHandlerMessage steps mPage back, so the next pull
		// asks for the same page.
		mPage ++;
		loadData();
	}
	
	@SuppressLint("SimpleDateFormat")
	private String timeFormat(){
		// The pattern comes from R.string.dataformat; the result is shown as the list's last
		// refresh time.
		SimpleDateFormat sdf= new SimpleDateFormat(context.getResources().getString(R.string.dataformat));
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// Results of an older load are dropped.
		if(msg.arg1 != mLoadSeq){
			return;
		}
		// obj is set only for code 0, so mOnePageList is null for codes 1 to 3 and is read only in
		// case 0.
		mOnePageList = (List<GuideFramer>) msg.obj;
		loading_pb.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			no_data_tv.setVisibility(View.GONE);
			if(mPage == 1){
				mAllList.clear();
				main_ylv.setRefreshTime(timeFormat());
				main_ylv.stopRefresh();
			}else{
				main_ylv.stopLoadMore();
			}
			// Fewer than 10 rows is taken as the last page: a page of 7 turns pull-to-load off,
			// and a page of 10 keeps it on.
			if(mOnePageList.size() < 10){
				main_ylv.setPullLoadEnable(false, true);
			}else{
				main_ylv.setPullLoadEnable(true, true);
			}
			mAllList.addAll(mOnePageList);
			// The adapter is created on the first successful page and attached to the list only
			// while mPage is 1; if the activity is gone by then, the rows are kept in mAllList but
			// are not shown.
			if(guideV2FramerAdapter == null){
				if(getActivity()  == null){
					return ;
				}
				guideV2FramerAdapter = new GuideV2FramerAdapter(getActivity(), mAllList);
			}
			guideV2FramerAdapter.setmFramers(mAllList);
			guideV2FramerAdapter.notifyDataSetChanged();
			if(mPage ==1){
				main_ylv.setAdapter(guideV2FramerAdapter);
			}
			break;
		case 1:
			// An empty first page clears the shown rows; an empty later page leaves them in place
			// and only turns load-more off.
			if(mPage == 1){
				mAllList.clear();
				if(guideV2FramerAdapter != null){
					guideV2FramerAdapter.setmFramers(mAllList);
					guideV2FramerAdapter.notifyDataSetChanged();
				}
				main_ylv.stopRefresh();
			}
			main_ylv.stopLoadMore();
			main_ylv.setPullLoadEnable(false, true);
			break;
		case 2:
			// On refresh failure the old rows remain; on load-more failure mPage is stepped back,
			// for example from 3 to 2, so the next pull requests page 3 again.
			if(mPage == 1){
				main_ylv.stopRefresh();
				Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
			}else{
				mPage --;
				main_ylv.stopLoadMore();
				Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			no_data_tv.setVisibility(View.VISIBLE);
			// The list stays visible so pull-to-refresh can try again.
			main_ylv.stopRefresh();
			Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
