/*
 * Shows a RenewTip in a non-cancelable, full-screen dialog and routes the user to a signature
 * screen or closes on request. createDialog stores the tip in the arguments, onAttach resolves a
 * CloseListener from the parent fragment or host context, and onCreateView binds the layout to a
 * RenewTipDialogViewModel fed with that tip. The view model's jump LiveData triggers navigation,
 * chosen by renew status and doctor type, and its dismiss LiveData closes the dialog. The close
 * button notifies the listener with the tip read from the arguments, then dismisses.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.databinding.DocipRenewTipDialogBinding;
import com.solvezo.zhenlipai.doctorip.signature.RenewContractSignatureActivity;
import com.solvezo.zhenlipai.doctorip.signature2.MultiSignatureActivity;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureRouter;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewTipDialogViewModel;

public class RenewTipDialog extends DialogFragment {

    private static final String ARG_TIP = "tip";

    /**
     * Set in onAttach and cleared in onDetach, so the close handler checks it for null before
     * calling.
     */
    private CloseListener mCloseListener;

    private RenewTipDialogViewModel mViewModel;

    /**
     * Tip as read from the arguments; null when the arguments carry none, and in that case the
     * listener receives null on close.
     */
    private RenewTip mTip;

    /**
     * Create a new instance of RenewTipDialog.
     */
    public static RenewTipDialog createDialog(RenewTip tip) {
        RenewTipDialog dialog = new RenewTipDialog();
        Bundle args = new Bundle();
        // Keeping the tip in the arguments lets the framework restore it when the fragment is
        // recreated.
        args.putParcelable(ARG_TIP, tip);
        dialog.setArguments(args);
        return dialog;
    }

    public static interface CloseListener {
        /**
         * invoked when dialog dismiss
         */
        void onRenewTipDialogDismiss(RenewTip tip);
    }

    /// Lifecycle
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the context, so a dialog shown from a child
        // fragment manager reports to that fragment even when the activity also implements the
        // interface.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof RenewTipDialog.CloseListener) {
            mCloseListener = (CloseListener) parentFragment;
        } else if (context instanceof RenewTipDialog.CloseListener) {
            mCloseListener = (CloseListener) context;
        } else {
            // Attaching fails outright when neither the parent fragment nor the context implements
            // CloseListener.
            throw new IllegalArgumentException("must implement interface");
        }
    }

    @Override
    public void onDetach() {
        mCloseListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close it; only the close button or the view
        // model's dismiss signal do.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Bottom gravity with MATCH_PARENT on both axes and a transparent background makes the
            // layout fill the window with no default dialog frame.
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        DocipRenewTipDialogBinding mBinding = DocipRenewTipDialogBinding.inflate(inflater, container, false);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // The view's lifecycle owner stops binding and observer updates once the view is
        // destroyed, even though the fragment itself may live on.
        mBinding.setLifecycleOwner(lifecycleOwner);

        Application app = requireActivity().getApplication();
        ViewModelProvider.AndroidViewModelFactory vvf = ViewModelProvider.AndroidViewModelFactory.getInstance(app);
        // Scoped to this fragment, so it survives configuration changes while the dialog does.
        RenewTipDialogViewModel vm = new ViewModelProvider(this, vvf).get(RenewTipDialogViewModel.class);
        mViewModel = vm;
        mBinding.setViewModel(vm);

        vm.getJumpTo().observe(lifecycleOwner, shouldJump -> {
            if (shouldJump != null && shouldJump) {
                RenewTip tip = vm.getRenewTip().getValue();
                if (tip != null) {
                    long planId = tip.getPlanId();
                    // A plan id of zero or less cancels the jump before any status check.
                    if (planId <= 0) {
                        return;
                    }
                    int status = tip.getRenewStatus();
                    String jumpTo = null;
                    // Only statuses 1 and 4 navigate; for any other status jumpTo stays null and
                    // nothing happens, e.g. status 2 leaves the dialog as is.
                    if (status == 1 || status == 4) {
                        jumpTo = "renew_sign";
                    }
                    if (jumpTo != null) {
                        int doctorType = tip.getDoctorType();
                        FragmentActivity activity = requireActivity();
                        // Doctor type 4 goes through SignatureRouter with the sign and plan ids as
                        // strings, type 3 passes the whole tip to MultiSignatureActivity, and any
                        // other type opens RenewContractSignatureActivity with "renew_sign", the
                        // plan id and "0". The dialog itself stays open.
                        if (doctorType == 4) {
                            SignatureRouter.dispatch(activity, doctorType, String.valueOf(tip.getSignId()), String.valueOf(tip.getPlanId()), null);
                        } else if (doctorType == 3) { // 多机构签署
                            MultiSignatureActivity.startActivity(activity, tip);
                        } else {
                            RenewContractSignatureActivity.start(activity, jumpTo, String.valueOf(planId), "0");
                        }
                    }
                }
            }
        });

        /*
          listen dismiss
         */
        vm.getDismiss().observe(lifecycleOwner, dismiss -> {
            // Only a true value dismisses; null or false emissions are ignored.
            if (dismiss != null && dismiss) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception ignore) {
                }
            }
        });

        /*
          set close click listener
        */
        mBinding.setCloseListener(view -> {
            try {
                // The listener runs before dismissing; if it throws, the exception is swallowed
                // and the dismiss call is skipped.
                if (mCloseListener != null) {
                    mCloseListener.onRenewTipDialogDismiss(mTip);
                }
                dismissAllowingStateLoss();
            } catch (Exception e) {
                // ignore
            }
        });

        RenewTip tip = null;
        /*
          get passed tip
         */
        Bundle args = getArguments();
        // mTip is set even to a null parcelable, but the view model is updated only with a
        // non-null tip.
        if (args != null && args.containsKey(ARG_TIP)) {
            tip = args.getParcelable(ARG_TIP);
            mTip = tip;
            if (tip != null) {
                vm.updateTip(tip);
            }
        }

        return mBinding.getRoot();
    }
}
