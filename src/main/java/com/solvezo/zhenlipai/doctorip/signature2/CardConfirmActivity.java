/*
 * Shows the bank-card confirmation form bound to CardConfirmViewModel. The phone field is
 * prefilled from the user's details only while it is empty. In reset mode the refusal extras are
 * read, the company field is prefilled and the refusal reason is shown. When the view model
 * reports success, SignaturePadActivity is opened with the verified request fields, and a
 * RESULT_OK from it is returned to the caller.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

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

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.network.req.ConfirmVerifyRequest;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 电子签名    -> 银行卡信息及签名
 */
@AndroidEntryPoint
public class CardConfirmActivity extends Hilt_CardConfirmActivity {

    /**
     * Supplies the logged-in user's details, used only for the phone prefill.
     */
    private UserDetailViewModel mUserDetailViewModel;
    private CardConfirmViewModel mViewModel;
    private View mRoot;
    private ActivityResultLauncher<Intent> mSignPadLauncher;



    //重置所需要的数据
    public Boolean isReset = false;

    /**
     * These start as empty strings but become null when reset mode reads a missing extra.
     */
    public String refuseReason = "";
    public String refuseFrontImage = "";
    public String refuseBackImage= "";
    public String refuseBankImage= "";
    public String refuseCompany= "";
    public String refuseBranchName= "";
    public String refuseProvinceName= "";
    private LinearLayout reasonLayout;
    private TextView tvReason;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.docip_signv2_card_confirm);
        mRoot = binding.getRoot();
        binding.setLifecycleOwner(this);

        mViewModel = new ViewModelProvider(this).get(CardConfirmViewModel.class);
        binding.setVariable(BR.viewModel, mViewModel);

        // create builds an instance directly, so it is not kept in this activity's ViewModelStore.
        mUserDetailViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication())
                .create(UserDetailViewModel.class);
        mUserDetailViewModel.getUserDetail().observe(this, user -> {
            // The phone is filled only while the field is empty, so a number already typed is not
            // overwritten.
            if(null != user
                    &&  TextUtils.isEmpty(mViewModel.getPhoneField().getValue())
            ){
                final String phone = user.getUserPhone();
                mViewModel.updatePhone(phone);
            }
        });

        setTitle("填写信息");


        // Without the reset flag, the refusal fields keep their empty defaults and the reason row
        // stays hidden.
        isReset = getIntent().getBooleanExtra("/doctorIp/refuseReset",false);
        if (isReset){
            refuseReason = getIntent().getStringExtra("/doctorIp/refuseReason");

            //修改资料返回的图态前终
            refuseFrontImage = getIntent().getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = getIntent().getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = getIntent().getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = getIntent().getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = getIntent().getStringExtra("bank_branch_name");
            refuseProvinceName = getIntent().getStringExtra("bank_province_name");

            mViewModel.companyField.set(refuseCompany);
        }

        View title = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if(title != null) {
            title.setOnClickListener(v -> {
                finish();
            });
        }

        // These IDs come from the verifyui module's R class, not this module's.
        reasonLayout = mRoot.findViewById(com.solvezo.verifyui.R.id.ll_refuse_reason);
        tvReason = mRoot.findViewById(com.solvezo.verifyui.R.id.tv_describe);
        // TextUtils.isEmpty treats null and "" alike, so a missing reason hides the row.
        if (TextUtils.isEmpty(refuseReason)){
            reasonLayout.setVisibility(View.GONE);
        }else {
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }


        // Only RESULT_OK is forwarded; any other pad result leaves this form open.
        mSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result != null && result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, result.getData());
                finish();
            }
        });

        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
        });

        // The pass toast appears on every emission, but the pad opens only for a non-null request.
        mViewModel.getSuccess().observe(this, request -> {
            Toast.makeText(this, "验证通过", Toast.LENGTH_SHORT).show();
            if(request != null) {
                startSignPad(request);
            }
        });
    }

    private void startSignPad(ConfirmVerifyRequest request) {
        Intent intent = new Intent(this, SignaturePadActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing SignaturePadActivity in the task and clears
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Incoming extras are copied first, so the verified request values below replace any older
        // values under the same keys.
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
