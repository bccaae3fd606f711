/*
 * Presents a dialog with a one-entry delete menu for a record and reports the choice to its owner.
 * createDialog packs the action type and the record into arguments, and onCreate reads them back.
 * onAttach picks the listener from the parent fragment first, then the host context, and fails if
 * neither implements RecordOptionMenuListener. A menu click dismisses the dialog and forwards the
 * item together with the stored action and record.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.adapters.RecordOptionMenuAdapter;

import java.util.ArrayList;

/**
 * 记录按钮菜单弹出框
 */
public class RecordOptionMenuDialog extends DialogFragment
        implements RecordOptionMenuAdapter.OnRecordOptionMenuListener {
    /**
     * Argument keys and action types; the action string tells the listener what kind of record it
     * receives.
     */
    public static final String ARG_ACTION = "action";
    public static final String ARG_RECORD = "record";
    public static final String ACTION_TYPE_UPLOAD_RECORD = "upload_r";
    public static final String ACTION_TYPE_DOWNLOAD_RECORD = "download_r";
    private RecordOptionMenuListener mRecordOptionMenuListener;
    private String mAction;
    private Parcelable mRecord;

    /**
     * An empty public constructor lets the framework recreate the dialog; its state travels only
     * through arguments.
     */
    public RecordOptionMenuDialog() {
        // Required empty public constructor
    }

    /**
     * The record must be Parcelable so it can sit in the arguments bundle and be restored after
     * recreation.
     */
    public static RecordOptionMenuDialog createDialog(String action, Parcelable record) {
        RecordOptionMenuDialog fragment = new RecordOptionMenuDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION, action);
        args.putParcelable(ARG_RECORD, record);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment fragment = getParentFragment();
        // A parent fragment listener takes precedence over the host activity, so a dialog shown
        // from a child fragment manager reports to that fragment.
        if (fragment instanceof RecordOptionMenuListener) {
            mRecordOptionMenuListener = (RecordOptionMenuListener) fragment;
        } else if (context instanceof RecordOptionMenuListener) {
            mRecordOptionMenuListener = (RecordOptionMenuListener) context;
        } else {
            // Throws when neither implements the interface, so the dialog never runs without a
            // listener.
            throw new IllegalStateException("Must implement interface");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a late click after detach is dropped instead of reaching a detached
        // owner.
        mRecordOptionMenuListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The record is read only when the action key is present; the upload default applies
            // only if the stored action is null.
            if (arguments.containsKey(ARG_ACTION)) {
                mAction = arguments.getString(ARG_ACTION, ACTION_TYPE_UPLOAD_RECORD);
                if (arguments.containsKey(ARG_RECORD)) {
                    mRecord = arguments.getParcelable(ARG_RECORD);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_record_option_menu_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView menuView = view.findViewById(R.id.docip_record_option_context_menu_list);
        if (menuView != null) {
            menuView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            ArrayList<RecordOptionItem> data = new ArrayList<>();
            // The menu has one fixed entry, the delete item, whose id the listener checks.
            RecordOptionItem item1 = new RecordOptionItem(R.id.docip_record_option_item_del, "删除");
            data.add(item1);
            RecordOptionMenuAdapter adapter = new RecordOptionMenuAdapter(data);
            adapter.setOnRecordOptionMenuListener(this);
            menuView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onRecordOptionMenuClick(RecordOptionItem item) {
        // Dismissed before forwarding; returns false when no listener is attached.
        dismiss();
        RecordOptionMenuListener recordOptionMenuListener = mRecordOptionMenuListener;
        return recordOptionMenuListener != null && recordOptionMenuListener.onRecordOptionMenuClick(
                item, mAction, mRecord);
    }

    /**
     * Implemented by the dialog's owner to receive the chosen item along with the action and
     * record given to createDialog.
     */
    public interface RecordOptionMenuListener {
        boolean onRecordOptionMenuClick(RecordOptionItem item, String action, Parcelable record);
    }
}
