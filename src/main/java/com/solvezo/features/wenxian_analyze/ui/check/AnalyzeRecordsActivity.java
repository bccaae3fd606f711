package com.solvezo.features.wenxian_analyze.ui.check;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvezo.features.wenxian_analyze.R;
import com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeRecordsFragment;
import com.solvezo.zhenlipai.common.CommonTitleBar;

/**
 * The automatic check records of one document. The extras (project and document ids) go to
 * AnalyzeRecordsFragment unchanged.
 */
public class AnalyzeRecordsActivity extends Hilt_AnalyzeRecordsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analyze_detail_activity);
        // After recreation the fragment manager restores the existing fragment with its state.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment titleBar = fm.findFragmentById(R.id.analyze_title_bar);
            if (titleBar instanceof CommonTitleBar) {
                ((CommonTitleBar) titleBar).setTitle("检测记录");
            }
            fm.beginTransaction()
                    .replace(R.id.container, AnalyzeRecordsFragment.newInstance(getIntent().getExtras()))
                    .commitNow();
        }
    }
}
