/*
 * Shows the upload and download records as two tabs of a ViewPager bound to a TabLayout.
 * showRecordActivity starts the screen with FLAG_ACTIVITY_CLEAR_TOP and optionally names the tab
 * to open first. initView builds the pager and applies that choice.
 */
package com.solvezo.zhenlipai.doctorip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.records.DownloadRecordsFragment;
import com.solvezo.zhenlipai.doctorip.records.UploadRecordsFragment;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DoctorIpRecordsActivity extends Hilt_DoctorIpRecordsActivity {
    public static final String EXTRA_SHOW_TAB = "extra_show_tab";
    public static final String SHOW_TAB_UPLOADS = "uploads";
    public static final String SHOW_TAB_DOWNLOADS = "downloads";

    public static void showRecordActivity(Activity activity) {
        showRecordActivity(activity, null);
    }

    /**
     * A null showTab adds no extra, so the pager opens on its first tab, uploads.
     */
    public static void showRecordActivity(Activity activity, String showTab) {
        Intent it = new Intent(activity, DoctorIpRecordsActivity.class);
        if (showTab != null) {
            it.putExtra(EXTRA_SHOW_TAB, showTab);
        }
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(it);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_records_activity;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitle(R.string.docip_title_records);

        TabLayout tabLayout = findViewById(R.id.docip_records_tab_bar);
        ViewPager viewPager = findViewById(R.id.docip_records_pager);
        // If either view is missing from the layout, no tabs or pages are built.
        if (tabLayout != null && viewPager != null) {
            FragmentManager fm = getSupportFragmentManager();

            ArrayList<String> titleList = new ArrayList<>();
            titleList.add(getString(R.string.docip_record_title_uploads));
            titleList.add(getString(R.string.docip_record_title_downloads));

            ArrayList<Fragment> fragmentList = new ArrayList<>();
            fragmentList.add(new UploadRecordsFragment());
            fragmentList.add(new DownloadRecordsFragment());

            // The title and fragment lists must stay in the same order: index 0 is uploads and
            // index 1 is downloads, matching the setCurrentItem calls below.
            TabTitleAdapter adapter = new TabTitleAdapter(fm, fragmentList, titleList);

            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);

            Intent intent = getIntent();
            // An unknown tab value leaves the first tab selected; passing false jumps to the
            // chosen page without a scroll animation.
            if (intent.hasExtra(EXTRA_SHOW_TAB)) {
                String showTab = intent.getStringExtra(EXTRA_SHOW_TAB);
                if (SHOW_TAB_UPLOADS.equals(showTab)) {
                    viewPager.setCurrentItem(0, false);
                } else if (SHOW_TAB_DOWNLOADS.equals(showTab)) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        }
    }
}
