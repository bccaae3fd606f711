/*
 * Backs a settings sub-screen whose rows close it, open another activity or show a web page.
 * initViews looks up each row and, if the layout has it, points its click listener at
 * onViewClicked, which dispatches on the view id. The privacy and power rows each pass a page
 * address under the "url" extra to the feature route "/web/x5/main". The system row starts
 * SystemManageAuthorityActivity.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public class MePrivacyActivity extends BaseActivity {
    LinearLayout llBack;
    RelativeLayout mePower;
    RelativeLayout mePrivacy;
    RelativeLayout meSystem;
    RelativeLayout top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_privacy);
        initViews();
    }

    /**
     * Ids outside the four cases fall through the switch and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.me_system:
                Intent intent = new Intent(context, SystemManageAuthorityActivity.class);
                context.startActivity(intent);
                break;
            case R.id.me_privacy:
                // The empty Intent is only a carrier for building the extras Bundle; the router
                // receives only what getExtras() returns.
                Intent intent1 = new Intent();
                intent1.putExtra("url", "https://app-host.example/portal/conceal");
                FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", intent1.getExtras());
                break;
            case R.id.me_power:
                Intent intent2 = new Intent();
                intent2.putExtra("url", "https://app-host.example/portal/right");
                FeatureRouter.getInstance().startFeatureComponent(this, "/web/x5/main", intent2.getExtras());
                break;
        }
    }

    // Binds the views and routes their clicks to onViewClicked
    private void initViews() {
        mePower = (RelativeLayout) findViewById(R.id.me_power);
        // Each lookup is null-checked, so a layout without a row leaves that row unbound instead
        // of crashing.
        if (mePower != null) {
            mePower.setOnClickListener(this::onViewClicked);
        }
        mePrivacy = (RelativeLayout) findViewById(R.id.me_privacy);
        if (mePrivacy != null) {
            mePrivacy.setOnClickListener(this::onViewClicked);
        }
        top = (RelativeLayout) findViewById(R.id.top);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onViewClicked);
        }
        meSystem = (RelativeLayout) findViewById(R.id.me_system);
        if (meSystem != null) {
            meSystem.setOnClickListener(this::onViewClicked);
        }
    }
}
