/*
 * Shows several content lists as tabs, one ContentShowFragment per TabInfo, under one screen
 * title. showContentActivity packs the title, the TabInfo list and a clamped start tab into the
 * intent. onCreate sets the title, falling back to a fixed default, then builds one fragment and
 * one tab title per entry in list order. It binds them through a pager adapter to the tab bar and
 * selects the requested tab. With no list, an empty list, or a layout lacking the tab bar or
 * pager, only the title is shown.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.ContentShowFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;
import com.solvezo.zhenlipai.doctorip.R;

import java.util.ArrayList;
import java.util.List;

public class VideoManagerContentTabShowActivity extends Hilt_VideoManagerContentTabShowActivity {
    public static final String EXTRA_UI_TITLE = "extraUI-title";
    public static final String EXTRA_TAB_INFO_LIST = "extra_tab_info_list";
    public static final String EXTRA_TAB_POSITION = "extra_tab_position";

    /**
     * Parcelable tab description carried in the intent; writeToParcel and the Parcel constructor
     * must keep the same field order (title, type, id) or the values swap.
     */
    public static class TabInfo implements Parcelable {
        private String mTabTitle;
        private String mContentType;
        private String mContentId;

        public TabInfo() {
        }

        public TabInfo(String title, String contentType, String contentId) {
            mTabTitle = title;
            mContentType = contentType;
            mContentId = contentId;
        }

        protected TabInfo(Parcel in) {
            mTabTitle = in.readString();
            mContentType = in.readString();
            mContentId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mTabTitle);
            dest.writeString(mContentType);
            dest.writeString(mContentId);
        }
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
            @Override
            public TabInfo createFromParcel(Parcel in) {
                return new TabInfo(in);
            }

            @Override
            public TabInfo[] newArray(int size) {
                return new TabInfo[size];
            }
        };
    }

    public static void showContentActivity(
            Context context,
            String title,
            ArrayList<TabInfo> tabInfoList,
            int tabPos) {

        Intent intent = new Intent(context, VideoManagerContentTabShowActivity.class);
        if (title != null) {
            intent.putExtra(EXTRA_UI_TITLE, title);
        }
        // Clamp the start tab: negatives become 0 and, when a list is given, out-of-range indices
        // become 0 too; e.g. tabPos 5 with 3 tabs opens tab 0, and tabPos -2 opens tab 0.
        tabPos = tabPos < 0 ? 0 : tabPos;
        if (tabInfoList != null) {
            tabPos = tabPos >= tabInfoList.size() ? 0 : tabPos;
            intent.putParcelableArrayListExtra(EXTRA_TAB_INFO_LIST, tabInfoList);
        }
        intent.putExtra(EXTRA_TAB_POSITION, tabPos);
        // With CLEAR_TOP, if this activity is already in the task, the activities above it are
        // removed instead of another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_manager_content_tab_show_activity);
        Intent intent = getIntent();
        String title = "内容";

        if (intent.hasExtra(EXTRA_UI_TITLE)) {
            // An extra holding null also replaces the default, so setTitle then receives null.
            title = intent.getStringExtra(EXTRA_UI_TITLE);
        }

        setTitle(title);
        // The range is only checked when the intent came from showContentActivity.
        int tabPosition = intent.getIntExtra(EXTRA_TAB_POSITION, 0);
        if (intent.hasExtra(EXTRA_TAB_INFO_LIST)) {
            ArrayList<TabInfo> infoList = intent.getParcelableArrayListExtra(EXTRA_TAB_INFO_LIST);

            // Check arguments:
            if (infoList == null || infoList.isEmpty()) {
                return;
            }
            TabLayout tabBar = findViewById(R.id.video_manager_content_tab_show_tab_bar);
            ViewPager pager = findViewById(R.id.video_manager_content_tab_show_pager);
            if (tabBar == null || pager == null) {
                return;
            }

            List<Fragment> fragmentList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            // The two lists stay index-aligned: fragment i pairs with title i, so tab order
            // matches list order.
            for (TabInfo info : infoList) {
                titleList.add(info.mTabTitle);
                fragmentList.add(ContentShowFragment.createFragment(info.mContentType, info.mContentId));
            }

            pager.setAdapter(new TabTitleAdapter(getSupportFragmentManager(), fragmentList, titleList));
            tabBar.setupWithViewPager(pager);
            // Passing false switches without the scroll animation, so the requested tab is simply
            // shown first.
            pager.setCurrentItem(tabPosition, false);
        }
    }
}
