/*
 * Reads a MultiContractResp from the arguments and shows a message built from it. The message is
 * the server's first-sign tip when there is one, otherwise a fixed prompt followed by the names of
 * contracts still to sign. The sign button sets mGoSign, routes to the contract list with the same
 * response, and dismisses. When the view is destroyed, the host (a parent fragment, or else the
 * context) is told whether the reminder should stay, which is true unless sign was pressed.
 */
package com.solvezo.zhenlipai.doctorip.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractResp;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.List;

/**
 * Tells the user that contracts wait to be signed ("mclr" argument) and opens the contract list
 * to sign them. The host learns through CloseDialogListener whether the reminder should stay.
 */
public class MultiToSignDialog extends DialogFragment {

    /**
     * The parcelable MultiContractResp goes under this key. Without it the message falls back to
     * the bare fixed prompt and the contract list receives null.
     */
    public static final String ARG_CONTRACT_RESP = "mclr";
    public static final String ARG_USER_ID = "uid";
    public static final String ARG_USER_TOKEN = "ut";
    public static final String ARG_USER_NAME = "un";

    private MultiContractResp mContractResp;
    private CloseDialogListener mListener;
    /**
     * Set only by the sign button and not saved in any state bundle, so a re-created dialog starts
     * with false again.
     */
    private boolean mGoSign;

    public interface CloseDialogListener {
        /**
         * @param hasTips true when the contracts are still unsigned and the reminder should stay
         */
        void onMultiDialogDismiss(boolean hasTips);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CloseDialogListener) {
            mListener = (CloseDialogListener) parentFragment;
        } else if (context instanceof CloseDialogListener) {
            mListener = (CloseDialogListener) context;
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
            mContractResp = args.getParcelable(ARG_CONTRACT_RESP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.docip_multi_to_sign_dialog, container, false);
        TextView message = view.findViewById(R.id.docip_multi_to_sign_message);
        if (message != null) {
            message.setText(buildMessage());
        }
        View closeBtn = view.findViewById(R.id.docip_multi_to_sign_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(v -> dismiss());
        }
        View signBtn = view.findViewById(R.id.docip_multi_to_sign_confirm);
        if (signBtn != null) {
            signBtn.setOnClickListener(v -> {
                // Set before dismiss, so the onDestroyView that follows reports hasTips as false.
                mGoSign = true;
                Bundle params = new Bundle();
                params.putParcelable(FeatureRouter.DOCIP_MULTI_CONTRACTS_LIST_RESP, mContractResp);
                // The same response object is handed on, so the list screen gets the contracts
                // this dialog was shown for.
                FeatureRouter.getInstance().startFeatureComponent(requireContext(),
                        FeatureRouter.ROUTE_PATH_DOCIP_MULTI_CONTRACTS_LIST, params, null,
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dismiss();
            });
        }
        return view;
    }

    private String buildMessage() {
        // A non-empty server tip replaces the whole message, so no contract names are appended in
        // that case.
        if (mContractResp != null && !TextUtils.isEmpty(mContractResp.getFirstSignTipMessage())) {
            return mContractResp.getFirstSignTipMessage();
        }
        StringBuilder sb = new StringBuilder("您有待签署的协议，签署后才能继续使用");
        List<MultiContractItem> items = mContractResp != null ? mContractResp.getContractList() : null;
        if (items != null) {
            for (MultiContractItem item : items) {
                // Only items with status -1 or 2 and a non-empty name are listed, one per line.
                // For statuses -1, 1 and 2 named A, B and C, the result is the prompt, then A,
                // then C.
                if (item != null && (item.getStatus() == -1 || item.getStatus() == 2) && !TextUtils.isEmpty(item.getName())) {
                    sb.append("\n").append(item.getName());
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onDestroyView() {
        // The result is sent from onDestroyView rather than onDismiss, so it also fires when the
        // view is torn down for a configuration change. In that case it reports true unless sign
        // was pressed.
        super.onDestroyView();
        if (mListener != null) {
            mListener.onMultiDialogDismiss(!mGoSign);
        }
    }
}
