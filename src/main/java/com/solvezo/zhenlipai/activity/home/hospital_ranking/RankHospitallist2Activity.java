/*
 * Hosts a GDLPracticeHospitalFragment full screen and forwards four intent extras to it:
 * isNominatedSuccess, ranklist_title, tipsUrl and isGuipei. onCreate reads the extras into fields
 * before initInstance builds the fragment, so the setters receive them.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.os.Bundle;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLPracticeHospitalFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class RankHospitallist2Activity extends BaseActivity {
    private GDLPracticeHospitalFragment hospitalFragment;
    private boolean isNominatedSuccess;
    private boolean isGuipei;
    private String ranklist_title;
    private String tips_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hosranking_hoslist2_activity);
        // The booleans default to false when the extra is absent; the strings may be null.
        isNominatedSuccess = getIntent().getBooleanExtra("isNominatedSuccess",false);
        ranklist_title = getIntent().getStringExtra("ranklist_title");
        tips_url = getIntent().getStringExtra("tipsUrl");
        isGuipei = getIntent().getBooleanExtra("isGuipei",false);
        initInstance();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        hospitalFragment = new GDLPracticeHospitalFragment();
        hospitalFragment.setNominatedSuccess(isNominatedSuccess); //传值过去
        hospitalFragment.setRanklistTitle(ranklist_title);
        hospitalFragment.setTipsUrl(tips_url);
        hospitalFragment.setGuipei(isGuipei);
        // The setters run before the transaction is committed, so the fragment holds the values
        // before it is attached; replace removes anything already in fragment_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,hospitalFragment).show(hospitalFragment).commit();
    }
}
