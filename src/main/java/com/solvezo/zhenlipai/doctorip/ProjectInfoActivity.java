/*
 * Project introduction screen: sets its title and supplies its layout to the base activity.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

public  class ProjectInfoActivity extends Hilt_ProjectInfoActivity {

    @Override
    public void initView(Bundle bundle) {
        super.initView(bundle);
        setTitle("项目简介");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.docip_project_info_activity;
    }

}
