/*
 * Lists the people who support a hospital department, page by page, in a SmartListView under a
 * support-count header. onCreate reads the intent, builds the adapter over supporters, wires the
 * list and calls initData. initData checks the network and fetches page cpage on a background
 * thread. Each result lands in supporters_page and is merged into supporters on the UI thread.
 * Scrolling to the end calls onListViewLoad, which advances cpage and reuses initData.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.adapter.RankSupportListAdapter;
import com.solvezo.zhenlipai.activity.home.hospital_ranking.bean.HosSupporter;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.SmartListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室支持-更多支持的人
 * */
public class HosDepDetialMoreSupporterActivity extends BaseActivity implements View.OnClickListener, SmartListView.OnListViewLoadLinstener{

	private LinearLayout top_ll;  
	private ImageView back_iv;  
	private TextView title_tv;   
	private SmartListView doctors_lv;  
	private RankSupportListAdapter adapter;
	private List<HosSupporter> supporters = new ArrayList<HosSupporter>();  //支持的人
	/**
	 * Latest page from RankConn, replaced on each fetch and null when the fetch throws.
	 */
	private List<HosSupporter> supporters_page = new ArrayList<HosSupporter>();  
	private int dataType;
	private int hospitalId;
	private String hosDepId;
	/**
	 * Page to fetch; 1 on start, raised by onListViewLoad and lowered again only when the network
	 * check fails during a load-more.
	 */
	private int cpage = 1;
	private TextView support_num_tv;  
	private ProgressBar load_pg;  
	private TextView load_tv;  


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_supportlist_activity);

		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		dataType = getIntent().getIntExtra("dataType", 0);
		hospitalId = getIntent().getIntExtra("hospitalId", 0);
		hosDepId = getIntent().getStringExtra("hosDepId");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// The adapter receives spu, userId and token from BaseActivity along with the shared
		// supporters list.
		adapter = new RankSupportListAdapter(spu, userId, token, context,supporters);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll = (LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		title_tv.setText("支持的人");
		load_pg = (ProgressBar) findViewById(R.id.load_pg);
		load_tv = (TextView) findViewById(R.id.load_tv);
		// Reuses the doctor-list header layout; its docnum_tv shows the support count here.
		View headView = LayoutInflater.from(context).inflate(R.layout.hosranking_hosdetail_dep_moredoc_header, null);
		support_num_tv = (TextView) headView.findViewById(R.id.docnum_tv);
		doctors_lv = (SmartListView) findViewById(R.id.doctors_lv);
		doctors_lv.addHeaderView(headView);
		doctors_lv.setAdapter(adapter);
		doctors_lv.setDividerHeight(0);
		doctors_lv.setLoadAbale(true);
		doctors_lv.setOnListViewLoadLinstener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// When note_Intent returns 0, nothing is fetched. If this was reached from onListViewLoad,
		// the loading state is cleared and the advance of cpage is undone.
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "当前网络不可用，请检查网络连接！", Toast.LENGTH_SHORT).show();
			if (doctors_lv.isLoading()) {
				doctors_lv.setLoading(false);
				cpage--;
			}
			return;
		}
		// Same worker-then-UI-thread path as the doctor list; the isFinishing and isDestroyed
		// check stops updates after the page closes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					supporters_page = RankConn.getHosSupporterList(userId, token, hospitalId, cpage, dataType, hosDepId);
				} catch (Exception e) {
					supporters_page = null;
					e.printStackTrace();
				}finally{
					try {
						if (!isFinishing() && !isDestroyed()) {
							runOnUiThread(new Runnable() {
								public void run() {
									load_pg.setVisibility(View.GONE);
									if (doctors_lv.isLoading()) {
										doctors_lv.setLoading(false);
									}
									// Only a non-empty page changes the data; an empty or failed
									// page leaves earlier rows in place and cpage stays advanced.
									if (supporters_page != null && supporters_page.size() > 0) {
										// Page 1 replaces earlier rows, later pages append.
										if (cpage == 1) {
											supporters.clear();
										}
										supporters.addAll(supporters_page);
									}

									// Visibility follows the merged list, not the latest page:
									// with 20 rows shown and an empty page 3, the list stays
									// visible.
									if (supporters.size() > 0) {
										doctors_lv.setVisibility(View.VISIBLE);
										load_tv.setVisibility(View.GONE);
										try {
											// The total comes from the first supporter's
											// getSupportNum; a failure here is caught so the list
											// still refreshes.
											support_num_tv.setText("共" + supporters.get(0).getSupportNum() + "人支持");
										} catch (Exception e) {
											e.printStackTrace();
										}
										adapter.setItems(supporters);
										adapter.notifyDataSetChanged();
									}else{
										doctors_lv.setVisibility(View.GONE);
										load_tv.setVisibility(View.VISIBLE);
										// With no supporters at all, the list and the count header
										// are hidden and load_tv is shown.
										support_num_tv.setVisibility(View.GONE);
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
	public void onListViewLoad() {
		// initData uses the advanced cpage; its network check undoes the increment when offline.
		cpage ++;
		initData();
	}








}
