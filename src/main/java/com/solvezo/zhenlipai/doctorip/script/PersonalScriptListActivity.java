/*
 * Shows the user's private script list inside a NestedScriptListFragment, with an add button and a
 * delete menu for each item. Adding opens ScriptDetailActivity through an activity-result
 * launcher. An OK result, or a true refresh flag from PrivateScriptViewModel, posts a
 * ScriptListRefreshEvent keyed "private-list" on EventBus. Scrolling the outer NestedScrollView to
 * its bottom asks the fragment to load more. A StartRecordWithScriptEvent delivered to
 * onScriptRecord finishes the screen.
 */
package com.solvezo.zhenlipai.doctorip.script;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity;
import com.solvezo.zhenlipai.doctorip.adapters.ScriptRecordAdapter;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.events.StartRecordWithScriptEvent;
import com.solvezo.zhenlipai.doctorip.script2.NestedScriptListFragment;
import com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel;
import com.solvezo.zhenlipai.events.ScriptListRefreshEvent;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalScriptListActivity extends Hilt_PersonalScriptListActivity implements ScriptRecordAdapter.OnMoreClickListener {

    private View mRoot;

    private PrivateScriptViewModel mViewModel;

    /**
     * Created lazily on the first more-click and then reused. Its item handler reads
     * mSelectedScript at click time, so it acts on the most recently clicked script.
     */
    private PopupWindowBottom mPopupWindowBottom;

    /** 当前弹出菜单对应的脚本 */
    private ScriptRecord mSelectedScript;

    private static final int REQUEST_CODE_ADD_SCRIPT = 983;

    private ActivityResultLauncher<Intent> mAddScriptLauncher;

    /**
     * Taken from the launching intent's "e_renew_tip" extra and null when that extra is absent. It
     * is put into the add-script intent even when null, and into the fragment arguments only when
     * present.
     */
    private RenewTip mRenewTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because the result API needs registration before the activity
        // starts. Only RESULT_OK triggers a refresh, so backing out of the editor leaves the list
        // unchanged.
        mAddScriptLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result != null && result.getResultCode() == RESULT_OK) {
                // 更新脚本列表
                refreshScriptList();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_personal_script_list_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        Intent intent = getIntent();
        if(intent.hasExtra("e_renew_tip")) {
            mRenewTip = intent.getParcelableExtra("e_renew_tip");
        }

        mRoot = findViewById(R.id.docip_personal_script_root);

        mViewModel = new ViewModelProvider(this).get(PrivateScriptViewModel.class);

        // Null or empty messages are skipped, so no blank Snackbar appears.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if(errorInfo != null && errorInfo.stateMessage != null && !errorInfo.stateMessage.isEmpty()) {
                Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
            }
        });
        // A null or false value does nothing; only true posts the refresh event.
        mViewModel.getRefreshList().observe(this, refresh -> {
           if(refresh != null && refresh) {
               // 更新列表
               refreshScriptList();
           }
        });

        View v = findViewById(R.id.docip_personal_list_add_btn);
        if(v != null) {
            v.setOnClickListener(v1 -> {
                Intent creation = new Intent(this, ScriptDetailActivity.class);
                creation.putExtra("e_renew_tip", mRenewTip);
                mAddScriptLauncher.launch(creation);
            });
        }

        // The factory's own arguments are kept and extended rather than replaced. A new Bundle is
        // made only when the factory set none.
        Fragment fragment = NestedScriptListFragment.createScriptListFragment("private", null, false);
        Bundle args = fragment.getArguments();
        if(args == null) {
            args = new Bundle();
        }
        args.putBoolean("arg_white_item", true);

        if(mRenewTip != null) {
            args.putParcelable("e_renew_tip", mRenewTip);
        }

        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag "private-list" must match the string used by the scroll listener's lookup and by
        // refreshScriptList's event key. All three change together.
        ft.replace(R.id.docip_personal_list_container, fragment, "private" + "-list");
        ft.commit();

        NestedScrollView scrollView = findViewById(R.id.docip_personal_list_scroll_view);
        if(scrollView != null) {

            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v1, scrollX, scrollY, oldScrollX, oldScrollY) -> {

                // The bottom is reached when scrollY equals the child's height minus the viewport
                // height. For example, a 2400 px child in a 1600 px view fires at scrollY 800
                // exactly.
                if (v1.getChildCount() > 0 && scrollY == v1.getChildAt(0).getMeasuredHeight() - v1.getMeasuredHeight()) {

                    // 滚动到 NestedScrollView 底部,执行操作

                    // 找到并调用 loadMore 方法
                    FragmentManager fragmentMgr = getSupportFragmentManager();
                    Fragment fc = fragmentMgr.findFragmentByTag("private" + "-list");
                    if(fc != null && fc instanceof NestedScriptListFragment) {
                        ((NestedScriptListFragment)fc).loadMore();
                    }

                }
            });
        }

    }

    /**
     * The list is reloaded through EventBus rather than by a direct call on the fragment. The
     * event carries the list tag as its key.
     */
    private void refreshScriptList() {
        // 发出通知
        EventBus.getDefault().post(new ScriptListRefreshEvent("private" + "-list"));
    }

    /** 收到录制脚本消息 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScriptRecord(StartRecordWithScriptEvent event) {
        // 关闭当前视图
        finish();
    }

    @Override
    public void onMoreClick(ScriptRecord script) {

        // A null script is ignored and leaves the previous selection untouched.
        if(script != null) {
            mSelectedScript = script;
            if(mPopupWindowBottom == null) {
                mPopupWindowBottom = new PopupWindowBottom();

                // Position 0 is "删除" in the item list passed below. Position 1, cancel, does
                // nothing here.
                mPopupWindowBottom.setPopupWindowItemOnclick(pos -> {
                    if(pos == 0 && mSelectedScript != null) {
                        // 删除
                        mViewModel.deleteScript(mSelectedScript.getScriptId());
                    }
                });
            }
            // The item order in this list must match the position check above.
            mPopupWindowBottom.showPopupWindow(this, Arrays.asList("删除", "取消"), getResources().getDisplayMetrics().heightPixels, mRoot, false);
        }
    }

    @Override
    protected void onDestroy() {
        // An exception from unregister is swallowed so super.onDestroy still runs.
        if(mAddScriptLauncher != null) {
            try {
                mAddScriptLauncher.unregister();
            } catch(Exception ignore) {
            }
        }
        super.onDestroy();
    }
}
