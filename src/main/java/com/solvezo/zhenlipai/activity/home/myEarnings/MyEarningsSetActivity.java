/*
 * Shows the user's bound payout account and lets them add a bank card or Alipay account, or remove
 * the binding. Each onResume fetches the bound list on a worker thread. Then, on the main thread,
 * it replaces allList and dispatches message 1, which shows the first account with a masked
 * number, or message 2, which shows the add-Alipay entry. Message 5 unbinds the account at index
 * arg1 on a worker thread, and on success sends message 3 to reset the view. Adding an account
 * requires a loaded user with user type 0.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.myEarnings.adapter.BindAcountsAdapter;
import com.solvezo.zhenlipai.activity.home.myEarnings.bean.AcountInfo;
import com.solvezo.zhenlipai.activity.home.myEarnings.utils.MyEarningsConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.activity.me.AttestationActivity;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class MyEarningsSetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_back;
    private RelativeLayout rel_add_bankcard;
    private RelativeLayout rel_add_alipay;
    private BindAcountsAdapter adapter;
    private ExpandFullListView lv_acounts;
    private List<AcountInfo> allList = new ArrayList<AcountInfo>();
    private TextView tv_card_nick;
    private TextView tv_card_number;
    private RelativeLayout rel_alipay;
    private ImageView img_delete;
    private UserBusiness userBusiness;
    private User user;
    /**
     * Counts of Alipay accounts (data type 1) and of all other accounts. Both are reset on each
     * fetch and recounted by filtrateData.
     */
    private int alipayNum = 0;
    private int bandCardMum = 0;
    /**
     * Result code of the last unbind call; 0 means success.
     */
    private int opeStatus = -1;
    /**
     * position is the index taken from message 5's arg1, and bindid is the bank ID read from
     * allList at that index. Both are kept for the worker thread.
     */
    private int position = -1;
    private int bindid;
    Handler handler = new WeakHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_earnings_set_activity);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        userBusiness = UserBusinessImpl.getInstance(context);
        try {
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is created here and attached to lv_acounts in initWidget, so initInstance
        // must run first.
        adapter = new BindAcountsAdapter(MyEarningsSetActivity.this, allList, handler,0);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        rel_add_bankcard = (RelativeLayout) findViewById(R.id.rel_add_bankcard);
        rel_add_bankcard.setOnClickListener(this);
        rel_add_alipay = (RelativeLayout) findViewById(R.id.rel_add_alipay);
        rel_add_alipay.setOnClickListener(this);
        lv_acounts = (ExpandFullListView) findViewById(R.id.lv_acounts);
        lv_acounts.setAdapter(adapter);
        tv_card_nick = (TextView) findViewById(R.id.tv_card_nick);
        tv_card_number = (TextView) findViewById(R.id.tv_card_number);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        rel_alipay = (RelativeLayout) findViewById(R.id.rel_alipay);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here refreshes the account row after returning from the add screens.
        getAcountsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rel_add_bankcard:
                //判断是否已认证
                if (user == null || !user.getUsertype().equals(0)) {
                    new GotoAttestationDialog(MyEarningsSetActivity.this, handler).show();
                    return;
                }
                Intent intent = new Intent(MyEarningsSetActivity.this, AddBankCardActivity.class);
                // opeType 0 marks an add started from settings; the withdrawal screen passes 1.
                intent.putExtra("opeType", 0);
                startActivity(intent);
                break;
            case R.id.rel_add_alipay:
                //判断是否已认证
                if (user == null || !user.getUsertype().equals(0)) {
                    new GotoAttestationDialog(MyEarningsSetActivity.this, handler).show();
                    return;
                }
                Intent intent1 = new Intent(MyEarningsSetActivity.this, AddAlipayActivity.class);
                intent1.putExtra("opeType", 0);
                startActivity(intent1);
                break;
            case R.id.img_delete:
                new RemoveBindingDialog(context, handler, 0).show();
                break;
        }
    }

    /**
     * 获取已绑账户数据
     */
    private void getAcountsData() {
        new Thread(() -> {
            final List<AcountInfo> list = MyEarningsConnection.getBindList(userId, token);
            runOnUiThread(() -> {
                alipayNum = 0;
                bandCardMum = 0;
                if (allList != null) {
                    allList.clear();
                }
                // allList is replaced by the fetched list. Null or empty is handled as message 2,
                // and anything else as message 1.
                allList = list;
                if (allList != null && allList.size() > 0) {
                    // dispatchMessage handles the message directly on this thread instead of
                    // queuing it, so the views update within this runnable.
                    handler.dispatchMessage(Message.obtain(handler, 1));
                } else {
                    handler.dispatchMessage(Message.obtain(handler, 2));
                }
            });
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {

        switch (msg.what) {
            case 2:
                // Messages 1, 2 and 3 all hide the list view and the add-bank-card entry. With no
                // accounts, only the add-Alipay entry is shown.
                lv_acounts.setVisibility(View.GONE);
                rel_add_bankcard.setVisibility(View.GONE);
                rel_add_alipay.setVisibility(View.VISIBLE);
                rel_alipay.setVisibility(View.GONE);
                img_delete.setVisibility(View.GONE);
                break;
            case 3:
                // After a successful unbind the cached list is emptied and the screen returns to
                // the no-account layout of message 2.
                allList.clear();
                lv_acounts.setVisibility(View.GONE);
                rel_add_bankcard.setVisibility(View.GONE);
                rel_add_alipay.setVisibility(View.VISIBLE);
                rel_alipay.setVisibility(View.GONE);
                img_delete.setVisibility(View.GONE);
                break;
            case 1:
                lv_acounts.setVisibility(View.GONE);
                rel_add_bankcard.setVisibility(View.GONE);
                rel_add_alipay.setVisibility(View.GONE);
                rel_alipay.setVisibility(View.VISIBLE);
                img_delete.setVisibility(View.VISIBLE);
                // Only the first account is displayed, and its number is masked by settingphone. A
                // null number would throw there.
                tv_card_nick.setText(allList.get(0).getBankUserName());
                tv_card_number.setText(settingphone(allList.get(0).getBankNumber()));
                break;
            case 5:
                // arg1 must be a valid index into allList. The bank ID is read on the main thread
                // before the worker starts.
                position = msg.arg1;
                bindid = allList.get(position).getBankID();
                new Thread(() -> {
                    //调用解绑借口;
                    opeStatus = MyEarningsConnection.delBindBanks(userId, token, bindid);
                    if (opeStatus == 0) {
                        handler.sendEmptyMessage(3);
                    } else {
                        // This runs on the worker thread, so the failure toast is posted through
                        // runOnUiThread.
                        runOnUiThread(() -> Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show());
                    }
                }).start();
                break;
            // Message 1024 opens the remove-binding dialog again.
            case 1024:
                new RemoveBindingDialog(context, handler, 0).show();
                break;
            case 10:
                // 去认证
                Intent intent1 = new Intent(context, AttestationActivity.class);
                intent1.putExtra("reset", true);
                intent1.putExtra("attesType", 4);
                startActivityForResult(intent1, 1);
                break;
        }
    }

    /**
     * Counts data type 1 as Alipay and every other type as a bank card, then hides the add-Alipay
     * entry once any Alipay account exists. Example: types [1, 0] give one of each, and the entry
     * is hidden. allList must be non-null.
     */
    private void filtrateData() {
        alipayNum = 0;
        bandCardMum = 0;
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getDataType() == 1) {
                alipayNum++;
            } else {
                bandCardMum++;
            }
        }
        if (alipayNum != 0) {
            rel_add_alipay.setVisibility(View.GONE);
        } else {
            rel_add_alipay.setVisibility(View.VISIBLE);
        }
        adapter.setmList(allList);
    }

    /**
     * Each run of three digits, four digits and four more keeps the outer groups and stars the
     * middle four. Example: "13812345678" becomes "138****5678". For "6222021234567890", only the
     * first eleven digits match, giving "622****234567890". A null phone throws.
     */
    public static String settingphone(String phone) {
        //保留前三位和后四位，中间四位替换为*
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
