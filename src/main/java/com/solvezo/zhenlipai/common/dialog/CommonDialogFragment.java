/*
 * Shows a message dialog with cancel and confirm buttons whose texts travel through the fragment
 * arguments. createDialog packs them into a Bundle, onCreate reads them back with fallbacks, and
 * onViewCreated puts them on the inflated layout's views. onAttach takes the callback from the
 * parent fragment first and the host context second, and onDetach drops it, so a click reports
 * only to whichever owner is attached at that moment. Each button reports its code and the
 * dialog's tag, then dismisses the dialog.
 */
package com.solvezo.zhenlipai.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.library.R;

public class CommonDialogFragment extends DialogFragment {
    public static final String ARG_MESSAGE_RES = "arg_message_res";
    public static final String ARG_CANCEL_RES = "arg_cancel_res";
    public static final String ARG_CONFIRM_RES = "arg_confirm_res";
    public static final String ARG_LAYOUT_RES = "arg_layout_res";
    public static final String ARG_HIDE_NULL = "arg_hidenull";
    public static final String ARG_CLOSABLE = "arg_closable";

    private CommonDialogCallback mCallback;

    private String mMessageRes;
    private String mCancelRes;
    private String mConfirmRes;
    private String mActionTag;

    private boolean mHideNull;

    /**
     * Both button texts are null here, so with hideNull false both buttons fall back to the
     * default resource strings in onCreate.
     */
    public static CommonDialogFragment createDialog(final String message) {
        return createDialog(message, null, null);
    }

    public static CommonDialogFragment createDialog(final String message, final String cancelRes, final String confirmRes) {
        return createDialog(message, cancelRes, confirmRes, false);
    }

    /**
     * A null button text is left out of the Bundle instead of being stored. onCreate then sees the
     * key as absent and applies its default or, when hideNull is true, leaves it null so the
     * button is hidden.
     */
    public static CommonDialogFragment createDialog(final String message, final String cancelRes, final String confirmRes, boolean hideNull) {
        CommonDialogFragment dialog = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_RES, message);
        if (cancelRes != null) {
            args.putString(ARG_CANCEL_RES, cancelRes);
        }

        if (confirmRes != null) {
            args.putString(ARG_CONFIRM_RES, confirmRes);
        }

        args.putBoolean(ARG_HIDE_NULL, hideNull);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        // The parent fragment wins when both it and the host implement the callback; if neither
        // does, attaching fails at once.
        if (fragment instanceof CommonDialogCallback) {
            mCallback = (CommonDialogCallback) fragment;
        } else if (context instanceof CommonDialogCallback) {
            mCallback = (CommonDialogCallback) context;
        } else {
            throw new IllegalStateException("Muse implement interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a click after detaching skips the callback instead of reaching a host that is
        // gone.
        mCallback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("must be set args");
        }
        // The tag given when showing the dialog is the action tag passed back to the callback, so
        // one host can tell several dialogs apart; showing without a tag fails here.
        mActionTag = getTag();
        if (mActionTag == null) {
            throw new IllegalArgumentException("must be set action tag");
        }
        mHideNull = args.getBoolean(ARG_HIDE_NULL, false);
        mMessageRes = args.getString(ARG_MESSAGE_RES, getString(R.string.common_dialog_fragment_message));

        // With hideNull set, an absent text stays null and onViewCreated later hides that button;
        // otherwise a default label fills in. An empty string stored explicitly is kept as empty
        // in both cases, since getString uses its default only for a missing or null value.
        if (mHideNull) {
            mCancelRes = args.getString(ARG_CANCEL_RES);
        } else {
            mCancelRes = args.getString(ARG_CANCEL_RES, getString(R.string.common_dialog_fragment_cancel));
        }

        if (mHideNull) {
            mConfirmRes = args.getString(ARG_CONFIRM_RES);
        } else {
            mConfirmRes = args.getString(ARG_CONFIRM_RES, getString(R.string.common_dialog_fragment_confirm));
        }

        // ARG_CLOSABLE defaults to false, so back presses and outside taps leave the dialog open
        // unless the arguments set it true.
        boolean closeable = args.getBoolean(ARG_CLOSABLE, false);
        if (!closeable) {
            setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_dialog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView txtTitle = view.findViewById(R.id.common_dialog_fragment_id_message);

        if (txtTitle != null) {
            txtTitle.setText(mMessageRes);
        }

        TextView txtCancel = view.findViewById(R.id.common_dialog_fragment_id_cancel);
        boolean cancelNull = false;
        if (txtCancel != null) {
            txtCancel.setText(mCancelRes);

            if (mCancelRes == null || mCancelRes.isEmpty()) {
                cancelNull = true;
            }

            // Cancel reports button -2 with null args. The callback's boolean result is ignored
            // and the dialog always dismisses.
            txtCancel.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onCommonDialogButton(mActionTag, -2, null);
                }
                // Any exception from dismissing is swallowed so a click at an awkward point in the
                // lifecycle does not crash the host.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    // ignored
                }
            });
        }

        boolean confirmNull = false;
        TextView txtConfirm = view.findViewById(R.id.common_dialog_fragment_id_confirm);
        if (txtConfirm != null) {
            txtConfirm.setText(mConfirmRes);

            if (mConfirmRes == null || mConfirmRes.isEmpty()) {
                confirmNull = true;
            }

            txtConfirm.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onCommonDialogButton(mActionTag, -1, null);
                }
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    // ignored
                }
            });
        }

        // When one button has no text, the divider is hidden along with that button, leaving a
        // single button; if both are empty, both disappear.
        if (cancelNull || confirmNull) {
            View split = view.findViewById(R.id.common_dialog_fragment_id_btn_split);
            if (split != null) {
                split.setVisibility(View.GONE);
            }
            if ((mCancelRes == null || mCancelRes.isEmpty()) && txtCancel != null) {
                txtCancel.setVisibility(View.GONE);
            }

            if ((mConfirmRes == null || mConfirmRes.isEmpty()) && txtConfirm != null) {
                txtConfirm.setVisibility(View.GONE);
            }
        }

    }
}
