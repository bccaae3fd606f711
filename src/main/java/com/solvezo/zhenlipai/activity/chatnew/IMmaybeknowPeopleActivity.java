/*
 * Shows people the user may know, with links to narrower suggestion screens. onCreate builds
 * MaybeknowAdapter over allList together with the handler, then initData fetches the first page on
 * a worker thread. The worker stores the ListsBean in lists and posts 1 when it has data, or 2
 * when it has none. processHandlerMessage then appends the rows or shows the no-data text.
 * Category rows open a suggestion screen with a title and a datatype, and the recommend header
 * shows or hides the list.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.adapter.MaybeknowAdapter;
import com.solvezo.zhenlipai.activity.chatnew.bean.ListsBean;
import com.solvezo.zhenlipai.activity.chatnew.bean.PhysicianBean;
import com.solvezo.zhenlipai.activity.chatnew.utils.V2Conn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.common.utils.widget.MSwipeRefreshLayout;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 可能认识
 */
public class IMmaybeknowPeopleActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout rel_myfellow,rel_myscrool,rel_mypeer,rel_expert;
	private ExpandFullListView commendList;
	private MaybeknowAdapter adapter;
	private TextView tv_recommend,tv_nodata;

	/**
	 * Shared by the adapter and the handler. Each message 1 appends the fetched rows to it.
	 */
	private List<PhysicianBean> allList=new ArrayList<PhysicianBean>();
	private int datatype=0;
	private int cpage=1;
	private ListsBean lists;
	private MSwipeRefreshLayout refreshLayout;
	/**
	 * True while commendList is visible. onClick flips it together with the list's visibility.
	 */
	private boolean flag=true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imnew_maybeknow_people_activity);
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		// The handler is passed in so the adapter can post messages such as code 12 back to this
		// activity.
		adapter=new MaybeknowAdapter(this, allList,"",handler);
	}
	
	
	@Override
	protected void initWidget() {
		super.initWidget();
		
		rel_myfellow=(RelativeLayout)findViewById(R.id.rel_myfellow);
		rel_myfellow.setOnClickListener(this);
		rel_myscrool=(RelativeLayout)findViewById(R.id.rel_myscrool);
		rel_myscrool.setOnClickListener(this);
		rel_mypeer=(RelativeLayout)findViewById(R.id.rel_mypeer);
		rel_mypeer.setOnClickListener(this);
		rel_expert=(RelativeLayout)findViewById(R.id.rel_expert);
		rel_expert.setOnClickListener(this);
		tv_recommend=(TextView)findViewById(R.id.tv_recommend);
		tv_recommend.setOnClickListener(this);
		tv_nodata=(TextView)findViewById(R.id.tv_nodata);
		
		commendList=(ExpandFullListView) findViewById(R.id.commendList);
		commendList.setAdapter(adapter);

	}
	
	@Override
	protected void initData() {
		super.initData();
		// The request is sent with datatype 0 and page 1. lists is written before the message is
		// posted, so the handler reads the finished reply.
		new Thread(() ->
		{
			lists=V2Conn.getMaybeKnowusers(userId, token,datatype,cpage);
			if(lists.getData()!=null && lists.getData().size()>0){
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);
			}
		}).start();
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_myfellow:
			// Colleagues and schoolmates both use datatype 1 and differ only in the title passed.
			Intent intent=new Intent(this,MaybeKnowusersActivity.class);
			intent.putExtra("title", "我的同事");
			intent.putExtra("datatype", 1);
			startActivity(intent);
			break;
		case R.id.rel_myscrool:
			intent=new Intent(this,MaybeKnowusersActivity.class);
			intent.putExtra("title", "我的校友");
			intent.putExtra("datatype", 1);
			startActivity(intent);
			break;
		case R.id.rel_mypeer:
			// Peers go to a different screen with datatype 2, and experts use datatype 3.
			intent=new Intent(this,MaybeKnowusers2Activity.class);
			intent.putExtra("title", "同科同行");
			intent.putExtra("datatype", 2);
			startActivity(intent);
			break;
		case R.id.rel_expert:  
			intent=new Intent(this,MaybeKnowusersActivity.class);
			intent.putExtra("title", "专家达人");
			intent.putExtra("datatype", 3);
			startActivity(intent);
			break;
		case R.id.tv_recommend:
			if (flag==true) {
				flag=false;
				commendList.setVisibility(View.GONE);
			}else{
				flag=true;
				commendList.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn1_iv:
			finish();
			break;

		default:
			break;
		}
	}

	Handler handler = new WeakHandler(this);

	@Override
	public void processHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			allList.addAll(lists.getData());
			adapter.setmList(allList);
			adapter.notifyDataSetChanged();
			break;
			case 2:
				tv_nodata.setVisibility(View.VISIBLE);
				break;
			case 12:

				// Code 12 carries a String user id in obj, and FriendValidationActivity is opened
				// for that id.
				String nextId = (String) msg.obj;
				Intent intent = new Intent(context, FriendValidationActivity.class);
				intent.putExtra("imUserId", nextId);
				startActivity(intent);
				break;
		}

	}

	/**
	 * Sets the list's height to its full content height. Each row is built with getView, measured
	 * with measure(0, 0), which means no size limit, and the heights are summed. One divider is
	 * added between each pair of rows. For example, 3 rows of 120 px with a 2 px divider give 360
	 * + 2 × 2 = 364. Returns without change when there is no adapter.
	 */
	public static void setHight(SmartListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
