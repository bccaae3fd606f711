/*
 * Collects a rejection reason in a dialog that cannot be cancelled by the user, and reports it to
 * an OnSubmitClickListener. Typing enables the submit button whenever the field holds any
 * characters. A submit click trims the text and passes it to onSubmit only if something remains,
 * otherwise it shows a toast. Cancel calls onPopupCancel and then dismisses the dialog, while
 * submit does not dismiss it.
 */
package com.solvezo.zhenlipai.activity.home.videomanager.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.doctorip.R;

public class RejectReasonDialog extends DialogFragment implements View.OnClickListener, TextWatcher {

    private EditText mTextContent;
    private View mSubmitButton;

    /**
     * Callers register this with setOnSubmitClickListener; without one, submit and cancel still
     * run but report nothing.
     */
    public interface OnSubmitClickListener {
        void onPopupCancel();
        void onSubmit(String text);
    }

    private OnSubmitClickListener mOnSubmitClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the cancel button closes the dialog; back presses and outside taps are ignored.
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_detail_reject_reason_popup, container, false);

        mTextContent = v.findViewById(R.id.reject_popup_reason_content);
        // The text watcher drives the enabled state of the submit button through afterTextChanged.
        mTextContent.addTextChangedListener(this);

        mSubmitButton = v.findViewById(R.id.reject_popup_reason_submit);
        if(mSubmitButton != null) {
            mSubmitButton.setOnClickListener(this);
        }

        View cancelView = v.findViewById(R.id.reject_popup_reason_cancel);
        if(cancelView != null) {
            cancelView.setOnClickListener(this);
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if(viewId == R.id.reject_popup_reason_submit) {
            // Example: three spaces enable the button in afterTextChanged but trim to length 0
            // here, so the toast appears and onSubmit is not called.
            final String reason = mTextContent.getText().toString().trim();
            if(reason.length() > 0) {
                if(mOnSubmitClickListener != null) {
                    mOnSubmitClickListener.onSubmit(reason);
                }
            } else {
                Toast.makeText(getActivity(), "请输入原因", Toast.LENGTH_SHORT).show();
            }
        } else if (viewId == R.id.reject_popup_reason_cancel) {
            if(mOnSubmitClickListener != null) {
                try {
                    mOnSubmitClickListener.onPopupCancel();
                } catch (Exception e){

                }
            }
            // Dismissal follows the listener call, even when the listener throws.
            dismiss();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the untrimmed length, so text made only of whitespace still enables the button, and
        // onClick makes the final check.
        mSubmitButton.setEnabled(s.length() > 0);
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        mOnSubmitClickListener = listener;
    }
}
