/*
 * Holds the state of an identity check form: two-way bound name and ID fields, a flag that locks
 * input, and LiveData for the next button, the in-flight state, success and errors. checkValidate
 * works out from the current fields whether the button may be enabled. processVerify checks the
 * fields again, calls the verify endpoint and reports the outcome through the LiveData. Every
 * failure path ends in resetToSend, which unlocks input, clears the sending flag and re-runs
 * checkValidate; the success path only posts to mSendingSuccess.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class IdCardViewModel extends ViewModel {
    /**
     * processVerify sets this to false as a send starts, and only resetToSend sets it back to
     * true, so a layout bound to it can lock the fields during a request.
     */
    public ObservableField<Boolean> shouldInput = new ObservableField<>(true);
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> userIdCard = new ObservableField<>();
    /**
     * Starts false; only checkValidate can post true, and processVerify posts false when a send
     * begins.
     */
    private final MutableLiveData<Boolean> nextButtonEnabled;
    private final SavedStateHandle mStateHandle;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;
    /**
     * Guards processVerify against re-entry; only resetToSend posts false, so after a successful
     * reply it stays true.
     */
    private final MutableLiveData<Boolean> mSending = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSendingSuccess = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    @Inject
    public IdCardViewModel(SavedStateHandle stateHandle,
                           VideoService apiService,
                           NetworkChecker networkChecker) {
        this.nextButtonEnabled = new MutableLiveData<>(false);
        mStateHandle = stateHandle;
        mApiService = apiService;
        mNetworkChecker = networkChecker;
        // Prefills the name from the saved-state entry "user_name" when it exists; the ID field
        // always starts as null.
        String user = stateHandle.get("user_name");
        if (user != null)
            userName.set(user);
    }

    /**
     * Runs its checks in a fixed order: the re-entry guard, then the network, then null fields,
     * then the cleaned values, and only then the request. Each early exit after the guard posts an
     * ErrorInfo and calls resetToSend.
     */
    public void processVerify(View view) {
        Boolean sending = mSending.getValue();
        if (sending != null && sending) {
            return;
        }
        // Input is locked and the button disabled before any check runs, so every failing check
        // below must call resetToSend to undo this.
        shouldInput.set(false);
        mSending.postValue(true);
        nextButtonEnabled.postValue(false);
        if (!mNetworkChecker.hasActiveNetwork()) {
            mErrorInfo.postValue(new ErrorInfo("send", "network",
                    "网络状况不佳，请稍后再试"));
            resetToSend();
            return;
        }
        String name = userName.get();
        String idcard = userIdCard.get();
        if (name == null || idcard == null) {
            mErrorInfo.postValue(new ErrorInfo("verify", "ui", "请输入正确的姓名/身份证号"));
            resetToSend();
            return;
        }
        // Only plain spaces are removed, from anywhere in the value; for example "A B" becomes
        // "AB", which meets the two-character minimum, while tabs and other whitespace stay.
        name = name.replaceAll(" ", "");
        idcard = idcard.replaceAll(" ", "");
        if (name.length() < 2 || !checkIdCard(idcard)) {
            mErrorInfo.postValue(new ErrorInfo("verify", "ui", "请输入正确的姓名/身份证号"));
            resetToSend();
            return;
        }

        // The call runs asynchronously, and the callbacks use postValue, which is valid from any
        // thread.
        mApiService.idCardVerify(name, idcard)
                .enqueue(new CommonCallback<Object>(new VideoNetworkCallback<Object>() {

                    @Override
                    public void onNetworkError(int httpCode, String message, String errorBody) {
                        mErrorInfo.postValue(new ErrorInfo("send", "network",
                                "网络状况不佳，请稍后再试" + httpCode));
                        resetToSend();
                    }

                    @Override
                    public void onStatusError(int status, String errMsg) {
                        // When the server gives no text, the network message is used instead, so
                        // the ErrorInfo posted here always has a message.
                        if (errMsg == null) {
                            errMsg = "网络状况不佳，请稍后再试";
                        }
                        mErrorInfo.postValue(new ErrorInfo("send", "api", errMsg));
                        resetToSend();
                    }

                    @Override
                    public void onServiceSuccess(Object resp) {
                        // Success posts only this flag: input stays locked and mSending stays
                        // true, so later processVerify calls return at the guard.
                        mSendingSuccess.postValue(true);
                    }
                }));

    }

    /**
     * This method is public, so callers can unlock the form too. It ends with checkValidate so
     * that the button matches the current fields rather than staying disabled.
     */
    public void resetToSend() {
        shouldInput.set(true);
        mSending.postValue(false);
        checkValidate();
    }

    /**
     * Spaces are removed first, then only length and character set are checked: exactly 18
     * characters, each a digit or x/X, in any position.
     */
    private boolean checkIdCard(String idcard) {
        if (idcard == null)
            return false;
        idcard = idcard.trim();
        idcard = idcard.replaceAll(" ", "");
        if (idcard.length() != 18) {
            return false;
        }
        char[] chars = idcard.toCharArray();
        for (char ch : chars) {
            if (!Character.isDigit(ch) && ch != 'x' && ch != 'X') {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null when both fields pass, otherwise a message for the first problem found, with
     * the name checked before the ID. The name is only trimmed, while the ID has all spaces
     * removed. Example: a name "Li" with a 17-digit ID skips the loop; the name has 2 characters,
     * so the ID message is returned and false is posted.
     */
    public String checkValidate() {
        boolean valid = false;
        String username = userName.get();
        if (username != null) {
            username = username.trim();
        } else {
            username = "";
        }
        String useridcard = userIdCard.get();
        if (useridcard != null) {
            useridcard = useridcard.replaceAll(" ", "");
        } else {
            useridcard = "";
        }
        String errorMessage = null;
        // Only a name of at least two characters with an 18-character ID reaches the loop; any
        // character other than a digit or x/X there yields the invalid-ID message.
        if (username.length() > 1 && useridcard.length() == 18) {
            char[] chars = useridcard.toCharArray();
            for (char ch : chars) {
                if (!Character.isDigit(ch) && ch != 'x' && ch != 'X') {
                    errorMessage = "请输入有效身份证号";
                    break;
                }
            }
            valid = errorMessage == null;
        } else {
            // Reached when the name is too short or the ID length is not 18. The name is reported
            // first, so an empty name with an empty ID gives the name message.
            if (username.length() < 2) {
                errorMessage = "请输入姓名";
            } else {
                errorMessage = "请输入身份证号";
            }
        }
        // Posted on every call, valid or not; the returned message is left for the caller to show.
        nextButtonEnabled.postValue(valid);
        return errorMessage;
    }


    /**
     * The getters hand out the MutableLiveData typed as LiveData, so observers cannot post through
     * them without a cast.
     */
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getNextButtonEnabled() {
        return nextButtonEnabled;
    }


    public LiveData<Boolean> getSending() {
        return mSending;
    }


    public LiveData<Boolean> getSendingSuccess() {
        return mSendingSuccess;
    }

}
