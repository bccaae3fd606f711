/*
 * Shows a real-name verification prompt with a back button, a verify action and a skip action.
 * initData loads the current user once to read its attestation status. onClick then reports that
 * verification is in progress, opens AttestationActivity with the user, or asks a tourist to log
 * in. Skipping opens NominateNanzhouHosActivity for a result, and a RESULT_OK from it is passed
 * back to this page's caller before finishing.
 */
package com.solvezo.zhenlipai.activity.home.newRanking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;

public class NoAttesActivity extends BaseActivity implements View.OnClickListener{
	private User user;
	private String ruleUrl;
	/**
	 * Attestation status from the stored user; stays 0 when the lookup fails or finds nothing, so
	 * the verify action then opens AttestationActivity.
	 */
	private int attestation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newrank_noattes_activity);
		
		getIntentData();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		ruleUrl = getIntent().getStringExtra("ruleurl");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		
		ImageView btn1_iv = (ImageView) findViewById(R.id.btn1_iv);
		btn1_iv.setImageResource(R.drawable.gdl_blue_back);
		btn1_iv.setVisibility(View.VISIBLE);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("实名认证");
		title.setTextColor(Color.parseColor("#313131"));
		title.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		super.initData();
		try {
			// A failed lookup only prints the trace and leaves user null.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user != null) {
			attestation = user.getAttestation();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn1_iv) {
			finish();
		} else if (id == R.id.attes_tv) {
			if (spu.loadIntPrefer("isTourist") == 1) {
				// Status 1 shows an in-progress toast and keeps this page open.
				if (attestation == 1) {
					Toast.makeText(context, "认证中...", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent=new Intent(context,AttestationActivity.class);
					Bundle data = new Bundle();
					data.putSerializable("user", user);
					intent.putExtras(data);
					startActivity(intent);
					finish();
				}
			} else {
				touristLogin(this);
			}
		} else if (id == R.id.skip_tv) {
			Intent intent = new Intent(context, NominateNanzhouHosActivity.class);
			intent.putExtra("ruleurl", ruleUrl);
			// Request code 1 is matched in onActivityResult.
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Passes the success on to whoever started this page, then closes it.
			setResult(RESULT_OK);
			finish();
		}
	}
}
