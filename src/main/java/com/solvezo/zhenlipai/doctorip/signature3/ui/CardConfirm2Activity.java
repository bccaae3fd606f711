/*
 * Shows a card-confirmation form bound to CardConfirm2ViewModel, prefills it from launch extras
 * and user details, and closes with RESULT_OK once the view model reports success. onCreate wires
 * everything in one pass: data binding, the view-model fields seeded from the intent when the fill
 * flag is set, a phone fallback from UserDetailViewModel, the refusal-reason panel, and observers
 * for errors and success. startSignPad opens SignaturePadActivity through a launcher registered in
 * onCreate, and an OK result from that screen is passed on to this activity's caller.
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
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel;
import com.solvezo.zhenlipai.utils.UserDetailViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CardConfirm2Activity extends Hilt_CardConfirm2Activity {


    /**
     * Read from the "fisi" extra only when the fill flag is set; otherwise, or when the extra is
     * absent, it stays 0.
     */
    public int mSignId;

    /**
     * Read from the "fipi" extra under the same rule as mSignId, so it is 0 unless the fill flow
     * supplies it.
     */
    public int mPlanId;

    private View mRoot;
    private ActivityResultLauncher<Intent> mSignPadLauncher;

    private CardConfirm2ViewModel mViewModel;
    private UserDetailViewModel mUserDetailViewModel;

    public Boolean isReset = false;
    public String refuseReason = "";//拒绝原因
    public String refuseFrontImage = "";//身份证正面
    public String refuseBackImage = "";//身份证反面
    public String refuseBankImage = "";//银行卡
    public String refuseCompany = "";//公司

    public String refuseBranchName = "";//银行分行
    public String refuseProvinceName = "";//省市

    private LinearLayout reasonLayout;
    private TextView tvReason;
    /**
     * Taken from the "/doctorIp/fillInfo" extra; true means earlier entries are read back into the
     * form.
     */
    public Boolean isFill = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates and binds the layout; the binding root is kept in mRoot for the findViewById
        // lookups below.
        ViewDataBinding binder = DataBindingUtil.setContentView(this, R.layout.docip_sign_fill_card_confirm);
        mRoot = binder.getRoot();
        // A lifecycle owner lets LiveData in the bound view model update the layout while this
        // activity is active.
        binder.setLifecycleOwner(this);
        //viewModel provider会在activity第一次创建的时候返回对应的ViewModel,之后的activity创建将得到销毁前关联的viewModel
        mViewModel = new ViewModelProvider(this).get(CardConfirm2ViewModel.class);
        binder.setVariable(BR.viewModel, mViewModel);

        // The factory's create builds a new UserDetailViewModel on every onCreate instead of
        // taking one from this activity's store, so it is not kept across recreation.
        mUserDetailViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(UserDetailViewModel.class);
        // The phone is filled from user details only while the form's phone is still empty, so a
        // number already in the form is never replaced.
        mUserDetailViewModel.getUserDetail().observe(this, it -> {
            if (it != null) {
                //补充手机号
                //用户信息有可能会包含手机号
                if (TextUtils.isEmpty(mViewModel.getPhoneField().getValue())) {
                    //手机号为空, 用用户信息补充
                    String userPhone = it.getUserPhone();
                    mViewModel.updatePhone(userPhone);
                }
            }
        });

        setTitle("填写信息");
        Intent intent = getIntent();
        isFill = intent.getBooleanExtra("/doctorIp/fillInfo", false);
        // getStringExtra returns null for a missing key, so these fields can go from empty to null
        // and the view-model fields are then set to null.
        if (isFill){
            mSignId = intent.getIntExtra("fisi", 0);
            mPlanId = intent.getIntExtra("fipi", 0);
            //读取已填写的信息
            refuseFrontImage = intent.getStringExtra("/doctorIp/oldIdentify_front");
            refuseBackImage = intent.getStringExtra("/doctorIp/oldIdentify_back");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBankImage = intent.getStringExtra("/doctorIp/oldIdentify_bank");
            refuseCompany = intent.getStringExtra("/doctorIp/oldIdentify_company");
            refuseBranchName = intent.getStringExtra("bank_branch_name");
            refuseProvinceName = intent.getStringExtra("bank_province_name");
            //赋值
            mViewModel.companyField.set(refuseCompany);//公司
            mViewModel.branchField.set(refuseBranchName);//分行
            mViewModel.provinceField.set(refuseProvinceName);//省市
        }

        View backView = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (backView != null) {
            // Finishing here sets no result, so the caller sees RESULT_CANCELED.
            backView.setOnClickListener(v -> finish());
        }

        //拒绝原因
        reasonLayout = (LinearLayout) mRoot.findViewById(com.solvezo.verifyui.R.id.ll_refuse_reason);
        tvReason = (TextView) mRoot.findViewById(com.solvezo.verifyui.R.id.tv_describe);
        // The panel is shown only when refuseReason is non-empty; GONE hides it without keeping
        // its layout space.
        if(TextUtils.isEmpty(refuseReason)){
            reasonLayout.setVisibility(View.GONE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            tvReason.setText(refuseReason);
        }

        // Registered in onCreate because AndroidX requires registration before the activity is
        // started. An OK from the signature pad is passed to this activity's caller with its data;
        // any other result leaves this screen open.
        mSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), it -> {
            if (it != null && it.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK, it.getData());
                finish();
            }
        });

        // Each posted error is shown as a short toast of its stateMessage, and the form stays open
        // for correction.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
        });

        // The toast appears for every emission, but only a non-null request sets RESULT_OK,
        // without data, and closes the screen.
        mViewModel.getSuccess().observe(this, req -> {
            Toast.makeText(this, "验证通过", Toast.LENGTH_SHORT).show();
            if (req != null) {
                setResult(RESULT_OK);
                finish();
            }
        });

    }

    /**
     * 跳到签名页
     *
     * @param req 签名需要的数据
     */
    private void startSignPad(ConfirmVerifyRequest req) {
        // Copies every extra of this activity's launch intent and then overwrites the user, bank,
        // company and phone keys from req. CLEAR_TOP means that if a SignaturePadActivity is
        // already in the task, the activities above it are closed and it receives this intent.
        Intent intent = new Intent(this, SignaturePadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent());//复制当前页面的参数
        intent.putExtra("user_name", req.getIdName());
        intent.putExtra("user_id", req.getIdCard());
        intent.putExtra("bank_name", req.getBankName());
        intent.putExtra("bank", req.getBank());
        intent.putExtra("company", req.getCompany());
        intent.putExtra("user_phone", req.getMobile());
        mSignPadLauncher.launch(intent);
    }

}
