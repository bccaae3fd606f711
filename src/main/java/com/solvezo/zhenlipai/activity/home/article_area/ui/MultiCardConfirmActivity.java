/*
 * Collects identity and bank details for a CardConfirmViewModel check, then opens the signature
 * pad and passes its OK result back to the caller. In reset mode, intent extras pre-fill the
 * company, branch and province fields and supply a refusal reason that is shown in a panel. The
 * signed-in user's phone number fills the phone field when that field is empty. This screen has no
 * verification-code button or email-binding step: a successful check goes straight to signing.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.app.Activity;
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
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.network.req.ConfirmVerifyRequest;
import com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MultiCardConfirmActivity extends Hilt_MultiCardConfirmActivity {
    private View mRoot;
    private CardConfirmViewModel mViewModel;
    private UserDetailViewModel mUserDetailViewModel;
    private ActivityResultLauncher<Intent> mSignPadLauncher;

    private LinearLayout reasonLayout;
    private TextView tvReason;
    /**
     * Set from the refuseReset extra; when true, the previous submission's values and the refusal
     * reason are read from the intent.
     */
    public Boolean isReset = false;
    public String refuseReason ="";
    public String refuseFrontImage = "";
    public String refuseBackImage = "";
    public String refuseBankImage = "";
    public String refuseCompany="";
    public String refuseBranchName="";
    public String refuseProvinceName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.docip_signv2_card_confirm);
        mRoot = binding.getRoot();
        binding.setLifecycleOwner(this);
        // 23 is the generated binding id of the view model variable
        binding.setVariable(23, mViewModel = new ViewModelProvider(this).get(CardConfirmViewModel.class));

        mUserDetailViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication())
                .create(UserDetailViewModel.class);
        // Only an empty phone field is filled from the user details, so a value the user already
        // entered is kept.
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
        isReset = intent.getBooleanExtra("/doctorIp/refuseReset",false);
        if(isReset){
            refuseReason = intent.getStringExtra("/doctorIp/refuseReason");
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");

            // Missing extras come back as null from getStringExtra and are written into the fields
            // as null.
            mViewModel.companyField.set(refuseCompany);
            mViewModel.branchField.set(refuseBranchName);
            mViewModel.provinceField.set(refuseProvinceName);
        }

        View back = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (back != null){
            back.setOnClickListener(v -> finish());
        }

        tvReason = (TextView) mRoot.findViewById(R.id.tv_describe);
        reasonLayout = (LinearLayout) mRoot.findViewById(R.id.ll_refuse_reason) ;
        // TextUtils.isEmpty also covers a null reason, so the panel stays hidden unless reset mode
        // supplied non-empty text.
        if(TextUtils.isEmpty(refuseReason)){
            reasonLayout.setVisibility(View.GONE);
        }else{
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }
        ActivityResultContracts.StartActivityForResult startActivityForResult
                = new ActivityResultContracts.StartActivityForResult();
        // An OK result from the signature pad closes this screen with the pad's data as its own
        // result; a cancel leaves the form open for editing.
        mSignPadLauncher = registerForActivityResult(startActivityForResult, result -> {
            if (result != null
                    && result.getResultCode() ==  Activity.RESULT_OK){
                setResult(Activity.RESULT_OK, result.getData());
                finish();
            }
        });

        mViewModel.getErrorInfo().observe(this, errorInfo
                -> Toast.makeText(MultiCardConfirmActivity.this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show());
        // The toast shows on every success emission, but the signature pad opens only when the
        // emitted request is non-null.
        mViewModel.getSuccess().observe(this, request -> {
            Toast.makeText(MultiCardConfirmActivity.this, "验证通过", Toast.LENGTH_SHORT).show();
            if (request != null){
                startSignPad(request);
            }
        });
    }

    /**
     * Unlike the three-step screen, this one sends no bank branch or province extras of its own,
     * so those values reach the pad only if this screen's intent carried them.
     */
    private void startSignPad(ConfirmVerifyRequest request){
        Intent intent = new Intent(MultiCardConfirmActivity.this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The incoming extras are copied before the request's values, so keys such as user_phone
        // take the verified request's value over anything the caller passed.
        intent.putExtras(getIntent());
        intent.putExtra("user_name", request.getIdName());
        intent.putExtra("user_id", request.getIdCard());
        intent.putExtra("bank_name", request.getBankName());
        intent.putExtra("bank", request.getBank());
        intent.putExtra("company", request.getCompany());
        intent.putExtra("user_phone", request.getMobile());
        mSignPadLauncher.launch(intent);
    }
}
