/*
 * Confirmation dialog with a title, a message, a description and cancel and confirm buttons.
 * createInstance puts each non-null string into the arguments; onCreate reads them, defaulting to
 * empty, along with an optional Parcelable item stored under ARG_CONFIRM_ITEM. Either button
 * reports its callback type, the fragment's tag and that item to a DeleteConfirmListener taken
 * from the parent fragment or the context, then dismisses. A listener is not required: without one
 * the buttons only dismiss.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.R;

public class SignTipDialog extends DialogFragment {

    public static final String ARG_MESSAGE = "amsg";
    public static final String ARG_TITLE = "at";
    public static final String ARG_DESCRIBE = "adesc";
    /**
     * createInstance never sets this key; the item is present only if the caller adds it to the
     * arguments itself.
     */
    public static final String ARG_CONFIRM_ITEM = "apo";

    /**
     * Type values passed to the listener to tell which button was pressed.
     */
    public static final String CALLBACK_TYPE_CANCEL = "cc";
    public static final String CALLBACK_TYPE_CONFIRM = "cm";

    private DeleteConfirmListener mListener;

    private String mMessage;
    private String mTitle;
    private String mDescribe;
    private Parcelable mConfirmItem;


    /**
     * Create a new instance of SignTipDialog.
     */
    public static SignTipDialog createInstance(String message, String title, String describe) {
        SignTipDialog fragment = new SignTipDialog();
        Bundle args = new Bundle();
        // Null strings are left out of the arguments, so onCreate falls back to an empty string
        // for them.
        if (message != null) {
            args.putString(ARG_MESSAGE, message);
        }
        if (title != null) {
            args.putString(ARG_TITLE, title);
        }
        if (describe != null) {
            args.putString(ARG_DESCRIBE, describe);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One callback serves both buttons; the tag given when the dialog was shown identifies which
     * dialog answered.
     */
    public static interface DeleteConfirmListener {
        void onDeleteCallback(String type, String tag, Parcelable item);
    }

    /// Lifecycle
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The parent fragment is checked first; when neither it nor the context implements the
        // interface, mListener stays null and nothing is thrown.
        if (parentFragment instanceof SignTipDialog.DeleteConfirmListener) {
            mListener = (DeleteConfirmListener) parentFragment;
        } else if (context instanceof SignTipDialog.DeleteConfirmListener) {
            mListener = (DeleteConfirmListener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_CONFIRM_ITEM)) {
                try {
                    // A failure to read the parcelable is swallowed, leaving mConfirmItem null.
                    mConfirmItem = args.getParcelable(ARG_CONFIRM_ITEM);
                } catch (Exception ignore) {
                    // ignore
                }
            }
            // An absent key gives ""; if the arguments are null, all three strings stay null and
            // onCreateView keeps the layout's texts.
            mMessage = args.getString(ARG_MESSAGE, "");
            mTitle = args.getString(ARG_TITLE, "");
            mDescribe = args.getString(ARG_DESCRIBE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.docip_sign_tip_confirm_dialog, container, false);
        TextView title = view.findViewById(R.id.docip_del_alert_title);
        // Each text is applied only when both its view exists in the layout and its string is
        // non-null.
        if (title != null && mTitle != null) {
            title.setText(mTitle);
        }
        TextView message = view.findViewById(R.id.docip_del_alert_message);
        if (message != null && mMessage != null) {
            message.setText(mMessage);
        }
        TextView describe = view.findViewById(R.id.tv_describe);
        if (describe != null && mDescribe != null) {
            describe.setText(mDescribe);
        }
        View cancelBtn = view.findViewById(R.id.docip_del_alert_cancel_btn);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(view1 -> {
                if (mListener != null) {
                    // The listener is called before dismiss, with the item read in onCreate, which
                    // may be null.
                    mListener.onDeleteCallback(CALLBACK_TYPE_CANCEL, getTag(), mConfirmItem);
                }
                this.dismiss();
            });
        }
        View confirmBtn = view.findViewById(R.id.docip_del_alert_confirm_btn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(view12 -> {
                if (mListener != null) {
                    mListener.onDeleteCallback(CALLBACK_TYPE_CONFIRM, getTag(), mConfirmItem);
                }
                this.dismiss();
            });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
