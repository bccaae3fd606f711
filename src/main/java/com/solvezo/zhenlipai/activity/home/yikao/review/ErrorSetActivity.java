/*
 * Lists a user's error-question sets for one question type. The type comes from the intent's
 * QuestionSetInfo. initData queries ErrorSetDaoImp on a background thread with that type id and
 * the user id, then posts the result to the main thread. There it either fills the list through
 * ErrorSetAdapter or shows a toast when nothing came back. The progress bar is hidden in both
 * cases.
 */
package com.solvezo.zhenlipai.activity.home.yikao.review;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ErrorSetAdapter;
import com.solvezo.zhenlipai.common.entites.ErrorSetInfo;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.dao.daoImpl.ErrorSetDaoImp;

import java.util.ArrayList;
import java.util.List;

public class ErrorSetActivity extends BaseActivity implements View.OnClickListener {
	private ImageView sreachImg;
	private ErrorSetAdapter errorSetAdapter;
	private List<ErrorSetInfo> errorSets;
	private ImageView backImg;
	private TextView titleTxt;
	private ListView errorSetLv;
	private QuestionSetInfo questionSetInfo;
	private ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_error_question);
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		questionSetInfo = (QuestionSetInfo) this.getIntent().getSerializableExtra("questionSetBean");
	}

	@Override
	protected void initData() {
		super.initData();
		errorSetAdapter = new ErrorSetAdapter(context);
		// Without a QuestionSetInfo no query runs, and the progress bar stays visible.
		if (questionSetInfo != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					errorSets = ErrorSetDaoImp.getInstance(context).getErrorSets(questionSetInfo.getTypeId(),
							userId + "");
					// A null result and an empty list are handled alike.
					if (errorSets == null || errorSets.size() <= 0) {
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								progressbar.setVisibility(View.GONE);
								Toast.makeText(context, "您暂时没有错题信息", Toast.LENGTH_SHORT).show();

							}
						});

					} else {
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The adapter gets its items before it is attached, so the list
								// draws the loaded sets at once.
								errorSetAdapter.setItems(errorSets);
								errorSetLv.setAdapter(errorSetAdapter);
								errorSetAdapter.notifyDataSetChanged();
								progressbar.setVisibility(View.GONE);
							}
						});
					}

				}
			}).start();

		}

	}
	/**
	 * Removes, in place, every set whose error count is 0 and returns that same list, so counts
	 * [3, 0, 2, 0] become [3, 2]. Matches are gathered first and removed afterwards because
	 * removing entries while iterating the list could throw ConcurrentModificationException.
	 */
	protected List<ErrorSetInfo> removezero(List<ErrorSetInfo> beantemps) {
		List<ErrorSetInfo> temps=new ArrayList<ErrorSetInfo>();
		for(ErrorSetInfo bean:beantemps){
			if(bean.getErrornum()==0){
				temps.add(bean);	
			}
		}
		beantemps.removeAll(temps);
		return beantemps;
	}


	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backImg = (ImageView) this.findViewById(R.id.btn1_iv);
		titleTxt = (TextView) this.findViewById(R.id.title);
		sreachImg = (ImageView) this.findViewById(R.id.btn2_iv);
		errorSetLv = (ListView) this.findViewById(R.id.error_question_list);
		backImg.setVisibility(View.VISIBLE);
		titleTxt.setText("错题集");
		titleTxt.setVisibility(View.VISIBLE);
		sreachImg.setImageResource(R.drawable.ic_title_sreach);
		sreachImg.setVisibility(View.INVISIBLE);
		progressbar = (ProgressBar) this.findViewById(R.id.rank_nodata_progressBar);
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

	/**
	 * Returns the same type id that initData queries with.
	 */
	public String getCid() {

		return questionSetInfo.getTypeId();
	}
}
