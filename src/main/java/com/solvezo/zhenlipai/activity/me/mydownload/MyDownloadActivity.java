/*
 * Shows the user's downloads as tabbed pages. onCreate inflates the shared collection layout and
 * binds its views. It then fills one tab titled 视频 with a VideoFragment and hands the fragment
 * list and titles to a TabTitleAdapter on the ViewPager. The TabLayout is wired to the pager, so
 * tabs and pages move together. Pages that are a MyCollectionBaseFragment report their edit state
 * back through a listener, and the activity mirrors that state in the edit text view.
 */
package com.solvezo.zhenlipai.activity.me.mydownload;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.MyCollectionBaseFragment;
import com.solvezo.zhenlipai.activity.me.mydownload.fragment.VideoFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    /**
     * Public field; its text is switched between 编辑 and 删除 by the listener set in addListener.
     */
    public TextView edit_tv;
    private TabLayout top_tl;
    private ViewPager main_vp;
    private VideoFragment videoFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();
    /**
     * Index of the tab the user last selected, kept by the tab listener; it starts at 0, which
     * matches the first and only page.
     */
    private int currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_layout);
        // Order matters: initWidget must run before initData, because initData uses the pager and
        // tab views that initWidget looks up.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        edit_tv = findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(this);
        top_tl = findViewById(R.id.top_tl);
        main_vp = findViewById(R.id.main_vp);
    }

    @Override
    protected void initData() {
        super.initData();
        titleNames.add("视频");

        videoFragment = VideoFragment.newInstance();
        fragments.add(videoFragment);

        // Runs after the fragment list is filled, because it only attaches listeners to fragments
        // already in the list.
        addListener();

        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(getSupportFragmentManager(),
                fragments, titleNames);
        main_vp.setAdapter(tabTitleAdapter);
        // Builds one tab per adapter page and takes each tab's text from the adapter's titles, so
        // titleNames and fragments must stay the same length and order.
        top_tl.setupWithViewPager(main_vp);
        top_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
        top_tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentFragment = tab.getPosition();
                Log.i("current", "current:" + currentFragment);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addListener() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyCollectionBaseFragment) {
                ((MyCollectionBaseFragment) fragment)
                        .setOnEditStateListener(paramEditSate -> {
                            // A page in EDIT state shows 编辑 on the button; any other state shows
                            // 删除.
                            if (paramEditSate == MyYListFragment.TextState.EDIT) {
                                edit_tv.setText("编辑");
                            } else {
                                edit_tv.setText("删除");
                            }
                        });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.edit_tv:
                editItem();
                break;
        }
    }


    private void editItem() {

    }
}
