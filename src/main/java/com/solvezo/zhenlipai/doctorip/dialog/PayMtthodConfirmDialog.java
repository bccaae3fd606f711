/*
 * Two-button confirmation whose question text is the tag given when the dialog was shown. Each
 * button reports to the host, a parent fragment or else the context, with a type constant and that
 * same tag, then dismisses. A back press or outside tap closes it with no callback.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.content.Context;
import android.os.Parcelable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.R;

/**
 * Asks to confirm the chosen payment method. The question shown is the tag the dialog was shown
 * with; the choice goes to DeleteConfirmListener.
 */
public class PayMtthodConfirmDialog extends DialogFragment {

    /**
     * Sent as the type argument; hosts compare against these two values to tell cancel from
     * confirm.
     */
    public static final String CALLBACK_TYPE_CANCEL = "cc";
    public static final String CALLBACK_TYPE_CONFIRM = "cm";

    private DeleteConfirmListener mListener;

    public interface DeleteConfirmListener {
        /**
         * The tag lets one host tell several of these dialogs apart. From this class item is
         * always null.
         */
        void onDeleteCallback(String type, String tag, Parcelable item);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DeleteConfirmListener) {
            mListener = (DeleteConfirmListener) parentFragment;
        } else if (context instanceof DeleteConfirmListener) {
            mListener = (DeleteConfirmListener) context;
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.docip_del_alert_dialog, container, false);
        TextView message = view.findViewById(R.id.docip_del_alert_message);
        // With no tag the layout's own message text stays.
        if (message != null && getTag() != null) {
            message.setText(getTag());
        }
        View cancelBtn = view.findViewById(R.id.docip_del_alert_cancel_btn);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(v -> {
                // The callback runs before dismiss, while mListener is still set. A host without
                // the interface gets no callback, but the dialog still closes.
                if (mListener != null) {
                    mListener.onDeleteCallback(CALLBACK_TYPE_CANCEL, getTag(), null);
                }
                dismiss();
            });
        }
        View confirmBtn = view.findViewById(R.id.docip_del_alert_confirm_btn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onDeleteCallback(CALLBACK_TYPE_CONFIRM, getTag(), null);
                }
                dismiss();
            });
        }
        return view;
    }
}
