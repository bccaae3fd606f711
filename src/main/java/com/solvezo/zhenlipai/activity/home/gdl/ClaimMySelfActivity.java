/*
 * Explains the rules for creating (datatype 1) or claiming (datatype 2) a doctor's brand page and
 * sends the user on to real-name attestation. Intent extras set the mode, the doctor id, the user
 * and the skill counts. The attestation button goes straight to AttestationActivity when
 * StringConstant.isBindPhone is set, and otherwise routes to phone binding with flags to continue
 * to attestation. A successful attestation result closes this screen with RESULT_OK.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.good_doctor_list.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.FeatureRouter;

public class ClaimMySelfActivity extends BaseActivity implements View.OnClickListener {

	private TextView back_tv, title_tv, text_tv;
	private ImageView back_iv;
	private LinearLayout top_ll;
	private User user;
	/**
	 * datatype chooses the texts and the attestation type (1 gives 4, 2 gives 3); any other value
	 * leaves the layout texts unchanged and makes the button do nothing. doctorId defaults to 0
	 * and is forwarded only when claiming.
	 */
	private int datatype, doctorId;
	private UserBusiness userBusiness;
	/**
	 * Skill counts are forwarded only when skilltopnum is nonzero and skillnum is below it; for
	 * example, 3 of 5 sets isAddSkill true, while 5 of 5 or a limit of 0 sets it false.
	 */
	private int skilltopnum,skillnum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gdl_claim_self);
		getIntentData();
		initWidget();

	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		datatype = this.getIntent().getIntExtra("datatype", 0);
		doctorId = this.getIntent().getIntExtra("doctorId", 0);
		user = (User) this.getIntent().getSerializableExtra("user");
		// Falls back to the stored user only when no user extra was passed; if that lookup throws,
		// user stays null and the phone-binding bundle then carries null.
		if (user == null) {
			userBusiness = UserBusinessImpl
					.getInstance(context);
			try {
				user = userBusiness.getUserById(userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.skilltopnum = this.getIntent().getIntExtra("skilltopnum",0);
		this.skillnum = this.getIntent().getIntExtra("skillnum",0);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll = (LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.gdl_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		back_tv = (TextView) findViewById(R.id.btn1_tv);
		title_tv = (TextView) findViewById(R.id.title);
		text_tv = (TextView) findViewById(R.id.text_tv);
		if (datatype == 1) {
			// 创建自己
			back_tv.setVisibility(View.GONE);
			title_tv.setText("创建我的良医品牌");
			title_tv.setTextColor(Color.parseColor("#313131"));
			title_tv.setVisibility(View.VISIBLE);
			text_tv.setText("      要求只有医生可以创建，其他用户暂未开通创建资格，需要进行实名认证，认证通过后，系统自动会为您生成良医主页，您将获得来自同行的认可，建立良医品牌。");
		} else if (datatype == 2) {
			// 认领
			title_tv.setVisibility(View.GONE);
			back_tv.setText("认领");
			back_tv.setTextColor(0xFF2280FF);
			back_tv.setVisibility(View.VISIBLE);
			text_tv.setText("认领只针对医生用户，需要先进行实名认证");
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			this.finish();
			break;

		case R.id.attes_tv:
			// The flow continues only when the isTourist preference is 1; any other value goes to
			// touristLogin.
			if (spu.loadIntPrefer("isTourist") == 1) {
				if (datatype == 1) {// 创建
					// With a phone bound, attestation starts directly with request code 1;
					// otherwise phone binding is opened with toAttes set, carrying the same
					// attesType.
					if (StringConstant.isBindPhone) {
						Intent intent = new Intent(context,
								AttestationActivity.class);
						intent.putExtra("reset", true);
						intent.putExtra("attesType", 4);
						startActivityForResult(intent, 1);
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", user);
						bundle.putBoolean("isModify", false);
						bundle.putBoolean("toAttes", true);
						bundle.putInt("attesType", 4);
						FeatureRouter.getInstance().startFeatureComponent(this,
								"/me/phone/modify", bundle);
					}
				} else if (datatype == 2) {// 认领
					if (StringConstant.isBindPhone) {
						Intent intent = new Intent(context,
								AttestationActivity.class);
						intent.putExtra("reset", true);
						intent.putExtra("attesType", 3);
						intent.putExtra("doctorId", doctorId);
						if (this.skilltopnum!=0&&skillnum<skilltopnum) {
							intent.putExtra("isAddSkill", true);
							intent.putExtra("skilltopnum", skilltopnum);
							intent.putExtra("skillnum", skillnum);
						}else{
							intent.putExtra("isAddSkill", false);
						}
						// Request code 2 marks a claim, while create uses 1; onActivityResult
						// treats both the same way.
						startActivityForResult(intent, 2);
					} else {
						Bundle bundle = new Bundle();
						bundle.putSerializable("user", user);
						bundle.putBoolean("isModify", false);
						bundle.putBoolean("toAttes", true);
						bundle.putInt("attesType", 3);
						if (this.skilltopnum!=0&&skillnum<skilltopnum) {
							bundle.putBoolean("isAddSkill", true);
							bundle.putInt("skilltopnum", skilltopnum);
							bundle.putInt("skillnum", skillnum);
						}else{
							bundle.putBoolean("isAddSkill", false);
						}
						FeatureRouter.getInstance().startFeatureComponent(this,
								"/me/phone/modify", bundle);
					}
				}
			} else {
				touristLogin(this);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled attestation leaves this screen open.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Both request codes come from the direct AttestationActivity launches; either one passes
		// RESULT_OK back to this screen's caller and closes it.
		switch (requestCode) {
		case 1:
			this.setResult(RESULT_OK);
			this.finish();
			break;
		case 2:
			this.setResult(RESULT_OK);
			this.finish();
			break;
		}
	}
}
