/*
 * Shows an about screen: it reads the app's version name into a label and wires rows that close
 * the screen, open web pages through FeatureRouter, or hand off to MarketSupport. onCreate loads
 * the version before calling initWidget, because initWidget writes it into the label.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.databinding.AboutYikuActivityBinding;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.MarketSupport;

public class AboutYikuActivity extends BaseActivity  {
    private AboutYikuActivityBinding mBinding;
    private String pgName = "";
    private String pgVersion = "";
    /**
     * Address opened by the mePtgy row; unlike the other rows' addresses it is held in a field.
     */
    private final String url = "https://vendor.example/app/ykpact";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.about_yiku_activity);
        // If either lookup throws, both fields keep their empty defaults and the label shows only
        // the "Version" prefix.
        try {
            pgName = getPackageName();
            pgVersion = VersionManage.getVersionName(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBinding.tvVersion.setText("Version  " + pgVersion);
        mBinding.llBack.setOnClickListener(view -> finish());
        mBinding.relYhxy.setOnClickListener(view -> {
            // The Intent only carries the url extra; its extras Bundle is what FeatureRouter
            // receives along with the route string, and each web row repeats this pattern.
            Intent intent = new Intent();
            intent.putExtra("url", "https://vendor.example/App/aboutus");
            FeatureRouter.getInstance().startFeatureComponent(this,"/web/x5/main", intent.getExtras());
        });
        // 隐私政策
        mBinding.relYszc.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("url", "https://vendor.example/App/conceal");
            FeatureRouter.getInstance().startFeatureComponent(this,"/web/x5/main", intent.getExtras());
        });
        // 引导好评
        mBinding.relGpf.setOnClickListener(view -> MarketSupport.jumpToMarket(this,null));
        mBinding.mePtgy.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            FeatureRouter.getInstance().startFeatureComponent(context,"/web/x5/main",intent.getExtras());
        });
    }
}
