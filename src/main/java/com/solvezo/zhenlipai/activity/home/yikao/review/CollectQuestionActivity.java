/*
 * Lists either the wrong-answer set or the favourites set of one question bank, chosen by the flag
 * extra. Intent data is read first because the adapter and the title both depend on
 * questionSetInfo and flag, and the widgets and adapter must exist before initData starts.
 * initData loads the records on a worker thread and drops entries whose three counts add up to
 * zero. It then switches to the UI thread to hide the progress bar and either fill the list or
 * show a "no records" toast.
 */
package com.solvezo.zhenlipai.activity.home.yikao.review;

import android.app.Activity;
import android.os.Bundle;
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
import com.solvezo.zhenlipai.adapter.QuesSaveAdapter;
import com.solvezo.zhenlipai.common.entites.QuesSaveInfo;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.dao.daoImpl.QuesCollectDaoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集、收藏集 公用页面
 * 
 */
public class CollectQuestionActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImg, sreachImg;
	private TextView titleTxt;
	private LinearLayout txtHint;
	private ListView quesSavelistview;
	private QuesSaveAdapter savequesAdapter;
	private List<QuesSaveInfo> beanInfos = new ArrayList<QuesSaveInfo>();
	private ProgressBar progressbar;
	private QuestionSetInfo questionSetInfo;
	/**
	 * 0 selects the wrong-answer set and title; any other value selects the favourites set. The
	 * value is also passed to the DAO and the adapter.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_question);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		questionSetInfo = (QuestionSetInfo) getIntent().getSerializableExtra(
				"questionSetBean");
		// Defaults to 0, so a missing extra opens the wrong-answer set.
		flag = getIntent().getIntExtra("flag", 0);
	}

	@Override
	protected void initData() {
		super.initData();
		new Thread(new Runnable() {
			public void run() {
				List<QuesSaveInfo> beantemps = QuesCollectDaoImpl
						.getInstance(context).getQuesSaveInfo(userId,
								questionSetInfo.getTypeId(),
								flag);
				// beanInfos is reassigned off the UI thread and is read only inside the
				// runOnUiThread block that follows.
				beanInfos = removezero(beantemps);
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						progressbar.setVisibility(View.GONE);
						// On the empty path txtHint and the list keep their layout visibility;
						// only the progress bar is hidden and a toast is shown.
						if (beanInfos != null && beanInfos.size() > 0) {
							txtHint.setVisibility(View.GONE);
							quesSavelistview.setVisibility(View.VISIBLE);
							savequesAdapter.setItems(beanInfos);
							quesSavelistview.setAdapter(savequesAdapter);
						} else {
							Toast toast = Toast.makeText(context, "暂无记录",
									Toast.LENGTH_SHORT);
							if (!(toast instanceof Toast)) {
								toast.show();
							} else {
								VdsAgent.showToast(toast);
							}
						}
					}
				});
			}
		}).start();

	}

	/**
	 * Drops every record whose Anum, Bnum and Cnum sum to zero: counts "0","0","0" are removed
	 * while "0","1","0" stays. Each count must parse as an int, or parseInt throws. The list
	 * passed in is modified and returned.
	 */
	protected List<QuesSaveInfo> removezero(List<QuesSaveInfo> beantemps) {
		List<QuesSaveInfo> temps = new ArrayList<QuesSaveInfo>();
		for (QuesSaveInfo quesSaveInfo : beantemps) {
			int sum = Integer.parseInt(quesSaveInfo.getAnum())
					+ Integer.parseInt(quesSaveInfo.getBnum())
					+ Integer.parseInt(quesSaveInfo.getCnum());
			if (sum == 0) {
				temps.add(quesSaveInfo);
			}
		}
		// Collecting the matches first and removing them afterwards avoids changing the list while
		// the for-each loop is iterating over it.
		beantemps.removeAll(temps);
		return beantemps;
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		savequesAdapter = new QuesSaveAdapter(context, questionSetInfo, flag);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backImg = (ImageView) findViewById(R.id.btn1_iv);
		titleTxt = (TextView) findViewById(R.id.title);
		sreachImg = (ImageView) findViewById(R.id.btn2_iv);
		backImg.setVisibility(View.VISIBLE);
		if (flag == 0) {
			titleTxt.setText("错题集");
		} else {
			titleTxt.setText("收藏集");
		}
		titleTxt.setVisibility(View.VISIBLE);
		sreachImg.setImageResource(R.drawable.ic_title_sreach);

		txtHint = (LinearLayout) findViewById(R.id.tv_save_hint);
		quesSavelistview = (ListView) findViewById(R.id.ques_save_list);
		progressbar = (ProgressBar) findViewById(R.id.rank_nodata_progressBar);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			this.finish();
			break;
		}
	}
	public String getCid(){
		return questionSetInfo.getTypeId();
	}
}
