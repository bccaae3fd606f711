/*
 * Shows a small menu screen: the back arrow finishes it, and two rows open ClinicalActivity or
 * PolicyActivity with plain intents.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class ClinicalFragment extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_clinical;
	private RelativeLayout rl_policy;
	//顶部标题栏
	private TextView title_;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_medi_encyclo_clinical);

		// initInstance runs before initWidget, which finds the title, back arrow and two rows and
		// registers this class as their click listener.
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title_ = (TextView) findViewById(R.id.title);
		title_.setText("临床路径");
		title_.setVisibility(View.VISIBLE);

		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		rl_clinical = (RelativeLayout) findViewById(R.id.rl_clinical);
		rl_clinical.setOnClickListener(this);
		rl_policy = (RelativeLayout) findViewById(R.id.rl_policy);
		rl_policy.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:// 返回
			this.finish();
			break;
		case R.id.rl_clinical:
			// No extras are passed, since ClinicalActivity restores its last section from
			// preferences itself; each tap starts a new activity.
			startActivity(new Intent(context, ClinicalActivity.class));
			break;
		case R.id.rl_policy:
			startActivity(new Intent(context, PolicyActivity.class));
			break;

		default:
			break;
		}
	}
}
