/*
 * Shows the confirmation screen opened after a report is submitted. The back control and the offer
 * button each set RESULT_OK and close it, and ReportBaseActivity then finishes as well, matching
 * request code 1.
 */
package com.solvezo.zhenlipai.activity.home.report;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class ReportSuccessActivity extends BaseActivity {

    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvOffer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_success_activity);

        _initViews_gen();
    }

    public void onClick(View v) {
        int id = v.getId();
        // Both controls end the screen the same way; taps on any other view do nothing.
        if (id == R.id.ll_back || id == R.id.tv_offer) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * findViewById()的包装
     */
    private void _initViews_gen() {
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        if (tvOffer != null) {
            tvOffer.setOnClickListener(this::onClick);
        }
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        if (llBack != null) {
            llBack.setOnClickListener(this::onClick);
        }
        relTitle = (RelativeLayout) findViewById(R.id.rel_title);
    }
}
