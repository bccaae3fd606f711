/*
 * Shows skin-class downloads in a tabbed pager, reusing the collection layout with a changed
 * title. initData puts a single 文献 tab, backed by a LiteratureFragment, into the fragment list. It
 * links each DownloadBaseFragment page to the edit button and attaches a TabTitleAdapter to the
 * ViewPager that the TabLayout follows. Tapping the edit button forwards clickEdit to the page
 * currently shown, and that page's edit-state callback relabels the button.
 */
package com.solvezo.zhenlipai.activity.me.mydownload;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.init.MyListViewFragment;
import com.solvezo.zhenlipai.activity.me.mydownload.fragment.DownloadBaseFragment;
import com.solvezo.zhenlipai.activity.me.mydownload.fragment.skinClasses.LiteratureFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MySkinClassDownloadActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back_iv;
    private TabLayout top_tl;
    private ViewPager main_vp;
    private LiteratureFragment literatureFragment;//文献
    public TextView edit_tv, title;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collection_layout);
        initInstance();
        // initWidget must run before initData, which uses the pager, tab and title views that
        // initWidget finds.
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
        title = findViewById(R.id.title);
        title.setText("我的皮肤科学堂下载");
    }

    @Override
    protected void initData() {
        super.initData();
        titleNames.add("文献");

        literatureFragment = LiteratureFragment.newInstance();
        fragments.add(literatureFragment);

        // Must run after the fragment list is filled; a fragment added later gets no listener.
        addListener();
        TabTitleAdapter tabTitleAdapter = new TabTitleAdapter(getSupportFragmentManager(),
                fragments, titleNames);
        main_vp.setAdapter(tabTitleAdapter);
        top_tl.setupWithViewPager(main_vp);
        top_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


    private void addListener() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DownloadBaseFragment) {
                ((DownloadBaseFragment) fragment)
                        .setOnEditStateListener(paramEditSate -> {
                            // EDIT state labels the button 编辑; any other state labels it 删除.
                            if (paramEditSate == MyListViewFragment.TextState.EDIT) {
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
        // The pager's current index can select the fragment because the same list, in the same
        // order, backs the adapter pages.
        Fragment fragment = fragments.get(main_vp.getCurrentItem());
        if (fragment instanceof DownloadBaseFragment) {
            ((DownloadBaseFragment) fragment).clickEdit();
        }
    }
}
