/*
 * Backs the sign identity form. Four two-way bound text fields hold the name, phone, ID number and
 * verification code, and every check re-reads them and strips their spaces instead of keeping
 * copies. The view calls checkPhoneReg and checkNextButtonState as text changes, requireVerifyCode
 * to ask the repository for an SMS code, and checkVerifyCode to submit all four values. The
 * repository also stores the time of the last code request, which checkRequireButtonStatus turns
 * into a 60 second countdown title that only changes when that method is called again. All results
 * go out as LiveData through postValue, so these methods may be called off the main thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.BuildConfig;
import com.solvezo.zhenlipai.doctorip.repositories.SignIdentifyRepository;

import java.util.Locale;

import javax.inject.Inject;

/**
 * 签名认证的ViewModel
 */
public class SignIdentifyViewModel extends ViewModel {

    /**
     * Bound to the input views. Values may be null until the user types, and every check below
     * allows for that.
     */
    public final ObservableField<String> userName = new ObservableField<>();
    public final ObservableField<String> userPhone = new ObservableField<>();
    public final ObservableField<String> userIdCard = new ObservableField<>();
    public final ObservableField<String> userCode = new ObservableField<>();

    /**
     * One channel for both validation prompts and network results. The first argument is sig-iden
     * for form checks, rvc for code requests and svi for submission.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mVerifyCodeButtonEnabled = new MutableLiveData<>();
    private final MutableLiveData<String> mVerifyCodeButtonTitle = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mNextButtonEnabled = new MutableLiveData<>();

    /**
     * Posted true when a code request passes validation, which is when a countdown begins. Nothing
     * in this class posts false.
     */
    private final MutableLiveData<Boolean> mStartLoopCheck = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mSending = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSendSuccess = new MutableLiveData<>();

    /**
     * Starts true and is set false only after a successful submission.
     */
    private final MutableLiveData<Boolean> mShouldInput = new MutableLiveData<>(true);

    private final SignIdentifyRepository mRepository;

    /**
     * The status check in the constructor shows a countdown if the stored request time is under 60
     * s old. Otherwise it sets only the title and leaves the enabled state unposted.
     */
    @Inject
    public SignIdentifyViewModel(SignIdentifyRepository repository) {
        this.mRepository = repository;
        // 初始化时，判断一下状态
        checkRequireButtonStatus(false);
    }

    /**
     * Enables the send-code button only for an 11 character number starting with 1, after spaces
     * and a leading +86 are removed. Only the length and the first character are checked. Example:
     * "+86 138 0000 0000" becomes "13800000000", which is 11 long and starts with 1, so true is
     * posted. A null Editable posts nothing.
     */
    public void checkPhoneReg(Editable s) {
        if (s != null) {
            String ph = s.toString().trim().replaceAll(" ", "");
            if (ph.length() > 3 && ph.startsWith("+86")) {
                ph = ph.substring(3).trim();
            }
            if (ph.length() == 11) {
                if (ph.startsWith("1")) {
                    mVerifyCodeButtonEnabled.postValue(true);
                } else {
                    mVerifyCodeButtonEnabled.postValue(false);
                }
            } else {
                mVerifyCodeButtonEnabled.postValue(false);
            }

        }
    }

    /**
     * 请求验证码
     */
    public void requireVerifyCode(View view) {
        // Validates the name, then the phone, then the ID, and stops at the first failure with a
        // single prompt. Here the phone only needs more than 10 characters, so the +86 form also
        // passes.
        String name = userName.get();
        String phone = userPhone.get();
        String idCard = userIdCard.get();

        if (name != null) {
            name = name.trim().replaceAll(" ", "");
        }
        if (phone != null) {
            phone = phone.trim().replaceAll(" ", "");
        }

        if (idCard != null) {
            idCard = idCard.trim().replaceAll(" ", "");
        }

        // A name needs at least two characters once spaces are removed, and the ID number must be
        // exactly 18 characters.
        if (name == null || name.length() <= 1) {
            mErrorInfo.postValue(new ErrorInfo("sig-iden", "toast", "请输入姓名"));
        } else if (phone == null || phone.length() <= 10) {
            mErrorInfo.postValue(new ErrorInfo("sig-iden", "toast", "请输入正确手机号"));
        } else if (idCard == null || idCard.length() != 18) {
            mErrorInfo.postValue(new ErrorInfo("sig-iden", "toast", "请输入正确身份证号"));
        } else {
            // 到这步时，信息输入是ok的
            // 记录请求验证码的时间点，用于计算再次请求的间隔
            mRepository.saveRequireVerifyCodeTime(System.currentTimeMillis());
            // 先更新按钮状态显示出来
            checkRequireButtonStatus(false);
            // 开始对验证码获取请求的过期时间进行循环检查
            mStartLoopCheck.postValue(true);
            // 请求验证码
            requireVerifyCodeAPI(phone);
        }
    }

    /**
     * 请求验证码
     */
    private void requireVerifyCodeAPI(String phone) {
        // Every outcome, success included, is reported through mErrorInfo. The countdown started
        // by the caller stays in place whatever the result.
        mRepository.requireIdentifyCode(phone, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int networkStatusCode, String msg, String code) {
                mErrorInfo.postValue(new ErrorInfo("rvc", "network", "网络错误"));
            }

            @Override
            public void onStatusError(int status, String msg) {
                mErrorInfo.postValue(new ErrorInfo("rvc", "api", msg));
            }

            @Override
            public void onServiceSuccess(Object o) {
                mErrorInfo.postValue(new ErrorInfo("rvc", "toast", "短信已发送"));
            }
        });
    }

    /**
     * 确定验证信息是否都ok，且格式是否正确
     */
    public void checkVerifyCode(View v) {
        // Repeats the form checks and adds a code of at least four characters. An empty ID gets a
        // different prompt from an ID of the wrong length.
        String name = userName.get();
        String phone = userPhone.get();
        String idCard = userIdCard.get();
        String vCode = userCode.get();

        // Stays true on any validation failure, which re-enables the next button. Only a
        // submission that actually starts turns it false.
        boolean buttonEnabled = true;

        if (name != null) {
            name = name.trim().replaceAll(" ", "");
        }
        if (phone != null) {
            phone = phone.trim().replaceAll(" ", "");
        }

        if (idCard != null) {
            idCard = idCard.trim().replaceAll(" ", "");
        }

        if (vCode != null) {
            vCode = vCode.trim().replaceAll(" ", "");
        }


        if (name == null || name.length() <= 1) {
            mErrorInfo.postValue(new ErrorInfo("sig-iden", "toast", "请输入姓名"));
        } else if (phone == null || phone.length() <= 10) {
            mErrorInfo.postValue(new ErrorInfo("sig-iden", "toast", "请输入手机号"));
        } else if (idCard == null || idCard.length() != 18) {
            if (TextUtils.isEmpty(idCard)) {
                mErrorInfo.postValue(new ErrorInfo("sig-iden", "toast", "请输入身份证号"));
            } else {
                mErrorInfo.postValue(new ErrorInfo("sig-iden", "toast", "请输入正确身份证号"));
            }

        } else if (vCode == null || vCode.length() <= 3) {
            mErrorInfo.postValue(new ErrorInfo("sig-iden", "toast", "请输入正确验证码"));
        } else {
            // 到了这里才能说明，请求时信息是具备的
            // 此时提交验证信息
            sendVerifyInfo(name, phone, idCard, vCode);
            // Keeps the next button disabled while the request is out. The failure callbacks turn
            // it back on.
            buttonEnabled = false;
        }
        mNextButtonEnabled.postValue(buttonEnabled);
    }

    /**
     * 根据上次请求验证码的时间更新获取验证码按钮的标题和可用状态。
     * 距上次请求不足60秒时显示倒计时；否则在resetWhenTimeOut为true时，
     * 按当前手机号是否有效决定按钮是否可点击。
     */
    public void checkRequireButtonStatus(boolean resetWhenTimeOut) {
        // Example: a request saved 12.5 s ago gives 12 elapsed seconds by integer division, so 48
        // seconds remaining is shown and the button is disabled.
        long requireVerifyCodeTime = mRepository.loadRequireVerifyCodeTime();
        // A stored time of 0 or less counts as no request.
        if (requireVerifyCodeTime > 0) {
            long requireTimeSeconds = (System.currentTimeMillis() - requireVerifyCodeTime) / 1000;
            if (requireTimeSeconds < 60) {
                long limitSeconds = 60 - requireTimeSeconds;
                mVerifyCodeButtonEnabled.postValue(false);
                mVerifyCodeButtonTitle.postValue(String.format(Locale.CHINA, "%ds重新发送", limitSeconds));
            } else {
                // 时间超期了，判断当前的手机号是否合理。
                // 合理的话，把按钮显示为可点击
                if (resetWhenTimeOut) {
                    String phone = userPhone.get();
                    if (phone != null) {
                        phone = phone.trim();
                    }
                    mVerifyCodeButtonTitle.postValue("重新发送");
                    // This check only trims the ends of the phone and does not require a leading
                    // 1, so it can enable numbers that checkPhoneReg would not.
                    if (phone != null && phone.length() > 10) {
                        mVerifyCodeButtonEnabled.postValue(true);
                    } else {
                        mVerifyCodeButtonEnabled.postValue(false);
                    }
                } else {
                    // Only the title is posted here, so the button keeps whatever enabled state
                    // was last posted, for example by checkPhoneReg.
                    mVerifyCodeButtonTitle.postValue("发送验证码");
                }
            }
        } else {
            if (resetWhenTimeOut) {
                // 没有请求记录时，也要判断一下当前手机号是否有效
                String phone = userPhone.get();
                if (phone != null) {
                    phone = phone.trim();
                }
                if (phone != null && phone.length() > 10) {
                    mVerifyCodeButtonEnabled.postValue(true);
                } else {
                    mVerifyCodeButtonEnabled.postValue(false);
                }
                mVerifyCodeButtonTitle.postValue("重新发送");
            } else {
                mVerifyCodeButtonTitle.postValue("发送验证码");
            }
        }
    }

    /**
     * Recomputes the next button from all four fields. The code must reach the build constant
     * DOCIP_IDENTIFY_VERIFY_CODE_MIN, which is separate from the four-character check in
     * checkVerifyCode.
     */
    public void checkNextButtonState(Editable editable) {
        String name = userName.get();
        String phone = userPhone.get();
        String idCard = userIdCard.get();
        String vCode = userCode.get();


        if (name != null) {
            name = name.trim().replaceAll(" ", "");
        }
        if (phone != null) {
            phone = phone.trim().replaceAll(" ", "");
        }

        if (idCard != null) {
            idCard = idCard.trim().replaceAll(" ", "");
        }

        if (vCode != null) {
            vCode = vCode.trim().replaceAll(" ", "");
        }
        boolean enabled = false;
        if (name != null && name.length() > 1 && phone != null && phone.length() > 10 &&
                idCard != null && idCard.length() == 18 &&
                vCode != null && vCode.length() >= BuildConfig.DOCIP_IDENTIFY_VERIFY_CODE_MIN) {
            enabled = true;
        }
        mNextButtonEnabled.postValue(enabled);
    }


    /**
     * Stores 0 as the request time, which fails the greater-than-zero test in
     * checkRequireButtonStatus once it is loaded back. The status check then sets the resend title
     * and enables the button by the current phone length.
     */
    public void resetVerifyCodeTime() {
        mRepository.saveRequireVerifyCodeTime(0);
        // 清除请求时间，并按当前手机号重置获取验证码按钮
        checkRequireButtonStatus(true);
    }

    /**
     * 重新启用下一步按钮
     */
    public void resetNext() {
        mNextButtonEnabled.postValue(true);
    }

    /**
     * 上传姓名、手机号、身份证号与验证码
     */
    private void sendVerifyInfo(String name, String phone, String idCard, String vCode) {
        // Raised before the call, and every callback lowers it again.
        mSending.postValue(true);
        // Arguments go to the repository in the order name, ID number, phone, code.
        mRepository.sendVerifyInfo(name,  idCard, phone, vCode, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int networkStatusCode, String msg, String code) {
                // Both failure paths re-enable next so the user can retry, and then post the
                // error.
                mSending.postValue(false);
                mNextButtonEnabled.postValue(true);
                mErrorInfo.postValue(new ErrorInfo("svi", "network", "网络错误"));
            }

            @Override
            public void onStatusError(int status, String msg) {
                mSending.postValue(false);
                mNextButtonEnabled.postValue(true);
                mErrorInfo.postValue(new ErrorInfo("svi", "api", msg));
            }

            @Override
            public void onServiceSuccess(Object o) {
                // 成功
                mSending.postValue(false);
                // On success next stays disabled from checkVerifyCode, and input is switched off
                // through mShouldInput.
                mSendSuccess.postValue(true);
                mShouldInput.postValue(false);
            }
        });

    }


    /**
     * Each getter exposes a mutable field as read-only LiveData, so only this class can change the
     * values.
     */
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getNextButtonEnabled() {
        return mNextButtonEnabled;
    }

    public LiveData<Boolean> getSendSuccess() {
        return mSendSuccess;
    }

    public LiveData<Boolean> getSending() {
        return mSending;
    }

    public LiveData<Boolean> getShouldInput() {
        return mShouldInput;
    }

    public LiveData<Boolean> getStartLoopCheck() {
        return mStartLoopCheck;
    }

    public LiveData<Boolean> getVerifyCodeButtonEnabled() {
        return mVerifyCodeButtonEnabled;
    }

    public LiveData<String> getVerifyCodeButtonTitle() {
        return mVerifyCodeButtonTitle;
    }
}
