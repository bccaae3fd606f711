/*
 * Shows a dialog comparing the best check score with the rule's pass score, and reports which
 * button was pressed. newInstance packs the rule and the top record into the arguments, onCreate
 * reads them back, and onViewCreated fills the layout from them. Presses go to a
 * CommonDialogCallback found in onAttach and cleared in onDetach. Every button dismisses the
 * dialog whether or not a callback exists.
 */
package com.solvezo.features.wenxian_analyze.ui.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.features.wenxian_analyze.R;
import com.solvezo.features.wenxian_analyze.net.ArticleCheckRecord;
import com.solvezo.features.wenxian_analyze.net.DocumentRule;
import com.solvezo.zhenlipai.common.dialog.CommonDialogCallback;

public class ConfirmCheckDialog extends DialogFragment {

    private static final String ARG_DOCUMENT_RULE = "document_rule";
    private static final String ARG_TOP_RECORD = "top_record";

    private DocumentRule mDocumentRule;
    private ArticleCheckRecord mTopRecord;
    private CommonDialogCallback mCallback;

    /**
     * Either argument may be null: a null top record shows the no-score layout, and a null rule
     * leaves the requirement text as the layout has it.
     */
    public static ConfirmCheckDialog newInstance(DocumentRule rule, ArticleCheckRecord topRecord) {
        ConfirmCheckDialog dialog = new ConfirmCheckDialog();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOCUMENT_RULE, rule);
        args.putParcelable(ARG_TOP_RECORD, topRecord);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins when both it and the host implement the callback; if neither
        // does, button presses only dismiss.
        Fragment parent = getParentFragment();
        if (parent instanceof CommonDialogCallback) {
            mCallback = (CommonDialogCallback) parent;
        } else if (context instanceof CommonDialogCallback) {
            mCallback = (CommonDialogCallback) context;
        }
    }

    @Override
    public void onDetach() {
        mCallback = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments bundle means the values come back after the fragment is
        // recreated.
        Bundle args = getArguments();
        if (args != null) {
            if(args.containsKey(ARG_DOCUMENT_RULE)){
                mDocumentRule = args.getParcelable(ARG_DOCUMENT_RULE);
            }
            if(args.containsKey(ARG_TOP_RECORD)){
                mTopRecord = args.getParcelable(ARG_TOP_RECORD);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.analyze_check_confirm_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View closeBtn = view.findViewById(R.id.check_confirm_dialog_close);
        if(closeBtn != null) {
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state.
            closeBtn.setOnClickListener(v -> dismissAllowingStateLoss());
        }

        View scoreHasLayout = view.findViewById(R.id.check_confirm_has_score);
        View noScoreLayout = view.findViewById(R.id.check_confirm_no_score);

        if(mTopRecord != null) {
            scoreHasLayout.setVisibility(View.VISIBLE);
            noScoreLayout.setVisibility(View.GONE);

            TextView scoreTv = view.findViewById(R.id.check_confirm_score_text);
            if(mDocumentRule != null) {
                // The unit is appended directly to the score, so a score of 85 with unit "pts"
                // shows "85pts".
                scoreTv.setText(mTopRecord.getScore() + mDocumentRule.getScoreUnit());
            }else {
                scoreTv.setText(mTopRecord.getScore());
            }

        }else {
            noScoreLayout.setVisibility(View.VISIBLE);
            scoreHasLayout.setVisibility(View.GONE);
        }

        TextView reqScoreTv = view.findViewById(R.id.check_confirm_score_req_text);
        if(mDocumentRule != null) {
            String score = mDocumentRule.getPassScore();
            String unit = mDocumentRule.getScoreUnit();

            // An empty pass score or unit falls back to 70 or the default unit before both are
            // formatted into the requirement string.
            if(TextUtils.isEmpty(score)) {
                score = "70";
            }
            if(TextUtils.isEmpty(unit)) {
                unit = "分";
            }
            reqScoreTv.setText(getString(R.string.wenxian_analyze_score_req_string, score, unit));
        }

        View confirmBtn = view.findViewById(R.id.check_confirm_dialog_confirm_btn);
        if(confirmBtn != null) {
            confirmBtn.setOnClickListener(v -> {
                if(mCallback != null) {
                    // A dialog shown without a tag still reports a fixed tag, so the receiver can
                    // tell which dialog it came from.
                    String dialogTag = getTag();
                    if(dialogTag == null) {
                        dialogTag = "checkConfirmDialog";
                    }
                    // Confirm reports BUTTON_POSITIVE with "confirm", while the check button below
                    // reports BUTTON_NEGATIVE with "check", so receivers should switch on these
                    // values.
                    mCallback.onCommonDialogButton(dialogTag, DialogInterface.BUTTON_POSITIVE, "confirm");
                }
                dismissAllowingStateLoss();
            });
        }

        View checkBtn = view.findViewById(R.id.check_confirm_dialog_check_btn);
        if(checkBtn != null) {
            checkBtn.setOnClickListener(v -> {
                if(mCallback != null) {
                    String dialogTag = getTag();
                    if(dialogTag == null) {
                        dialogTag = "checkConfirmDialog";
                    }
                    mCallback.onCommonDialogButton(dialogTag, DialogInterface.BUTTON_NEGATIVE, "check");
                }
                dismissAllowingStateLoss();
            });
        }
    }
}
