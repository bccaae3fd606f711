/*
 * Shows the confirmation screen after a nomination is submitted, filling the name, job title and
 * hospital from the nomination parcel in the intent. From here the user can open the nominee's
 * doctor page through the router, share an invitation, or open the latest-nominations list.
 * onCreate reads the intent first because initWidget reads the nomination fields. initInstance
 * then replaces the intent's user with the one loaded by id.
 */
package com.solvezo.zhenlipai.activity.home.gdl;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.GDL;
import com.solvezo.zhenlipai.common.entites.GDLNomination;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;

public class NominationSuccessActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back_iv;
	private TextView title_tv;
	private LinearLayout top_ll;
	
	private TextView name_tv;
	private TextView jobTitle_tv;
	private TextView hospital_tv;
	private LinearLayout gdlLayout;
	
	private GDLNomination nomination;
	
	private UserBusiness userBusiness;
	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gdl_nomination_success);
		getIntentData();
		initInstance();
		initWidget();
	}
	@Override
	protected void getIntentData() {
		super.getIntentData();
		user = getIntent().getParcelableExtra("user");
		nomination = getIntent().getParcelableExtra("nomination");
	}
	@Override
	protected void initInstance() {
		super.initInstance();
		userBusiness = UserBusinessImpl.getInstance(context);
		try {
			// Replaces the user taken from the intent; if the lookup throws, the intent value
			// stays. doShare reads this user's name.
			user = userBusiness.getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		top_ll = (LinearLayout) findViewById(R.id.top_lay);
		top_ll.setBackgroundColor(Color.WHITE);
		
		back_iv = (ImageView) findViewById(R.id.btn1_iv);
		back_iv.setImageResource(R.drawable.ic_keyan_blue_back);
		back_iv.setVisibility(View.VISIBLE);
		
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setText("提名成功");
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		
		name_tv = (TextView) findViewById(R.id.name_tv);
		name_tv.setText(nomination.getName());
		jobTitle_tv = (TextView) findViewById(R.id.jobTitle_tv);
		jobTitle_tv.setText(nomination.getJobTitle());
		hospital_tv = (TextView) findViewById(R.id.hospital_tv);
		hospital_tv.setText(nomination.getHospital());
		gdlLayout = (LinearLayout) findViewById(R.id.gdl_layout);
		gdlLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.gdl_layout:
			GDL gdl = new GDL();
			// Only the id is set, using the id returned when the nomination was submitted; the
			// doctor page is opened by route with request code 1.
			gdl.setId(nomination.getGdlID());
			Intent intent = new Intent();
			intent.putExtra("doctor", gdl);
			FeatureRouter.getInstance().startComponentForResult(this, "/gdl/doctor/info/main", 1, intent.getExtras());
			break;
		case R.id.share_tv:
			doShare();
			break;
		case R.id.toNominations_tv:
			Intent intent1 = new Intent(context,MoreDynamicListActivity.class);
			// Key 0 with the label "最新提名" asks the list screen for the newest nominations.
			intent1.putExtra("dynamic_key", 0);
			intent1.putExtra("dynamic_value", "最新提名");
			context.startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	private void doShare(){
		// The share link carries the new entry's id, and the message puts the nominee's name
		// together with the current user's name.
		String share_url = "https://app.example/share/gooddocshare?docid=" + nomination.getGdlID();
		ShareUtil.shareTo(this, ShareUtil.createShareArguments(nomination.getName()+"医生您好，"+user.getName()+"在良医榜中提名了您，快来看看自己的良医主页吧！", "提名您参与良医榜，创建自己的良医品牌！", share_url, share_url, "https://app.example/images/gooddocdefault.png", "",
                "", "", "", "", false), new ShareUtil.ShareCallback());
	}
}
