/*
 * Hosts three tab fragments in one container and switches between them with hide and show, so each
 * one keeps its state once added. Only the first fragment is added at start, after any fragment
 * the system restored into that container is cleared. The others are added the first time their
 * tab is chosen. A tips overlay appears when the first tab is tapped while a stored flag is 0, and
 * dismissing it stores 1 and broadcasts the dismissal. The activity closes itself when the patient
 * add-or-edit broadcast arrives, and a launch extra sets a shared flag in GDLConstants.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLBestDepFragment;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLDynamicFragment;
import com.solvezo.zhenlipai.activity.home.gdl.fragment.GDLMainFragment;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.GDLConstants;

public class GDLMainActivity extends BaseActivity implements View.OnClickListener {

    private Fragment[] fragments;
    private GDLDynamicFragment dynamicFragment;
    private GDLMainFragment mainFragment;
    private GDLBestDepFragment bestDepFragment;

    private Button[] mTabs;
    private int index;
    private int currentTabIndex;

    private RelativeLayout tipsLayout;
    private ImageView tipsButton;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gdl_main_activity);
        // The broadcast manager has to exist before registerBroadcastReceiver and onClick use it.
        // initInstance must run before initWidget because the tab array is sized from fragments.
        broadcastManager = LocalBroadcastManager.getInstance(context);
        getIntentData();
        initInstance();
        initWidget();
        registerBroadcastReceiver();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        boolean isPatientAddorEdit = intent.getBooleanExtra("isPatientAddorEdit", false);
        // The flag is only ever set to true here. An absent or false extra leaves its current
        // value unchanged.
        if (isPatientAddorEdit) {
            GDLConstants.isAddQrPatient = true;
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("case_addoredit_patient_relate_wxpat");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // Any broadcast with this action finishes the activity; the intent's contents are
                // not read.
                GDLMainActivity.this.finish();
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate, so the receiver does not outlive the
        // activity.
        broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        mainFragment = new GDLMainFragment();
        bestDepFragment = new GDLBestDepFragment();
        dynamicFragment = new GDLDynamicFragment();
        fragments = new Fragment[]{mainFragment, bestDepFragment, dynamicFragment};
        // Only the first fragment is added now. The others are added the first time their tab is
        // chosen.
        // Fragments the system restored into the container are removed, so only the new ones show.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.fragment_container) {
                trx.remove(restored);
            }
        }
        trx.add(R.id.fragment_container, mainFragment)
                .show(mainFragment).commit();
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Sized from fragments, so the three buttons map to fragment indexes 0 to 2. Tab 0 starts
        // selected to match the default currentTabIndex of 0.
        mTabs = new Button[fragments.length];
        mTabs[0] = (Button) findViewById(R.id.btn_lay1);
        mTabs[1] = (Button) findViewById(R.id.btn_lay2);
        mTabs[2] = (Button) findViewById(R.id.btn_lay3);

        // 把第一个tab设为选中状态
        mTabs[0].setSelected(true);

        tipsLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        tipsButton = (ImageView) findViewById(R.id.tip_button);

        tipsLayout.setOnClickListener(this);
        tipsButton.setOnClickListener(this);
    }

    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_lay1:
                // A stored 0 means the tips were never dismissed, so the overlay shows. Once
                // onClick saves 1, the overlay stays hidden on later taps.
                int gdlTipsIsfirst = spu.loadIntPrefer("gdl_tips_isfirst");
                if (gdlTipsIsfirst == 0) {
                    tipsLayout.setVisibility(View.VISIBLE);
                } else {
                    tipsLayout.setVisibility(View.GONE);
                }
                index = 0;
                break;
            case R.id.btn_lay2:
                index = 1;
                break;
            case R.id.btn_lay3:
                index = 2;
                break;
        }
        // An unrecognised view id leaves index unchanged, so setFragment only reselects the
        // current tab.
        setFragment();
    }

    private void setFragment() {
        // Example: on tab 0, pressing the third tab hides fragments[0], adds fragments[2] the
        // first time, shows it and makes 2 current. Pressing the current tab skips the transaction
        // but still refreshes the selected states.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip_layout:
            case R.id.tip_button:
                tipsLayout.setVisibility(View.GONE);
                // Saving 1 keeps the overlay hidden on later visits to the first tab, and the
                // broadcast tells other listeners about the same dismissal.
                spu.save("gdl_tips_isfirst", 1);
                broadcastManager.sendBroadcast(new Intent("gdl_home_firstclick_tips"));
                break;
        }
    }
}
