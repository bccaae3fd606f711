/*
 * Hosts the clinical guide home screen, which has a sort tab and a manage tab, each backed by a
 * fragment, plus a title bar whose search icon and edit button swap with the tab.
 * initDefaultFragment creates both fragments, registers editChange as the manage fragment's
 * edit-state listener and shows the sort fragment first. A tab click calls changeBottomLayout to
 * restyle the tab bar and changeFragment to hide the current fragment and show the chosen one. The
 * edit button toggles isEditState: the first tap enters edit mode, and the second asks the manage
 * fragment to delete and then leaves edit mode.
 */
package com.solvezo.zhenlipai.activity.home.medicalGuide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medicalGuide.fragment.GuideManageFragment;
import com.solvezo.zhenlipai.activity.home.medicalGuide.fragment.GuideSortFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;

import java.util.ArrayList;
import java.util.List;

public class GuideV2Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout guide_sort_layout;
    private LinearLayout guide_manage_layout;
    private TextView guide_sort_tv, guide_manage_tv, edit_tv;
    private TextView title_tv;
    private ImageView search_iv;
    private MedicalGuideBusiness business;
    private GuideManageFragment guideManageFragment;
    private GuideSortFragment guideSortFragment;
    /**
     * Indexed by tab position: 0 is the sort fragment and 1 is the manage fragment.
     * currentFragment indexes into this list.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private int currentFragment;//用于记录当前的fragment
    /**
     * Mirrors the manage fragment's edit mode. Only editChange writes it, which keeps the edit
     * label, this flag and the fragment in step.
     */
    private boolean isEditState = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_main_activity);
        // initWidget runs before initDefaultFragment, so edit_tv exists before the manage fragment
        // can report an edit change through editChange.
        initInstance();
        initWidget();
        initDefaultFragment();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = MedicalGuideBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        View guideBackBtn = findViewById(R.id.guide_main_back_iv);

        if (guideBackBtn != null) {
            guideBackBtn.setOnClickListener((v) -> finish());
        }
        search_iv = (ImageView) findViewById(R.id.search_iv);
        search_iv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        edit_tv = (TextView) findViewById(R.id.edit_tv);
        edit_tv.setOnClickListener(this);
        guide_sort_layout = (LinearLayout) findViewById(R.id.guide_sort_layout);
        guide_sort_layout.setOnClickListener(this);
        guide_manage_layout = (LinearLayout) findViewById(R.id.guide_manage_layout);
        guide_manage_layout.setOnClickListener(this);
        guide_sort_tv = (TextView) findViewById(R.id.guide_sort_tv);
        guide_manage_tv = (TextView) findViewById(R.id.guide_manage_tv);


    }

    /**
     * 加载默认的Fragment
     */
    private void initDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        guideSortFragment = (GuideSortFragment) GuideSortFragment.newInstance();
        guideManageFragment = (GuideManageFragment) GuideManageFragment.newInstance();
        // 设置指南管理fragment的“编辑”状态改变监听
        guideManageFragment.setEditStateListener(this::editChange);

        fragments.add(guideSortFragment);
        fragments.add(guideManageFragment);

        // replace leaves the sort fragment added, so changeFragment later only hides and shows it,
        // while the manage fragment is added on its first switch.
        transaction.replace(R.id.fragment_layout, guideSortFragment);
        currentFragment = 0;
        transaction.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_sort_layout:
                // Only the sort tab resets the title; switching to manage leaves the current title
                // unchanged.
                title_tv.setText("临床指南");
                changeBottomLayout(true);
                changeFragment(0);
                break;
            case R.id.guide_manage_layout:
                changeBottomLayout(false);
                changeFragment(1);
                break;
            case R.id.search_iv:
                Intent intent = new Intent(this, GuideV2SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.edit_tv:
                if (!isEditState) {
                    editChange(true);
                } else {
                    // deleteGudieV2 runs while the fragment is still in edit mode, and
                    // editChange(false) then returns it and the label to normal.
                    guideManageFragment.deleteGudieV2();
                    editChange(false);
                }
                break;
        }

    }

    /**
     * 切换的时候隐藏之前的Fragment
     */
    private void changeFragment(int position) {
        // Tapping the current tab again returns early, so no transaction is committed.
        if (position == currentFragment) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Hiding rather than removing keeps the old fragment added, so its view and state survive
        // the switch.
        fragmentTransaction.hide(fragments.get(currentFragment));
        currentFragment = position;

        // A fragment is added only on its first show, because adding one that is already added
        // throws. Example: going from 0 to 1 the first time hides sort, adds manage and shows it;
        // going back hides manage and shows sort with no add.
        if (!fragments.get(position).isAdded()) {
            fragmentTransaction.add(R.id.fragment_layout, fragments.get(currentFragment));
        }
        fragmentTransaction.show(fragments.get(currentFragment));
        fragmentTransaction.commit();
    }


    /**
     * true selects the sort tab: the edit button is hidden, search is shown, and the sort label
     * gets color 0xFF2280FF with its light icon while the manage label gets 0xFF818181 with its
     * dark icon. false applies the reverse.
     */
    private void changeBottomLayout(boolean isGuideSort) {
        if (isGuideSort) {
            edit_tv.setVisibility(View.GONE);
            search_iv.setVisibility(View.VISIBLE);
            guide_sort_tv.setTextColor(0xFF2280FF);
            guide_sort_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.guide_sort_light_icon), null, null);
            guide_manage_tv.setTextColor(0xFF818181);
            guide_manage_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.guide_manage_dark_icon), null, null);
        } else {
            edit_tv.setVisibility(View.VISIBLE);
            search_iv.setVisibility(View.GONE);
            guide_sort_tv.setTextColor(0xFF818181);
            guide_sort_tv.setCompoundDrawablesWithIntrinsicBounds(null,
                getResources().getDrawable(R.drawable.guide_sort_dark_icon), null, null);
            guide_manage_tv.setTextColor(0xFF2280FF);
            guide_manage_tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
                R.drawable.guide_manage_light_icon), null, null);
        }


    }

    /**
     * 处理切换编辑状态
     */
    private void editChange(boolean isManage) {
        // true sets the label to 删除 and puts the fragment in edit state. false restores 编辑 and
        // clears edit state.
        if (isManage) {
            isEditState = true;
            edit_tv.setText("删除");
            guideManageFragment.editState(isEditState);
        } else {
            edit_tv.setText("编辑");
            isEditState = false;
            guideManageFragment.editState(false);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission explanation dialog is closed first. At the first denied entry,
        // ApplyPermissionDialog is shown once and the loop stops. If every permission is granted,
        // or the array is empty, nothing more happens.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                ApplyPermissionDialog applyPermissionDialog = new ApplyPermissionDialog(context, requestCode);
                applyPermissionDialog.show();
                return;
            }
        }
    }
}
