/*
 * Shows the course-content list of the on-demand course held in DemandPlayActivity.basicLvDemand,
 * with one row per file through BasicLvDemandDownloadAdapter. onActivityCreated runs initInstance
 * and then, only when a course is present, initWidget. A row tap sets the activity's play index to
 * that position. setDownload switches between course-content mode and download-management mode by
 * changing the header text, showing or hiding the space label and close icon, telling the
 * DemandLayoutListener which outer layout to show, and passing the mode flag to the adapter. Both
 * setListener and initWidget must have run before setDownload is called.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.BasicLvDemandDownloadAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.common.entites.BasicLvDemand;
import com.solvezo.zhenlipai.common.entites.BasicLvDemandFile;
import com.solvezo.zhenlipai.common.utils.common.DemandLayoutListener;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;

import java.util.ArrayList;
import java.util.List;

public class BasicLvDemand_ML_Fragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	private View view;
	private TextView tv0,tv1;
	private ImageView iv2;
	private ListView listView;
	private BasicLevelBusiness basicLevelBusiness;
	/**
	 * Starts empty and is replaced by the course's file list when a course exists; the adapter is
	 * built on whichever list is current at that point.
	 */
	private List<BasicLvDemandFile> list = new ArrayList<BasicLvDemandFile>();;// 课程内容记录
	private BasicLvDemandDownloadAdapter adapter;
	private BasicLvDemand basicLvDemand;
	private DemandLayoutListener listener;
	/**
	 * Sampled once in initInstance and written into tv1 by initWidget, so the label does not
	 * change while the fragment lives.
	 */
	private float ramSize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.context = getActivity();
		view = inflater.inflate(R.layout.basiclv_demand_download, container,
				false);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initInstance();
		// Without a course the widgets stay unbound, so tv0, tv1, iv2 and listView remain null.
		if (basicLvDemand != null) {
			initWidget();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Read from a static field, so DemandPlayActivity must set it before this fragment's
		// activity is created.
		basicLvDemand = DemandPlayActivity.basicLvDemand;
		if (basicLvDemand != null) {
			list = basicLvDemand.getFiles();
		}

		ramSize = FileSDcard.availMemory();
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
		adapter = new BasicLvDemandDownloadAdapter(context, list,
				basicLevelBusiness);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		tv0 = (TextView) view.findViewById(R.id.basiclv_demand_tv0);
		tv0.setOnClickListener(this);

		tv1 = (TextView) view.findViewById(R.id.basiclv_demand_tv1);
		tv1.setText("(可用空间" + ramSize + "M)");

		iv2 = (ImageView) view.findViewById(R.id.basiclv_demand_iv2);
		iv2.setOnClickListener(this);

		listView = (ListView) view.findViewById(R.id.basiclv_demand_lv);
		// The adapter gets the ListView before it is attached as that view's adapter.
		adapter.setListView(listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.basiclv_demand_iv2:
			// The iv2 icon is visible only in management mode, and tapping it switches back to
			// course-content mode.
			setDownload(false);
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		VdsAgent.onItemClick(this, parent, v, position, id);
		// The row position goes straight to the activity as a play index, so it relies on rows
		// matching the order of the course's files.
		DemandPlayActivity.demandPlayActivity.setPlayIndex(position);
	}

	/**
	 * 接口
	 */
	public void setListener(DemandLayoutListener listener) {
		// Only the first listener is kept, and later calls leave it in place.
		if (this.listener == null) {
			this.listener = listener;
		}
	}

	/**
	 * 管理下载记录,下载开关
	 */
	public void setDownload(boolean isTrue) {
		// For true, listener.showLayout(false) is called, the header reads "管理下载", and the space
		// label and close icon are shown. For false, each of these is reversed.
		if (isTrue == true) {
			listener.showLayout(false);
			tv0.setText("管理下载");
			tv1.setVisibility(View.VISIBLE);
			iv2.setVisibility(View.VISIBLE);
		} else {
			listener.showLayout(true);
			tv0.setText("课程内容");
			tv1.setVisibility(View.GONE);
			iv2.setVisibility(View.GONE);
		}
		// The adapter takes the same flag, and notifyDataSetChanged redraws every row in the new
		// mode.
		adapter.setArg(isTrue);
		adapter.notifyDataSetChanged();
	}
}
