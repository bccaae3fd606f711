/*
 * Shows a list of diseases fetched from the orthopedics business layer and opens a detail screen
 * for a tapped entry. onCreate runs initInstance, initWidget and initData in that order, so the
 * adapter exists before the list view is bound to it, and the views exist before any handler
 * message can touch them. initData loads the list on a worker thread and posts message 1 for a
 * non-empty result, or 0 otherwise. The handler then switches between the list, the progress bar
 * and the no-data text. The field beanList is shared by the loader thread, the handler and the
 * item click handler.
 */
package com.solvezo.zhenlipai.activity.home.orthopedics;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTSearchActivity;
import com.solvezo.zhenlipai.activity.home.skin.adapter.DiseaseSortAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.OrthopedicsBusiness;
import com.solvezo.zhenlipai.business.businessImpl.OrthopedicsBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class DiseaseEncyclopediasActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ListView listView;
	private SideBar sideBar_;
	private TextView noData,sideBar_dialogTx;
	private ProgressBar progressBar;
	private DiseaseSortAdapter adapter;
	/**
	 * Starts empty so the adapter has a list before loading; the loader replaces this reference
	 * rather than filling it.
	 */
	private List<SkinDisease> beanList = new ArrayList<SkinDisease>();
	private OrthopedicsBusiness skinDiseaseBusiness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orthopedics_encyclopedias_activity);
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// The adapter is built on the initial empty list; the loaded list reaches it later through
		// setData in the handler.
		adapter = new DiseaseSortAdapter(context, beanList);
		skinDiseaseBusiness = OrthopedicsBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		ImageView back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);

		title.setText("疾病百科");
		title.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		sideBar_ = (SideBar) findViewById(R.id.sideBar_);
		sideBar_dialogTx = (TextView) findViewById(R.id.sideBar_dialogTx);
		noData = (TextView) findViewById(R.id.keyan_noData);
		progressBar = (ProgressBar) findViewById(R.id.keyan_progressBar);
	}

	@Override
	protected void initData() {
		super.initData();
		// A zero result skips the background load and shows the no-data state at once.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						// Runs off the main thread, so the result reaches the UI only through
						// handler messages.
						beanList = skinDiseaseBusiness.getDiseaseList();
						if (beanList.size() > 0) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {

						// Message 0 is sent here, so the no-data state is shown. A null list
						// from getDiseaseList also ends up here, through the size() call.
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}

				}
			});
			t.start();

		} else {
			handler.sendEmptyMessage(0);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reached for no network, an empty list or a failed load alike, and the same toast is
			// shown in each case.
			case 0:
				Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Passes the loaded list, since the adapter still holds the empty one from
				// initInstance.
				adapter.setData(beanList);
				adapter.notifyDataSetChanged();
				// The side bar is attached only after data arrives, so it works on the filled
				// list.
				sideBar_.setListView(listView);
				sideBar_.setTextView(sideBar_dialogTx);
				break;
			default:
				break;
			}

		};
	};

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv://搜索
			startActivity(new Intent(context, MedicalTSearchActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Ignores a tap on a position beyond the list, a null entry or an entry with a null id;
		// with a list of three, position 3 does nothing.
		if(beanList != null && beanList.size() > position && beanList.get(position) != null && beanList.get(position).getId() != null){
			Intent intent = new Intent(context, BoneDiseaseRelatedActivity.class);
			intent.putExtra("diseaseId", beanList.get(position).getId());
			intent.putExtra("name", beanList.get(position).getName());
			startActivity(intent);
		}
	}
}
