/*
 * Shows a service organisation's profile from the "ScientificCompanyInfo" extra: its name as page
 * title and heading, its slogan, its introduction rendered from HTML, and its logo loaded by
 * GlideUtils with default_image as the fallback. The back button closes the screen through
 * onClick.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.ScientificCompanyInfo;
import com.solvezo.zhenlipai.common.utils.widget.CircleImageView;

/**
 * 服务机构简介
 */
public class CompanyInforActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView  title, tv1, tv2, tv3;
	private ScientificCompanyInfo companyInfo;
	
	private CircleImageView iv;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_infor);
		// The extra must be present before initWidget runs, since each field is read from
		// companyInfo without a null check.
		companyInfo = (ScientificCompanyInfo) getIntent().getSerializableExtra("ScientificCompanyInfo");
		initWidget();
	}

	@Override
	protected void initWidget() {
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.title);
		title.setText(companyInfo.getComName());
		title.setVisibility(View.VISIBLE);
		
		//公司名称
		tv1 = (TextView) findViewById(R.id.company_name);
		tv1.setText(companyInfo.getComName());
		//公司简化介绍
		tv2 = (TextView) findViewById(R.id.company_intro);
		tv2.setText(companyInfo.getComSlogan());
		
		//公司详细介绍
		tv3 = (TextView) findViewById(R.id.infor);
		// Html.fromHtml turns the introduction's markup into styled text, so tags are rendered
		// rather than shown literally.
		tv3.setText(Html.fromHtml(companyInfo.getComIntro()));
		
		//公司logo图
		iv = (CircleImageView) findViewById(R.id.company_logo);
		String imgUrl = companyInfo.getComLogoUrl();
		GlideUtils.display(context, iv, imgUrl, R.drawable.default_image);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			this.finish();
			break;
		}
	}

}
