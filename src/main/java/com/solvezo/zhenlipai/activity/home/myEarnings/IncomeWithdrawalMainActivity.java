/*
 * Lets the user pick a payout channel for withdrawing income: bank card or Alipay. On creation it
 * loads the user record and starts a background fetch of bound accounts. The fetched accounts are
 * split by data type and handed back through the handler. A click on either channel stores the
 * choice in position and opens SafetyVerificationDialog with the handler. When message 0 arrives,
 * it opens the withdrawal screen for the first account of that channel, or the add-account screen
 * when none is bound. Message 1 shows a wrong-password toast.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class IncomeWithdrawalMainActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_back;
    private RelativeLayout rel_choose_bank;
    private RelativeLayout rel_choose_alipay;
    private UserBusiness userBusiness;
    private User user;
    /**
     * Accounts from the last fetch. alipayList holds those with data type 1 and bankCardList all
     * others. All three start empty, so a read before the fetch completes sees no accounts.
     */
    private List<AcountInfo> accountList = new ArrayList<AcountInfo>();
    private List<AcountInfo> alipayList = new ArrayList<AcountInfo>();
    private List<AcountInfo> bankCardList = new ArrayList<AcountInfo>();
    private boolean isverify = false;
    /**
     * Channel picked by the last click: 0 for bank card, 1 for Alipay, -1 before any click.
     * Message 0 treats every value other than 0 as Alipay.
     */
    private int position = -1;
    /**
     * Passed to the verification dialog, and used to hand the fetched lists back from the worker
     * thread.
     */
    Handler handler = new WeakHandler(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.income_withdrawal_main_activity);
        initInstance();
        // The fetch starts before views are bound, which works because its result only touches the
        // three lists, never a view.
        initData();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        StringConstant.activityList.add(IncomeWithdrawalMainActivity .this);
        userBusiness = UserBusinessImpl.getInstance(context);
        // A failed lookup is only logged and leaves user null, which is then what the verification
        // dialog receives.
        try {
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
        rel_choose_bank = (RelativeLayout) findViewById(R.id.rel_choose_bank);
        rel_choose_bank.setOnClickListener(this);
        rel_choose_alipay = (RelativeLayout) findViewById(R.id.rel_choose_alipay);
        rel_choose_alipay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getAcountsData();
    }

    /**
     *获取已绑账户数据
     */
    private void getAcountsData() {
        // The network fetch runs off the main thread, and a null or empty result leaves both split
        // lists empty. Example: data types [1, 0, 2] give one Alipay account and two bank cards.
        new Thread(() -> {
            List<AcountInfo> accounts =  MyEarningsConnection.getBindList(userId,token);
            List<AcountInfo> alipays = new ArrayList<AcountInfo>();
            List<AcountInfo> bankCards = new ArrayList<AcountInfo>();
            if(accounts!=null&&accounts.size()>0){
                for (int i=0;i<accounts.size();i++){
                    if(accounts.get(i).getDataType()==1){
                        alipays.add(accounts.get(i));
                    }else{
                        bankCards.add(accounts.get(i));
                    }
                }
            }
            // The three fields are reassigned together on the handler's thread, so message
            // handling never sees a half-split result. Until this runs they hold the initial empty
            // lists, and a verified choice leads to an add-account screen.
            handler.post(() -> {
                accountList = accounts;
                alipayList = alipays;
                bankCardList = bankCards;
            });
        }).start();
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what){
            case 0:
                // Bank card chosen: the first bound card, if any, goes to the withdrawal screen
                // with type 0. Otherwise AddBankCardActivity opens with opeType 1.
                if(position==0){
                    if(bankCardList.size()>0){
                        Intent intent = new Intent(context,WithdrawDepositOperateActivity.class);
                        intent.putExtra("acount",bankCardList.get(0));
                        intent.putExtra("type",0);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(context,AddBankCardActivity.class);
                        intent.putExtra("opeType",1);
                        startActivity(intent);
                    }
                }else {
                    // Alipay branch, also taken while position is still -1. The first Alipay
                    // account goes with type 1; otherwise AddAlipayActivity opens with opeType 1.
                    if(alipayList.size()>0){
                        Intent intent = new Intent(context,WithdrawDepositOperateActivity.class);
                        intent.putExtra("acount",alipayList.get(0));
                        intent.putExtra("type",1);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(context,AddAlipayActivity.class);
                        intent.putExtra("opeType",1);
                        startActivity(intent);
                    }
                }
                break;
            case 1:
                Toast.makeText(context,"密码错误",Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.rel_choose_bank:
                // position must be set before the dialog opens, since message 0 reads it to choose
                // the channel.
                position = 0;
                new SafetyVerificationDialog(context,handler,user).show();
                break;
            case R.id.rel_choose_alipay:
                position = 1;
                new SafetyVerificationDialog(context,handler,user).show();
                break;
        }
    }
}
