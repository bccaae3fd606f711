/*
 * Shows a three-tab pager whose first tab is a NewFriendFragment and whose other two tabs are
 * GuanzhuUsersFragment instances that differ only in the value passed to setType. onCreate binds
 * the views in initWidget and then builds the pages in initData. The tab strip is linked to the
 * ViewPager so that swiping and tapping stay in step. The back arrow closes the activity.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.myGuanzhu.GuanzhuUsersFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewFriendMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    public TextView title;
    private ViewPager main_vp;
    private TabLayout top_tl;
    /**
     * fragments and titleNames are parallel lists, so index i of each describes the same tab and
     * both must stay the same length.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();
    private NewFriendFragment newFriendFragment;
    private GuanzhuUsersFragment guanzhuUsersFragment;
    private GuanzhuUsersFragment fensiUsersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imnew_newfriend_main_activity);
        // initData uses main_vp and top_tl, so initWidget has to run first or the adapter would be
        // set on a null pager.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText("新的好友");
        top_tl = findViewById(R.id.top_tl);
        main_vp = findViewById(R.id.main_vp);
    }

    @Override
    protected void initData() {
        // The lists are appended to and never cleared, so running this more than once would add
        // duplicate tabs.
        super.initData();
        titleNames.add("好友");
        titleNames.add("关注");
        titleNames.add("粉丝");
        newFriendFragment = new NewFriendFragment();
        guanzhuUsersFragment = new GuanzhuUsersFragment();
        // Type 0 backs the second tab and type 1 backs the third, so the same fragment class
        // serves both lists.
        guanzhuUsersFragment.setType(0);
        fensiUsersFragment = new GuanzhuUsersFragment();
        fensiUsersFragment.setType(1);
        fragments.add(newFriendFragment);
        fragments.add(guanzhuUsersFragment);
        fragments.add(fensiUsersFragment);
        TabTitleAdapter myFragmentPagerAdapter = new TabTitleAdapter(getSupportFragmentManager(), fragments, titleNames);
        main_vp.setAdapter(myFragmentPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, which is why
        // titleNames is handed to the adapter together with fragments.
        top_tl.setupWithViewPager(main_vp);
        top_tl.setTabMode(TabLayout.MODE_FIXED);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
