/*
 * Shows the question sets in a grid, with the same redirect as the category screen: a nonzero
 * stored "yikaoId" without a true "fromExam" extra opens CountDownActivity and finishes before any
 * layout is set. Otherwise the views are set up and, only when the network check is nonzero,
 * reviewSets loads the sets on a worker thread. The result goes back to the UI thread, where a
 * fresh adapter is filled and attached to the grid; a null result only shows a failure toast.
 */
package com.solvezo.zhenlipai.activity.home.yikao.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.QuestionSetAdapter;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.dao.daoImpl.QuestionSetDaoImp;

import java.util.List;

/**
 * 功能说明：首页中一考
 */
public class YikaoHomeActivity extends BaseActivity implements View.OnClickListener {
	private GridView questionSetGv;// 题库
	private TextView title; // 上方标题
	private ImageView backBtn;// 返回
	private List<QuestionSetInfo> questionSetNetList;
	private QuestionSetAdapter questionAd;
	private boolean fromExam;
	private int yikaoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fromExam = getIntent().getBooleanExtra("fromExam", false);
		yikaoId = spu.loadIntPrefer("yikaoId");
		if (yikaoId != 0 && !fromExam) {
			Intent intent = new Intent(context, CountDownActivity.class);
			context.startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_yikao_home);
			initInstance();
			initWidget();
			// With no network no load starts, so the grid stays empty and only the toast appears.
			if (NetworkDetector.note_Intent(context) != 0) {
				reviewSets();
			} else {
				Toast.makeText(context, R.string.network_isnot_available, 1000).show();
			}
		}
	}

	private void reviewSets() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Only null counts as a failure; an empty list is still handed to the grid.
				questionSetNetList = QuestionSetDaoImp.getInstance(context).getQuestionSets();
				if (questionSetNetList != null) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Both steps run on the UI thread because they touch the GridView, and
							// the order matters: the grid is detached before the new adapter is
							// attached.
							initquestionAdapter();
							reviewquestionGridView(questionSetNetList);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "数据加载失败，请稍候重试", 1000).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void initInstance() {
		questionAd = new QuestionSetAdapter(context);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.hello_yikao));
		title.setVisibility(View.VISIBLE);
		backBtn = (ImageView) findViewById(R.id.btn1_iv);
		backBtn.setVisibility(View.VISIBLE);

		questionSetGv = (GridView) findViewById(R.id.gv_questionsets);

	}

	/**** 点击事件 ****/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		}
	}


	/**
	 * 方法描述 初始化未复习练习题Adapter <br/>
	 */
	private void initquestionAdapter() {
		// This replaces the adapter made in initInstance, so each load starts from a new, empty
		// adapter, and the grid is detached until reviewquestionGridView attaches it again.
		questionAd = new QuestionSetAdapter(context);
		questionAd.clearItems();
		questionSetGv.setAdapter(null);
	}

	/**
	 * 方法描述 向gridview提供数据 <br/>
	 */
	private void reviewquestionGridView(List<QuestionSetInfo> tempList) {
		questionAd.setItems(tempList);
		questionSetGv.setAdapter(questionAd);
		questionAd.notifyDataSetChanged();
	}

}
