/*
 * Backs a form in which a user rejects a plan and gives a reason. Two-way bound fields hold the
 * free text and four checkbox flags with their labels, and LiveData streams report text validity,
 * the over-limit counter flag, submission progress, success and errors. The constructor reads the
 * plan id and an optional length limit from saved state. As the user types, onReasonContentChanged
 * updates the counter and validity. submitClick then checks the trimmed text again, prefixes the
 * ticked reason labels and sends the result for the plan through SignatureRepository.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.text.Editable;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository;

import javax.inject.Inject;

public class RejectFeedbackViewModel extends ViewModel {
    /**
     * Holds the counter text "length/max", for example "12/200", which onReasonContentChanged
     * sets.
     */
    public final ObservableField<String> mTextIndicator = new ObservableField<>();
    public final ObservableField<String> mReasonContent = new ObservableField<>();

    /**
     * These are the checkbox states for the four reasons. A value that was never set (null) is
     * treated the same as false in submitClick.
     */
    public final ObservableField<Boolean> mReasonType0 = new ObservableField<>();
    public final ObservableField<Boolean> mReasonType1 = new ObservableField<>();
    public final ObservableField<Boolean> mReasonType2 = new ObservableField<>();
    public final ObservableField<Boolean> mReasonType3 = new ObservableField<>();

    /**
     * Labels are copied in brackets into the submitted content, so editing one changes the text
     * sent to the repository.
     */
    public final ObservableField<String> mReasonTypeLabel0 = new ObservableField<>("态度不好");
    public final ObservableField<String> mReasonTypeLabel1 = new ObservableField<>("对成片不满意");
    public final ObservableField<String> mReasonTypeLabel2 = new ObservableField<>("价格太贵");
    public final ObservableField<String> mReasonTypeLabel3 = new ObservableField<>("其它");

    private final MutableLiveData<Boolean> mTextIndicatorRed = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mReportSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mContentValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private final SavedStateHandle mStateHandle;
    private final SignatureRepository mRepository;
    /**
     * Upper bound on the trimmed reason length, always at least 1 and 200 by default.
     */
    private final int mContentMaxLength;
    private final String mPlanId;

    @Inject
    public RejectFeedbackViewModel(SavedStateHandle stateHandle, SignatureRepository repository) {
        mStateHandle = stateHandle;
        mRepository = repository;
        // Only a null or empty plan id is rejected here, by throwing IllegalArgumentException;
        // submitClick later converts the id with Long.parseLong.
        mPlanId = stateHandle.get("plan_id");
        if (mPlanId == null || mPlanId.isEmpty()) {
            throw new IllegalArgumentException("need PlanId");
        }

        // A missing, zero or negative max_length falls back to 200. For example, -5 gives 200, and
        // 150 stays 150.
        Integer maxLength = stateHandle.get("max_length");
        if (maxLength == null || maxLength <= 0) {
            mContentMaxLength = 200;
        } else {
            mContentMaxLength = maxLength;
        }
    }

    public void onReasonContentChanged(Editable content) {
        String sContent = content.toString();
        int iTextLength = sContent.length();
        // The counter uses the raw length, including spaces. For example, 205 characters with a
        // maximum of 200 shows "205/200" and raises the red flag.
        String sIndicator = iTextLength + "/" + mContentMaxLength;
        mTextIndicator.set(sIndicator);

        mTextIndicatorRed.postValue(iTextLength > mContentMaxLength);

        // Validity uses the trimmed length instead, so text made only of spaces is invalid. For
        // example, 203 characters that end in 5 spaces count as 198, which is valid, while the
        // counter still turns red.
        int trimTextLength = sContent.trim().length();
        mContentValid.postValue(trimTextLength > 0 && trimTextLength <= mContentMaxLength);
    }

    public void submitClick(View v) {
        String textContent = mReasonContent.get();
        // If the bound text was never set, the click does nothing and reports no error.
        if (textContent == null) {
            return;
        }
        // The length checks are repeated here on the trimmed text, so empty or over-long input
        // never reaches the repository.
        textContent = textContent.trim();
        int reasonTextLength = textContent.length();

        if (reasonTextLength == 0) {
            mErrorInfo.postValue(new ErrorInfo("submit-check", "ui", "请输入有效的反馈意见"));
            return;
        }
        if (reasonTextLength > mContentMaxLength) {
            mErrorInfo.postValue(new ErrorInfo("submit-check", "ui", "请输入长度" + mContentMaxLength + "以内的内容"));
            return;
        }

        // The submitting flag is raised only after validation passes, and every callback below
        // clears it.
        mSubmitting.postValue(true);

        // Prefix the selected reason labels before the free text
        StringBuilder contentBuilder = new StringBuilder();
        // Each ticked reason becomes a bracketed line. For example, with reasons 0 and 2 ticked
        // and the text "late", the content is "[label 0]" and "[label 2]" on separate lines,
        // followed by "late".
        Boolean pickValue = mReasonType0.get();
        if (pickValue != null) {
            if (pickValue) {
                contentBuilder.append("[").append(mReasonTypeLabel0.get()).append("]\n");
            }
        }
        pickValue = mReasonType1.get();
        if (pickValue != null) {
            if (pickValue) {
                contentBuilder.append("[").append(mReasonTypeLabel1.get()).append("]\n");
            }
        }
        pickValue = mReasonType2.get();
        if (pickValue != null) {
            if (pickValue) {
                contentBuilder.append("[").append(mReasonTypeLabel2.get()).append("]\n");
            }
        }
        pickValue = mReasonType3.get();
        if (pickValue != null) {
            if (pickValue) {
                // Only the last reason is followed by a blank line, so when it is ticked the free
                // text begins after an empty line.
                contentBuilder.append("[").append(mReasonTypeLabel3.get()).append("]\n\n");
            }
        }
        // The labels count toward the sent content but not toward the length check, so the full
        // string can be longer than mContentMaxLength.
        contentBuilder.append(textContent);

        mRepository.submitRejectFeedback(Long.parseLong(mPlanId), contentBuilder.toString(), new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int code, String msg, String data) {
                mErrorInfo.postValue(new ErrorInfo("submit-feedback", "network", "网络状况不佳，请稍后再试(" + code + ")"));
                mSubmitting.postValue(false);
            }

            @Override
            public void onStatusError(int status, String msg) {
                // A status error shows the server's message unchanged, unlike a network error,
                // which shows a generic text with the code.
                mErrorInfo.postValue(new ErrorInfo("submit-feedback", "api", msg));
                mSubmitting.postValue(false);
            }

            @Override
            public void onServiceSuccess(Object data) {
                // Submitting is cleared before success is posted, so both flags settle together.
                mSubmitting.postValue(false);
                mReportSuccess.postValue(true);
            }
        });
    }

    public LiveData<Boolean> getContentValid() {
        return mContentValid;
    }

    public LiveData<Boolean> getTextIndicatorRed() {
        return mTextIndicatorRed;
    }

    public LiveData<Boolean> getReportSuccess() {
        return mReportSuccess;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }
}
