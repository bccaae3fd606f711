/*
 * Hosts a single GDLPracticeHospitalFragment, configured from four intent extras, inside the
 * fragment container. onCreate reads the extras before calling initInstance, so the fragment's
 * setters receive them before the transaction commits.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.os.Bundle;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLPracticeHospitalFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class RankHospitallist2Activity extends BaseActivity {

	private GDLPracticeHospitalFragment hospitalFragment;

	private boolean isNominatedSuccess;
	private String ranklist_title;
	private String tips_url;
	private boolean isGuipei;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_hoslist2_activity);
		// The boolean extras default to false when absent, and the two string extras are null when
		// absent.
		isNominatedSuccess = getIntent().getBooleanExtra("isNominatedSuccess", false);
		ranklist_title = getIntent().getStringExtra("ranklist_title");
		tips_url = getIntent().getStringExtra("tipsUrl");
		isGuipei = getIntent().getBooleanExtra("isGuipei", false);
		initInstance();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		hospitalFragment = new GDLPracticeHospitalFragment();
		hospitalFragment.setNominatedSuccess(isNominatedSuccess);
		hospitalFragment.setRanklistTitle(ranklist_title);
		hospitalFragment.setTipsUrl(tips_url);
		hospitalFragment.setGuipei(isGuipei);
		// replace removes any fragment already in fragment_container before adding this one, and
		// commit schedules the transaction rather than running it at once.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, hospitalFragment).show(hospitalFragment).commit();
	}
}
