/*
 * Lists a hospital department's doctors page by page in a SmartListView under a header that shows
 * the doctor count. onCreate runs getIntentData, initInstance, initWidget and initData in that
 * order. The ids must be read and the adapter built before the list is wired and the first page is
 * fetched. getData fetches the page in cpage on a background thread and applies it on the UI
 * thread. Scrolling to the end advances cpage and fetches again, appending rows. Tapping a doctor
 * row opens the doctor info feature through FeatureRouter or asks the user to register.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankHospitalDepDcotorAdapter;
import com.solvezo.zhenlipai.activity.home.newRanking.bean.NewDepDetial;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.GDLBusiness;
import com.solvezo.zhenlipai.business.businessImpl.GDLBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院科室详情-更多医生
 * */
public class HosDepDetialMoreDocActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SmartListView.OnListViewLoadLinstener{

	private String hospitalId;  //医院ID
	private int hsDepartmentId;  //医院的科室ID
	private int datatype;  //榜类型

	private TextView docnum_tv;  
	private SmartListView smartListView;
	private RankHospitalDepDcotorAdapter doctorAdapter;
	/**
	 * Backing list shared with doctorAdapter; page 1 replaces its content and later pages append
	 * to it.
	 */
	private List<GDL> doctors_all = new ArrayList<GDL>();   
	/**
	 * Page to request from RankConn; starts at 1 and onListViewLoad increments it before each
	 * further fetch.
	 */
	private int cpage = 1;  //页码
	private ProgressBar load_pg;  
	private TextView load_tv;  
	private NewDepDetial detialBean;   //科室详情的实体类
	private GDLBusiness business;


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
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
		hospitalId = getIntent().getStringExtra("hospitalid");
		hsDepartmentId = getIntent().getIntExtra("depid", 0);
		datatype = getIntent().getIntExtra("datatype", 0);
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		business = GDLBusinessImpl.getInstance(context);
		// The adapter is built over doctors_all here so that initWidget can attach it to the list.
		doctorAdapter = new RankHospitalDepDcotorAdapter(context, doctors_all);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		LinearLayout toplayout = (LinearLayout) findViewById(R.id.toplayout);
		toplayout.setBackgroundColor(Color.WHITE);
		
		ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setVisibility(View.VISIBLE);
		btn1_iv.setImageResource(R.drawable.gdl_blue_back);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("科室医生");
		title.setTextColor(0xFF313131);
		
		// Header holding the doctor count; as the list's first row it shifts item positions by one
		// in onItemClick.
		View headView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetail_dep_moredoc_header, null);
		docnum_tv = (TextView) headView.findViewById(R.id.docnum_tv);
		smartListView = (SmartListView) findViewById(R.id.doctor_listview);
		smartListView.addHeaderView(headView);
		smartListView.setAdapter(doctorAdapter);
		// Enables load-more, which makes the list call onListViewLoad when the end is reached.
		smartListView.setLoadAbale(true);
		smartListView.setOnListViewLoadLinstener(this);
		smartListView.setOnItemClickListener(this);
		
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);
	}
	@Override
	protected void initData() {
		super.initData();
		// The first fetch passes isInit true, the only call that fills the doctor count header.
		getData(true);
	}


	/**
	 * Fetches page cpage of the department detail; detialBean is written on the worker thread and
	 * read afterwards on the UI thread. Any exception leaves detialBean null, which shows load_tv
	 * and hides the list, even when earlier pages were already shown.
	 */
	private void getData(final boolean isInit) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					detialBean = RankConn.getHosdepDetial(userId, token, hospitalId, hsDepartmentId, cpage, datatype);
				} catch (Exception e) {
					detialBean = null;
					e.printStackTrace();
				}finally{
					try {
						// Skips UI updates once the activity is finishing or destroyed, so the
						// callback never touches views of a closed page.
						if (!isFinishing() && !isDestroyed()) {
							runOnUiThread(new Runnable() {
								public void run() {
									load_pg.setVisibility(View.GONE);
									// Clears the load-more state so the list can request the next
									// page.
									if (smartListView.isLoading()) {
										smartListView.setLoading(false);
									}
									if (detialBean != null) {
										if (isInit) {
											// The count is shown only when the value is non-null,
											// non-empty and not the text null.
											if(detialBean.getDocNum() != null && !detialBean.getDocNum().equals("") && !detialBean.getDocNum().equals("null")){
												docnum_tv.setText("共" + detialBean.getDocNum() + "位医生");
											}
										}
										// Page 1 starts the list afresh; any later page, e.g.
										// cpage 3 after a second load-more, appends after the rows
										// already shown.
										if (cpage == 1) {
											doctors_all.clear();
										}
										doctors_all.addAll(detialBean.getDoctors());
										doctorAdapter.setItems(doctors_all);
										doctorAdapter.notifyDataSetChanged();
										load_tv.setVisibility(View.GONE);
										smartListView.setVisibility(View.VISIBLE);
									}else{
										load_tv.setVisibility(View.VISIBLE);
										smartListView.setVisibility(View.GONE);
									}
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}).start(); 

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (doctors_all != null && doctors_all.size() > 0) {
			// 第0项是列表头
			if (position >= 1) {
				// A value of 1 for the isTourist preference opens the doctor page; any other value
				// shows a register prompt and calls touristRegister.
				if (spu.loadIntPrefer("isTourist") == 1) {
					Intent intent=new Intent();
					// Position 1 is the first doctor, doctors_all index 0.
					intent.putExtra("doctor", doctors_all.get(position - 1));
					FeatureRouter.getInstance().startFeatureComponent(HosDepDetialMoreDocActivity.this, "/gdl/doctor/info/main", intent.getExtras());
				}else{
					Toast.makeText(context, "游客请先注册", Toast.LENGTH_SHORT).show();
					touristRegister(context, 0);
				}
			}
		}
	}

	@Override
	public void onListViewLoad() {
		// cpage advances before the fetch so getData requests the following page; it stays
		// advanced whatever the fetch returns.
		cpage ++;
		getData(false);
	}








}
