/*
 * Shows the real-name verification prompt and sends the user on from it. initData reads the stored
 * user for userId and keeps its attestation status. onClick uses that status and the isTourist
 * preference to show a pending toast, open the verification form, open the registration dialog, or
 * go to hospital nomination.
 */
package com.solvezo.zhenlipai.activity.home.hospitalRankinglist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;

public class RankingListNoAttesActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back_iv;
	private TextView title_tv;
	private LinearLayout top_ll;

	private User user;
	private int attestation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_nominate_noattes_activity);
		initWidget();
		initData();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll = (LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);

		back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);

		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText("实名认证");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		super.initData();
		// If the lookup throws or finds no user, user stays null and attestation keeps 0, which
		// onClick treats like any status other than 1.
		try {
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user != null) {
			attestation = user.getAttestation();
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.attes_tv:
			// isTourist equal to 1 leads to the verification branch; any other stored value opens
			// the registration dialog, with intentTo 0.
			if (spu.loadIntPrefer("isTourist") == 1) {
				// Status 1 only shows a toast that verification is in progress. Any other status
				// opens the form with the user as a serializable extra and closes this screen, so
				// back skips it.
				if (attestation == 1) {
					Toast toast = Toast.makeText(context, "认证中...", Toast.LENGTH_SHORT);
					VdsAgent.showToast(toast);
				} else {
					Intent intent = new Intent(context,
							AttestationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			} else {
				Intent intent = new Intent(context, RegisterDialogActivity.class);
				intent.putExtra("intentTo", 0);
				context.startActivity(intent);
			}
			break;
		case R.id.nominate_tv:
			// This screen closes after starting nomination, so back returns past it.
			startActivity(new Intent(context, RankingListNominateHos1Activity.class));
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 and 2 with RESULT_OK are passed back to the caller as RESULT_OK and
		// close this screen; other codes or results leave it open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			case 2:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
