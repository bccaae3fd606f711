/*
 * Displays one research-service order that arrives as the Serializable extra order, filling in the
 * logo, service name, author, title, requirement, completion date and the user's contact fields.
 * getIntentData runs before initWidget, because initWidget ends by calling setBeanData, which
 * reads bean. The back button finishes the activity.
 */
package com.solvezo.zhenlipai.activity.home.keyanfuwu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.ScientificServiceOrder;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class OrderDetailActvity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView title, type, author, requireTitle, requirement,
			completeDate, name, tel, telReset, department, city, email;
	private ImageView logo;

	/**
	 * Stays null if the intent carries no order; setBeanData then leaves every view as laid out.
	 */
	private ScientificServiceOrder bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyan_order_detail);
		initInstance();
		getIntentData();
		initData();
		initWidget();
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Assigns bean only when the extra exists; getExtras() itself must not be null.
		if(getIntent().getExtras().getSerializable("order") != null)
		bean = (ScientificServiceOrder) getIntent().getExtras()
				.getSerializable("order");// 根据订单详情拿到相应的参数值
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.keyan_order_detail));
		title.setVisibility(View.VISIBLE);
		back = (ImageView) findViewById(R.id.btn1_iv);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		logo = (ImageView) findViewById(R.id.logo_img);
		type = (TextView) findViewById(R.id.tv_artcle_service);
		author = (TextView) findViewById(R.id.tv_artcle_author);
		requireTitle = (TextView) findViewById(R.id.tv_article_title_text);
		requirement = (TextView) findViewById(R.id.tv_artcle_requirement_text);
		completeDate = (TextView) findViewById(R.id.tv_date);
		name = (TextView) findViewById(R.id.tv_name_text);
		department = (TextView) findViewById(R.id.tv_department_text);
		tel = (TextView) findViewById(R.id.tv_tel_text);
		email = (TextView) findViewById(R.id.tv_email_text);
		city = (TextView) findViewById(R.id.tv_city_text);
		telReset = (TextView) findViewById(R.id.tv_tel_reset);
		telReset.setOnClickListener(this);
		setBeanData();
	}

	private void setBeanData() {
		if (bean != null) {
			GlideUtils.display(context, logo, bean.getServiceLogo());
			// Appending an empty string turns each value into text, so a null field is shown as
			// the word null.
			type.setText(bean.getServiceName() + "");
			author.setText(bean.getAuthorCom() + "");
			requireTitle.setText(bean.getOrderTitle() + "");
			requirement.setText(bean.getOrderMess() + "");
			// A missing or empty finish date shows blank instead of going through timeFormat.
			completeDate.setText(bean.getFinishDate() == null || bean.getFinishDate().length() == 0 ? "" : timeFormat(bean.getFinishDate()));
			name.setText(bean.getUserName() + "");
			department.setText(bean.getUserDept() + "");
			tel.setText(bean.getUserPhone() + "");
			email.setText(bean.getUserEmail() + "");
			city.setText(bean.getUserCity() + "");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1_iv:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Treats the text as seconds since the epoch. It parses a long, multiplies by 1000 for
	 * milliseconds and formats in the default time zone with two spaces between date and time; for
	 * example, 60 becomes 60000 ms, one minute after the epoch. Non-numeric text throws
	 * NumberFormatException.
	 */
	private String timeFormat(String timelongstr){
		long timelong = new Long (timelongstr);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		return sdf.format(new Date(timelong*1000));
	}

}
