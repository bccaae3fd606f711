/*
 * A two-button confirmation dialog built from dialog_common_operate. It shows the given notice,
 * uses the cancel text on tv1 and the affirm text on tv2 in blue. Confirm sends the empty message
 * 100 to the handler and then dismisses. Cancel only dismisses. Touching outside does not close
 * it.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;

public class DeleteHistoryDialog extends Dialog {
    private Context context;
    private TextView tv_content, tv1, tv2;
    private String notice,affirm,cancel;
    private int postion;
    private LinearLayout ll_cancel, ll_sure;
    private Handler handler;

    public DeleteHistoryDialog(Context context, String notice, String cancel, String affirm,int postion,Handler handler) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.notice = notice ;
        this.cancel = cancel ;
        this.affirm = affirm;
        this.postion = postion;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_common_operate);
        this.setCanceledOnTouchOutside(false);
        initWidget();
    }

    private void initWidget() {


        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(notice);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv1.setText(cancel);

        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setTextColor(Color.parseColor("#2280ff"));
        tv2.setText(affirm);

        ll_sure = (LinearLayout) findViewById(R.id.ll_sure);
        ll_sure.setOnClickListener(view -> {
            // The handler gets only the code 100, with no extra data, so it must already know
            // which entry the confirmation refers to.
            handler.sendEmptyMessage(100);
            DeleteHistoryDialog.this.dismiss();
        });

        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(view -> {
            // Cancel sends nothing, so the handler cannot tell a cancel from the dialog never
            // having been shown.
            DeleteHistoryDialog.this.dismiss();
        });

    }
}
