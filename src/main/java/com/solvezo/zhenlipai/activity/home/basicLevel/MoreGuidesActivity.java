/*
 * Shows a paged list of guides for the disease passed in the intent, in a list that can be pulled
 * to refresh or to load more. onCreate loads page 1. onRefresh resets page to 1 and onLoadMore
 * raises it, and each then calls initData. initData requests that page on a worker thread and
 * merges the reply into guides_all on the UI thread. page is shared between the listeners and the
 * reply handler, which compares it with the page each request captured so that late replies are
 * dropped.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GuideV2Adapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.GuideV2;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;
import java.util.List;

public class MoreGuidesActivity extends BaseActivity
		implements View.OnClickListener, YListView.IXListViewListener {

	private ImageView back;
	private TextView title;
	private YListView guids_lv;
	private GuideV2Adapter adapter;
	
	private BasicLevelBusiness basicLevelBusiness;
	private MedicalGuideBusiness medicalGuideBusiness;
	
	private Disease disease;
	
	/**
	 * 1-based number of the page asked for most recently; load-more raises it and refresh sets it
	 * back to 1.
	 */
	private int page = 1;

	private List<GuideV2> guides_page = new ArrayList<GuideV2>();
	private List<GuideV2> guides_all = new ArrayList<GuideV2>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_guides);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		
		// The disease must be present, because initWidget reads its name for the title and
		// initData sends it with the request.
		disease = getIntent().getParcelableExtra("disease");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
		medicalGuideBusiness = MedicalGuideBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		
		//返回按钮
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		//标题
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(disease.getDiseaseName());
		//指南列表
		guids_lv = (YListView) findViewById(R.id.more_guides_lv);
		// The adapter starts with the empty guides_all; initData fills that list and passes it
		// back through setmGuideV2s.
		adapter = new GuideV2Adapter((Activity) context, guides_all,
				medicalGuideBusiness, userId, token, guids_lv, false);
		guids_lv.setAdapter(adapter);
		guids_lv.setXListViewListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		
		// The request runs off the main thread. All list and view changes are posted back through
		// runOnUiThread. The page is fixed when the request starts, so a reply is used for the page
		// it asked for.
		final int curPage = page;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final boolean[] failed = {false};
				List<GuideV2> fetched = null;
				try {
					fetched = basicLevelBusiness.getMoreGuides2http(
							userId, token, curPage, disease);
				} catch (Exception e) {
					failed[0] = true;
					e.printStackTrace();
				}finally{
					final List<GuideV2> result = fetched;
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(curPage > page){
								// A refresh was started after this page was requested.
								guids_lv.stopLoadMore();
								return;
							}
							guides_page = result;
							if(guides_page != null && guides_page.size()>0){
								// Page 1 is either the first load or a refresh, so it clears the
								// old items before appending; later pages are appended to what is
								// already shown.
								if(curPage == 1){
									guids_lv.stopRefresh();
									guides_all.clear();
								}else{
									guids_lv.stopLoadMore();
								}
								guides_all.addAll(guides_page);
								adapter.setmGuideV2s(guides_all);
								adapter.notifyDataSetChanged();
								
								// A total below ten is taken to mean there are no more pages. For
								// example, a first page of 7 items turns load-more off, while 10
								// or more keep it on.
								if(guides_all.size() < 10){
									guids_lv.setPullLoadEnable(false,false);
								}else{
									guids_lv.setPullLoadEnable(true,true);
								}
							}else if(failed[0] && curPage > 1){
								// A failed later page is given back, so load-more asks for it again.
								page--;
								guids_lv.stopLoadMore();
							}else{
								// Reached for an empty or null reply that did not throw, or for a
								// failed page 1; both indicators stop and load-more is turned off.
								guids_lv.stopRefresh();
								guids_lv.stopLoadMore();
								guids_lv.setPullLoadEnable(false,false);
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv://返回
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A result of 0 is treated as no connection, so no request is sent and the indicator is
		// stopped.
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork == 0){
			guids_lv.stopRefresh();
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}else {
			// Resetting page before the request makes the reply handler drop any load-more reply
			// still in flight, because that reply's captured page is now above 1.
			page = 1;
			initData();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if(netWork == 0){
			guids_lv.stopLoadMore();
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		}else {
			// The increment comes before the request so that initData captures the new page; a
			// failed reply lowers it again.
			page ++;
			initData();
		}
	}

}
