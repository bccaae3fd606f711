/*
 * Lists the diseases that belong to one rash classification within one body area and opens the
 * detail page of a tapped disease. The type id comes from the "disease" extra and the area id from
 * "areaid"; a background thread fetches the list with both and posts message 1 (non-empty) or 0
 * (empty, failed or offline). The handler, on the main thread, toggles the progress bar, the
 * no-data text and the list. The field beanList is shared by the worker thread, the adapter and
 * the item click handler.
 */
package com.solvezo.zhenlipai.activity.home.skin;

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
import com.solvezo.zhenlipai.activity.home.skin.adapter.SkinAreaDiseaseListAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

//皮疹分类疾病列表界面
public class SkinDiseaseListActivity extends BaseActivity implements
		View.OnClickListener ,AdapterView.OnItemClickListener{
	private TextView title,noData;
	private ImageView back_, search;
	private ProgressBar progressBar;
	private ListView listView;
	private SkinAreaDiseaseListAdapter adapter;
	/**
	 * Starts empty and is replaced wholesale by the worker thread's result. onItemClick indexes
	 * into it, so it must hold the same rows the adapter shows.
	 */
	private List<SkinDisease> beanList = new ArrayList<SkinDisease>();
	
	private SkinDisease skinDisease;
	private SkinDiseaseBusiness skinDiseaseBusiness;
	/**
	 * Either may be null when the matching extra is missing; they are passed to the request
	 * unchanged.
	 */
	private String typeid,areaid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_area_diseselist_activity);
		// getIntentData must run before initWidget and initData, which read skinDisease, typeid
		// and areaid.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		skinDisease = (SkinDisease) intent.getSerializableExtra("disease");
		if(skinDisease!=null){
			typeid = skinDisease.getId();//疾病的id
		}
		 areaid = intent.getStringExtra("areaid");//区域的id
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// The adapter is created over the initial empty list, so the list view shows nothing until
		// message 1 hands it the fetched rows.
		adapter = new SkinAreaDiseaseListAdapter(context, beanList);
		skinDiseaseBusiness = SkinDiseaseBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setVisibility(View.VISIBLE);
		back_.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		if(skinDisease!=null){
			// Shows the parent group and the name joined by a dash, for example "A—B" for group A
			// and name B.
			title.setText(skinDisease.getBelongto()+"—"+skinDisease.getName());
		}
		

		search = (ImageView) findViewById(R.id.btn2_iv);
		search.setVisibility(View.GONE);
		search.setImageResource(R.drawable.icon_search_white);
		search.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		noData = (TextView) findViewById(R.id.keyan_noData);
		progressBar = (ProgressBar) findViewById(R.id.keyan_progressBar);

	}

	@Override
	protected void initData() {
		super.initData();
		// A result of 0 is treated as offline: a toast appears and message 0 shows the no-data
		// text without a request.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						beanList = skinDiseaseBusiness.getClassifyDiseaseList(
								typeid, areaid);
						// An empty result is handled like a failure and shows the no-data text.
						if (beanList.size() > 0) {
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(0);
						}
					} catch (Exception e) {
						// If the request throws, including on a null list, the no-data state is
						// shown.
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}

				}
			});
			thread.start();
		} else {
			Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Created on the main thread, so the view changes below run there while the fetch runs on the
	 * worker thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The adapter gets the newly fetched list; without setData it would keep showing
				// the empty list it was created with.
				adapter.setData(beanList);
				adapter.notifyDataSetChanged();

				break;
			default:
				break;
			}
		}

	};

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			startActivity(new Intent(context, MedicalTSearchActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		Intent intent = new Intent(context,SkinDiseaseClassifyDetialActivity.class);
		// Passes the tapped SkinDisease under "disease", the key the detail screen reads; tapping
		// row 2 sends beanList element 2.
		intent.putExtra("disease", beanList.get(position));
		startActivity(intent);
	}

}
