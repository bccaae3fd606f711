/*
 * List screen for the child entries of one lab test category, passed in as a serialized
 * "medicheckClassify" extra. The adapter starts on an empty list in initInstance, so that
 * initWidget can attach it to the ListView. initData then chooses between the data state and the
 * empty state by posting message 1 or message 0 to a main-thread Handler. The handler switches
 * views, pushes the children to the adapter, and attaches the alphabet side bar to the list. The
 * toolbar buttons either close the screen or open the test search.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MedicalTClassifyChildAdapter;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class MedicalTClassifyChildActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back_;
	private ImageView search;
	private TextView title;
	private ListView listView;
	private SideBar sideBar_;
	private MediCheckClassify bean;

	private ProgressBar progressBar;
	private TextView noData;
	private MedicalTClassifyChildAdapter adapter;

	/**
	 * Starts empty for the adapter; initData later replaces it with the category's own child list.
	 */
	private List<MediCheckClassify> beanList = new ArrayList<MediCheckClassify>();
	private LinearLayout ll_layout;
	private TextView sideBar_dialogTx;

	/**
	 * Created on the main thread, so handleMessage runs there after onCreate returns, when every
	 * view lookup has already happened.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				// Empty state: hides the list and spinner and shows the no-data text; it is also
				// used when no category arrived.
				case 0:
					VdsAgent.showToast(Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT));
					listView.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					noData.setVisibility(View.VISIBLE);
					break;
				// Data state: setData is needed because initData swapped beanList for a new list
				// object that the adapter was not built with.
				case 1:
					progressBar.setVisibility(View.GONE);
					noData.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					adapter.setData(beanList);
					adapter.notifyDataSetChanged();
					// The side bar is attached only once data exists, together with the text view
					// it uses for its letter popup.
					sideBar_.setListView(listView);
					sideBar_.setTextView(sideBar_dialogTx);

					break;

				default:
					break;
			}
		}


	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicaltest_pediatrics_childactivity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		// Reads the category from the extras bundle instead of getSerializableExtra.
		bean = (MediCheckClassify) intent.getExtras().getSerializable("medicheckClassify");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Must come before initWidget, which hands this adapter to the ListView.
		adapter=new MedicalTClassifyChildAdapter(context, beanList);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		if(bean != null){
			title.setText(bean.getTypeName());
		}
		search = (ImageView) findViewById(R.id.btn2_iv);
		search.setVisibility(View.VISIBLE);
		search.setImageResource(R.drawable.icon_search_white);
		search.setOnClickListener(this);
		ll_layout = (LinearLayout)findViewById(R.id.ll_layout);

		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		sideBar_ = (SideBar) findViewById(R.id.sideBar_);
		sideBar_dialogTx = (TextView) findViewById(R.id.sideBar_dialogTx);
		noData = (TextView) findViewById(R.id.keyan_noData);
		progressBar = (ProgressBar) findViewById(R.id.keyan_progressBar);
	}

	@Override
	protected void initData() {
		super.initData();
		// A category with at least one child takes the data path; a null category or an empty
		// child list shows the empty state.
		if(bean != null && bean.getChildList().size() > 0){
			beanList = bean.getChildList();
			handler.sendEmptyMessage(1);
		}else{
			handler.sendEmptyMessage(0);
		}
		
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch(v.getId()){
			case R.id.btn1_iv:
				finish();
				break;
			case R.id.btn2_iv:
				startActivity(new Intent(context, MedicalTSearchActivity.class));
				break;

		}
	}


}
