/*
 * Shows two tabbed lists in a ViewPager: people followed and followers, each a
 * GuanzhuUsersFragment given its kind through setType(0) or setType(1). onCreate runs
 * initInstance, initWidget and initData in that order, because initData fills the pager and tab
 * views that initWidget looks up, and selects the tab whose index initInstance read from the
 * intent. The back button, the back key and the edit label all act on the fragment of the current
 * page. A page that is a MyPublishBaseFragment can leave its edit state before the screen closes.
 */
package com.solvezo.zhenlipai.activity.me.myGuanzhu;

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

/**
 * 我的关注 界面
 *
 */
public class MeMyGuanzhuUserlistActivity extends BaseActivity implements
        View.OnClickListener {
    public TextView title;
    public TextView edit_tv;

    /**
     * Kept parallel to titleNames: the fragment at index i is shown under the tab title at index
     * i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();

    private TabLayout top_tl;

    private ViewPager main_vp;//viewpager
    private ImageView back_iv;

    private GuanzhuUsersFragment guanzhuUsersFragment;//关注的人
    private GuanzhuUsersFragment fensiUsersFragment;//粉丝
    private GuanzhuEssayFragment essayFragment;

    /**
     * Tab to open first, read from the "defaultPositon" extra; only 0 and 1 match the two tabs
     * that initData adds.
     */
    private int defaultPositon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_guanzhu_new);

        initInstance();//初始化数据
        initWidget();
        initData();

    }

    @Override
    protected void initInstance() {
        super.initInstance();
        defaultPositon = this.getIntent().getIntExtra("defaultPositon", 0);
    }

    @Override
    protected void initWidget() {
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        edit_tv = findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(this);
        edit_tv.setVisibility(View.GONE);

        title = findViewById(R.id.title);
        title.setText("我的关注");

        top_tl = findViewById(R.id.top_tl);
        main_vp = findViewById(R.id.main_vp);
    }

    @Override
    protected void initData() {
        super.initData();

        titleNames.add("关注的人");
        titleNames.add("粉丝");

        guanzhuUsersFragment = new GuanzhuUsersFragment();
        guanzhuUsersFragment.setType(0);
        fensiUsersFragment = new GuanzhuUsersFragment();
        fensiUsersFragment.setType(1);

        fragments.add(guanzhuUsersFragment);
        fragments.add(fensiUsersFragment);

        addListener();

        TabTitleAdapter adapter = new TabTitleAdapter(getSupportFragmentManager(), fragments, titleNames);
        main_vp.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, so the tabs exist only after this
        // call, and getTabAt below depends on it.
        top_tl.setupWithViewPager(main_vp);
        top_tl.setTabMode(TabLayout.MODE_FIXED);
        // Opens on the tab from the intent; with the default 0 this is "关注的人".
        top_tl.getTabAt(defaultPositon).select();

    }

    private void addListener() {
        // Only fragments that are a MyYListFragment report edit-state changes; the label reads
        // "编辑" while the state is EDIT and "删除" in any other state.
        for (Fragment fragment : fragments) {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // backByFragmentEdit returns true when the current fragment took the press by
                // changing its edit state; only then does the screen stay open.
                if (!backByFragmentEdit()) {
                    finish();
                }
                break;
            case R.id.edit_tv:
                editItem();
                break;
        }
    }

    private void editItem() {
        // Works on the page now shown; a page of any other type ignores the tap.
        Fragment fragment = fragments.get(main_vp.getCurrentItem());
        if (fragment instanceof MyPublishBaseFragment) {
            ((MyPublishBaseFragment) fragment).clickEdit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment took the back key, super is skipped, so the default back handling does
        // not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && backByFragmentEdit()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 非编辑状态退出当前页面
     */
    private boolean backByFragmentEdit() {
        Fragment fragment = fragments.get(main_vp.getCurrentItem());

        // The && makes changeEditState run only for a MyPublishBaseFragment page; for any other
        // page the result is false, and back closes the screen.
        return fragment instanceof MyPublishBaseFragment
                && ((MyPublishBaseFragment) fragment).changeEditState();
    }

}
