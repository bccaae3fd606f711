/*
 * Lets the user bind an Alipay account. The real name comes from the stored user record, and the
 * entered account must match the mobile-number pattern or the email pattern before addAlipayData
 * sends it on a worker thread. On a 0 status the screen either finishes, when opeType is 0, or
 * fetches the bound accounts and, through message 1, opens WithdrawDepositOperateActivity with the
 * first account whose data type is 1. A non-zero status shows a failure toast on the UI thread.
 * initInstance runs before initWidget because the name field is filled from user.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.AcountInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.utils.MyEarningsConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加支付宝
 ***/
public class AddAlipayActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ll_back; // 返回btn
	private LinearLayout ll_ok; // 确定
	private TextView tv_really_name; // 真实姓名
	private ImageView img_remind; // 提示
	private EditText edt_alipay_number; // 支付宝账号
	/**
	 * Status returned by the bind call; only 0 is treated as success.
	 */
	private int statusNum; // 返回状态码
	/** UserBusiness接口 **/
	private UserBusiness userBusiness;
	/** 标记填充数据类型 **/
	private int opeType = -1;
	/** 医生对象 **/
	private User user;

	/**
	 * Replaced wholesale by the worker thread in getAcountsData, then read in
	 * processHandlerMessage.
	 */
	private List<AcountInfo> accountList = new ArrayList<AcountInfo>(); // 账号列表
	/**
	 * Filled in processHandlerMessage; its first element is the account passed on to the next
	 * screen.
	 */
	private List<AcountInfo> alipayList = new ArrayList<AcountInfo>(); // 支付宝列表
	Handler handler = new WeakHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_alipay_activity);

		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		StringConstant.activityList.add(this);
		// Defaults to -1 when the extra is absent; only 0 makes a successful bind close this
		// screen.
		opeType = getIntent().getIntExtra("opeType", -1);

		userBusiness = UserBusinessImpl.getInstance(context);

		try {
			// Loaded here so that initWidget can show the account holder's full name.
			user = userBusiness.getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
		ll_ok.setOnClickListener(this);

		tv_really_name = (TextView) findViewById(R.id.tv_really_name);
		tv_really_name.setText(user.getFullName());

		img_remind = (ImageView) findViewById(R.id.img_remind);
		img_remind.setOnClickListener(this);

		edt_alipay_number = (EditText) findViewById(R.id.edt_alipay_number);
		edt_alipay_number.setInputType(InputType.TYPE_CLASS_NUMBER);
		// This call replaces the one above, so only the text class with the email-address
		// variation is in effect.
		edt_alipay_number.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ll_back:
			finish();
			break;

		// 确定
		case R.id.ll_ok:

			if (!isMobileNO(edt_alipay_number.getText().toString()) && !checkEmaile(edt_alipay_number.getText().toString())) {
				Toast.makeText(context, "请输入正确的支付宝账号", Toast.LENGTH_SHORT).show();
				return;
			}
			addAlipayData();
			break;

		// 提示支付宝账号说明
		case R.id.img_remind:
			ExplainDialog explainDialog = new ExplainDialog(this, "说明", "为保证账户资金安全，只能绑定您本人的支付宝账号。");
			explainDialog.show();
			break;
		}
	}

	@Override
	public void processHandlerMessage(Message msg) {
		int what = msg.what;

		switch (what) {
		// 获取账户列表成功后 跳入 操作页面
		case 1:
			// Keeps only the entries with data type 1 from the fetched list.
			for (int i = 0; i < accountList.size(); i++) {
				if (accountList.get(i).getDataType() == 1) {
					alipayList.add(accountList.get(i));
				}
			}

			Intent intent = new Intent(context, WithdrawDepositOperateActivity.class);
			// The first matching entry is sent along with type 1.
			intent.putExtra("acount", alipayList.get(0));
			intent.putExtra("type", 1);
			startActivity(intent);
			break;

		}
	}

	/**
	 * 获取账号列表
	 */
	private void getAcountsData() {
		new Thread(() -> {

            // Runs off the main thread; message 1 is sent only for a non-null, non-empty list, so
            // nothing happens otherwise.
            accountList = MyEarningsConnection.getBindList(userId, token);
            if (null != accountList && accountList.size() > 0) {
                handler.sendEmptyMessage(1);
            }

        }).start();
	}

	/**
	 * 添加支付宝账户
	 */
	private void addAlipayData() {

		new Thread(() -> {

            // Sends the typed account, the displayed name, two empty strings and 1; this call
            // blocks, which is why it runs on its own thread.
            statusNum = MyEarningsConnection.getBindBanks(userId, token, edt_alipay_number.getText().toString(), tv_really_name.getText().toString(), "", "", 1);
            if (statusNum == 0) {

                // opeType 0 just closes the screen; any other value, including the default -1,
                // goes on to load the account list.
                if (opeType == 0) {
                    finish();
                } else {
                    getAcountsData();
                }

            } else {
                // Toast 只能在主线程显示
                runOnUiThread(() -> Toast.makeText(context, "支付宝绑定失败", Toast.LENGTH_SHORT).show());
            }

        }).start();
	}

	/**
	 * 手机号验证
	 * 
	 * @param mobiles
	 * @return 验证通过返回true
	 */
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles))
			return false;
		// Whole-string match of 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more
		// digits; e.g. 15912345678 matches and 16912345678 does not.
		Pattern p = Pattern.compile("[1][34578]\\d{9}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 邮箱验证
	 * 
	 * @param emaile
	 *            --要验证的字符串
	 * @return true/false
	 */
	public static boolean checkEmaile(String emaile) {
		// matches() needs the whole string: word characters with optional dot- or dash-separated
		// parts, an @, letters and digits joined by dots or dashes, and a final dot segment; e.g.
		// a.b-c@mail-x.com matches and a@b does not.
		Pattern RegexEmail = Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");
		Matcher m = RegexEmail.matcher(emaile);
		return m.matches();
	}

}
