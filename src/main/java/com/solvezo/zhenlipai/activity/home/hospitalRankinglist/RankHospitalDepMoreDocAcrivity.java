/*
 * Shows a paged list of doctors for one department, fetched through GDLBusiness using the id,
 * hospital name and data type from the launching intent. onCreate reads the intent, sets up
 * instances and widgets, then starts the first load, in that order. The order matters because the
 * adapter must exist before the list is bound, and the list before data arrives. Each load calls
 * getBDdepDetial2Http on a new thread for the page in cpage, then posts the result to the UI
 * thread, which fills the shared doctors_all list. Scrolling to the end raises cpage and loads the
 * next page, and tapping a row opens that doctor's detail.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.DocInfoMainActivity;
import com.solvezo.zhenlipai.activity.home.hospitalRankinglist.adapter.RankHospitalDepDcotorAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLdepDetialBean;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

public class RankHospitalDepMoreDocAcrivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener {

	/**
	 * Read from the "hospitalid" extra, defaulting to 0, and sent as the department id of every
	 * request.
	 */
	private int hsDepartmentId;

	private TextView docnum_tv;
	private SmartListView smartListView;
	/**
	 * Backing list shared with the adapter; it gathers every loaded page and is cleared only when
	 * page 1 arrives.
	 */
	private List<GDL> doctors_all = new ArrayList<GDL>();
	/**
	 * One-based page to request; onListViewLoad increments it before loading, and a failed later
	 * load decrements it back so the same page is asked for again.
	 */
	private int cpage = 1;

	private GDLBusiness business;

	private RankHospitalDepDcotorAdapter doctorAdapter;
	/**
	 * Written by the worker thread and read inside the UI runnable; it is null after a failed
	 * request.
	 */
	private GDLdepDetialBean detialBean;
	private String hospitalname = "";
	private ProgressBar load_pg;
	private TextView load_tv;
	private int datatype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hosdetial_dep_moredoc_activity);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		hospitalname = getIntent().getStringExtra("hospitalname");
		hsDepartmentId = getIntent().getIntExtra("hospitalid", 0);
		datatype = getIntent().getIntExtra("datatype", 0);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		business = GDLBusinessImpl.getInstance(context);
		// The adapter is handed doctors_all, so appending to that list and notifying is how new
		// pages reach the screen.
		doctorAdapter = new RankHospitalDepDcotorAdapter(context, doctors_all);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
		toplayout.setBackgroundColor(0xFFFFFFFF);
		ImageView back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setImageResource(R.drawable.gdl_blue_back);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("科室医生");
		title.setTextColor(0xFF313131);

		// This header, which holds the doctor count, occupies list position 0, which is why
		// onItemClick subtracts one.
		View header = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetail_dep_moredoc_header, null);
		docnum_tv = (TextView) header.findViewById(R.id.docnum_tv);
		smartListView = (SmartListView) findViewById(R.id.doctor_listview);
		smartListView.addHeaderView(header);
		smartListView.setAdapter(doctorAdapter);
		// Turns on the load-more callback that drives onListViewLoad.
		smartListView.setLoadAbale(true);
		smartListView.setOnListViewLoadLinstener(RankHospitalDepMoreDocAcrivity.this);
		smartListView.setOnItemClickListener(RankHospitalDepMoreDocAcrivity.this);
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);
	}

	@Override
	protected void initData() {
		super.initData();
		getData(true);
	}

	// Loads the current page in the background; the UI is refreshed whether or not the request succeeded.
	private void getData(final boolean isInit) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					detialBean = business.getBDdepDetial2Http(userId, token, hsDepartmentId, hospitalname, cpage,
							datatype);
				} catch (Exception e) {
					e.printStackTrace();
					detialBean = null;
					// The first load keeps cpage at 1; for a later load, a failed request for page
					// 3 sets cpage back to 2, so the next scroll asks for page 3 again.
					if (!isInit) {
						cpage--;
					}
				} finally {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								load_pg.setVisibility(View.GONE);
								if (smartListView.isLoading()) {
									smartListView.setLoading(false);
								}
								if (detialBean != null) {
									// The count is shown only on the first load, and only when its
									// text is non-empty and not the literal "null".
									if (isInit && detialBean.getDep() != null) {
										if (detialBean.getDep().getDepDoctorNum() != null
												&& !detialBean.getDep().getDepDoctorNum().equals("")
												&& !detialBean.getDep().getDepDoctorNum().equals("null")) {
											docnum_tv.setText("共" + detialBean.getDep().getDepDoctorNum() + "位医生");
										}
									}
									// Page 1 replaces the list contents; later pages append to it.
									if (cpage == 1) {
										doctors_all.clear();
									}
									doctors_all.addAll(detialBean.getDoctors());
									doctorAdapter.setItems(doctors_all);
									doctorAdapter.notifyDataSetChanged();
									load_tv.setVisibility(View.GONE);
									smartListView.setVisibility(View.VISIBLE);
								} else if (isInit) {
									// When the first page brings no result, the list is hidden and
									// load_tv is shown in its place.
									load_tv.setVisibility(View.VISIBLE);
									smartListView.setVisibility(View.GONE);
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		// Because of the header, position 1 maps to doctors_all index 0, and taps on the header
		// itself are ignored.
		if (doctors_all != null && doctors_all.size() > 0 && position >= 1) {
			// Only a stored isTourist preference of 1 opens the detail screen; any other value
			// shows a toast and starts touristRegister.
			if (spu.loadIntPrefer("isTourist") == 1) {
				Intent intent = new Intent(context, DocInfoMainActivity.class);
				intent.putExtra("doctor", doctors_all.get(position-1));
				startActivity(intent);
			} else {
				Toast toast = Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
				touristRegister(context, 0);
			}
		}
	}

	@Override
	public void onListViewLoad() {
		cpage++;
		getData(false);
	}
}
