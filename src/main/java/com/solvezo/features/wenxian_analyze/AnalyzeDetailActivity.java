/*
 * Hosts the analysis detail screen. On first creation it titles the title-bar fragment with the
 * project title plus "详情" when that extra is present, then places an AnalyzeDetailFragment that
 * receives every intent extra as its arguments. The ARG_ keys name the extras a caller puts on the
 * launching intent.
 */
package com.solvezo.features.wenxian_analyze;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailFragment;
import com.solvezo.zhenlipai.common.CommonTitleBar;

public class AnalyzeDetailActivity extends Hilt_AnalyzeDetailActivity {

    public static final String ARG_PROJECT_ID = "projectId";
    public static final String ARG_DOCUMENT_ID = "documentId";
    public static final String ARG_PROJECT_TITLE = "projectTitle";
    public static final String ARG_DOCUMENT_TITLE = "documentTitle";
    public static final String ARG_DOCUMENT_TIME = "documentTime";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analyze_detail_activity);
        // Runs only on first creation, because on recreation the fragment manager restores the
        // fragment itself and replacing it again would discard that state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            FragmentManager fm = getSupportFragmentManager();
            // 使用项目名称
            if (intent.hasExtra(ARG_PROJECT_TITLE)) {
                String projectTitle = intent.getStringExtra(ARG_PROJECT_TITLE);
                if (projectTitle != null) {
                    // The title bar is a fragment found by id and is retitled only if it is a
                    // CommonTitleBar; for a project title "A" the title becomes "A详情".
                    Fragment fragment = fm.findFragmentById(R.id.analyze_title_bar);
                    if (fragment instanceof CommonTitleBar) {
                        ((CommonTitleBar) fragment).setTitle(projectTitle + "详情");
                    }
                }
            }
            // The whole extras bundle, including the projectId and documentId keys, becomes the
            // fragment's arguments; commitNow applies the replace synchronously inside onCreate.
            Bundle arguments = intent.getExtras();
            fm.beginTransaction()
                    .replace(R.id.container, AnalyzeDetailFragment.newInstance(arguments))
                    .commitNow();
        }
    }
}
