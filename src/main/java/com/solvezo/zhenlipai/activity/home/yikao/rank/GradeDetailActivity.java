/*
 * Shows the per-item scores for one question set and their sum. onCreate builds the views and
 * adapter first, then reads the QuestionSetInfo from the "questionSetBean" extra. initData then
 * fetches the details on a worker thread, using the user id and the set's type id. The total is
 * summed on that thread, and the list and total text are set back on the UI thread; a null result
 * only shows a toast and leaves the placeholder total text.
 */
package com.solvezo.zhenlipai.activity.home.yikao.rank;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.GradeDetailAdapter;
import com.solvezo.zhenlipai.common.entites.GradeDetailInfo;
import com.solvezo.zhenlipai.common.entites.QuestionSetInfo;
import com.solvezo.zhenlipai.dao.daoImpl.GradeDetailDaoImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名： GradeDetailActivity <br/>
 * 功能说明：成绩详情<br/>
 */
public class GradeDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backImg;
	private TextView titleTxt;
	private TextView totalScoreTxt;
	private ListView detailLv;
	private GradeDetailAdapter gradeDetailAdapter;
	private List<GradeDetailInfo> gradeDetails;
	private Double total;
	private QuestionSetInfo questionSetInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_detail);
		initInstance();
		initWidget();
		// This must run before initData, which reads questionSetInfo's type id; initWidget has to
		// come earlier as well, because it creates the adapter the UI callback fills.
		getIntentData();
		initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		questionSetInfo = (QuestionSetInfo) getIntent().getSerializableExtra("questionSetBean");
	}

	@Override
	protected void initData() {
		super.initData();
		gradeDetails = new ArrayList<GradeDetailInfo>();
		new Thread(new Runnable() {
			@Override
			public void run() {
                // userId+"" turns the inherited id into the string the DAO call takes.
                gradeDetails = GradeDetailDaoImp.getInstance(context).getGradeDetals(
                        userId+"",questionSetInfo.getTypeId());
				if (gradeDetails != null) {
					// The total is reset on each load and each score string is parsed as a double;
					// for example, "12.5" and "7" give 19.5, and an empty list leaves 0.0.
					total = 0.0;
					for (int i = 0; i < gradeDetails.size(); i++) {
						total += Double.valueOf(gradeDetails.get(i).getScoreData());
					}
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							gradeDetailAdapter.setItems(gradeDetails);
							totalScoreTxt.setText(getString(R.string.total_score)
                                    + GradeDetailDaoImp.getInstance(context).double2String(total));
							detailLv.setAdapter(gradeDetailAdapter);
						}
					});

				} else {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, getString(R.string.datamiss), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backImg = (ImageView) findViewById(R.id.btn1_iv);
		titleTxt = (TextView) findViewById(R.id.title);
		totalScoreTxt = (TextView) findViewById(R.id.btn2_tv);
		detailLv = (ListView) findViewById(R.id.lv_grade_detail);
		backImg.setVisibility(View.VISIBLE);
		titleTxt.setText(getString(R.string.grade_details));
		titleTxt.setVisibility(View.VISIBLE);
		totalScoreTxt.setText(getString(R.string.total_score_null));
		totalScoreTxt.setVisibility(View.VISIBLE);
		gradeDetailAdapter = new GradeDetailAdapter(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		}

	}
}
