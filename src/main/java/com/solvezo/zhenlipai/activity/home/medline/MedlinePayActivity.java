/*
 * Lets the user pick one of four payment images as a single choice. Each tap highlights the tapped
 * image, resets the other three and stores its index (0 to 3) in payPostion. onCreate calls
 * initInstance, initWidget and initData in that order, and initInstance and initData do nothing
 * beyond calling super.
 */
package com.solvezo.zhenlipai.activity.home.medline;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

public class MedlinePayActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private ImageView payImage0;
	private ImageView payImage1;
	private ImageView payImage2;
	private ImageView payImage3;
	/**
	 * Holds the index (0 to 3) of the last tapped payment image. It is 0 before any tap.
	 */
	private int payPostion; //支付的位置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medline_download_pay_activity);

		initInstance();
		initWidget();
		initData();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title = (TextView)findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("文献支付");
		findViewById(R.id.btn1_iv).setVisibility(View.VISIBLE);
		payImage0 = (ImageView) findViewById(R.id.pay_image0);
		payImage1 = (ImageView) findViewById(R.id.pay_image1);
		payImage2 = (ImageView) findViewById(R.id.pay_image2);
		payImage3 = (ImageView) findViewById(R.id.pay_image3);


		payImage0.setOnClickListener(this);
		payImage1.setOnClickListener(this);
		payImage2.setOnClickListener(this);
		payImage3.setOnClickListener(this);
		
	}
	
	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// Each image case gives cases_icon_bg to the tapped image and default_zz_list to the other
		// three, so after any tap exactly one of the four is highlighted.
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;
		case R.id.pay_image0:
			payImage0.setImageResource(R.drawable.cases_icon_bg);
			payImage1.setImageResource(R.drawable.default_zz_list);
			payImage2.setImageResource(R.drawable.default_zz_list);
			payImage3.setImageResource(R.drawable.default_zz_list);
			payPostion = 0;
			break;
		case R.id.pay_image1:
			payImage0.setImageResource(R.drawable.default_zz_list);
			payImage1.setImageResource(R.drawable.cases_icon_bg);
			payImage2.setImageResource(R.drawable.default_zz_list);
			payImage3.setImageResource(R.drawable.default_zz_list);
			payPostion = 1;
			break;
		case R.id.pay_image2:
			payImage0.setImageResource(R.drawable.default_zz_list);
			payImage1.setImageResource(R.drawable.default_zz_list);
			payImage2.setImageResource(R.drawable.cases_icon_bg);
			payImage3.setImageResource(R.drawable.default_zz_list);
			payPostion = 2;
			break;
		case R.id.pay_image3:
			payImage0.setImageResource(R.drawable.default_zz_list);
			payImage1.setImageResource(R.drawable.default_zz_list);
			payImage2.setImageResource(R.drawable.default_zz_list);
			payImage3.setImageResource(R.drawable.cases_icon_bg);
			payPostion = 3;
			break;
		default:
			break;
		}
	}

}
