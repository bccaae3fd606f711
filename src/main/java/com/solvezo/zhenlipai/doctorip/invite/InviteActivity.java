/*
 * Shows an invite document image for the contract passed in the launching intent, lets the user
 * confirm it, and then hands off to the multi-contract signature screen. dispatch packs the
 * contract, a resolved real name and a success-jump value into the intent, and InviteViewModel
 * reads the first two back from its saved state. onCreate wires observers for loading, errors, the
 * image file and the invited flag, then calls refresh to download the template image. When invited
 * turns true the signature screen is started once, and its result is copied to this activity's
 * result before it finishes.
 */
package com.solvezo.zhenlipai.doctorip.invite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.DoctorIdentify;
import com.solvezo.zhenlipai.doctorip.bean.SignIdentifyData;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractSignatureActivity;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.HashMap;
import java.util.Map;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class InviteActivity extends Hilt_InviteActivity {
    private InviteViewModel mViewModel;
    private View mLoadingView;
    private ContractImageView mContractImageView;
    private String mSuccessJump;
    private View mBtnSubmit;
    private ActivityResultLauncher<Intent> mSignLauncher;
    /**
     * Set once the signature screen has been launched and kept in the saved state, so that when
     * the invited LiveData replays its last true value to a recreated activity, a second signature
     * screen is not started.
     */
    private boolean mSignStarted;
    private static final String STATE_SIGN_STARTED = "state_sign_started";

    /**
     * Must stay equal to InviteViewModel.EXTRA_CONTRACT, because the view model reads the contract
     * from its SavedStateHandle, which is seeded from this activity's intent extras.
     */
    public static final String EXTRA_CONTRACT = "exss_contract";
    /**
     * Used both as the intent key for the resolved name, which the view model requires, and as the
     * parameter key under which that name is handed to the contract view.
     */
    public static final String EXTRA_REAL_NAME = "user_name";
    public static final String EXTRA_SUCCESS_JUMP = "esj";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docip_sign_invite);

        setTitle("确认");
        Intent dataIntent = getIntent();
        mSuccessJump = dataIntent.getStringExtra(EXTRA_SUCCESS_JUMP);
        // Restored before the invited observer is registered below, so a replayed true value
        // already sees the saved flag.
        if (savedInstanceState != null) {
            mSignStarted = savedInstanceState.getBoolean(STATE_SIGN_STARTED, false);
        }

        mLoadingView = findViewById(R.id.docip_contract_show_loading);

        mContractImageView = findViewById(R.id.docip_contract_show_image_view);
        mBtnSubmit = findViewById(R.id.docip_contract_show_to_sign_btn);
        // Registered in onCreate, before the activity is started, as the result API requires; the
        // signature screen's result code and data are passed through unchanged to whoever launched
        // this activity, which then closes.
        mSignLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
            setResult(result.getResultCode(), result.getData());
            finish();
        });
        if (mBtnSubmit != null) {
            // The button is made visible only by refreshContractParameters, after the template
            // regions are loaded into the contract view.
            mBtnSubmit.setOnClickListener((v) -> {
                mViewModel.confirmSignature(mContractImageView);
            });
        }

        // Assigned after the click listener is set; the listener reads mViewModel only when
        // clicked, so the order is harmless.
        mViewModel = new ViewModelProvider(this).get(InviteViewModel.class);

        mViewModel.getErrorInfo().observe(this, (info) -> {
            // Errors with no message are ignored.
            if (info != null && info.stateMessage != null) {
                Toast.makeText(this, info.stateMessage, Toast.LENGTH_SHORT).show();
            }
        });

        MultiContractItem contractItem = mViewModel.getContractItem();
        if (contractItem != null) {
            String title = contractItem.getName();
            if (title != null) {
                setTitle(title);
            }
        }

        mViewModel.getInvited().observe(this, (invited) -> {
            // Only a true value launches, and the flag stops repeats.
            if (invited && !mSignStarted) {
                mSignStarted = true;
                // Passes the launcher so the signature result comes back to the callback
                // registered above.
                MultiContractSignatureActivity.startSignature(this, mViewModel.getContractItem(), 0, mSuccessJump, mSignLauncher);
            }
        });

        mViewModel.getLoading().observe(this, (show) -> {
            // A null value leaves the loading view as it is.
            if (show != null && mLoadingView != null) {
                if (show) {
                    mLoadingView.setVisibility(View.VISIBLE);
                } else {
                    mLoadingView.setVisibility(View.GONE);
                }
            }
        });

        mViewModel.getContractImageFile().observe(this, (imageFile) -> {
            if (imageFile != null && imageFile.exists()) {
                int defaultImageWidth = getResources().getDisplayMetrics().widthPixels;
                int imageWidth = mContractImageView.getWidth();
                // Before layout the view width is 0, so the screen width is used instead; on a
                // 1080-pixel-wide screen the bitmap is loaded for width 1080.
                if (imageWidth <= 0) {
                    imageWidth = defaultImageWidth;
                }
                Bitmap contractBitmap = ConverterUtils.loadBitmap(imageFile, imageWidth);
                if (contractBitmap != null) {
                    mContractImageView.setContractBitmap(contractBitmap);
                    // Regions and the name parameter are applied only after a bitmap is set; a
                    // missing file or failed decode leaves the submit button hidden.
                    refreshContractParameters();
                }
            }
        });

        // Called after every observer is registered; the view model posts its results, so they
        // arrive on the main thread.
        mViewModel.refresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SIGN_STARTED, mSignStarted);
    }

    /**
     * Loads the invite template's region point string into the contract view, fills it with the
     * real name held by the view model, and reveals the submit button. With no contract item or a
     * null point string nothing changes and the button stays hidden.
     */
    private void refreshContractParameters() {
        MultiContractItem contractItem = mViewModel.getContractItem();
        if (contractItem != null) {
            SignatureTemplate template = contractItem.getInviteTemplate();
            String templatePointStr = template.getPointStr();
            if (templatePointStr != null) {
                mContractImageView.loadRegionPointConfig(templatePointStr);
                Map<String, Object> parameters = new HashMap<>();
                parameters.put(EXTRA_REAL_NAME, mViewModel.getRealName());
                mContractImageView.updateParameters(parameters);
                if (mBtnSubmit != null) {
                    mBtnSubmit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Starts this screen through launcher when one is given, otherwise through
     * activity.startActivity; with both null nothing starts. contract must be non-null because
     * getRealName reads from it, and CLEAR_TOP clears any activities above an existing instance in
     * the task.
     */
    public static void dispatch(Activity activity, MultiContractItem contract, String successJump, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(activity, InviteActivity.class);
        intent.putExtra(EXTRA_CONTRACT, contract);
        intent.putExtra(EXTRA_REAL_NAME, getRealName(contract));
        intent.putExtra(EXTRA_SUCCESS_JUMP, successJump);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (launcher != null) {
            launcher.launch(intent);
        } else if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Picks the name from identify info first, then the sign-identify name, then a fixed fallback
     * label, so the result is never null. Example: no identify info and a sign identity named X
     * gives X.
     */
    private static String getRealName(MultiContractItem contract) {
        String realName = null;
        DoctorIdentify identifyInfo = contract.getIdentifyInfo();
        if (identifyInfo != null) {
            realName = identifyInfo.getRealName();
        }
        if (realName == null) {
            SignIdentifyData signIdentify = contract.getSignIdentify();
            if (signIdentify != null) {
                String signName = signIdentify.getName();
                if (signName != null) {
                    realName = signName;
                }
            }
        }
        if (realName == null) {
            realName = "未认证";
        }
        return realName;
    }
}
