/*
 * Collects the user's identity details through a data-bound view model and, once the view model
 * reports a successful send, opens SignaturePadActivity with the name, ID card and phone. When the
 * pad returns an image path under "essp" that exists on disk, that result is handed back unchanged
 * and this screen closes. A 60-second timer ticking once per second keeps asking the view model to
 * refresh the request button while the view model's loop-check flag is true. The view model's
 * sending flag drives a progress dialog kept under the tag "sig-sending-dialog".
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel;

import java.io.File;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * 电子签名    -> 用户信息
 */

@AndroidEntryPoint
public class SignIdentifyActivity extends Hilt_SignIdentifyActivity {

    /**
     * Used by the binding and by every observer. It is assigned after the back listener is
     * installed, which works because the listener reads it only when clicked.
     */
    private SignIdentifyViewModel mViewModel;
    private View mRoot;
    /**
     * Created in onCreate; it is cancelled when a send succeeds and in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Must be registered during onCreate, because the Activity Result API rejects registration
     * once the activity is started.
     */
    private ActivityResultLauncher<Intent> mSigPadLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.docip_sign_identify_activity);
        mRoot = binding.getRoot();

        View backBtn = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (backBtn != null) {
            // After a successful send, back returns name, ID card, phone and "esicss" = true as
            // RESULT_OK. Otherwise no result is set, so the caller gets RESULT_CANCELED.
            backBtn.setOnClickListener(v -> {
                // The value is null until a send has completed, so it is checked for null before
                // unboxing.
                Boolean ok = mViewModel.getSendSuccess().getValue();
                if (ok != null && ok) {
                    Intent intent = new Intent();
                    intent.putExtra("user_name", mViewModel.userName.get());
                    intent.putExtra("user_id", mViewModel.userIdCard.get());
                    intent.putExtra("user_phone", mViewModel.userPhone.get());
                    intent.putExtra("esicss", true);
                    setResult(RESULT_OK, intent);
                }
                finish();
            });
        }
        TextView title = mRoot.findViewById(R.id.docip_common_title_text);
        if (title != null) {
            title.setText("电子签章");
        }

        mViewModel = new ViewModelProvider(this).get(SignIdentifyViewModel.class);
        binding.setLifecycleOwner(this);
        binding.setVariable(BR.viewModel, mViewModel);

        // 60000 ms in 1000 ms steps gives roughly 60 ticks. Each tick and the finish pass true to
        // the same button check.
        mCountDownTimer = new CountDownTimer(60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mViewModel.checkRequireButtonStatus(true);
            }

            @Override
            public void onFinish() {
                mViewModel.checkRequireButtonStatus(true);
            }
        };

        // Any non-empty message is shown. For source "rvc", only a "network" error has an effect:
        // it resets the view model's verification-code time.
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (null != errorInfo) {
                if (!TextUtils.isEmpty(errorInfo.stateMessage)) {
                    Snackbar.make(mRoot, errorInfo.stateMessage, Snackbar.LENGTH_SHORT).show();
                }
                if ("rvc".equals(errorInfo.source)) {
                    if ("success".equals(errorInfo.errorType)) {
                    } else if ("network".equals(errorInfo.errorType)){
                        mViewModel.resetVerifyCodeTime();
                    } else if ("api".equals(errorInfo.errorType)) {
                    }
                } else if ("sig-iden".equals(errorInfo.source)) {
                }
            }
        });

        // Cancelling first means a repeated true restarts the count from 60 s. False stops the
        // timer and starts nothing.
        mViewModel.getStartLoopCheck().observe(this, start -> {
            if (null != start) {
                mCountDownTimer.cancel();
                if (start) {
                    mCountDownTimer.start();
                }
            }
        });

        mViewModel.getSending().observe(this, this::updateSendingDialog);

        // Success requires RESULT_OK, an "essp" extra, a non-empty path and an existing file. Only
        // then is the pad's data forwarded and the return skips resetNext. Every other case shows
        // the re-sign message and calls resetNext.
        mSigPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result.getResultCode() == RESULT_OK
                    && result.getData() != null
                    && result.getData().hasExtra("essp")
            ) {
                String path = result.getData().getStringExtra("essp");
                if(!TextUtils.isEmpty(path)) {
                    File image = new File(path);
                    if(image.exists()) {
                        setResult(RESULT_OK, result.getData());
                        finish();
                        return;
                    } else {
                        Snackbar.make(mRoot, "需重新签字", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mRoot, "需重新签字", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(mRoot, "需重新签字", Snackbar.LENGTH_SHORT).show();
            }
            mViewModel.resetNext();
        });

        // Runs on each emission of the send-success value. It stops the timer and resets the code
        // time before launching the pad with the current name, ID card and phone. An exception
        // here is only printed.
        mViewModel.getSendSuccess().observe(this, success -> {
            try {
                mCountDownTimer.cancel();
                mViewModel.resetVerifyCodeTime();
                final Intent it = new Intent(SignIdentifyActivity.this, SignaturePadActivity.class);
                it.putExtra("user_name", mViewModel.userName.get());
                it.putExtra("user_id", mViewModel.userIdCard.get());
                it.putExtra("user_phone", mViewModel.userPhone.get());
                it.putExtra("esicss", true);
                mSigPadLauncher.launch(it);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Any dialog already under the tag is removed first. A new one is shown only when sending is
     * true, so null or false just hides it.
     */
    private void updateSendingDialog(Boolean sending) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment old = fragmentManager.findFragmentByTag("sig-sending-dialog");
            if (old != null) {
                try {
                    // A ProgressDialog closes through its own dismiss. Any other fragment holding
                    // the same tag is removed with a transaction instead.
                    if (old instanceof ProgressDialog) {
                        ((ProgressDialog) old).dismiss();
                    } else {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(old);
                        transaction.commit();
                    }
                } catch (Exception ignored) {
                }
            }
            if (null != sending && sending) {
                ProgressDialog dialog = ProgressDialog.createDialog("认证中...");
                dialog.show(fragmentManager, "sig-sending-dialog");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
