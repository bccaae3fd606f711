/*
 * Screen that only supplies its layout resource and a fixed title to the base activity's initView
 * flow.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ShowcaseActivity extends Hilt_ShowcaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("合作案例");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_showcase_activity;
    }
}
