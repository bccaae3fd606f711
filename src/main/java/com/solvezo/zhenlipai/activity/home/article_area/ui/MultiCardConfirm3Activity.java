/*
 * Collects a user's identity, bank card and phone details, has the view model verify them, and
 * then moves on to signing. Intent extras decide the mode: reset or fill mode pre-fills company
 * and bank fields, reset mode can also show a refusal reason, and change-info mode ends the screen
 * as soon as verification passes. Tapping the code button asks the view model to check the bank
 * phone, and its LiveData then chains a code request and a 60-second countdown. After verification
 * passes, the screen goes through an optional email-binding screen to the signature pad, and an OK
 * result from the pad is handed back to the caller.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.network.req.YangTzeVerifyRequest;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MultiCardConfirm3Activity extends Hilt_MultiCardConfirm3Activity {
    /**
     * Intent extra key for a JSON rule string; startPrevSignPad reads its "email" field to decide
     * whether email binding comes before signing.
     */
    public static final String EXTRA_CONFIG_RULE = "configRule";
    /**
     * Countdown length in seconds before another verification code can be requested; countDown
     * ticks once per second from this value.
     */
    private static final int RETRY_INTERVAL = 60;

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one timestamp is shared by every instance of this activity; isFastClick compares
     * against it in milliseconds.
     */
    private static long lastClickTime;

    private View mRoot;
    private MultiCardConfirm3ViewModel mViewModel;
    private UserDetailViewModel mUserDetailViewModel;
    private ActivityResultLauncher<Intent> mBindEmailLauncher;
    private ActivityResultLauncher<Intent> mSignPadLauncher;
    private String mConfigRule;
    private LinearLayout reasonLayout;
    private TextView tvReason;
    public Boolean isReset = false;
    public String refuseReason ="";
    public String refuseFrontImage = "";
    public String refuseBackImage = "";
    public String refuseBankImage = "";

    public String refuseCompany="";
    public String refuseBranchName="";
    public String refuseProvinceName="";
    /**
     * Seconds left in the current countdown; countDown decrements it and sets it back to
     * RETRY_INTERVAL when it reaches zero.
     */
    private int time = RETRY_INTERVAL;
    private TextView tv_code;
    private boolean isFromChangeInfo = false;//是否是信息变更

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.multi_docip_signv3_card_confirm);
        mRoot = binding.getRoot();
        binding.setLifecycleOwner(this);
        // 23 is the generated binding id of the view model variable
        binding.setVariable(23, mViewModel = new ViewModelProvider(this).get(MultiCardConfirm3ViewModel.class));

        mUserDetailViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication())
                .create(UserDetailViewModel.class);
        // Fills the phone only while the phone field is empty, so a number already typed or
        // pre-filled is never overwritten when user details arrive.
        mUserDetailViewModel.getUserDetail().observe(this, userDetail -> {
            if (userDetail != null){
                if(TextUtils.isEmpty(mViewModel.getPhoneField().getValue())){
                    String phone = userDetail.getUserPhone();
                    mViewModel.updatePhone(phone);
                }
            }
        });

        setTitle("填写信息");
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_CONFIG_RULE)) {
            mConfigRule = intent.getStringExtra(EXTRA_CONFIG_RULE);
        }
        isFromChangeInfo = intent.getBooleanExtra("cfci",false);
        // Only reset mode reads the refusal reason, so the reason panel below can appear only when
        // this flag is set.
        isReset = intent.getBooleanExtra("/doctorIp/refuseReset",false);
        if(isReset){
            refuseReason = intent.getStringExtra("/doctorIp/refuseReason");
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");

            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            // getStringExtra returns null for a missing key, so these fields may be set to null
            // when the caller left a value out.
            mViewModel.companyField.set(refuseCompany);
            mViewModel.bankBranchField.set(refuseBranchName);
            mViewModel.bankProvinceField.set(refuseProvinceName);
        }
        // Fill mode reads the same keys as reset mode except the refusal reason; if both flags are
        // set, these reads return the same values again.
        isFill = intent.getBooleanExtra("/doctorIp/fillInfo",false);
        if(isFill){
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            mViewModel.companyField.set(refuseCompany);
            mViewModel.bankBranchField.set(refuseBranchName);
            mViewModel.bankProvinceField.set(refuseProvinceName);
        }

        View back = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (back != null){
            back.setOnClickListener(v -> finish());
        }

        tv_code = (TextView) mRoot.findViewById(R.id.tv_code);
        // The view model is called only when isFastClick allows it, so taps less than one second
        // apart are dropped.
        tv_code.setOnClickListener(v -> {
            if (isFastClick()){
                mViewModel.checkBankPhone();
            }
        });
        reasonLayout = (LinearLayout) mRoot.findViewById(R.id.ll_refuse_reason) ;
        tvReason = (TextView) mRoot.findViewById(R.id.tv_describe);
        // TextUtils.isEmpty treats null as empty, so a reset intent without a reason extra also
        // hides the panel.
        if(TextUtils.isEmpty(refuseReason)){
            reasonLayout.setVisibility(View.GONE);
        }else{
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }
        ActivityResultContracts.StartActivityForResult startActivityForResult
                = new ActivityResultContracts.StartActivityForResult();
        // Returns from the email-binding screen; the signature pad opens only for RESULT_OK with a
        // "req" extra, and any other result leaves the user on this screen.
        mBindEmailLauncher = registerForActivityResult(startActivityForResult, result -> {
            if (result != null
                    && result.getResultCode() == Activity.RESULT_OK){
                Intent data = result.getData();
                if (data != null){
                    if (data.hasExtra("req")){
                        startSignPad((YangTzeVerifyRequest) data.getParcelableExtra("req"));
                    }
                }
            }
        });
        // Passes the signature pad's result data straight back to this activity's caller and
        // closes, so a successful signing unwinds both screens.
        mSignPadLauncher = registerForActivityResult(startActivityForResult, result -> {
            if (result != null
                    && result.getResultCode() == Activity.RESULT_OK){
                setResult(Activity.RESULT_OK, result.getData());
                finish();
            }
        });

        mViewModel.getErrorInfo().observe(this, errorInfo
                -> Toast.makeText(MultiCardConfirm3Activity.this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show());
        // The toast appears for every emission, but navigation needs a non-null request; in
        // change-info mode the screen returns RESULT_OK with no data instead of opening signing.
        mViewModel.getSuccess().observe(this, request -> {
            Toast.makeText(MultiCardConfirm3Activity.this, "验证通过", Toast.LENGTH_SHORT).show();
            if (request != null){
                if(isFromChangeInfo){
                    setResult(RESULT_OK);
                    finish();
                }else{
                    startPrevSignPad(request);
                }
            }
        });
        // Starts the resend countdown only after the view model reports that the code request
        // succeeded.
        mViewModel.getCodeSuccess().observe(this, result -> {
            if(result){
                countDown();
            }
        });
        // Requests the code only after the bank phone check reports a valid format, which
        // completes the chain started by tapping tv_code.
        mViewModel.getCorrectFormat().observe(this, result -> {
            if (result){
                mViewModel.getCode();
            }
        });
    }

    /**
     * Opens the email-binding screen and places the verified request under "req", the key the
     * bind-email result handler reads back.
     */
    private void startBindEmail(YangTzeVerifyRequest request){
        Intent intent = new Intent(MultiCardConfirm3Activity.this, BindEmailActivity.class);
        Intent data = getIntent();
        // The enlist type id comes from this screen's "eid" extra when present, and falls back to
        // the interceptor's static sEnlistTypeId otherwise.
        if (data.hasExtra("eid")){
            intent.putExtra(VideoServiceUserInfoInterceptor.KEY_ENLIST_TYPE_ID,
                    data.getIntExtra("eid", 0));
        } else{
            intent.putExtra(VideoServiceUserInfoInterceptor.KEY_ENLIST_TYPE_ID,
                    VideoServiceUserInfoInterceptor.sEnlistTypeId);
        }
        intent.putExtra("req", request);
        mBindEmailLauncher.launch(intent);
    }
    /**
     * Set in onCreate from the fillInfo extra; it selects the pre-fill branch that leaves
     * refuseReason untouched.
     */
    public Boolean isFill=false;

    /**
     * Chooses the next screen after verification: {"email":1} leads to email binding, while
     * {"email":0}, a missing key or a missing rule leads straight to the signature pad.
     */
    private void startPrevSignPad(YangTzeVerifyRequest request){
        String configRule = mConfigRule;
        boolean bindEmail = false;
        if (!(configRule == null || TextUtils.isEmpty(configRule))){
            try {
                JSONObject json = new JSONObject(configRule);
                // optInt returns the fallback 0 when "email" is absent, so email binding is
                // required only when the field is exactly 1.
                int emailState = json.optInt("email", 0);
                bindEmail = emailState == 1;
            } catch (JSONException ex) {
                // malformed rule: go straight to the signature pad
            }
        }

        if (bindEmail){
            startBindEmail(request);
        }else {
            startSignPad(request);
        }
    }

    /**
     * Forwards the verified identity, bank and phone details to the signature pad and waits for
     * its result on mSignPadLauncher.
     */
    private void startSignPad(YangTzeVerifyRequest request){
        Intent intent = new Intent(MultiCardConfirm3Activity.this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // All of this screen's extras are copied first, so the putExtra calls below replace any
        // matching key; for example, an incoming bank_branch_name is replaced by the request's
        // branch name.
        intent.putExtras(getIntent());
        intent.putExtra("user_name", request.getIdName());
        intent.putExtra("user_id", request.getIdCard());
        intent.putExtra("bank_name", request.getBankName());
        intent.putExtra("bank_branch_name", request.getBranchName());
        intent.putExtra("bank_province_name", request.getBankProvinceName());
        intent.putExtra("bank", request.getBank());
        intent.putExtra("company", request.getCompany());
        intent.putExtra("user_phone", request.getMobile());
        mSignPadLauncher.launch(intent);
    }

    /**
     * Locks the code button and relabels it once per second until time reaches zero, then unlocks
     * it and restores its label.
     */
    private void countDown() {
        // A disabled button means a countdown is already running, so returning here keeps a second
        // timer from decrementing the same counter.
        if (!tv_code.isEnabled()) {
            return;
        }
        tv_code.setClickable(false);
        tv_code.setEnabled(false);
        final Handler handlers = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // When the activity is finishing or destroyed the runnable does not repost itself,
                // so the countdown stops with the screen.
                if (!isFinishing() && !isDestroyed()){
                    try {
                        time--;
                        // With RETRY_INTERVAL 60, the first tick after one second shows "59s重新获取",
                        // and the 60th tick reaches zero and re-enables the button.
                        if (time == 0) {
                            tv_code.setClickable(true);
                            tv_code.setEnabled(true);
                            tv_code.setTextColor(Color.parseColor("#2280ff"));
                            tv_code.setText("获取验证码");
                            time = RETRY_INTERVAL;
                        } else {
                            tv_code.setClickable(false);
                            tv_code.setEnabled(false);
                            tv_code.setTextColor(Color.parseColor("#b3b3b3"));
                            tv_code.setText(time +"s重新获取");
                            handlers.postDelayed(this, 1000);
                        }
                    } catch (Exception e) {
                    }
                }

            }
        };
        // The first tick is delayed one second, so the button shows its old text until then while
        // already disabled.
        handlers.postDelayed(runnable, 1000);
    }

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME milliseconds have passed since the previous
     * call; for example, calls at 0 ms and 1500 ms give true, but a third call at 2000 ms gives
     * false.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
        // The timestamp is updated even when the click is rejected, so repeated rapid taps keep
        // pushing back the next allowed tap.
        lastClickTime = currentTime;
        return isAllowClick;
    }


}
