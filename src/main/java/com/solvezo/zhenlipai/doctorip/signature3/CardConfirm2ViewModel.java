/*
 * Backs a form that confirms a user's bank card and identity details. The constructor fills the
 * bound fields from the SavedStateHandle arguments. confirmInfo runs checkContentValid and turns
 * the first failing field into a prompt on the error LiveData; when every check passes, it builds
 * a ConfirmVerify2Request and sends it through VideoService.supplementIdentify. A submitting flag
 * is set before the request and cleared on success or by reportError, so repeat taps are ignored
 * while a request is in flight. On success the request that was sent is posted, so observers
 * receive the submitted values.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import javax.inject.Inject;

public class CardConfirm2ViewModel extends ViewModel {

    private final SavedStateHandle mStateHandle;

    private final NetworkChecker mNetworkChecker;

    private final VideoService mApiService;

    /**
     * Read once from the escomp_need argument and true when that argument is absent; when false,
     * the company check is skipped and the request carries the fixed text 无 instead of the field.
     */
    private final boolean mNeedCompany;

    public final ObservableField<String> userNameField = new ObservableField<>();
    public final ObservableField<String> bankNameField = new ObservableField<>();
    public final ObservableField<String> bankNumField = new ObservableField<>();
    public final ObservableField<String> idCardField = new ObservableField<>();
    public final ObservableField<String> companyField = new ObservableField<>();
    public final ObservableField<String> branchField = new ObservableField<>();
    public final ObservableField<String> provinceField = new ObservableField<>();

    /**
     * Unlike the other form values this is LiveData, set from the user_phone argument and later by
     * updatePhone.
     */
    private final MutableLiveData<String> mPhoneField = new MutableLiveData<>();

    public final ObservableField<Integer> mSignId = new ObservableField<>();
    public final ObservableField<Integer> mPlanId = new ObservableField<>();
    public final ObservableField<String> bankUrlField = new ObservableField<>();
    public final ObservableField<String> idCardFrontUrlField = new ObservableField<>();
    public final ObservableField<String> idCardBackUrlField = new ObservableField<>();

    /**
     * Every call to checkContentValid posts false at the first failing check, or true when all
     * checks pass.
     */
    private final MutableLiveData<Boolean> mContentValid = new MutableLiveData<>();

    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<ConfirmVerify2Request> mSuccess = new MutableLiveData<>();
    private final String mUserId; // 默认游客为0

    @Inject
    public CardConfirm2ViewModel(SavedStateHandle handle,
                                 NetworkChecker networkChecker,
                                 VideoService apiService,
                                 LoginUserRepository repository) {
        mStateHandle = handle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
        Boolean compNeed = handle.get("escomp_need");
        mNeedCompany = compNeed != null ? compNeed : true;
        LoginUser loginUser = repository.getLoginUser();
        // Guest sessions send "0" as the user id instead of the repository's id.
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
        String userNameStr = (String) handle.get("user_name");
        String bankNameStr = (String) handle.get("bank_name");
        String bankNumStr = (String) handle.get("bank");
        String idCardStr = (String) handle.get("user_id");
        String phone = (String) handle.get("user_phone");
        // Each string argument becomes "" when missing and is trimmed, so these fields start
        // non-null; companyField is not filled here and starts as null.
        userNameField.set(((userNameStr == null) ? "" : userNameStr).trim());
        bankNameField.set(((bankNameStr == null) ? "" : bankNameStr).trim());
        bankNumField.set(((bankNumStr == null) ? "" : bankNumStr).trim());
        idCardField.set(((idCardStr == null) ? "" : idCardStr).trim());
        mPhoneField.setValue(((phone == null) ? "" : phone).trim());
        // esband_signid and esband_planid must be present as Integer arguments: intValue() on a
        // missing one throws NullPointerException.
        mSignId.set(((Integer) handle.get("esband_signid")).intValue());
        mPlanId.set(((Integer) handle.get("esband_planid")).intValue());

        String esband_url = (String) handle.get("esband_url");
        bankUrlField.set(((esband_url == null) ? "" : esband_url).trim());
        String id_front = (String) handle.get("id_front");
        idCardFrontUrlField.set(((id_front == null) ? "" : id_front).trim());
        String id_back = (String) handle.get("id_back");
        idCardBackUrlField.set(((id_back == null) ? "" : id_back).trim());
    }

    public void confirmInfo(View view) {

        // Validation runs before the submitting guard, so a form with a missing field still shows
        // its prompt even while a request is in flight.
        String result = checkContentValid();
        if (result != null && !result.isEmpty()) {
            String msg;
            // Maps each key returned by checkContentValid to its own prompt; any other key gets
            // the generic prompt.
            switch (result) {
                case "username":
                    msg = "请输入姓名";
                    break;
                case "banknum":
                    msg = "请输入银行卡号";
                    break;
                case "bankname":
                    msg = "请输入银行";
                    break;
                case "idcard":
                    msg = "请输入身份证号";
                    break;
                case "company":
                    msg = "请输入工作单位";
                    break;
                case "phone":
                    msg = "请输入手机号";
                    break;
                default:
                    msg = "请输入有效内容";
            }
            mErrorInfo.postValue(new ErrorInfo("confirm", "ui", msg));
            return;
        }
        Boolean submitting = mSubmitting.getValue();
        if (submitting != null && submitting) return;

        if (mNetworkChecker.hasActiveNetwork()) {
            // Set before the call so later taps return early at the guard above until a callback
            // clears the flag.
            mSubmitting.postValue(true);
            ConfirmVerify2Request request = new ConfirmVerify2Request();
            request.setUserId(mUserId);
            // getFieldContent removes every space, so "6222 0200 1234" is sent as "622202001234".
            request.setBank(getFieldContent(bankNumField));
            request.setBankName(getFieldContent(bankNameField));
            request.setIdCard(getFieldContent(idCardField));
            request.setIdName(getFieldContent(userNameField));
            String company = getFieldContent(companyField);
            request.setCompany(!mNeedCompany ? "无" : company);
            // Concatenating with "" gives the decimal text of the id, for example 15 becomes "15".
            request.setSignId(mSignId.get() + "");
            request.setPlanId(mPlanId.get() + "");
            request.setBankUrl(getFieldContent(bankUrlField));
            request.setIdCardFrontUrl(getFieldContent(idCardFrontUrlField));
            request.setIdCardBackUrl(getFieldContent(idCardBackUrlField));

            String phone = mPhoneField.getValue();
            request.setMobile(phone != null ? phone : "");
            // enqueue returns at once; the result arrives later in one of the three callbacks
            // below.
            mApiService.supplementIdentify(request)
                    .enqueue(new CommonCallback<Object>(new VideoNetworkCallback<Object>() {
                        @Override
                        public void onServiceSuccess(Object result) {
                            mSubmitting.postValue(false);
                            // The flag is cleared first, then the request object itself is posted
                            // so the success observer can read what was submitted.
                            mSuccess.postValue(request);

                        }

                        @Override
                        public void onNetworkError(int httpCode, String errorMsg,
                                                   String errorBodyMsg) {
                            // The HTTP status is appended to the generic message, for example a
                            // 500 gives the message followed by "-500".
                            reportError(new ErrorInfo("confirm", "network",
                                    "网络状况不佳，请稍后再试" + "-" + httpCode));
                        }

                        @Override
                        public void onStatusError(int status, String msg) {
                            // A null server message falls back to the same generic network text.
                            msg = (msg == null) ? "网络状况不佳，请稍后再试" : msg;
                            reportError(new ErrorInfo("confirm", "api", msg));
                        }
                    }));
        } else {
            reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Checks the fields in a fixed order and returns the key of the first one that fails, or null
     * when all pass. Spaces are removed before the length checks: "张 三" becomes "张三", which is two
     * characters and passes the name check. The bank number needs at least 10 characters, all
     * digits. The bank name is only trimmed and needs 2 characters. The ID needs at least 18
     * characters made of digits, x or X. The company needs 2 characters only when mNeedCompany is
     * true. The phone needs at least 6 characters of any kind.
     */
    public String checkContentValid() {
        String userName = userNameField.get();
        userName = (userName == null ? "" : userName).replaceAll(" ", "");
        if (userName.length() < 2) {
            mContentValid.postValue(false);
            return "username";
        }

        String bankNum = bankNumField.get();
        bankNum = (bankNum == null ? "" : bankNum).replaceAll(" ", "");
        if (bankNum.length() < 10) {
            mContentValid.postValue(false);
            return "banknum";
        }
        // "62220200123A" has the required length but fails here on the letter A.
        for (char c : bankNum.toCharArray()) {
            if (!Character.isDigit(c)) {
                mContentValid.postValue(false);
                return "banknum";
            }
        }
        String bankName = bankNameField.get();
        bankName = (bankName == null ? "" : bankName).trim();
        if (bankName.length() < 2) {
            mContentValid.postValue(false);
            return "bankname";
        }

        String idCard = idCardField.get();
        idCard = (idCard == null ? "" : idCard).replaceAll(" ", "");
        if (idCard.length() < 18) {
            mContentValid.postValue(false);
            return "idcard";
        }
        // "11010519491231002X" passes: 18 characters, and the last is an allowed X; the check sets
        // no upper length.
        for (char c : idCard.toCharArray()) {
            if (!(Character.isDigit(c) || c == 'x' || c == 'X')) {
                mContentValid.postValue(false);
                return "idcard";
            }
        }

        String company = companyField.get();
        company = (company == null ? "" : company).replaceAll(" ", "");
        if (mNeedCompany && company.length() < 2) {
            mContentValid.postValue(false);
            return "company";
        }

        String phone = mPhoneField.getValue();
        phone = (phone != null ? phone : "").replaceAll(" ", "");
        if (phone.length() < 6) {
            mContentValid.postValue(false);
            return "phone";
        }

        mContentValid.postValue(true);

        return null;
    }

    /**
     * Clears the submitting flag before posting the error, so the form can be submitted again
     * after any failure.
     */
    private void reportError(ErrorInfo errorInfo) {
        mSubmitting.postValue(false);
        mErrorInfo.postValue(errorInfo);
    }

    /**
     * Returns the field's text with every space removed, or "" when the field holds null.
     */
    private String getFieldContent(ObservableField<String> userNameField) {
        String userName = userNameField.get();
        return (userName != null ? userName : "").replaceAll(" ", "");
    }

    public LiveData<Boolean> getContentValid() {
        return mContentValid;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<String> getPhoneField() {
        return mPhoneField;
    }

    /**
     * Null or empty values are ignored, so this method never clears a phone number already set.
     */
    public void updatePhone(String userphone) {
        if (!TextUtils.isEmpty(userphone)) {
            mPhoneField.postValue(userphone);
        }
    }

    public MutableLiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<ConfirmVerify2Request> getSuccess() {
        return mSuccess;
    }

    public boolean isNeedCompany() {
        return mNeedCompany;
    }

}
