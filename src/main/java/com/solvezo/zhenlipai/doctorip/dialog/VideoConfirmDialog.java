/*
 * Confirmation dialog with a title, a message and cancel and confirm buttons. createInstance puts
 * each non-null string into the arguments; onCreate reads them, defaulting to empty, plus an
 * optional Parcelable item under ARG_CONFIRM_ITEM. Either button sends its callback type, the
 * fragment's tag and that item to a DeleteConfirmListener found on the parent fragment or the
 * context, then dismisses. Without a listener the buttons just dismiss.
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

public class VideoConfirmDialog extends DialogFragment {

    public static final String ARG_MESSAGE = "amsg";
    public static final String ARG_TITLE = "at";
    /**
     * createInstance does not set this key; the item exists only if the caller adds it to the
     * arguments.
     */
    public static final String ARG_CONFIRM_ITEM = "apo";

    /**
     * Values passed as the callback type so the listener can tell cancel from confirm.
     */
    public static final String CALLBACK_TYPE_CANCEL = "cc";
    public static final String CALLBACK_TYPE_CONFIRM = "cm";

    private DeleteConfirmListener mListener;

    private String mMessage;
    private String mTitle;
    private Parcelable mConfirmItem;


    /**
     * Create a new instance of VideoConfirmDialog.
     */
    public static VideoConfirmDialog createInstance(String message, String title) {
        VideoConfirmDialog fragment = new VideoConfirmDialog();
        Bundle args = new Bundle();
        // Null strings are omitted, so onCreate falls back to an empty string for them.
        if (message != null) {
            args.putString(ARG_MESSAGE, message);
        }
        if (title != null) {
            args.putString(ARG_TITLE, title);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by both buttons; the tag used when showing the dialog lets the listener tell
     * instances apart.
     */
    public static interface DeleteConfirmListener {
        void onDeleteCallback(String type, String tag, Parcelable item);
    }

    /// Lifecycle
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        // The parent fragment wins over the context; if neither implements the interface,
        // mListener stays null without any exception.
        if (parentFragment instanceof VideoConfirmDialog.DeleteConfirmListener) {
            mListener = (VideoConfirmDialog.DeleteConfirmListener) parentFragment;
        } else if (context instanceof VideoConfirmDialog.DeleteConfirmListener) {
            mListener = (VideoConfirmDialog.DeleteConfirmListener) context;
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
                    // A failure to unparcel the item is swallowed, leaving it null.
                    mConfirmItem = args.getParcelable(ARG_CONFIRM_ITEM);
                } catch (Exception ignore) {
                    // ignore
                }
            }
            // If the arguments are null both strings stay null, and onCreateView then keeps the
            // layout's texts.
            mMessage = args.getString(ARG_MESSAGE, "");
            mTitle = args.getString(ARG_TITLE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.docip_option_video_confirm_dialog, container, false);
        TextView title = view.findViewById(R.id.docip_del_alert_title);
        // Text is set only when the view exists in the layout and the string is non-null.
        if (title != null && mTitle != null) {
            title.setText(mTitle);
        }
        TextView message = view.findViewById(R.id.docip_del_alert_message);
        if (message != null && mMessage != null) {
            message.setText(mMessage);
        }
        View cancelBtn = view.findViewById(R.id.docip_del_alert_cancel_btn);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(view1 -> {
                if (mListener != null) {
                    // The listener runs before dismiss, receiving the item from onCreate, which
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
