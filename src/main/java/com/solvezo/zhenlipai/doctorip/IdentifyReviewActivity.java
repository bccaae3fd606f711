/*
 * Shows the real-name verification review screen: its layout, a back icon that closes the
 * activity, and a fixed title.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

// 实名认证审核ac
public class IdentifyReviewActivity extends CommonTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_identify_review_activity);
        View backIcon = findViewById(R.id.docip_common_title_back_icon);
        // The layout may not include the shared title views, so each lookup is null-checked before
        // it is used.
        if (backIcon != null) {
            backIcon.setOnClickListener(v -> {
                finish();
            });
        }
        TextView titleText = findViewById(R.id.docip_common_title_text);
        if (titleText != null) {
            titleText.setText("实名认证");
        }
    }
}
