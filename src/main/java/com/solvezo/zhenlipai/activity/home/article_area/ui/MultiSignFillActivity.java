/*
 * Shows the identity, bank and contact details already on file for a contract, and offers a way to
 * change them. onCreate reads the contract item, the config rule and the efwj flag from the
 * intent, and closes at once when the item or its sign identity is missing. The change button
 * either asks MultiMaterialListViewModel for a supplement-sign response or goes straight to
 * MultiIdCardUploadActivity through jumpToChangeInfo. The view model's LiveData observers then
 * pick the next screen by status. Screens opened through mFillLauncher report back to one
 * callback, which passes RESULT_OK to the caller and closes this screen.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiMaterialListViewModel;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardUploadActivity;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MultiSignFillActivity extends Hilt_MultiSignFillActivity {
    /**
     * Parsed config rule. It is null when the extra is absent or is not valid JSON; the bank
     * branch row is then never made visible and no configRule is forwarded.
     */
    private JSONObject mConfigRule;
    private ActivityResultLauncher<Intent> mFillLauncher;
    private MultiContractItem resp;
    private MultiMaterialListViewModel mViewModel;
    /**
     * Set from the efwj extra. It routes the change button to getSupplementSignWZJD and tags the
     * contract with "wzjd" before signing.
     */
    private boolean mWZJD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_multi_fill_info_activity);
        Intent intent = getIntent();
        mWZJD = intent.getBooleanExtra("efwj", false);
        // A JSON parse failure is swallowed and leaves mConfigRule null.
        String configRule = intent.getStringExtra("configRule");
        if (configRule != null) {
            try {
                mConfigRule = new JSONObject(configRule);
            } catch (JSONException e) {
            }
        }
        // The Parcelable extra takes precedence. The JSON string is read through Jackson only when
        // fibi is absent, and a parse error just leaves resp null.
        if (intent.hasExtra("fibi")) {
            resp = intent.getParcelableExtra("fibi");
        } else if (intent.hasExtra("fibi-json")) {
            try {
                String json = intent.getStringExtra("fibi-json");
                ObjectReader reader = new ObjectMapper().readerFor(MultiContractItem.class);
                resp = reader.readValue(json);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
        // Everything below dereferences resp.getSignIdentify(), so without it the screen closes
        // before the launcher and the observers are set up.
        if (resp == null || resp.getSignIdentify() == null) {
            finish();
            return;
        }
        // Shared by every screen started through it. RESULT_OK forwards that screen's data to this
        // activity's caller and closes this one.
        mFillLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null) {
                if (result.getResultCode() == RESULT_OK) {
                    setResult(RESULT_OK, result.getData());
                    finish();
                }
            }
        });
        mViewModel = new ViewModelProvider(this).get(MultiMaterialListViewModel.class);
        // Only an error state that carries a message produces a toast.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo.stateMessage != null) {
                Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        mViewModel.getSupplementSignResp().observe(this, planId -> {
            if (planId != null) {
                // Status 1 opens IdCardUploadActivity with the returned sign and plan ids. Status
                // 0 routes to the reviewing screen. Any other status copies the response onto resp
                // and opens the signature screen.
                if (planId.getStatus() == 1) {
                    Intent in = new Intent(this, IdCardUploadActivity.class);
                    // Copies every incoming extra, including fibi or fibi-json, before the
                    // specific keys below are set.
                    in.putExtras(intent);
                    in.putExtra("ewb", true);
                    in.putExtra("/doctorIp/fillInfo", true);
                    in.putExtra("fisi", planId.getSignId());
                    in.putExtra("fipi", planId.getPlanId());
                    if (mConfigRule != null) {
                        in.putExtra("configRule", mConfigRule.toString());
                    }
                    SignIdentifyData signIdentify = resp.getSignIdentify();
                    if (signIdentify != null) {
                        in.putExtra("/doctorIp/oldIdentify_front", signIdentify.getIdCardFrontUrl());
                        in.putExtra("/doctorIp/oldIdentify_back", signIdentify.getIdCardBackUrl());
                        in.putExtra("/doctorIp/oldIdentify_bank", signIdentify.getBankUrl());
                        in.putExtra("/doctorIp/oldIdentify_company", signIdentify.getCompany());
                        in.putExtra("/doctorIp/oldIdentify_branch", signIdentify.getBankBranchName());
                        in.putExtra("bank_branch_name", signIdentify.getBankBranchName());
                        in.putExtra("bank_province_name", signIdentify.getBankProvinceName());
                        in.putExtra("user_phone", signIdentify.getMobile());
                    }
                    mFillLauncher.launch(in);
                } else if (planId.getStatus() == 0) {//审核中
                    // Started through FeatureRouter by path rather than through mFillLauncher.
                    FeatureRouter.getInstance().startFeatureComponent(this, "/docip/protocol/reviewing", Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    // Updates the contract item in place with the returned plan, sign, service
                    // period, status and audit reason, so the bundle below carries the current
                    // values.
                    resp.setPlanId(planId.getPlanId());
                    resp.setSignId(planId.getSignId());
                    resp.setServiceStartTime(planId.getServiceStartTime());
                    resp.setServiceEndTime(planId.getServiceEndTime());
                    resp.setStatus(planId.getStatus());
                    String auditReason = planId.getAuditReason();
                    resp.setAuditReason(auditReason);
                    if (mWZJD) {
                        resp.setBusinessIdentifier("wzjd");
                    }
                    Bundle args = new Bundle();
                    if (mConfigRule != null) {
                        args.putString("configRule", mConfigRule.toString());
                    }
                    args.putParcelable("esmcii", resp);
                    // Reads the static enlist type id at the moment of the call.
                    args.putInt("eid", VideoServiceUserInfoInterceptor.sEnlistTypeId);
                    args.putString("successJump", "Single");
                    args.putBoolean("changeInfo", true);
                    MultiConSignatureActivity.startSignatureEX(this, args, mFillLauncher);
                }
            }
        });
        // When the view model signals true, the upload screen opens directly. False or null does
        // nothing.
        mViewModel.getDirectChangeInfo().observe(this, b -> {
            if (b != null) {
                if (b) {
                    jumpToChangeInfo(false);
                }
            }
        });
        View back = findViewById(R.id.docip_common_title_back_icon);
        if (back != null) {
            back.setOnClickListener(v -> {
                finish();
            });
        }
        setTitle("填写信息");
        TextView tv_change_info = findViewById(R.id.tv_change_info);
        // Pay type 2 hides the change button, so that contract cannot start a change from this
        // screen.
        if (resp.getSignIdentify().getPayType() == 2) {
            tv_change_info.setVisibility(View.GONE);
        } else {
            tv_change_info.setVisibility(View.VISIBLE);
        }
        if (tv_change_info != null) {
            tv_change_info.setOnClickListener(v -> {
                // Contract type 5 takes precedence over the efwj flag. Both of those cases go
                // through the view model, whose response is handled by the observers above. Every
                // other case opens the upload screen directly.
                if (resp.getType() == 5) {
                    mViewModel.getSupplementSign();
                } else if (mWZJD) {
                    mViewModel.getSupplementSignWZJD();
                } else {
                    jumpToChangeInfo(false);
                }
            });
        }
        TextView tv_name = findViewById(R.id.tv_name);
        if (tv_name != null) {
            if (resp != null) {
                tv_name.setText(resp.getSignIdentify().getName());
            }
        }
        LinearLayout ll_bank_name = findViewById(R.id.ll_bank_name);
        TextView tv_bank_name = findViewById(R.id.tv_bank_name);
        if (tv_bank_name != null) {
            if (resp != null) {
                tv_bank_name.setText(resp.getSignIdentify().getBankName());
            }
        }
        View bankBranchField = findViewById(R.id.fill_info_bank_branch_field);
        // optInt falls back to 0 when the key is missing, so the branch row appears only when the
        // rule sets bank_branch_name to 1.
        if (mConfigRule != null && mConfigRule.optInt("bank_branch_name", 0) == 1) {//配置开启开户支行
            bankBranchField.setVisibility(View.VISIBLE);
            TextView tv_bank_branch = findViewById(R.id.tv_bank_branch);
            if (tv_bank_branch != null) {
                if (resp != null) {
                    tv_bank_branch.setText(resp.getSignIdentify().getBankBranchName());
                }
            }
        }
        LinearLayout ll_bank_card = findViewById(R.id.ll_bank_card);
        TextView tv_bank_number = findViewById(R.id.tv_bank_number);
        if (tv_bank_number != null) {
            if (resp != null) {
                tv_bank_number.setText(resp.getSignIdentify().getBank());
            }
        }
        TextView tv_id_number = findViewById(R.id.tv_id_number);
        if (tv_id_number != null) {
            if (resp != null) {
                tv_id_number.setText(resp.getSignIdentify().getIdCard());
            }
        }
        LinearLayout ll_com = findViewById(R.id.ll_company);
        TextView tv_com = findViewById(R.id.tv_company);
        if (tv_com != null) {
            if (resp != null) {
                tv_com.setText(resp.getSignIdentify().getCompany());
            }
        }
        TextView tv_phone_title = findViewById(R.id.tv_phone_title);
        // Types 6 and 7 label the phone as the registered number. Every other type uses the plain
        // label.
        if (resp.getType() == 7 || resp.getType() == 6) {
            tv_phone_title.setText("注册手机号");
        } else {
            tv_phone_title.setText("手机号");
        }
        LinearLayout ll_phone = findViewById(R.id.ll_phone);
        TextView tv_phone = findViewById(R.id.tv_phone);
        if (tv_phone != null) {
            if (resp != null) {
                tv_phone.setText(resp.getSignIdentify().getMobile());
            }
        }
        LinearLayout ll_bank_phone = findViewById(R.id.ll_bank_phone);
        TextView tv_bank_phone = findViewById(R.id.tv_bank_phone);
        if (tv_bank_phone != null) {
            if (resp != null) {
                tv_bank_phone.setText(resp.getSignIdentify().getBankMobile());
            }
        }
        ImageView img_front = findViewById(R.id.img_front);
        if (img_front != null) {
            if (resp != null) {
                GlideUtils.display(this, img_front, resp.getSignIdentify().getIdCardFrontUrl());
            }
        }
        ImageView img_back = findViewById(R.id.img_back);
        if (img_back != null) {
            if (resp != null) {
                GlideUtils.display(this, img_back, resp.getSignIdentify().getIdCardBackUrl());
            }
        }
        ImageView img_bank = findViewById(R.id.img_bank);
        if (img_bank != null) {
            if (resp != null) {
                GlideUtils.display(this, img_bank, resp.getSignIdentify().getBankUrl());
            }
        }
        LinearLayout ll_bank_info = findViewById(R.id.ll_bank_info);

        // Pay type 2 hides the bank info, bank name, card and both phone rows. The company row is
        // hidden for every pay type.
        if (resp.getSignIdentify().getPayType() != 2) {
            ll_bank_info.setVisibility(View.VISIBLE);
            ll_bank_name.setVisibility(View.VISIBLE);
            ll_bank_card.setVisibility(View.VISIBLE);
            ll_phone.setVisibility(View.VISIBLE);
            ll_bank_phone.setVisibility(View.VISIBLE);
            ll_com.setVisibility(View.GONE);
        } else {
            ll_bank_info.setVisibility(View.GONE);
            ll_bank_name.setVisibility(View.GONE);
            ll_bank_card.setVisibility(View.GONE);
            ll_com.setVisibility(View.GONE);
            ll_phone.setVisibility(View.GONE);
            ll_bank_phone.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the intent for MultiIdCardUploadActivity: ewb is always true, ewk is true only for
     * pay type 2, and the intent carries the previous document URLs and contact details plus the
     * fill-info flags.
     */
    private void jumpToChangeInfo(boolean changeInfo) {
        Intent in = new Intent(this, MultiIdCardUploadActivity.class);
        if (mConfigRule != null) {
            in.putExtra("configRule", mConfigRule.toString());
        }
        in.putExtra("ewb", true);
        SignIdentifyData signIdentify = resp.getSignIdentify();
        if (signIdentify != null) {
            in.putExtra("contractType", signIdentify.getType());
            if (signIdentify.getPayType() == 2) {
                in.putExtra("ewk", true);
            } else {
                in.putExtra("ewk", false);
            }
            in.putExtra("/doctorIp/oldIdentify_front", signIdentify.getIdCardFrontUrl());
            in.putExtra("/doctorIp/oldIdentify_back", signIdentify.getIdCardBackUrl());
            in.putExtra("/doctorIp/oldIdentify_bank", signIdentify.getBankUrl());
            in.putExtra("/doctorIp/oldIdentify_company", signIdentify.getCompany());
            in.putExtra("/doctorIp/oldIdentify_branch", signIdentify.getBankBranchName());
            in.putExtra("bank_branch_name", signIdentify.getBankBranchName());
            in.putExtra("bank_province_name", signIdentify.getBankProvinceName());
            in.putExtra("user_phone", signIdentify.getMobile());
        }
        in.putExtra("/doctorIp/fillInfo", true);//填写信息
        // Uses the same key that was set from the sign identity above. This later put replaces it,
        // so the upload screen receives the contract item's type.
        in.putExtra("contractType", resp.getType());
        in.putExtra("cfci", true);
        mFillLauncher.launch(in);
    }
}
