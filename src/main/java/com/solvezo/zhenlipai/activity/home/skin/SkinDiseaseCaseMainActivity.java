/*
 * Shows a paged list of excellent cases for one department, dermatology unless a catalog extra
 * says otherwise. onCreate reads the intent, builds the business object and adapter, wires the
 * views, then fetches page 1 on a background thread. Results return to the UI thread as handler
 * messages: 0 for empty or failed, 1 for a loaded page and 5 for a deleted case. Pull-to-refresh
 * resets cpage to 1 and load-more increments it, and both reuse getData. updateList merges each
 * page into all_cases, the list the adapter shows.
 */
package com.solvezo.zhenlipai.activity.home.skin;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.caselib.CaseDetailActivity;
import com.solvezo.zhenlipai.activity.home.caselib.bean.Casebean;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ExcellentCaseAdapter;
import com.solvezo.zhenlipai.business.ExcellentCasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ExcellentCasesBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Excellent;
import com.solvezo.zhenlipai.common.entites.ExcellentCatalog;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 皮肤性病 病例列表
 */
public class SkinDiseaseCaseMainActivity extends BaseActivity implements 
	View.OnClickListener, YListView.IXListViewListener{

	/**
	 * all_cases collects every loaded page and is the list given to the adapter, while page_cases
	 * holds only the latest fetch written by the worker thread.
	 */
	private ArrayList<Excellent> all_cases = new ArrayList<Excellent>();
	private ArrayList<Excellent> page_cases = new ArrayList<Excellent>();
	/**
	 * 1-based page to request: refresh sets it to 1, load-more increments it, and a failed
	 * load-more rolls it back.
	 */
	private int	cpage		= 1;
	
	private ProgressBar progressBar;
	private TextView noData;
	private YListView ylistView;
	private ExcellentCaseAdapter	adapter;
	private ExcellentCasesBusiness excellentBusiness;
	
	/**
	 * Defaults, replaced in getIntentData when a catalog extra is present, then used for the
	 * query, the title and the search screen.
	 */
	private int depid = 1;
	private String depname = "皮肤性病科";
	
	@SuppressLint("HandlerLeak")
    Handler	handler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				progressBar.setVisibility(View.GONE);
				// With cpage above 1, the rows already shown stay: if load-more for page 2 gets
				// nothing, cpage drops back to 1 and the next load-more asks for page 2 again.
				if (cpage > 1) {
					// 加载更多失败或无数据: 保留已加载列表, 回退页码
					cpage--;
					ylistView.stopLoadMore();
					break;
				}
				// On the first page an empty or failed fetch hides the list and shows the no-data
				// text instead.
				ylistView.setVisibility(View.GONE);
				noData.setText("暂无数据");
				noData.setVisibility(View.VISIBLE);
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				noData.setVisibility(View.GONE);
				ylistView.setVisibility(View.VISIBLE);
				updateList();
				break;
			case 5:
				// deleteExcellent is set by the delete thread just before it sends message 5.
				all_cases.remove(deleteExcellent);
				adapter.setCases(all_cases);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_case_main_activity);
		// Order matters: depname must be read before initWidget sets the title, and the adapter
		// must exist before initWidget attaches it to the list.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		try {
			// A failed cast or read is caught and logged, keeping the default department.
			ExcellentCatalog catalog = (ExcellentCatalog) getIntent().getSerializableExtra("catalog");
			if (catalog != null) {
				depid = catalog.getId();
				depname = catalog.getName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initInstance() {
		super.initInstance();
		excellentBusiness = ExcellentCasesBusinessImpl.getInstance(context);
		// The adapter gets the all_cases list itself, the same one updateList later clears and
		// refills.
		adapter = new ExcellentCaseAdapter(context, spu, excellentBusiness, 
				userId, token, all_cases);
		adapter.setmDeleteCaseListener(new ExcellentCaseAdapter.DeleteCaseListener() {
			@Override
			public void delete(Excellent ecellent) {
				showDeleteDialog(ecellent);
			}
		});
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(depname);
		ImageView search = (ImageView) findViewById(R.id.btn2_iv);
		search.setVisibility(View.VISIBLE);
		search.setOnClickListener(this);
		search.setImageResource(R.drawable.ic_skin_search);
		
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		noData = (TextView) findViewById(R.id.none);
		ylistView = (YListView) findViewById(R.id.listview);
		// Load-more starts disabled, and updateList turns it on only after a full page arrives.
		ylistView.setPullLoadEnable(false, true);
		ylistView.setXListViewListener(this);
		ylistView.setAdapter(adapter);
		// 病例详情
		ylistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			    if (all_cases == null || all_cases.size()==0)
                   return ;
                // 列表首行为下拉刷新头
                int p=position-1;
                if(p >= 0){
                    Excellent excellent = all_cases.get(p);
                    Casebean casebean=new Casebean();
                    casebean.setKeyWords(excellent.getHeadLine());
                    casebean.setId(new Integer(excellent.getId()));
                    casebean.setPicUrl(excellent.getChartlet());

                    Intent intent = new Intent(context, CaseDetailActivity.class);
                    intent.putExtra("Casebean", casebean);
                    startActivity(intent);
                }
			}

		});
	}
	
	@Override
	protected void initData() {
		super.initData();
		getData();
	}

	/**
	 * 查询数据
	 */
	private void getData() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 游客使用固定账号查询
					if(spu.loadIntPrefer("isTourist") == 2){
						page_cases = excellentBusiness.getCases(Integer.parseInt("1093"),
								"TOURIST_TOKEN_PLACEHOLDER", depid, cpage);
					}else{
						page_cases = excellentBusiness.getCases(userId, token, depid, cpage);
					}
					
					// A non-empty page sends 1, and an empty page or an exception sends 0, which
					// the handler treats by page number.
					if (page_cases.size() > 0) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}

		});
		thread.start();
	}
	
	//删除精彩病例
	private void showDeleteDialog(final Excellent excellent){
		// Only the confirm button triggers the server delete, and cancel just closes the dialog.
		new AlertDialog.Builder(context)  
		.setMessage("是否删除该病例")  
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) { 
				deleteCaseByCaseId(excellent);
			}  
		})  
		.setNegativeButton("取消",null)  
		.show(); 
	}
	
	private Excellent deleteExcellent;
	private void deleteCaseByCaseId(final Excellent excellent){
		Thread thread = new Thread(new Runnable() {  
			public void run() {  
				try {  
					boolean isDelete = excellentBusiness.deleteMineExcellentCaseById(userId, token, excellent.getId()+"");
					// On false or an exception nothing is sent, so the list stays unchanged.
					if (isDelete){ 
						deleteExcellent = excellent;
						handler.sendEmptyMessage(5);
					}
				} catch (Exception e) {  
					e.printStackTrace();  
				}  
			}  
		});  
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.btn2_iv:
			// The search screen receives only the department id.
			Intent intent = new Intent(context, SkinDiseaseCaseSearchActivity.class);
			intent.putExtra("depid", depid);
			startActivity(intent);
			break;
		
		}
	}
	
	
	private void updateList() {
		// 如是刷新,则清空列表
		if (cpage == 1) {
			// Clearing before addAll makes a refresh replace the rows rather than append, and the
			// refresh header is stamped with the current time.
			all_cases.clear();
			ylistView.setRefreshTime(timeFormat());
			ylistView.stopRefresh();
		} else {
			ylistView.stopLoadMore();
		}
		
		// Fewer than 10 rows counts as the last page: 7 rows disables load-more, and 10 enables it
		// even if the next page turns out empty, which case 0 then rolls back.
		if (page_cases.size()<10) {
			ylistView.setPullLoadEnable(false, true);
		} else
			ylistView.setPullLoadEnable(true, true); // 返回满页数据,可能还有下一页,开启加载功能

		all_cases.addAll(page_cases);

		if (all_cases.size() > 0) {
			adapter.setCases(all_cases);
		} else {
			ylistView.setVisibility(View.GONE);
			noData.setText("暂无数据");
			noData.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onRefresh() {
		int NetWork = NetworkDetector.note_Intent(this);
		// A result of 0 is treated as no network, so the refresh is stopped and cpage is left as
		// it was.
		if (NetWork == 0) {
			ylistView.stopRefresh();
			Toast.makeText(this, "刷新失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			cpage = 1;
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		int NetWork = NetworkDetector.note_Intent(this);
		if (NetWork == 0) {
			ylistView.stopLoadMore();
			Toast.makeText(this, "加载失败，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			// cpage is raised before the fetch, and handler case 0 lowers it again if no rows
			// arrive.
			cpage++;
			getData();
		}
	}

	
	@SuppressLint("SimpleDateFormat")
    private String timeFormat() {
		// The pattern comes from the dataformat string resource, and java.sql.Date extends
		// java.util.Date, so the formatter accepts it.
		SimpleDateFormat formatter = new SimpleDateFormat(getResources()
				.getString(R.string.dataformat));
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}


}
