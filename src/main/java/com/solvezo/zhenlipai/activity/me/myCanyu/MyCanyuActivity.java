/*
 * Shows the signed-in user's participation in three swipeable tabs: comments, votes and likes.
 * Each tab is backed by its own MyCanyuEssayFragment page. onCreate reads the userimg extra, binds
 * the header views, then builds the pages and links them to the tab strip. initData needs the
 * views bound by initWidget, so that order must stay. The back icon, the hardware back key and the
 * edit label all act on whichever page the pager currently shows, found by using the pager index
 * into fragments.
 */
package com.solvezo.zhenlipai.activity.me.myCanyu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.activity.me.mypublish.MyPublishBaseFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCanyuActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    public TextView edit_tv;
    public TextView title;
    private ViewPager main_vp;
    private TabLayout top_tl;
    /**
     * Index-aligned with titleNames: the fragment at index i is the page under tab title i, and
     * the pager's current item is used directly as an index into this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<String>();
    private MyCanyuEssayFragment essayReplyFragment, essayToupiaoFragment, essayZanFragment;

    String userimg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragment state is not passed on, so the pages are always built below with their
        // type and userimg.
        super.onCreate(null);
        setContentView(R.layout.activity_me_guanzhu_new);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra yields null when the extra is absent, so userimg can become null
            // rather than the empty default, and that value is then handed to all three pages.
            userimg = intent.getStringExtra("userimg");
        }
    }

    @Override
    protected void initWidget() {
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        edit_tv = findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(this);
        // Hidden from the start; the edit-state listener below only changes its text, never its
        // visibility.
        edit_tv.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的参与");
        top_tl = (TabLayout) findViewById(R.id.top_tl);
        main_vp = (ViewPager) findViewById(R.id.main_vp);
    }

    @Override
    protected void initData() {
        super.initData();

        titleNames.add("我的评论");
        titleNames.add("我的投票");
        titleNames.add("我的赞");

        essayReplyFragment = new MyCanyuEssayFragment();
        // Each page gets its type and userimg before the adapter creates its view, because the
        // fragment reads both when its view is built: 0 loads comments, 1 votes, 2 likes.
        essayReplyFragment.setType(0);
        essayReplyFragment.setUserimg(userimg);

        essayToupiaoFragment = new MyCanyuEssayFragment();
        essayToupiaoFragment.setType(1);
        essayToupiaoFragment.setUserimg(userimg);

        essayZanFragment = new MyCanyuEssayFragment();
        essayZanFragment.setType(2);
        essayZanFragment.setUserimg(userimg);

        fragments.add(essayReplyFragment);
        fragments.add(essayToupiaoFragment);
        fragments.add(essayZanFragment);

        // Listeners are attached before the adapter is set, so every page has one before it can
        // report a state.
        addListener();
        TabTitleAdapter adapter = new TabTitleAdapter(getSupportFragmentManager(),
                fragments, titleNames);
        main_vp.setAdapter(adapter);
        top_tl.setupWithViewPager(main_vp);
    }

    private void addListener() {
        for (Fragment fragment : fragments) {
            // Only pages that are MyYListFragment instances get the listener; the label reads 编辑
            // for the EDIT state and 删除 for any other state.
            if (fragment instanceof MyYListFragment) {
                ((MyYListFragment) fragment).setOnEditStateListener(textState -> {
                    if (textState == MyYListFragment.TextState.EDIT) {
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
            case R.id.back_iv: {
                // If the current page consumes the back action, for example by leaving its edit
                // mode, the activity stays open; otherwise it finishes.
                if (!backByFragmentEdit()) {
                    finish();
                }
            }
            break;
            case R.id.edit_tv: {
                editItem();
            }
            break;

        }
    }

    private void editItem() {
        Fragment fragment = fragments.get(main_vp.getCurrentItem());
        // Pages that are not MyPublishBaseFragment ignore the tap.
        if (fragment instanceof MyPublishBaseFragment) {
            ((MyPublishBaseFragment) fragment).clickEdit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the current page consumes the back key, super.onKeyDown is skipped for this
            // event, so the default back handling does not run.
            if (backByFragmentEdit()) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean backByFragmentEdit() {
        Fragment fragment = fragments.get(main_vp.getCurrentItem());
        if (fragment instanceof MyPublishBaseFragment) {
            // A true result means the page changed its own edit state and the back action is used
            // up.
            return ((MyPublishBaseFragment) fragment).changeEditState();
        }
        return false;
    }
}
