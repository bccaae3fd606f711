/*
 * Confirm or cancel dialog for deleting one Parcelable item. createInstance stores the item,
 * message and title in arguments, which onCreate reads back and onCreateView shows. onAttach picks
 * the listener, preferring the parent fragment over the host context. Either button reports its
 * type, this fragment's tag and the item, then dismisses.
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

/**
 * Confirm/cancel dialog for deleting one item. The choice goes to DeleteConfirmListener with this
 * fragment's tag and the item.
 */
public class DeleteItemConfirmDialog extends DialogFragment {

    public static final String ARG_MESSAGE = "amsg";
    public static final String ARG_TITLE = "at";
    public static final String ARG_CONFIRM_ITEM = "apo";

    /**
     * Sent as the type argument of onDeleteCallback so one listener can tell cancel from confirm.
     */
    public static final String CALLBACK_TYPE_CANCEL = "cc";
    public static final String CALLBACK_TYPE_CONFIRM = "cm";

    /**
     * Set in onAttach and cleared in onDetach, so clicks after detaching report nothing.
     */
    private DeleteConfirmListener mListener;

    private String mMessage;
    private String mTitle;
    private Parcelable mConfirmItem;

    /**
     * Null inputs are left out of the arguments; onCreate then gives the text an empty default and
     * leaves the item null.
     */
    public static DeleteItemConfirmDialog createInstance(Parcelable item, String message, String title) {
        DeleteItemConfirmDialog fragment = new DeleteItemConfirmDialog();
        Bundle args = new Bundle();
        if (item != null) {
            args.putParcelable(ARG_CONFIRM_ITEM, item);
        }
        if (message != null) {
            args.putString(ARG_MESSAGE, message);
        }
        if (title != null) {
            args.putString(ARG_TITLE, title);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public interface DeleteConfirmListener {
        /**
         * tag is the fragment tag given to show, which lets one listener serve several dialogs.
         */
        void onDeleteCallback(String type, String tag, Parcelable item);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // A parent fragment that implements the listener wins; otherwise the host context is used,
        // and if neither implements it mListener stays null.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_CONFIRM_ITEM)) {
                try {
                    // A failure to read the Parcelable is swallowed, and the item stays null.
                    mConfirmItem = args.getParcelable(ARG_CONFIRM_ITEM);
                } catch (Exception ignore) {
                    // ignore
                }
            }
            // A missing key gives an empty string, so with arguments present the text fields are
            // never null; without arguments they stay null.
            mMessage = args.getString(ARG_MESSAGE, "");
            mTitle = args.getString(ARG_TITLE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.docip_del_alert_dialog, container, false);
        TextView title = view.findViewById(R.id.docip_del_alert_title);
        // A null title or message leaves the layout's own text.
        if (title != null && mTitle != null) {
            title.setText(mTitle);
        }
        TextView message = view.findViewById(R.id.docip_del_alert_message);
        if (message != null && mMessage != null) {
            message.setText(mMessage);
        }
        View cancelBtn = view.findViewById(R.id.docip_del_alert_cancel_btn);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    // getTag() is the tag given when the dialog was shown, or null if none was
                    // given.
                    mListener.onDeleteCallback(CALLBACK_TYPE_CANCEL, getTag(), mConfirmItem);
                }
                // The dialog closes even when no listener is attached.
                dismiss();
            });
        }
        View confirmBtn = view.findViewById(R.id.docip_del_alert_confirm_btn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onDeleteCallback(CALLBACK_TYPE_CONFIRM, getTag(), mConfirmItem);
                }
                dismiss();
            });
        }
        return view;
    }
}
