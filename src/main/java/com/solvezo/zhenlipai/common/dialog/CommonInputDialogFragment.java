/*
 * Shows a text input dialog with a title and optional cancel and confirm buttons, configured
 * through fragment arguments that createDialog writes and onCreate reads. onAttach binds the
 * callback from the parent fragment or the host context. onViewCreated applies the texts, hint,
 * input type and prefilled content to the inflated layout. The confirm button passes the typed
 * text to the callback and dismisses only when the callback returns true, so the host can reject
 * the input and keep the dialog open, while cancel always dismisses. The dialog must be shown with
 * a non-null tag.
 */
package com.solvezo.zhenlipai.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.library.R;

public class CommonInputDialogFragment extends DialogFragment {
    /**
     * Same key string as the message key of CommonDialogFragment.
     */
    public static final String ARG_TITLE_RES = "arg_message_res";
    public static final String ARG_CANCEL_RES = "arg_cancel_res";
    public static final String ARG_CONFIRM_RES = "arg_confirm_res";
    public static final String ARG_LAYOUT_RES = "arg_layout_res";
    public static final String ARG_HIDE_NULL = "arg_hidenull";
    public static final String ARG_CLOSABLE = "arg_closable";
    public static final String ARG_INPUT_TYPE = "arg_input_type";
    public static final String ARG_CONTENT = "arg_content";
    public static final String ARG_PLACEHOLDER = "arg_placeholder";
    public static final String ARG_REQUIRE_CONTENT = "arg_req_content";

    /**
     * Values accepted under ARG_INPUT_TYPE. onViewCreated maps each to an InputType class and
     * variation, and any other string falls back to plain text.
     */
    public static final String INPUT_TYPE_TEXT = "text";
    public static final String INPUT_TYPE_EMAIL = "email";
    public static final String INPUT_TYPE_URL = "url";
    public static final String INPUT_TYPE_NUMBER = "number";


    private CommonDialogCallback mCallback;

    private String mTitleRes;
    private String mCancelRes;
    private String mConfirmRes;
    private String mPlaceholder;
    private String mInputType;
    private String mContent;
    private String mActionTag;
    private EditText mTxtInput;

    private boolean mRequireContent = false;

    public static CommonInputDialogFragment createDialog(final String message, final String cancelRes, final String confirmRes) {
        return createDialog(message, cancelRes, confirmRes, null);
    }

    /**
     * Button texts have no defaults in this dialog, so a null cancelRes or confirmRes hides that
     * button; for example, createDialog(title, null, ok) yields a single confirm button with no
     * divider.
     */
    public static CommonInputDialogFragment createDialog(final String message, final String cancelRes, final String confirmRes, final String placeholder) {
        CommonInputDialogFragment dialog = new CommonInputDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE_RES, message);
        if (cancelRes != null) {
            args.putString(ARG_CANCEL_RES, cancelRes);
        }

        if (confirmRes != null) {
            args.putString(ARG_CONFIRM_RES, confirmRes);
        }

        if (placeholder != null) {
            args.putString(ARG_PLACEHOLDER, placeholder);
        }

        args.putBoolean(ARG_HIDE_NULL, true);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the host context; if neither implements the
        // callback, attaching fails immediately.
        Fragment fragment = getParentFragment();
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
        // Cleared so a click after detaching just dismisses instead of calling a host that is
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
        // The tag used when showing the dialog becomes the action tag that the callback receives.
        mActionTag = getTag();
        if (mActionTag == null) {
            throw new IllegalArgumentException("must be set action tag");
        }


        // Only the title falls back to a default string. The input type defaults to text, and
        // content defaults to an empty string, which onViewCreated treats as no prefill.
        mTitleRes = args.getString(ARG_TITLE_RES, getString(R.string.common_dialog_fragment_title));
        mCancelRes = args.getString(ARG_CANCEL_RES);
        mConfirmRes = args.getString(ARG_CONFIRM_RES);
        mPlaceholder = args.getString(ARG_PLACEHOLDER);
        mInputType = args.getString(ARG_INPUT_TYPE, INPUT_TYPE_TEXT);
        mContent = args.getString(ARG_CONTENT,"");
        mRequireContent = args.getBoolean(ARG_REQUIRE_CONTENT, false);

        // Without ARG_CLOSABLE set true, back presses and outside taps do not close the dialog.
        boolean closeable = args.getBoolean(ARG_CLOSABLE, false);
        if (!closeable) {
            setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_dialog_input_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView txtTitle = view.findViewById(R.id.common_dialog_fragment_id_message);

        if (txtTitle != null) {
            txtTitle.setText(mTitleRes);
        }

        TextView txtCancel = view.findViewById(R.id.common_dialog_fragment_id_cancel);
        boolean cancelNull = false;
        if (txtCancel != null) {
            txtCancel.setText(mCancelRes);

            if (mCancelRes == null || mCancelRes.isEmpty()) {
                cancelNull = true;
            }

            // Cancel reports button -2 with null args and dismisses regardless of what the
            // callback returns.
            txtCancel.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onCommonDialogButton(mActionTag, -2, null);
                }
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

            // mTxtInput is assigned further down in this method, but the listener reads it only at
            // click time, after that assignment. Confirm sends button -1 with the current text as
            // args; if the host returns false for an empty string, the dialog stays open for
            // another try. Without an attached callback it simply dismisses.
            txtConfirm.setOnClickListener(v -> {
                String content = mTxtInput.getText().toString();
                if (mCallback != null) {
                    if (mCallback.onCommonDialogButton(mActionTag, -1, content)) {
                        try {
                            dismissAllowingStateLoss();
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                } else {
                    try {
                        dismissAllowingStateLoss();
                    } catch (Exception e) {
                        // ignored
                    }
                }

            });
        }

        // If either button has no text, the divider is hidden along with each empty button, so a
        // single remaining button stands alone.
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


        mTxtInput = view.findViewById(R.id.common_dialog_fragment_id_input);
        if (mTxtInput != null) {
            // The hint is set only for a non-empty placeholder, so otherwise the layout's own hint
            // stays in place.
            if (!TextUtils.isEmpty(mPlaceholder)) {
                mTxtInput.setHint(mPlaceholder);
            }

            // For example, "email" gives TYPE_CLASS_TEXT combined with the email-address
            // variation, "number" gives a numeric keyboard, and an unknown value such as "phone"
            // gets plain text.
            if (mInputType != null) {
                switch (mInputType) {
                    case INPUT_TYPE_TEXT:
                        mTxtInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case INPUT_TYPE_EMAIL:
                        mTxtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        break;
                    case INPUT_TYPE_NUMBER:
                        mTxtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        break;
                    case INPUT_TYPE_URL:
                        mTxtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                        break;
                    default:
                        mTxtInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                }
            }

            // Prefill happens only for non-empty content, so the empty default leaves whatever
            // text the layout already holds.
            if (mContent != null && !mContent.isEmpty()) {
                mTxtInput.setText(mContent);
            }
        }

    }
}
