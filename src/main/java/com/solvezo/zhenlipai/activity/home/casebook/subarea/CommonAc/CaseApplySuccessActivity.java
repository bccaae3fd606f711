/*
 * Shows a withdrawal-application confirmation with a fixed pending message and closes with
 * RESULT_OK however the user leaves. onCreate inflates the layout, binds views and listeners, then
 * sets the message, so binding must happen before initWidget. Unlike the status screen, it returns
 * only the result code, with no data Intent.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.CommonAc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public class CaseApplySuccessActivity extends BaseActivity {
    RelativeLayout relTitle;
    TextView tvDetDes;
    TextView tvStatus;
    TextView tvDetName;
    TextView tvOffer;
    LinearLayout llBack;
    private final String describeStr1 = "您的提现申请正在处理中，请您耐心等待";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tx_apply_success);
        _initViews_gen();
        initWidget();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // No null check on tvDetDes, so the layout must contain tv_det_des or this line throws.
        tvDetDes.setText(describeStr1);
    }

    public void onViewClicked(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_offer)
        {
            // No Intent is attached, so the caller receives RESULT_OK with null data from either
            // button.
            setResult(RESULT_OK);
            finish();
        }
        else if (id == R.id.ll_back)
        {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Only Back is consumed, finishing with the same RESULT_OK as the buttons. Other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK)
        {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private  void  showCustomerServiceDialog(){
        String [] items = {"示例助理"};
        // Same one-item chooser as the status screen: index 0 routes to "/chat/main" with the
        // image, id and nickname extras.
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {//小助手
                    Intent intent = new Intent();
                    intent.putExtra("imUserImage", "");
                    intent.putExtra("imUserId", "28355");
                    intent.putExtra("imNickname", "示例助理");
                    FeatureRouter.getInstance().startFeatureComponent(CaseApplySuccessActivity.this, "/chat/main", intent.getExtras());
                }
            }
        }).create();
        dialog.setTitle("选择客服");
        dialog.show();
    }

    /**
     * This no-argument overload finishes without setting any result, so the caller would get the
     * default result code.
     */
    public void onViewClicked()
    {
        finish();
    }
    private void avoidHintColor(View view) {
        // Only TextViews get a transparent selection highlight; other views are ignored.
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
    }
    private void _initViews_gen() {
        relTitle = (RelativeLayout)findViewById(R.id.rel_title);
        tvDetDes = (TextView)findViewById(R.id.tv_det_des);
        tvStatus = (TextView)findViewById(R.id.tv_status);
        tvDetName = (TextView)findViewById(R.id.tv_det_name);
        tvOffer = (TextView)findViewById(R.id.tv_offer);
        if (tvOffer != null)
            tvOffer.setOnClickListener(this::onViewClicked);
        llBack = (LinearLayout)findViewById(R.id.ll_back);
        if (llBack != null)
            llBack.setOnClickListener(this::onViewClicked);
    }
}
