/*
 * Shows a bank-card binding page whose only behaviour is closing when the back control is tapped.
 */
package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class IsBindingBankCardActivity extends BaseActivity {
    TextView tv1;
    TextView tvDesc;
    TextView tv2;
    TextView tvOffer;
    TextView tvTitle;
    RelativeLayout relTitle;
    LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_isbinding_activity);
        _initViews_gen();
    }

    /**
     * Only ll_back has a case and closes the page. tvOffer is wired to this handler too, but its
     * id matches no case, so tapping it does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Binds the views and routes tvOffer and llBack to onClick, skipping either one when the
     * layout does not contain it.
     */
    private void _initViews_gen() {
        tv1 = findViewById(R.id.tv1);
        tvDesc = findViewById(R.id.tv_desc);
        tv2 = findViewById(R.id.tv2);
        tvOffer = findViewById(R.id.tv_offer);
        if (null != tvOffer) {
            tvOffer.setOnClickListener(this::onClick);
        }
        tvTitle = findViewById(R.id.tv_title);
        relTitle = findViewById(R.id.rel_title);
        llBack = findViewById(R.id.ll_back);
        if (null != llBack) {
            llBack.setOnClickListener(this::onClick);
        }
    }
}
