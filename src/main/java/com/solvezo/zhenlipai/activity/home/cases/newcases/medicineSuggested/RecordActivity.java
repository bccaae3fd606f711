/*
 * Shows the medication record menu and, depending on which row is tapped, opens either the drug
 * store record screen or the electronic prescription record screen; the back row closes it.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.medicineSuggested;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.drugstore.DrugStoreRecordActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

/**
 * Description：用药记录
 */

public class RecordActivity extends BaseActivity {

    LinearLayout llBack;

    RelativeLayout llYd;

    RelativeLayout relTitle;

    RelativeLayout llDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_record_activity);
        initViews();
    }

    /**
     * Shared click handler attached by method reference in initViews; ids not listed in the switch
     * are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_yd:    //医店
                startActivity(new Intent(context, DrugStoreRecordActivity.class));
                break;
            case R.id.ll_ds:    //电子处方单
                startActivity( new Intent(context, ElectricRecordActivity.class));
                break;
        }
    }

    /**
     * 绑定控件并设置点击监听
     */
    private void initViews() {
        // Each listener is attached only when the view exists in the inflated layout; relTitle is
        // looked up but gets no listener.
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        llYd = (RelativeLayout) findViewById(R.id.ll_yd);
        if (llYd != null) {
            llYd.setOnClickListener(this::onViewClicked);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
        llDs = (RelativeLayout) findViewById(R.id.ll_ds);
        if (llDs != null) {
            llDs.setOnClickListener(this::onViewClicked);
        }
    }
}
