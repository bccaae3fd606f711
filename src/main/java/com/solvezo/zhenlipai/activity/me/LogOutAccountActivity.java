/*
 * Entry screen for account cancellation. The save button opens AuthenticationCenterActivity for a
 * result under request code 1. When that result is RESULT_OK, this screen also returns RESULT_OK
 * and closes, passing the outcome on to its own caller. The back area simply closes the screen.
 */
package com.solvezo.zhenlipai.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class LogOutAccountActivity extends BaseActivity {

	TextView tvSave;
	RelativeLayout relTitle;
	LinearLayout llBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_logout_activity);
		_initViews_gen();
	}

	public void onViewClicked(View view) {
		Intent intent ;
		int id = view.getId();
		if (id == R.id.ll_back) {
			finish();
		} else if (id == R.id.tv_save) {
			intent = new Intent(this, AuthenticationCenterActivity.class);
			startActivityForResult(intent, 1);
		} else if (id == R.id.logout_account_notice_btn) {
			startActivity(new Intent(context,CancellationNoticeActivity.class));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 1 closes this screen; any other result leaves it open.
		switch (resultCode){
			case RESULT_OK:
				switch (requestCode){
					case 1:
						setResult(RESULT_OK);
						finish();
						break;
				}
				break;
		}
	}
	@SuppressWarnings("all")
	private void _initViews_gen() {
		tvSave = (TextView) findViewById(R.id.tv_save);
		if (tvSave != null) {
			tvSave.setOnClickListener(this::onViewClicked);
		}
		llBack = (LinearLayout) findViewById(R.id.ll_back);
		if (llBack != null) {
			llBack.setOnClickListener(this::onViewClicked);
		}
		relTitle = (RelativeLayout) findViewById(R.id.rel_title);
	}
}
