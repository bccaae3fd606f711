/*
 * Shows the user's bound bank cards and returns the tapped one to the caller as the bankcard extra
 * with result code 0. Each onResume fetches the account list on a worker thread and posts back to
 * the main thread, where entries of data type 0 are kept in bankcardList and handed to the
 * adapter. The add-card row, which opens AddBankCardActivity with opeType 1, is shown only while
 * fewer than three cards are bound.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.adapter.BindAcountsAdapter;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.AcountInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.utils.MyEarningsConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡
 ***/
public class ChooseBankCardActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ll_back;
	private RelativeLayout rel_add_bankcard; // 添加银行卡
	private ExpandFullListView lv_bank_acounts; // 银行卡信息列表

	private BindAcountsAdapter adapter;

	private List<AcountInfo> accountList = new ArrayList<AcountInfo>(); // 账户列表
	private List<AcountInfo> bankcardList = new ArrayList<AcountInfo>(); // 银行卡列表
	/**
	 * Created with the activity on the main thread, so work posted to it runs where views may be
	 * touched.
	 */
	Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_bank_card_activity);
		initInstance();
		initWidget();
	}

	@Override
	protected void initInstance() {
		super.initInstance();
		// The adapter starts with the same bankcardList instance that filtrateData later clears
		// and refills.
		adapter = new BindAcountsAdapter(this, bankcardList, handler, -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here picks up cards added in AddBankCardActivity when the user comes back to
		// this screen.
		getAcountsData();
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);

		rel_add_bankcard = (RelativeLayout) findViewById(R.id.rel_add_bankcard);
		rel_add_bankcard.setOnClickListener(this);

		lv_bank_acounts = (ExpandFullListView) findViewById(R.id.lv_bank_acounts);
		lv_bank_acounts.setAdapter(adapter);
		lv_bank_acounts.setOnItemClickListener((parent, view, position, id) -> {

			Intent intent = new Intent();
			// The position indexes bankcardList directly, so that list must match the rows the
			// adapter shows.
			intent.putExtra("bankcard", bankcardList.get(position));
			setResult(0, intent);
			finish();
		});

	}

	/**
	 * 获取账号列表
	 */
	private void getAcountsData() {
		new Thread(() -> {

            accountList = MyEarningsConnection.getBindList(userId, token);
            if (null != accountList && accountList.size() > 0) {

                handler.post(() -> {

                    // Skips the update if the activity is finishing or destroyed by the time the
                    // fetch returns.
                    if (!ChooseBankCardActivity.this.isFinishing() && !ChooseBankCardActivity.this.isDestroyed()) {

                        try {
                            filtrateData(accountList);
                        } catch (Exception e) {

                        }
                    }

                });
            }

        }).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		// 添加银行卡
		case R.id.rel_add_bankcard:
			Intent intent = new Intent(this, AddBankCardActivity.class);
			intent.putExtra("opeType", 1);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 过滤数据
	 * 
	 * @param data
	 */
	private void filtrateData(List<AcountInfo> data) {
		// 每次 onResume 都会重新加载，先清空旧数据
		bankcardList.clear();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getDataType() == 0) {
				bankcardList.add(data.get(i));
			}
		}

		// E.g. with two cards the add row is shown; with three or more it is hidden.
		if (bankcardList.size() < 3) {
			rel_add_bankcard.setVisibility(View.VISIBLE);
		} else {
			rel_add_bankcard.setVisibility(View.GONE);
		}

		adapter.setmList(bankcardList);
	}
}
