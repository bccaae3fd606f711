/*
 * Shows the identity review screen under a common title bar, sets the title text and makes the
 * back icon finish the screen. Both views are looked up and used only when found in the layout.
 */
package com.solvezo.zhenlipai.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvezo.zhenlipai.account.R;
import com.solvezo.zhenlipai.doctorip.CommonTitleActivity;

public class IdentifyReviewActivity extends CommonTitleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.docip_identify_review_activity);
		View backIcon = this.findViewById(R.id.docip_common_title_back_icon);
		if(backIcon != null){
			backIcon.setOnClickListener(v -> finish());
		}
		TextView titleText = this.findViewById(R.id.docip_common_title_text);
		if(titleText != null){
			titleText.setText("实名认证");
		}
	}
}
