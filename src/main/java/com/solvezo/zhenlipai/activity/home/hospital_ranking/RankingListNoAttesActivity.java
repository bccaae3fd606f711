/*
 * Prompts a user who has not passed real-name verification, offering to start verification or to
 * go on to hospital nomination. initData reads the stored user and its attestation status. The
 * verify button shows an in-progress toast when that status is 1 and otherwise opens
 * AttestationActivity with the user. It routes to touristLogin instead when the isTourist
 * preference is not 1.
 */
package com.solvezo.zhenlipai.activity.home.hospital_ranking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;

/*
 * 未认证提示
 */
public class RankingListNoAttesActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout top_ll;
	private TextView title_tv;
	private ImageView back_iv;

	/**
	 * Stays 0 when the user cannot be loaded.
	 */
	private int attestation;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hosranking_nominate_noattes_activity);
		initWidget();
		initData();
	}

	@Override
	protected void initWidget(){
		super.initWidget();
		top_ll = (LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(0xffffffff);
		back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText("实名认证");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData(){
		super.initData();
		try {
			// A failed lookup is only logged; user stays null and attestation keeps 0.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (user != null) {
			attestation = user.getAttestation();
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.attes_tv:
			// The verification flow is entered only when the isTourist preference equals 1; any
			// other value goes to touristLogin.
			if(spu.loadIntPrefer("isTourist") == 1){
				// Status 1 means a submission is pending, so a second one is not started.
				if (attestation == 1) {
					Toast.makeText(context, "认证中...", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(context, AttestationActivity.class);
					Bundle bundle = new Bundle();
					// user is null here if the lookup in initData failed.
					bundle.putSerializable("user", user);
					intent.putExtras(bundle);
					startActivity(intent);
					// Closing this prompt means going back from verification skips it.
					finish();
				}
			}else{
				touristLogin(this);
			}
			break;
		case R.id.nominate_tv:
			Intent intent0 = new Intent(context, RankingListNominateHos1Activity.class);
			startActivity(intent0);
			// Replaces this prompt with the first nomination step.
			finish();
			break;
		case R.id.btn1_iv:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Results for requests 1 and 2 both pass RESULT_OK up and close; cancelled or other
		// results leave the screen open.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
			case 1:
				setResult(RESULT_OK);
				finish();
				break;
			case 2:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
