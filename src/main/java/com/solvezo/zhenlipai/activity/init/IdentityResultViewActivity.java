/*
 * Shows the identity result page with two exits, and both return RESULT_OK to the caller. For
 * request 1 in IdentityCardActivity, that result finishes that screen as well. The submit button
 * also posts a FinishEvent with toHome set on the default EventBus before closing.
 */
package com.solvezo.zhenlipai.activity.init;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.FinishEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份证结果显示页
 */
public class IdentityResultViewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_back;
    private TextView tv_offer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_identity_result_view);
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_offer = findViewById(R.id.tv_offer);
        tv_offer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_offer:
                // The event goes out before setResult and finish; ll_back closes without posting
                // it.
                FinishEvent finishEvent = new FinishEvent();
                finishEvent.setToHome(true);
                EventBus.getDefault().post(finishEvent);
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
