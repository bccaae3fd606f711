/*
 * Shows the user's own publications as four swipeable tabs and hosts one shared edit/delete button
 * for them. Layout views are bound first, then the four list fragments are built in title order
 * and handed to a pager whose tabs come from the titles. Each list fragment can report its edit
 * state through a listener that relabels the button. The button, the back arrow and the hardware
 * back key all act on whichever fragment the pager currently shows, so page index and list index
 * must stay aligned.
 */
package com.solvezo.zhenlipai.activity.me.mypublish;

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
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeMypublishActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout top_tl;
    private ViewPager main_vp;
    private ImageView back_iv;
    public TextView title, edit_tv;
    private PublishedEssayFragment essayFragment, toupiaoFragment, tiwenFragment;
    private PublishedCaseFragment caseFragment;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_guanzhu_new);
        // Widgets must be bound before initData, which uses the pager, the tab strip and edit_tv.
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initWidget() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        edit_tv = (TextView) findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(this);
        edit_tv.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText("我的发布");
        top_tl = (TabLayout) findViewById(R.id.top_tl);
        main_vp = (ViewPager) findViewById(R.id.main_vp);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each title sits at the same index as its fragment in the list built below.
        titleNames.add("全部");
        titleNames.add("提问");
        titleNames.add("投票");
        titleNames.add("病例讨论");
        essayFragment = new PublishedEssayFragment();
        // Tabs get types 0 to 3 in tab order, the last one on the case fragment.
        essayFragment.setType(0);
        tiwenFragment = new PublishedEssayFragment();
        tiwenFragment.setType(1);
        toupiaoFragment = new PublishedEssayFragment();
        toupiaoFragment.setType(2);
        caseFragment = new PublishedCaseFragment();
        caseFragment.setType(3);
        fragments.add(essayFragment);
        fragments.add(tiwenFragment);
        fragments.add(toupiaoFragment);
        fragments.add(caseFragment);
        // Listeners are attached before the adapter is set on the pager.
        addListener();
        TabTitleAdapter adapter = new TabTitleAdapter(getSupportFragmentManager(), fragments, titleNames);
        main_vp.setAdapter(adapter);
        top_tl.setupWithViewPager(main_vp);
        top_tl.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    private void addListener() {
        for (Fragment fragment : fragments) {
            // Only fragments of the list base type can report edit state; any others are skipped
            // and never change the label.
            if (fragment instanceof MyYListFragment)
                ((MyYListFragment) fragment).setOnEditStateListener(state -> {
                    // EDIT means delete mode is off, so the button offers to start editing; any
                    // other state labels it for deleting the ticked items.
                    if (state == MyYListFragment.TextState.EDIT)
                        edit_tv.setText("编辑");
                    else
                        edit_tv.setText("删除");
                });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // If the current page was in delete mode, the back arrow only leaves that mode;
                // otherwise the screen closes.
                if (!backByFragmentEdit())
                    finish();
                break;
            case R.id.edit_tv:
                editItem();
                break;

        }
    }

    private void editItem() {
        // getCurrentItem indexes fragments directly, relying on the pager showing this same list
        // in this same order.
        Fragment fragment = fragments.get(main_vp.getCurrentItem());
        if (fragment instanceof MyPublishBaseFragment)
            ((MyPublishBaseFragment) fragment).clickEdit();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning without calling super skips the framework's default back handling, so the
            // key only leaves delete mode.
            if (backByFragmentEdit())
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean backByFragmentEdit() {
        Fragment fragment = fragments.get(main_vp.getCurrentItem());
        // True only when the shown page actually left delete mode.
        if (fragment instanceof MyPublishBaseFragment)
            return ((MyPublishBaseFragment) fragment).changeEditState();
        return false;
    }
}
