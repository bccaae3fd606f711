/*
 * Confirms bank-card details (company, branch, province and phone) through CardConfirm2ViewModel,
 * whose fields the bound layout shows. In fill-info mode the fields are prefilled from intent
 * extras, and an empty phone is filled from the user profile once it loads. The screen finishes
 * with RESULT_OK either when the view model reports success with a non-null request or when the
 * sign-pad launcher returns RESULT_OK with its data. Errors from the view model appear as toasts.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MultiCardConfirm2Activity extends Hilt_MultiCardConfirm2Activity {

    private View mRoot;

    private ActivityResultLauncher<Intent> mSignPadLauncher;

    private CardConfirm2ViewModel mViewModel;
    private UserDetailViewModel mUserDetailViewModel;
    private LinearLayout reasonLayout;
    private TextView tvReason;
    public Boolean isReset = false;//是否审核不通过
    public String refuseReason = "";//不通过的原因
    public String refuseFrontImage = "";//之前的证件正
    public String refuseBackImage = "";//之前的证件反
    public String refuseBankImage = "";//之前的银行卡图片
    public String refuseCompany = "";
    public String refuseBranchName = "";
    public String refuseProvinceName = "";
    public Boolean isFill = false;//是否在填写合同信息处填写
    public int mSignId; //签名id
    public int mPlanId; //方案id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this,
                R.layout.docip_sign_fill_card_confirm);
        mRoot = binding.getRoot();
        binding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this).get(CardConfirm2ViewModel.class);
        // The same binding variable id as the bank-verify screen hands the view model to this
        // layout.
        binding.setVariable(23, mViewModel);

        // Built directly by the factory rather than through ViewModelProvider(this), so the
        // instance is not kept in this activity's ViewModelStore, and each onCreate makes a new
        // one.
        ViewModelProvider.Factory factory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        mUserDetailViewModel = factory.create(UserDetailViewModel.class);
        // The phone is filled only while the view model's phone is empty, so a value already
        // entered or restored is kept; null users are skipped.
        mUserDetailViewModel.getUserDetail().observe(this, user -> {
            // 手机号为空时使用用户信息中的手机号
            if (user != null) {
                String currentPhone = mViewModel.getPhoneField().getValue();
                if (TextUtils.isEmpty(currentPhone)) {
                    String phone = user.getUserPhone();
                    mViewModel.updatePhone(phone);
                }
            }
        });

        setTitle("填写信息");

        Intent data = getIntent();
        // Only fill mode prefills data; without the flag, the fields keep whatever the view model
        // already holds.
        isFill = data.getBooleanExtra("/doctorIp/fillInfo", false);   //填写信息过来的
        if (isFill) {
            // Both ids default to 0 when the extras are absent.
            mSignId = data.getIntExtra("fisi", 0); //签名id
            mPlanId = data.getIntExtra("fipi", 0); //方案id
            refuseFrontImage = data.getStringExtra("/doctorIp/oldIdentify_front");      //之前的证件正
            refuseBackImage = data.getStringExtra("/doctorIp/oldIdentify_back");       //之前的证件反
            refuseBankImage = data.getStringExtra("/doctorIp/oldIdentify_bank");       //之前的银行卡图片
            refuseCompany = data.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = data.getStringExtra("bank_branch_name");
            refuseProvinceName = data.getStringExtra("bank_province_name");

            // Copies the intent values into the view model's observable fields so the bound layout
            // shows them. Missing extras are passed through as null.
            mViewModel.companyField.set(refuseCompany);
            mViewModel.branchField.set(refuseBranchName);
            mViewModel.provinceField.set(refuseProvinceName);
        } // 填写信息过来处理

        View cardBackView = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (cardBackView != null) {
            cardBackView.setOnClickListener(v -> {
                finish();
            });
        }
        reasonLayout = mRoot.findViewById(R.id.ll_refuse_reason);
        tvReason = mRoot.findViewById(R.id.tv_describe);
        // Shows the reason panel only for a non-empty refuseReason; null also counts as empty.
        if (TextUtils.isEmpty(refuseReason)) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }

        // On RESULT_OK, the sign pad's result intent is passed straight back to this screen's
        // caller before finishing.
        mSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, result.getData());
                finish();
            }
        });

        mViewModel.getErrorInfo().observe(this, error -> {
            Toast.makeText(MultiCardConfirm2Activity.this, error.stateMessage, Toast.LENGTH_SHORT).show();
        });

        // The "验证通过" toast appears on every emission, but setting the result and finishing happen
        // only for a non-null request.
        mViewModel.getSuccess().observe(this, request -> {
            Toast.makeText(MultiCardConfirm2Activity.this, "验证通过", Toast.LENGTH_SHORT).show();
            if (request != null) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }


}
