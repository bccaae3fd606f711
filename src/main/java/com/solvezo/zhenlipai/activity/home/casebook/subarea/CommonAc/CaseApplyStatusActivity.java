/*
 * Shows a payment-application status screen with a fixed pending message and hands the case id
 * back to the caller on every way out. onCreate binds views and click handlers first, then reads
 * the case id from the launching Intent, then fills the text, so initWidget relies on the views
 * already being bound. The back row, the offer button and the Back key each set RESULT_OK with the
 * same "caseid" extra before finishing, so the caller gets identical data whichever exit is used.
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

public class CaseApplyStatusActivity extends BaseActivity {
    TextView tvStatus;
    RelativeLayout relTitle;
    TextView tvDetName;
    TextView tvDetDes;
    LinearLayout llBack;
    TextView tvOffer;
    private String caseid = "";
    private String describeStr1 = "您的支付申请正在处理中，请您耐心等待";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_case_tx_success);
        _initViews_gen();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        // getStringExtra returns null when the launcher supplied no "caseid", replacing the ""
        // default, and that null is then passed back unchanged in the result.
        caseid = getIntent().getStringExtra("caseid");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // tvDetDes comes from findViewById with no null check, so the layout must contain
        // tv_det_des or this line throws.
        tvDetDes.setText(describeStr1);
        tvOffer.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View v)
    {
        int id = v.getId();
        // Both branches build the same result; if the extra key changes here it must change in
        // onKeyDown too, or exits would return different data.
        if (id == R.id.ll_back)
        {
            Intent intent = new Intent();
            intent.putExtra("caseid",caseid);
            setResult(RESULT_OK,intent);
            finish();
        }
        else if (id == R.id.tv_offer)
        {
            Intent intent1 = new Intent();
            intent1.putExtra("caseid",caseid);
            setResult(RESULT_OK,intent1);
            finish();
        }
    }

    /**
     * Only Back is consumed, finishing with the same result as the buttons. Other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK)
        {
            Intent intent1 = new Intent();
            intent1.putExtra("caseid",caseid);
            setResult(RESULT_OK,intent1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private  void  showCustomerServiceDialog(){
        String [] items = {"示例助理"};
        // Builds a one-item chooser; only index 0 is handled, packing image, id and nickname into
        // a Bundle through a throwaway Intent and routing it to "/chat/main".
        AlertDialog  dialog = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {//小助手
                    Intent intent = new Intent();
                    intent.putExtra("imUserImage", "");
                    intent.putExtra("imUserId", "28355");
                    intent.putExtra("imNickname", "示例助理");
                    FeatureRouter.getInstance().startFeatureComponent(CaseApplyStatusActivity.this, "/chat/main", intent.getExtras());
                }
            }
        }).create();
        dialog.setTitle("选择客服");
        dialog.show();
    }

    private void avoidHintColor(View view) {
        // Makes the text-selection highlight transparent; views that are not TextViews are left as
        // they are.
        if (view instanceof TextView)
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
    }
    private void _initViews_gen() {
        tvOffer = (TextView)findViewById(R.id.tv_offer);
        // Listeners are attached only if the id exists in the inflated layout; a missing view
        // leaves the field null without any error here.
        if (tvOffer != null)
            tvOffer.setOnClickListener(this::onViewClicked);
        llBack = (LinearLayout)findViewById(R.id.ll_back);
        if (llBack != null)
            llBack.setOnClickListener(this::onViewClicked);
        tvStatus = (TextView)findViewById(R.id.tv_status);
        relTitle = (RelativeLayout)findViewById(R.id.rel_title);
        tvDetName = (TextView)findViewById(R.id.tv_det_name);
        tvDetDes = (TextView)findViewById(R.id.tv_det_des);
    }
}
