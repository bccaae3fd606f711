/*
 * Shows the detail page of one skin-disease classification: the title, an overview section, a
 * rash-description section and a list of pictures. onCreate reads the disease from the intent,
 * fetches its detail on a background thread and posts message 1 (data ready) or 0 (failure) to the
 * handler, which fills the views on the main thread. The three sections stay hidden until message
 * 1 shows the ones that have content. A row at the bottom opens a related-disease page for the
 * same disease.
 */
package com.solvezo.zhenlipai.activity.home.skin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.skin.adapter.AreaPicAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.SkinDiseaseBusiness;
import com.solvezo.zhenlipai.business.businessImpl.SkinDiseaseBusinessImpl;
import com.solvezo.zhenlipai.common.entites.SkinDisease;
import com.solvezo.zhenlipai.common.entites.SkinDiseaseAreaDetial;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

public class SkinDiseaseClassifyDetialActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView title_,gaishuTitle,gaishuContent,describeTitle,describeContent;
	private MyListView picListview;
	private RelativeLayout diseaseKnowlegeRl;
	private SkinDiseaseBusiness business;
	private SkinDisease skinDisease;
	/**
	 * Written by the worker thread and read by the handler only after message 1. It stays null if
	 * no disease was passed or the request returned null.
	 */
	private SkinDiseaseAreaDetial detial;

	private LinearLayout gaishull, describell, picll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skin_disease_classifydetial_activity);
		// Order matters: initData needs skinDisease from the intent and business from
		// initInstance, and the handler needs the views found in initWidget.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Null when the caller passed no "disease" extra; initData then skips the request and ends
		// up sending message 0.
		skinDisease = (SkinDisease) getIntent().getSerializableExtra("disease");
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		business = SkinDiseaseBusinessImpl.getInstance(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ImageView back_ = (ImageView) findViewById(R.id.btn1_iv);
		back_.setOnClickListener(this);
		back_.setVisibility(View.VISIBLE);
		title_ = (TextView) findViewById(R.id.title);
		title_.setVisibility(View.VISIBLE);
		diseaseKnowlegeRl = (RelativeLayout) findViewById(R.id.diseaseknow_more_rl);
		diseaseKnowlegeRl.setOnClickListener(this);
		gaishull = (LinearLayout) findViewById(R.id.gaishu_ll);
		// All three sections start GONE, so a failed load shows an empty page plus the toast.
		gaishull.setVisibility(View.GONE);
		describell = (LinearLayout) findViewById(R.id.describe_ll);
		describell.setVisibility(View.GONE);
		picll = (LinearLayout) findViewById(R.id.pic_ll);
		picll.setVisibility(View.GONE);
		
		gaishuTitle = (TextView) findViewById(R.id.gaishu_title);
		gaishuContent = (TextView) findViewById(R.id.gaishu_content);
		describeTitle = (TextView) findViewById(R.id.describe_title);
		describeContent = (TextView) findViewById(R.id.describe_content);
		picListview = (MyListView) findViewById(R.id.pic_listview);
		// A divider height of 0 removes the gaps between picture rows.
		picListview.setDividerHeight(0);

	}

	@Override
	protected void initData() {
		super.initData();
		// A result of 0 is treated as no connection and goes straight to the failure message
		// without starting a thread.
		int netWork = NetworkDetector.note_Intent(context);
		if (netWork != 0) {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						if(skinDisease!=null){
							detial = business
									.getClassifyDiseaseDetial(skinDisease.getId());
						}
						// Message 1 is sent only when a detail object exists, so case 1 can read
						// detial without a null check.
						if(detial!=null){
							handler.sendEmptyMessage(1);
						}else{
							handler.sendEmptyMessage(0);
						}
						
					} catch (Exception e) {
						// On an exception message 0 is sent, so the sections stay hidden and the
						// toast appears.
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}

				}
			});
			thread.start();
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
			case 0:
				Toast toast = Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
				picListview.setVisibility(View.GONE);
				break;
			case 1:
				title_.setText(detial.getChName());
				gaishuTitle.setText("疾病概述");
				gaishuContent.setText(Html.fromHtml(detial.getGaishu()));
				describeTitle.setText("皮疹描述");
				describeContent.setText(Html.fromHtml(detial.getDescribe()));
				// Both the empty string and the literal text "null" count as no content, so for
				// example a body of "null" hides the overview section instead of showing the word.
				if (detial.getGaishu().equals("")
						|| detial.getGaishu().equals("null")) {
					gaishull.setVisibility(View.GONE);
				} else {
					gaishull.setVisibility(View.VISIBLE);
				}

				if (detial.getDescribe().equals("")
						|| detial.getDescribe().equals("null")) {
					describell.setVisibility(View.GONE);
				} else {
					describell.setVisibility(View.VISIBLE);
				}
				// With one or more picture URLs the section and list are shown and a new adapter
				// is set; with none the section is hidden.
				if (detial.getPicUrls().size() > 0) {
					picll.setVisibility(View.VISIBLE);
					picListview.setVisibility(View.VISIBLE);
					picListview.setAdapter(new AreaPicAdapter(context, detial
							.getPicUrls()));
				} else {
					picll.setVisibility(View.GONE);
				}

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
		case R.id.diseaseknow_more_rl:
			Intent intent = new Intent(context,
					DiseaseRelatedActivity.class);
			// Uses the disease from the intent extra, passing its baike id as "diseaseId" to the
			// related-disease page.
			intent.putExtra("diseaseId", skinDisease.getBaikeDiseaseId());
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
