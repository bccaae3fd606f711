/*
 * Collects a card number and a bank for the signed-in user, whose full name comes from the stored
 * user record. The bank is returned from ChooseBankOfDepositActivity through onActivityResult. The
 * OK button checks the input, and addBankCard sends the binding on a worker thread. After a
 * successful bind with an opeType other than 0, the bound account list is fetched.
 * processHandlerMessage then opens WithdrawDepositOperateActivity for the first account with
 * dataType 0.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.AcountInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.utils.MyEarningsConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡: binds a bank card of the user (card number, bank, branch). With opeType 0 the
 * screen closes after binding; otherwise it goes on to withdraw to the new card.
 */
public class AddBankCardActivity extends BaseActivity implements OnClickListener {

	private static final int REQUEST_BANK = 1;

	private TextView tv_really_name; // 真实姓名
	private EditText edt_card_number; // 银行卡号
	private TextView tv_bank_name; // 开户银行
	private EditText edt_open_address; // 开户网点
	private int opeType = -1;
	private User user;
	private List<AcountInfo> accountList = new ArrayList<AcountInfo>();
	private final WeakHandler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_bank_card_activity);
		// initInstance must run before initWidget, because initWidget reads the user loaded there
		// to fill in the name.
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// Without the extra, opeType stays -1, which takes the go-on-to-withdraw path after
		// binding.
		opeType = getIntent().getIntExtra("opeType", -1);
		try {
			// If the lookup throws, user stays null and the name field keeps its layout text.
			user = UserBusinessImpl.getInstance(context).getUserById(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		((LinearLayout) findViewById(R.id.ll_back)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.ll_ok)).setOnClickListener(this);
		tv_really_name = (TextView) findViewById(R.id.tv_really_name);
		if (user != null) {
			tv_really_name.setText(user.getFullName());
		}
		edt_card_number = (EditText) findViewById(R.id.edt_card_number);
		edt_card_number.setInputType(InputType.TYPE_CLASS_NUMBER);
		tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
		tv_bank_name.setOnClickListener(this);
		edt_open_address = (EditText) findViewById(R.id.edt_open_address);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_back) {
			finish();
		} else if (id == R.id.tv_bank_name) {
			startActivityForResult(new Intent(context, ChooseBankOfDepositActivity.class), REQUEST_BANK);
		} else if (id == R.id.ll_ok) {
			String number = edt_card_number.getText().toString().trim();
			String bank = tv_bank_name.getText().toString().trim();
			// Accepts 12 to 19 characters after trimming; the branch field may be left empty.
			if (number.length() < 12 || number.length() > 19) {
				Toast.makeText(context, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(bank)) {
				Toast.makeText(context, "请选择开户银行", Toast.LENGTH_SHORT).show();
				return;
			}
			addBankCard(number, bank, edt_open_address.getText().toString().trim());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any reply carrying a bankname extra fills in the bank.
		if (requestCode == REQUEST_BANK && data != null && data.getStringExtra("bankname") != null) {
			tv_bank_name.setText(data.getStringExtra("bankname"));
		}
	}

	private void addBankCard(String number, String bank, String address) {
		// The name is read here on the UI thread, before the worker thread starts.
		final String name = tv_really_name.getText().toString();
		new Thread(() -> {
			// The final 0 marks a bank card (1 is an Alipay account).
			int status = MyEarningsConnection.getBindBanks(userId, token, number, name, bank, address, 0);
			// Status 0 is taken as success; any other value shows the failure toast.
			if (status == 0) {
				if (opeType == 0) {
					finish();
				} else {
					accountList = MyEarningsConnection.getBindList(userId, token);
					// A null or empty list leaves the screen open with no further step.
					if (accountList != null && accountList.size() > 0) {
						handler.sendEmptyMessage(1);
					}
				}
			} else {
				runOnUiThread(() -> Toast.makeText(context, "银行卡绑定失败", Toast.LENGTH_SHORT).show());
			}
		}).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		// Only accounts with dataType 0 count. If there is none, nothing happens and the screen
		// stays open.
		for (AcountInfo info : accountList) {
			if (info.getDataType() == 0) {
				Intent intent = new Intent(context, WithdrawDepositOperateActivity.class);
				intent.putExtra("acount", info);
				intent.putExtra("type", 0);
				startActivity(intent);
				finish();
				return;
			}
		}
	}
}
