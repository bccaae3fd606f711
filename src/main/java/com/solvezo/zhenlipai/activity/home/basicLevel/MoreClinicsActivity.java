/*
 * Shows a paged, pull-to-refresh list of clinic downloads for the Disease passed in the launching
 * intent. onRefresh and onLoadMore set page and call initData, which fetches that page on a new
 * thread and hands the result to the UI thread with runOnUiThread. There, a reply for the first
 * page replaces clinics_all and a reply for a later page is appended, the adapter is refreshed,
 * and load-more is enabled or disabled from the total count. Failed later pages are rolled back,
 * and stale replies are discarded.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ClinicalDownloadAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ClinicDownload;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;

import java.util.ArrayList;

public class MoreClinicsActivity extends BaseActivity implements
		View.OnClickListener, YListView.IXListViewListener {

	private ImageView back;
	private YListView clinic_lv;
	private TextView title;
	private ClinicalDownloadAdapter adapter;
	private ClinicBusiness clinicBusiness;
	private BasicLevelBusiness basicLevelBusiness;
	private Disease disease;
	private ArrayList<ClinicDownload> clinics_page = new ArrayList<ClinicDownload>();
	private int page = 1;
	private ArrayList<ClinicDownload> clinics_all = new ArrayList<ClinicDownload>();

	/**
	 * initInstance runs before initWidget because the adapter is built with clinicBusiness.
	 * getIntentData must run first because initWidget reads the disease name for the title.
	 */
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
		Intent intent = getIntent();
		// The intent must carry a Parcelable Disease under "disease"; it sets the title and is
		// sent with every page request.
		disease = intent.getParcelableExtra("disease");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		basicLevelBusiness = BasicLevelBusinessImpl.getInstance(context);
		clinicBusiness = ClinicBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(disease.getDiseaseName());
		clinic_lv = (YListView) findViewById(R.id.more_guides_lv);
		adapter = new ClinicalDownloadAdapter((Activity) context, userId, token, clinics_all,clinicBusiness, true);
		adapter.setDownloads(clinics_all);
		clinic_lv.setAdapter(adapter);
		clinic_lv.setXListViewListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// The page is fixed when the request starts, so a reply is used for the page it asked for.
		final int curPage = page;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A one-element array lets the UI runnable read a flag set on this thread, since
				// captured locals must be effectively final.
				final boolean[] failed = {false};
				ArrayList<ClinicDownload> fetched = null;
				try {
					fetched = basicLevelBusiness.getMoreClinics2http(userId, token, curPage, disease);
				} catch (Exception e) {
					failed[0] = true;
					e.printStackTrace();
				} finally {
					// This runs on success and failure alike, so every request ends its refresh or
					// load-more gesture; result is null when the call threw.
					final ArrayList<ClinicDownload> result = fetched;
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// For example, load-more asks for page 3, and then a refresh sets page
							// to 1 before the reply arrives; since 3 > 1, the reply is dropped
							// instead of being appended to the refreshed list.
							if (curPage > page) {
								// A refresh was started after this page was requested.
								clinic_lv.stopLoadMore();
								return;
							}
							clinics_page = result;
							if (clinics_page != null && clinics_page.size() > 0) {
								if (curPage == 1) {
									clinic_lv.stopRefresh();
									clinics_all.clear();
								}else{
									clinic_lv.stopLoadMore();
								}
								clinics_all.addAll(clinics_page);
								adapter.setDownloads(clinics_all);
								adapter.notifyDataSetChanged();
								// Load-more depends on the total shown, not on the page size: 8
								// rows in all turn it off, and 25 turn it on.
								if (clinics_all.size()<10) {
									clinic_lv.setPullLoadEnable(false, false);
								}else {
									clinic_lv.setPullLoadEnable(true, true);
								}
							}else if (failed[0] && curPage > 1) {
								// A failed later page is given back, so load-more asks for it again.
								page--;
								clinic_lv.stopLoadMore();
							}else {
								clinic_lv.stopRefresh();
								clinic_lv.stopLoadMore();
								clinic_lv.setPullLoadEnable(false, false);
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		int netWork = NetworkDetector.note_Intent(context);
		// A result of 0 is treated as no connection; otherwise the list restarts at page 1 and
		// initData replaces the rows.
		if (netWork == 0) {
			clinic_lv.stopRefresh();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else {
			page = 1;
			initData();
		}
	}

	@Override
	public void onLoadMore() {
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork == 0) {
			clinic_lv.stopLoadMore();
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}else {
			// The page is advanced before the fetch, and rolled back if the fetch throws.
			page = page + 1;
			initData();
		}
	}
}
