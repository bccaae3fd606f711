/*
 * Hosts the identity-card step and binds IdCardViewModel to the signv2_idcard_activity layout.
 * When the view model reports that sending succeeded, the activity opens SignaturePadActivity with
 * the entered name and id number. An OK result from the pad is handed straight back to this
 * activity's caller as its own result. Any other result resets the view model so the user can send
 * again. Errors from the view model are shown as short toasts.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel;

public class IdCardActivity extends Hilt_IdCardActivity {
    private View mRoot;

    private IdCardViewModel mViewModel;
    private ActivityResultLauncher<Intent> mSignPadLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding view = DataBindingUtil.setContentView(this, R.layout.signv2_idcard_activity);
        mRoot = view.getRoot();
        // The back icon may be absent from the layout, hence the null check before wiring it to
        // finish().
        View back = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if (back != null) {
            back.setOnClickListener(v -> {
                finish();
            });
        }

        mViewModel = new ViewModelProvider(this).get(IdCardViewModel.class);

        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        view.setLifecycleOwner(this);
        view.setVariable(BR.viewModel, mViewModel);

        // handle the sign pad result
        mSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                // The pad's result intent is forwarded unchanged to whoever started this screen.
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                // Any result other than RESULT_OK lets the user send again instead of leaving the
                // screen.
                mViewModel.resetToSend();
            }
        });

        mViewModel.getSendingSuccess().observe(this, aBoolean -> {
            // A null or false value is ignored, so only a true success opens the pad.
            if (aBoolean != null && aBoolean) {
                // start sign pad activity
                String userName = mViewModel.userName.get();
                String userIdCard = mViewModel.userIdCard.get();
                Intent signPadIntent = new Intent(this, SignaturePadActivity.class);
                signPadIntent.putExtra("user_name", userName);
                signPadIntent.putExtra("user_id", userIdCard);
                signPadIntent.putExtra("esicss", true);
                mSignPadLauncher.launch(signPadIntent);
            }
        });


        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo != null) {
                // A null or empty state message falls back to a fixed generic text.
                Toast.makeText(this, (errorInfo.stateMessage != null && !errorInfo.stateMessage.isEmpty()) ? errorInfo.stateMessage : "网络状况不佳", Toast.LENGTH_SHORT).show();
            }
        });

        mViewModel.getNextButtonEnabled().observe(this, aBoolean -> {
            if (aBoolean != null) {
                if (aBoolean) {
                } else {
                }
            }
        });
    }
}
