/*
 * Electronic-signature protocol screen with a back arrow and an optional go-home button, shown
 * only when the launching intent's successJump extra contains "main". Both controls simply close
 * the screen.
 */
package com.solvezo.zhenlipai.doctorip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ProtocolReviewActivity extends CommonTitleActivity {


    /**
     * Intent extra read once in onCreate; it decides only whether the go-home button is visible.
     */
    public static final String EXTRA_SUCCESS_JUMP = "successJump";
    private String mSuccessJump;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.docip_protoco_review_activity);

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_SUCCESS_JUMP)) {
            mSuccessJump = intent.getStringExtra(EXTRA_SUCCESS_JUMP);
        } else {
            // A missing extra becomes "none", which hides the go-home button.
            mSuccessJump = "none";
        }

        //设置主标题
        View backIcon = findViewById(R.id.docip_common_title_back_icon);
        if (backIcon != null) {
            backIcon.setOnClickListener(v -> finish());
        }
        TextView titleText = findViewById(R.id.docip_common_title_text);
        if (titleText != null) {
            titleText.setText("电子签章");
        }
        TextView tv_gohome = findViewById(R.id.tv_gohome);
        // Any value containing "main", for example "to_main", shows the button.
        if (mSuccessJump.contains("main")) {
            tv_gohome.setVisibility(View.VISIBLE);
        } else {
            tv_gohome.setVisibility(View.GONE);
        }
        if (tv_gohome != null) {
            tv_gohome.setOnClickListener(v -> finish());
        }
    }
}
