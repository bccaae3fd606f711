/*
 * Shows a dialog that cannot be cancelled, explaining why permissions are needed, and reports
 * which of its two buttons was pressed. createDialog stores the layout id, the PermissionInfo list
 * and a combine flag in the arguments. onCreate restores them, onCreateView inflates the layout,
 * and onViewCreated wires the buttons and builds the message from titles and reasons. The host
 * context must implement PermissionReasonListener, which receives BUTTON_CANCEL or BUTTON_CONFIRM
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

/**
 * 权限申请理由弹窗
 */
public class PermissionReasonDialog extends DialogFragment {

    public static final int BUTTON_CANCEL = -1;
    public static final int BUTTON_CONFIRM = 1;

    public static final String ARG_LAYOUT_RES = "arg_layout_res";
    /**
     * Same string value as the alert dialog's list key; each dialog reads it from its own
     * arguments bundle.
     */
    public static final String ARG_PERMISSION_INFO_LIST = "arg_permission_list";
    public static final String ARG_COMBINE_MULTI_PERMISSION_IN_ONE = "arg_combine_multi_perm_one";

    public interface PermissionReasonListener {
        void onPermissionReasonButton(int button);
    }

    private PermissionReasonListener mPermissionReasonListener;
    private int mDialogLayoutRes;
    private ArrayList<PermissionInfo> mPermissionInfoList;
    /**
     * When true and more than one permission is listed, the message is only the titles joined by
     * commas; otherwise each permission gets its reason.
     */
    private boolean mCombineMultiPermOne;

    public static PermissionReasonDialog createDialog(int layoutRes, ArrayList<PermissionInfo> permissionInfoList) {
        PermissionReasonDialog reasonDialog = new PermissionReasonDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_LAYOUT_RES, layoutRes);
        // Always true here, so dialogs from this factory show reasons only when exactly one
        // permission is listed.
        bundle.putBoolean(ARG_COMBINE_MULTI_PERMISSION_IN_ONE, true);
        bundle.putParcelableArrayList(ARG_PERMISSION_INFO_LIST, permissionInfoList);
        reasonDialog.setArguments(bundle);
        return reasonDialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at once with IllegalStateException.
        if (context instanceof PermissionReasonListener) {
            mPermissionReasonListener = (PermissionReasonListener) context;
        } else {
            throw new IllegalStateException("must implement PRL");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference on detach stops the dialog from holding the host; the click
        // handlers null-check for it.
        mPermissionReasonListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the buttons close the dialog; back presses and outside touches do not.
        setCancelable(false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey(ARG_LAYOUT_RES)) {
                int layoutRes = bundle.getInt(ARG_LAYOUT_RES, 0);
                if (0 != layoutRes) {
                    // A zero layout id is skipped, leaving mDialogLayoutRes at its default.
                    mDialogLayoutRes = layoutRes;
                }
            }
            if (bundle.containsKey(ARG_PERMISSION_INFO_LIST)) {
                mPermissionInfoList = bundle.getParcelableArrayList(ARG_PERMISSION_INFO_LIST);
            }

            // Read with a false default, so arguments without this key give one line per
            // permission with its reason.
            mCombineMultiPermOne = bundle.getBoolean(ARG_COMBINE_MULTI_PERMISSION_IN_ONE, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(mDialogLayoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Buttons and the message view are optional; any missing from the layout are skipped.
        View cancelBtn = view.findViewById(R.id.permission_mgr_reason_dialog_cancel_btn);
        if (null != cancelBtn) {
            // Each button notifies the listener, if still attached, before dismissing.
            cancelBtn.setOnClickListener(v -> {
                if (null != mPermissionReasonListener) {
                    mPermissionReasonListener.onPermissionReasonButton(BUTTON_CANCEL);
                }
                dismiss();
            });
        }
        View confirmBtn = view.findViewById(R.id.permission_mgr_reason_dialog_system_setting_btn);
        if (null != confirmBtn) {
            confirmBtn.setOnClickListener(v -> {
                if (null != mPermissionReasonListener) {
                    mPermissionReasonListener.onPermissionReasonButton(BUTTON_CONFIRM);
                }
                dismiss();
            });
        }
        TextView messageView = view.findViewById(R.id.permission_mgr_reason_dialog_message_text);
        if (null != messageView) {
            StringBuilder message = new StringBuilder();
            if (null != mPermissionInfoList && !mPermissionInfoList.isEmpty()) {
                // Three cases: several permissions with titles only, several permissions each with
                // a title and reason line, or one permission shown as title and reason with no
                // trailing newline.
                if (mPermissionInfoList.size() > 1) {
                    if (mCombineMultiPermOne) {
                        for (PermissionInfo info : mPermissionInfoList) {
                            message.append(info.getPermissionTitle()).append(", ");
                        }
                        // Removes the trailing ", ", e.g. titles A and B build "A, B, " and become
                        // "A, B"; with at least two titles this range is always valid.
                        int length = message.length();
                        try {
                            message.delete(length - 2, length);
                        } catch (Exception ignore) {
                        }
                    } else {
                        // Each line is title, colon, then reason (omitted when empty), ending in a
                        // newline.
                        for (PermissionInfo info : mPermissionInfoList) {
                            message.append(info.getPermissionTitle()).append(": ");
                            String reason = info.getReason();
                            if (!TextUtils.isEmpty(reason)) {
                                message.append(reason);
                            }
                            message.append('\n');
                        }
                    }
                } else {
                    PermissionInfo info = mPermissionInfoList.get(0);
                    message.append(info.getPermissionTitle()).append(": ");
                    String reason = info.getReason();
                    if (!TextUtils.isEmpty(reason)) {
                        message.append(reason);
                    }
                }
            } else {
                // With a null or empty list, a fixed generic message is shown instead.
                message.append("您需要设置相关权限，已保证应用的正常使用");
            }
            messageView.setText(message.toString());
        }
    }
}
