/*
 * Dialog fragment that asks whether to delete an item from the task being created. The position
 * arrives through arguments set by createDialog and is read back in onCreate. Cancel only
 * dismisses, while confirm posts CreateTaskDeleteConfirmEvent on the default EventBus and then
 * dismisses.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.events.CreateTaskDeleteConfirmEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks whether to remove a pending video from the task being created. A confirm posts
 * CreateTaskDeleteConfirmEvent with the item position.
 */
public class CreateTaskDeleteAlertDialog extends DialogFragment {

    public static final String ARG_POSITION = "ap";

    /**
     * -1 remains when there are no arguments or no stored position, and the event then carries -1.
     */
    private int mPosition = -1;

    public static CreateTaskDeleteAlertDialog createDialog(int position) {
        CreateTaskDeleteAlertDialog dialog = new CreateTaskDeleteAlertDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        // Fragment arguments are restored with the fragment, so the position survives recreation.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPosition = args.getInt(ARG_POSITION, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.docip_del_alert_dialog, container, false);
        View cancelBtn = view.findViewById(R.id.docip_del_alert_cancel_btn);
        if (cancelBtn != null) {
            // Both buttons are looked up with a null check, so a layout without them still
            // inflates.
            cancelBtn.setOnClickListener(v -> dismiss());
        }
        View confirmBtn = view.findViewById(R.id.docip_del_alert_confirm_btn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener(v -> {
                // The event is posted before dismissing, and subscribers on the default bus
                // receive the position.
                EventBus.getDefault().post(new CreateTaskDeleteConfirmEvent(mPosition));
                dismiss();
            });
        }
        return view;
    }
}
