/*
 * Hosts the download screen: a tab strip bound to a pager whose pages are built once in initData,
 * currently one on-demand video page. A single shared edit label in the title bar follows the
 * current page's edit state through listeners attached in addListener, and tapping it forwards to
 * that page's clickEdit. The back icon and the hardware back key both first ask the current page
 * to leave delete mode through changeEditState, and only close the screen when it reports nothing
 * to undo.
 */
package com.solvezo.zhenlipai.activity.me.basicDownload;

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
import com.solvezo.zhenlipai.activity.init.MyListViewFragment;
import com.solvezo.zhenlipai.activity.init.MyYListFragment;
import com.solvezo.zhenlipai.adapter.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

public class BasicDwonloadActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout top_tl;
    private ViewPager main_vp;
    private DemandDlFragmant demandDlFragmant;
    /**
     * Pages and titleNames are filled together in initData, one title per page in the same order,
     * and pager positions index straight into fragments.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private List<String> titleNames = new ArrayList<>();
    private ImageView back_iv;
    public TextView edit_tv;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_mypublish_new);
        // initData dereferences main_vp, top_tl and edit_tv, which initWidget looks up, so these
        // calls must stay in this order.
        initInstance();
        initWidget();
        initData();
    }


    @Override
    protected void initWidget() {
        back_iv = findViewById(R.id.basic_download_back_iv);
        // Only the back icon is null-checked, so a layout without it still loads; its taps go
        // through this lambda rather than onClick.
        if (null != back_iv) {
            back_iv.setOnClickListener(v -> {
                // 编辑状态时先退出编辑，否则关闭页面
                if (!backByFragmentEdit()) {
                    finish();
                }
            });
        }

        edit_tv = findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(this);
        top_tl = findViewById(R.id.top_tl);
        main_vp = findViewById(R.id.main_vp);
        title = findViewById(R.id.title);
        title.setText("我的下载");
    }

    @Override
    protected void initData() {
        super.initData();
        titleNames.add("点播视频");
        demandDlFragmant = new DemandDlFragmant();
        fragments.add(demandDlFragmant);
        // Must run after the pages are added, since it only walks the fragments list.
        addListener();
        TabTitleAdapter adapter = new TabTitleAdapter(getSupportFragmentManager(), fragments, titleNames);
        main_vp.setAdapter(adapter);
        top_tl.setupWithViewPager(main_vp);

    }

    private void addListener() {
        for (Fragment fragment : fragments) {
            // In EDIT state the label shows 编辑 and in any other state 删除, naming what the next tap
            // will do; a page that is both kinds would get both callbacks.
            if (fragment instanceof MyYListFragment) {
                ((MyYListFragment) fragment).setOnEditStateListener((state) -> {
                    if (state == MyYListFragment.TextState.EDIT) {
                        edit_tv.setText("编辑");
                    } else {
                        edit_tv.setText("删除");
                    }
                });
            }
            if (fragment instanceof MyListViewFragment) {
                ((MyListViewFragment) fragment).setOnEditStateListener((state) -> {
                    if (state == MyListViewFragment.TextState.EDIT) {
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
        int id = v.getId();
        if (id == R.id.basic_download_back_iv) {
            // 编辑状态时先退出编辑，否则关闭页面
            if (!backByFragmentEdit()) {
                finish();
            }
        } else if (id == R.id.edit_tv) {
            editItem();
        }
    }

    /**
     * 点击编辑修改显示状态
     */
    private void editItem() {
        // A page that is not a DownloadBaseFragment ignores the tap.
        Fragment fragment = fragments.get(main_vp.getCurrentItem());
        if (fragment instanceof DownloadBaseFragment) {
            ((DownloadBaseFragment) fragment).clickEdit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 编辑状态时，返回键只退出编辑
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the page was in delete mode it has just switched back to EDIT and super is
            // skipped, so the key does not close the screen; otherwise default back handling runs.
            if (backByFragmentEdit()) {
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 返回键改变编辑状态
     */
    private boolean backByFragmentEdit() {
        Fragment fragment = fragments.get(main_vp.getCurrentItem());
        if (fragment instanceof DownloadBaseFragment) {
            // True only when the page was in delete mode and has been reset; any other page type
            // yields false, which lets the caller finish the activity.
            return ((DownloadBaseFragment) fragment).changeEditState();
        }
        return false;
    }

}
