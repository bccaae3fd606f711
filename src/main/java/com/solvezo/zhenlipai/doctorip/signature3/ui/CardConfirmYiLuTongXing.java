/*
 * Collects and verifies card details for a signing flow, then hands them to a signature pad
 * screen. onCreate binds the layout to CardConfirmViewModel and, on a re-review launch, reads the
 * earlier refusal data from the intent. It shows the refusal panel only when a reason is present.
 * When the view model's success LiveData emits a request, the screen launches SignaturePadActivity
 * with that request's fields. An OK result from the pad is passed back as this screen's own result
 * and the screen closes, while view-model errors are shown as toasts.
 */
package com.solvezo.zhenlipai.doctorip.signature3.ui;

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
import com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel;

public class CardConfirmYiLuTongXing extends Hilt_CardConfirmYiLuTongXing {
    private View mRoot;
    private CardConfirmViewModel mViewModel;
    private ActivityResultLauncher<Intent> mSignPadLauncher;
    // 是否是重新审核
    public Boolean isReset = false;
    /**
     * These fields keep their empty-string defaults unless the reset extra is true; inside that
     * branch getStringExtra returns null for any missing key, so they can become null.
     */
    public String refuseReason = "";
    public String refuseFrontImage = "";
    public String refuseBackImage = "";
    public String refuseBankImage = "";
    public String refuseCompany = "";
    public String refuseBranchName = "";
    public String refuseProvinceName = "";

    private LinearLayout reasonLayout;
    private TextView tvReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setLifecycleOwner is needed so LiveData used in layout expressions updates the views,
        // and BR.viewModel must name the variable declared in this layout.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.docip_signv3_card_confirm_yltx);
        mRoot = binding.getRoot();
        binding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this).get(CardConfirmViewModel.class);
        binding.setVariable(BR.viewModel, mViewModel);
        setTitle("填写信息");

        Intent intent = getIntent();
        isReset = intent.getBooleanExtra("/doctorIp/refuseReset", false);
        if (isReset) {
            refuseReason = intent.getStringExtra("/doctorIp/refuseReason");
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
        }

        View viewBack = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (viewBack != null) {
            viewBack.setOnClickListener(v -> {
                finish();
            });
        }

        reasonLayout = mRoot.findViewById(R.id.ll_refuse_reason);
        tvReason = mRoot.findViewById(R.id.tv_describe);

        // TextUtils.isEmpty treats null and "" alike, so a reset launch without a reason extra
        // also hides the panel.
        if (TextUtils.isEmpty(refuseReason)) {
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }

        // The launcher must be registered here, before the activity is started, as the Activity
        // Result API requires. Only RESULT_OK is forwarded; a cancelled pad leaves this screen
        // open for editing.
        mSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, result.getData());
                finish();
            }
        });
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
        });
        // The success toast appears even for a null request, but the pad opens only for a non-null
        // one.
        mViewModel.getSuccess().observe(this, confirmVerifyRequest -> {
            Toast.makeText(this, "验证通过", Toast.LENGTH_SHORT).show();
            if (confirmVerifyRequest != null) {
                startSignPad(confirmVerifyRequest);
            }
        });
    }

    /**
     * All extras of the launching intent are copied first, including any refusal data. The
     * verified identity, bank, company and phone values are put afterwards, so they replace any
     * same-named keys copied from that intent.
     */
    private void startSignPad(ConfirmVerifyRequest req) {
        Intent intent = new Intent(this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent());
        intent.putExtra("user_name", req.getIdName());
        intent.putExtra("user_id", req.getIdCard());
        intent.putExtra("bank_name", req.getBankName());
        intent.putExtra("bank", req.getBank());
        intent.putExtra("company", req.getCompany());
        intent.putExtra("user_phone", req.getMobile());
        mSignPadLauncher.launch(intent);
    }
}
