/*
 * Shows a two-button delete prompt. createDialog puts the record into the arguments, which
 * onCreate reads back into mRecord. onAttach chooses the callback target, and the confirm handler
 * dismisses the dialog before reporting. Cancel only dismisses and reports nothing.
 */
package com.solvezo.zhenlipai.doctorip.records;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.R;

/**
 * Asks to confirm deleting a record. Created with a record, the confirm hands that record back;
 * created without one, it hands back this dialog's tag.
 */
public class DeleteRecordConfirmDialog extends DialogFragment {
    /**
     * Bundle key for the record. Fragment arguments survive recreation, so the record is restored
     * along with the dialog.
     */
    public static final String ARG_RECORD = "record";

    private OnConfirmDeleteListener mListener;
    private Parcelable mRecord;

    public DeleteRecordConfirmDialog() {
        // Required empty public constructor
    }

    /**
     * Arguments are used instead of constructor parameters because the framework recreates
     * fragments through the empty constructor. A null record is stored as null, so confirm falls
     * back to the tag.
     */
    public static DeleteRecordConfirmDialog createDialog(Parcelable record) {
        DeleteRecordConfirmDialog fragment = new DeleteRecordConfirmDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_RECORD, record);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both overloads receive non-null values, because the confirm handler checks the record and
     * the tag before choosing one.
     */
    public interface OnConfirmDeleteListener {
        void onConfirmDeleteRecord(@NonNull Parcelable record);

        void onConfirmDeleteRecord(@NonNull String action);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        // A parent fragment wins when both it and the context implement the listener. If neither
        // does, mListener stays null and confirm only dismisses.
        if (fragment instanceof OnConfirmDeleteListener) {
            mListener = (OnConfirmDeleteListener) fragment;
        } else if (context instanceof OnConfirmDeleteListener) {
            mListener = (OnConfirmDeleteListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the detached dialog keeps no reference to its former host.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // mRecord stays null when no arguments were set, as with the bare constructor.
            mRecord = args.getParcelable(ARG_RECORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.docip_del_alert_dialog, container, false);
        View cancelBtn = view.findViewById(R.id.docip_del_alert_cancel_btn);
        // The null checks let the layout leave out either button; a missing button simply gets no
        // handler.
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(v -> dismiss());
        }
        View confirmBtn = view.findViewById(R.id.docip_del_alert_confirm_btn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(v -> {
                // The listener, record and tag are read before dismiss(), since dismissing can
                // detach the dialog, and onDetach then nulls mListener.
                OnConfirmDeleteListener listener = mListener;
                Parcelable record = mRecord;
                String tag = getTag();
                dismiss();
                if (listener != null) {
                    // A record takes precedence over the tag. With neither, nothing is reported.
                    if (record != null) {
                        listener.onConfirmDeleteRecord(record);
                    } else if (tag != null) {
                        listener.onConfirmDeleteRecord(tag);
                    }
                }
            });
        }
        return view;
    }
}
