/*
 * Turns a RenewTip into display state for a renew dialog: a styled primary message, a styled
 * expiry message, the confirm-button title and whether a reject option shows. forContentStyle
 * highlights matched substrings with a colour span plus an optional text-appearance style. The two
 * click handlers open reject feedback or signal a resign/close jump. Both then post a dismiss
 * event.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.RenewTip;
import com.solvezo.zhenlipai.doctorip.signature.RejectFeedbackActivity;

public class RenewTipDialogViewModel extends AndroidViewModel {
    private final MutableLiveData<Integer> mRenewStatus = new MutableLiveData<>();

    private final MutableLiveData<CharSequence> mMessage = new MutableLiveData<>();

    private final MutableLiveData<CharSequence> mExpiredMessage = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mShouldShowReject = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mDismiss = new MutableLiveData<>();

    private final MutableLiveData<CharSequence> mConfirmTitle = new MutableLiveData<>();

    private final MutableLiveData<RenewTip> mRenewTip = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mJumpTo = new MutableLiveData<>();

    public RenewTipDialogViewModel(Application application) {
        super(application);
    }

    /**
     * tip must be non-null, since its fields are read straight away. All outputs are posted, so
     * observers see them on the main thread after this returns.
     */
    public void updateTip(RenewTip tip) {
        mRenewTip.postValue(tip);
        int renewStatus = tip.getRenewStatus();
        mRenewStatus.postValue(renewStatus);
        String firstContent = tip.getContentFirst();
        CharSequence message = null;
        if (firstContent != null && !firstContent.isEmpty()) {
            String firstKey2 = tip.getExpiredTime();
            if (firstKey2 != null && !firstKey2.isEmpty()) {
                // The expiry time is both the search text and its replacement, so the message text
                // is unchanged and only that substring turns red.
                message = forContentStyle(
                        firstContent,
                        firstKey2,
                        firstKey2,
                        Color.RED,
                        R.style.Renew_Dialog_Red_Text_Message);
            } else {
                message = firstContent;
            }
        }
        mMessage.postValue(message);
        String secondContent = tip.getContentSecond();
        CharSequence secondMessage = null;
        int remainDays = tip.getExpireRemainDay();
        if (secondContent != null && !secondContent.isEmpty()) {
            // Status 1 highlights the remaining-day count; for example, 3 days gives the key "3天",
            // which is styled wherever it occurs in the second content.
            if (renewStatus == 1) {
                String secondKey = remainDays + "天";
                secondMessage = forContentStyle(
                        secondContent,
                        secondKey,
                        secondKey,
                        Color.RED,
                        R.style.Renew_Dialog_Red_Text_Expired);
            } else {
                // For statuses 4 and 5, the whole second content is the match, which takes the
                // whole-string branch of forContentStyle.
                if (renewStatus == 5 || renewStatus == 4) {
                    // 提示已过期
                    secondMessage = forContentStyle(
                            secondContent,
                            secondContent,
                            secondContent,
                            Color.RED,
                            R.style.Renew_Dialog_Red_Text_Expired);
                } else {
                    // 使用完整文案
                    secondMessage = secondContent;
                }
            }
        }
        mExpiredMessage.postValue(secondMessage);
        // Statuses other than 1, 4 and 5 post nothing here, so the confirm title and reject
        // visibility keep whatever values they had before.
        switch (renewStatus) {
            case 1:
                mConfirmTitle.postValue("去签约");
                mShouldShowReject.postValue(false);
                break;
            case 4:
                // In status 4, the reject option shows only when getHadRefuse() is 0.
                mShouldShowReject.postValue(tip.getHadRefuse() == 0);
                mConfirmTitle.postValue("去签约");
                break;
            case 5:
                mConfirmTitle.postValue("确定");
                mShouldShowReject.postValue(false);
                break;
        }
    }

    /**
     * Returns src untouched when stringMatch does not occur in it. Otherwise it styles each
     * occurrence, substituting toStr for the matched text. Callers pass non-empty match strings.
     */
    private CharSequence forContentStyle(String src, String stringMatch, String toStr, int color, int textStyleId) {
        CharSequence result = src;
        if (!src.contains(stringMatch)) {
            return result;
        }
        CharSequence output;
        TextAppearanceSpan style = null;
        // A style id of 0 means colour only. If the style cannot be built, the exception is
        // swallowed and only the colour span is applied.
        if (textStyleId != 0) {
            try {
                style = new TextAppearanceSpan(this.getApplication(), textStyleId);
            } catch (Exception e) {
                // 样式不可用时只设置颜色
            }
        }
        if (src.equals(stringMatch)) {
            // src 与匹配串完全一致，整串高亮
            SpannableString sbs = new SpannableString(src);
            sbs.setSpan(new ForegroundColorSpan(color), 0, src.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (style != null) {
                sbs.setSpan(style, 0, src.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            output = sbs;
        } else {
            // 因为 src也包含其他的字符串，因此结果将是个处理了样式的复合字符串(匹配到的串高亮)
            int lastIndex = 0;
            int srcLen = src.length();
            int fLen = stringMatch.length();
            int foundIndex;
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if (toStr == null) {
                toStr = stringMatch;
            }
            do {
                foundIndex = src.indexOf(stringMatch, lastIndex);
                if (foundIndex != -1) {
                    if (lastIndex < foundIndex) {
                        // 将搜索到的串前面的非高亮部分先添加到有样式描述的串
                        sb.append(src.substring(lastIndex, foundIndex));
                    }
                    // lastIndex moves past the match in src. Span positions come from the
                    // builder's own length, because toStr may differ in length from stringMatch.
                    lastIndex = foundIndex + fLen;
                    int spanIndex = sb.length();
                    // 添加样式串
                    sb.append(toStr);
                    int spanIndexLen = sb.length();
                    sb.setSpan(new ForegroundColorSpan(color), spanIndex, spanIndexLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    if (style != null) {
                        // A fresh TextAppearanceSpan is made for each match, because setting the
                        // same span object again on a Spannable moves it instead of adding a
                        // second range.
                        sb.setSpan(new TextAppearanceSpan(this.getApplication(), textStyleId), spanIndex, spanIndexLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if (lastIndex > -1 && lastIndex < srcLen) {
                    sb.append(src.substring(lastIndex));
                }
            } while (foundIndex != -1 && lastIndex < srcLen);
            output = sb;
        }
        return output;
    }

    /**
     * The feedback screen opens only for a stored tip with a positive plan id. The dialog is asked
     * to dismiss in every case.
     */
    public void jumpToReject(View view) {
        RenewTip tip = mRenewTip.getValue();
        if (tip != null) {
            long planId = tip.getPlanId();
            if (planId > 0) {
                RejectFeedbackActivity.start(view.getContext(), String.valueOf(planId));
            }
        }
        mDismiss.postValue(true);
    }

    /**
     * The jump and dismiss events are posted together, and the observer decides whether this means
     * re-signing or just closing.
     */
    public void jumpToResignOrClose(View view) {
        mJumpTo.postValue(true);
        mDismiss.postValue(true);
    }

    public LiveData<CharSequence> getConfirmTitle() {
        return mConfirmTitle;
    }

    public LiveData<Boolean> getDismiss() {
        return mDismiss;
    }

    public LiveData<CharSequence> getExpiredMessage() {
        return mExpiredMessage;
    }

    public LiveData<Boolean> getJumpTo() {
        return mJumpTo;
    }

    public LiveData<CharSequence> getMessage() {
        return mMessage;
    }

    public LiveData<Integer> getRenewStatus() {
        return mRenewStatus;
    }

    public LiveData<RenewTip> getRenewTip() {
        return mRenewTip;
    }

    public LiveData<Boolean> getShouldShowReject() {
        return mShouldShowReject;
    }
}
