/*
 * Hosts the collection screen: three list fragments in a ViewPager with scrollable tabs, plus a
 * back button and a shared edit button in the title bar. Each list fragment reports its edit state
 * through a listener that sets the button's text and visibility. Clicks on the button and presses
 * of the back key are forwarded to whichever fragment is on the current page. Back first tries to
 * leave that fragment's delete mode and closes the screen only when there was nothing to undo.
 */
package com.solvezo.zhenlipai.activity.me.mycollection;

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
import com.solvezo.zhenlipai.activity.me.mycollection.fragment.CaseChangeFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.fragment.CaseFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.fragment.EssayFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.fragment.PaidCaseFragment;
import com.solvezo.zhenlipai.activity.me.mycollection.fragment.TopicFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    /**
     * Shared edit/delete button. It is hidden at start and is shown or hidden only through the
     * listeners set in addListener.
     */
    public TextView edit_tv;
    private TabLayout top_tl;
    private ViewPager main_vp;

    private CaseChangeFragment caseChangeFragment;
    private PaidCaseFragment paidCaseFragment;

    private CaseFragment caseFragment;

    private EssayFragment essayFragment;

    private TopicFragment topicFragment;

    /**
     * Pages in ViewPager order. The page at index i here matches title i in titleNames and is
     * looked up by main_vp.getCurrentItem().
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private List<String> titleNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_layout);
        // initWidget must run before initData, which uses main_vp and top_tl.
        initInstance();
        initWidget();
        initData();
    }

    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        edit_tv = (TextView) findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(this);
        edit_tv.setVisibility(View.GONE);
        top_tl = (TabLayout) findViewById(R.id.top_tl);
        main_vp = (ViewPager) findViewById(R.id.main_vp);
    }

    @Override
    protected void initData() {
        super.initData();
        titleNames.add("病例交流");
        titleNames.add("付费病例");
        titleNames.add("病例库");

        caseChangeFragment = CaseChangeFragment.newInstance();
        paidCaseFragment = PaidCaseFragment.newInstance();

        caseFragment = CaseFragment.newInstance();

        // This order sets the page order and must stay in step with the titleNames entries above.
        fragments.add(caseChangeFragment);
        fragments.add(paidCaseFragment);
        fragments.add(caseFragment);

        // Listeners are attached before the pager gets its adapter.
        addListener();

        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(this.getSupportFragmentManager(), fragments, titleNames);

        main_vp.setAdapter(tabTitleAdapter);
        top_tl.setupWithViewPager(main_vp);
        top_tl.setTabMode(TabLayout.MODE_SCROLLABLE);// 修改TabLayout的显示模式

    }

    private void addListener() {
        // 给每个Fragment添加编辑状态监听，主要是根据Fragment编辑状态
        // 改变右上角编辑按钮的文字和可见性
        for (Fragment fragment : fragments) {
            if (fragment instanceof MyYListFragment) {
                ((MyYListFragment) fragment).setOnEditStateListener(state -> {
                    // Example: DELETE gives the text 删除 and a visible button. GONE also sets 删除
                    // but hides the button, so 编辑 appears only for EDIT.
                    if (state == MyYListFragment.TextState.EDIT) {
                        edit_tv.setText("编辑");
                    } else {
                        edit_tv.setText("删除");
                    }
                    if (state == MyYListFragment.TextState.GONE) {
                        edit_tv.setVisibility(View.GONE);
                    } else {
                        edit_tv.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Calls finish only when the current fragment did not use the press to leave
                // delete mode.
                if (!backByFragmentEdit()) {
                    finish();
                }
                break;
            case R.id.edit_tv:
                editItem();
                break;

        }
    }

    /**
     * 编辑事件，主要是调用相应fragment的删除方法
     */
    private void editItem() {
        Fragment currFragment = fragments.get(main_vp.getCurrentItem());
        // Only a page of MyCollectionBaseFragment type receives the click; any other page ignores
        // it.
        if (currFragment instanceof MyCollectionBaseFragment) {
            ((MyCollectionBaseFragment) currFragment).clickEdit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backByFragmentEdit()) {
            // When the fragment has just left delete mode, super is skipped so the default back
            // handling does not close the screen.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 点击返回键，先通过Fragment修改按钮状态，否则返回上一级
     *
     * @return 如果点击返回键编辑按钮已经是删除状态，则改变编辑状态
     */
    private boolean backByFragmentEdit() {
        Fragment currFragment = fragments.get(main_vp.getCurrentItem());
        // Returns false for any page that is not a MyCollectionBaseFragment, which lets back close
        // the screen.
        if (currFragment instanceof MyCollectionBaseFragment) {
            return ((MyCollectionBaseFragment) currFragment).changeEditState();
        }
        return false;
    }
}
