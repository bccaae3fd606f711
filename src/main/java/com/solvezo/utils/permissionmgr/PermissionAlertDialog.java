/*
 * Shows a dialog that cannot be cancelled, listing the permissions about to be requested with each
 * one's alert text, and reports which of its two buttons was pressed. createDialog stores a layout
 * id and the PermissionInfo list in the fragment arguments. onCreate reads them back, onCreateView
 * inflates that layout, and onViewCreated wires the buttons and fills the message. The host
 * context must implement PermissionAlertListener, which receives BUTTON_CANCEL or BUTTON_CONFIRM
 * before the dialog dismisses itself.
 */
package com.solvezo.utils.permissionmgr;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请弹窗
 */
public class PermissionAlertDialog extends DialogFragment {

    /**
     * Codes handed to onPermissionAlertButton; the reason dialog uses the same -1 and 1.
     */
    public static final int BUTTON_CANCEL = -1;
    public static final int BUTTON_CONFIRM = 1;

    /**
     * Argument keys; the values travel in the arguments Bundle, so they are restored when the
     * framework recreates the fragment.
     */
    public static final String ARG_LAYOUT_RES = "arg_layout_res";
    public static final String ARG_PERMISSION_LIST = "arg_permission_list";

    public interface PermissionAlertListener {
        void onPermissionAlertButton(int button);
    }

    private PermissionAlertListener mPermissionAlertListener;
    private int mLayoutRes;
    private List<PermissionInfo> mPermissionInfoList;

    /**
     * onCreate reads the layout and the list only from the arguments set here, so instances should
     * be built through this factory.
     */
    public static PermissionAlertDialog createDialog(int layoutRes, ArrayList<PermissionInfo> permissionInfoList) {
        PermissionAlertDialog alertDialog = new PermissionAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT_RES, layoutRes);
        bundle.putParcelableArrayList(ARG_PERMISSION_LIST, permissionInfoList);
        alertDialog.setArguments(bundle);
        return alertDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with
        // IllegalStateException.
        if (context instanceof PermissionAlertListener) {
            mPermissionAlertListener = (PermissionAlertListener) context;
        } else {
            throw new IllegalStateException("context must implement PAL");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference on detach stops the dialog from holding the host; the click
        // handlers null-check for this.
        mPermissionAlertListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog, so it ends only through a
        // button.
        setCancelable(false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey(ARG_LAYOUT_RES)) {
                int layoutRes = bundle.getInt(ARG_LAYOUT_RES, 0);
                // A zero layout id is skipped, leaving mLayoutRes at its default.
                if (0 != layoutRes) {
                    mLayoutRes = layoutRes;
                }
            }

            if (bundle.containsKey(ARG_PERMISSION_LIST)) {
                mPermissionInfoList = bundle.getParcelableArrayList(ARG_PERMISSION_LIST);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(mLayoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view is looked up by id and is optional: a layout that lacks a button or the
        // message view gets no handler or text for it.
        View cancelBtn = view.findViewById(R.id.permission_mgr_alert_dialog_cancel_btn);
        if (null != cancelBtn) {
            // For both buttons the listener is told first, then the dialog dismisses.
            cancelBtn.setOnClickListener(v -> {
                if (null != mPermissionAlertListener) {
                    mPermissionAlertListener.onPermissionAlertButton(BUTTON_CANCEL);
                }
                dismiss();
            });
        }

        View confirmBtn = view.findViewById(R.id.permission_mgr_alert_dialog_allow_btn);
        if (null != confirmBtn) {
            confirmBtn.setOnClickListener(v -> {
                if (null != mPermissionAlertListener) {
                    mPermissionAlertListener.onPermissionAlertButton(BUTTON_CONFIRM);
                }
                dismiss();
            });
        }

        TextView messageView = view.findViewById(R.id.permission_mgr_alert_dialog_message_text);
        if (null != messageView) {
            StringBuilder message = new StringBuilder();
            // Each permission becomes one line: title, colon, then alert text, with the alert
            // omitted when empty. For example, title T with alert A gives "T: A" plus a newline.
            if (null != mPermissionInfoList && !mPermissionInfoList.isEmpty()) {
                for (PermissionInfo info : mPermissionInfoList) {
                    message.append(info.getPermissionTitle()).append(": ");
                    String alert = info.getPermissionAlert();
                    if (!TextUtils.isEmpty(alert)) {
                        message.append(alert);
                    }
                    message.append('\n');
                }
            } else {
                // With a null or empty list, a fixed generic message is shown instead.
                message.append("您需要设置相关权限，已保证应用的正常使用");
            }
            messageView.setText(message.toString());
        }
    }

}
