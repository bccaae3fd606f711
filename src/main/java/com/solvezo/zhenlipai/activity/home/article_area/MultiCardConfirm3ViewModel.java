/*
 * ViewModel behind a bank-card confirmation form. The constructor fills its observable fields from
 * SavedStateHandle entries, turning null into an empty string and trimming each value, and reads a
 * JSON config rule that decides whether a branch name is required. getCode asks the service to
 * send an SMS code to the bank-reserved phone. confirmInfo first runs checkContentValid, then
 * builds a YangTzeVerifyRequest from the space-stripped fields and sends it through
 * multibankAccountIdentify. Outcomes reach the view through LiveData: mSubmitting blocks a second
 * submit until a callback or reportError clears it, mErrorInfo carries ui, api and network errors,
 * and mSuccess carries the request that was accepted.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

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
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.PhoneCodeRequest;
import com.solvezo.zhenlipai.doctorip.network.req.YangTzeVerifyRequest;

import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONObject;

public class MultiCardConfirm3ViewModel extends ViewModel {
    private static final int RETRY_INTERVAL = 60;
    private final int time;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    private final String mUserId;
    private final SavedStateHandle mStateHandle;

    // 用户姓名
    public final ObservableField<String> userNameField = new ObservableField<>();
    // 银行名字
    public final ObservableField<String> bankNameField = new ObservableField<>();
    // 银行卡号
    public final ObservableField<String> bankNumField = new ObservableField<>();
    // 身份证号
    public final ObservableField<String> idCardField = new ObservableField<>();
    // 银行支行名称
    public final ObservableField<String> bankBranchField = new ObservableField<>();
    // 开户支行省份名称
    public final ObservableField<String> bankProvinceField = new ObservableField<>();
    // 工作单位
    public final ObservableField<String> companyField = new ObservableField<>();
    // 手机
    private final MutableLiveData<String> mPhoneField = new MutableLiveData<>();

    public final ObservableField<String> bankUrlField = new ObservableField<>();

    public final ObservableField<String> idCardFrontUrlField = new ObservableField<>();
    public final ObservableField<String> idCardBackUrlField = new ObservableField<>();

    // 银行预留手机号
    public final ObservableField<String> bankPhoneField = new ObservableField<>();
    // 验证码
    public final ObservableField<String> phoneCodeField = new ObservableField<>();

    public final ObservableField<String> mType = new ObservableField<>();

    /**
     * Posted false by checkContentValid at the first field that fails, and true only when every
     * check passes.
     */
    private final MutableLiveData<Boolean> mContentValid = new MutableLiveData<>();
    /**
     * True from the moment a verify request is sent until its callback runs; null before the first
     * submit, which counts as not submitting.
     */
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    /**
     * Holds the exact request object that was sent, so observers can read back the submitted
     * values after success.
     */
    private final MutableLiveData<YangTzeVerifyRequest> mSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCodeSuccess = new MutableLiveData<>();
    /**
     * Result of the latest checkBankPhone call.
     */
    private final MutableLiveData<Boolean> mCorrectFormat = new MutableLiveData<>();

    /**
     * Fixed once in the constructor from the configRule JSON; when true, checkContentValid also
     * requires a branch name.
     */
    private final boolean mNeedShowBranch;

    @Inject
    public MultiCardConfirm3ViewModel(SavedStateHandle stateHandle,
                                 NetworkChecker networkChecker,
                                 VideoService apiService,
                                 LoginUserRepository userRepository
    ) {
        time = 60;
        mStateHandle = stateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;

        LoginUser loginUser = userRepository.getLoginUser();
        // Guest logins are sent to the service with user id "0".
        mUserId = loginUser.isGuess() ? "0": loginUser.getUserId();

        boolean showBranch = false;
        // The flag is true only when configRule parses and its bank_branch_name is 1. A missing
        // key reads as 0, and malformed JSON is swallowed, so in both cases the branch stays
        // optional: {"bank_branch_name":1} gives true, {} gives false.
        try {
            String configRule = stateHandle.get("configRule");
            if (configRule != null) {
                JSONObject object = new JSONObject(configRule);
                showBranch = object.optInt("bank_branch_name", 0) == 1;
            }
        } catch (Exception ignored) {
        }
        mNeedShowBranch = showBranch;
        // 初始用户姓名
        String userName = stateHandle.get("user_name");
        // Trimming removes only leading and trailing spaces; inner spaces stay in the field until
        // getFieldContent strips them on submit.
        userNameField.set((userName == null ? "" : userName).trim());

        // 初始银行名字
        String bankName = stateHandle.get("bank_name");
        bankNameField.set((bankName == null ? "" : bankName).trim());

        String branch = stateHandle.get("bank_branch_name");
        bankBranchField.set((branch == null ? "" : branch).trim());

        String provinceName = stateHandle.get("bank_province_name");
        bankProvinceField.set((provinceName == null ? "" : provinceName).trim());

        // 初始银行卡号
        String bankNum = stateHandle.get("bank");
        bankNumField.set((bankNum == null ? "" : bankNum).trim());

        // 初始身份证号
        String idCard = stateHandle.get("user_id");
        idCardField.set((idCard == null ? "" : idCard).trim());

        String url =stateHandle.get("esband_url");
        bankUrlField.set(((url == null ? "" : url).trim()));

        String idFront = stateHandle.get("id_front");
        idCardFrontUrlField.set((idFront == null ? "" : idFront).trim());

        String idBack = stateHandle.get("id_back");
        idCardBackUrlField.set((idBack == null ? "" : idBack).trim());
        // 手机号
        String userPhone = stateHandle.get("user_phone");
        // Uses setValue, which LiveData allows only on the main thread; later changes come through
        // updatePhone.
        mPhoneField.setValue((userPhone == null ? "" : userPhone).trim());

        String type = stateHandle.get("esyt");
        mType.set((type== null ? "" : type).trim());
    }

    /**
     * The steps run in a fixed order: field validation, then the in-flight guard, then the network
     * check. An invalid form therefore reports an error even while a request is pending.
     */
    public void confirmInfo(View view) {
        String checkResult = checkContentValid();
        String errMsg;
        // Only the first failing field is reported. For example, a name of one character returns
        // "username" and posts 请输入姓名 with the "ui" type.
        if (checkResult != null && !checkResult.isEmpty()) {
            switch (checkResult) {
                case "username":
                    errMsg = "请输入姓名";
                    break;
                case "banknum":
                    errMsg = "请输入银行卡号";
                    break;
                case "bankname":
                    errMsg = "请输入银行";
                    break;
                case "idcard":
                    errMsg = "请输入身份证号";
                    break;

                case "bankphone":
                    errMsg = "请输入银行卡预留手机号";
                    break;
                case "code":
                    errMsg = "请输入验证码";
                    break;
                case "phone":
                    errMsg = "请输入注册手机号";
                    break;
                case "company":
                    errMsg = "请输入工作单位";
                    break;
                case "branch":
                    errMsg = "请输入开户支行";
                    break;
                default:
                    errMsg = "请输入有效内容";
            }
            mErrorInfo.postValue(new ErrorInfo("confirm", "ui", errMsg));
            return;
        }
        // Drops repeated taps while a request is in flight.
        Boolean submitting = mSubmitting.getValue();
        if (submitting != null && submitting) {
            return;
        }
        if (mNetworkChecker.hasActiveNetwork()) {
            // setValue takes effect at once, so a second tap handled right after this one already
            // sees true; the callbacks clear the flag later with postValue.
            mSubmitting.setValue(true);
            YangTzeVerifyRequest request=new YangTzeVerifyRequest();
            request.setUserId(mUserId);
            // Every value passes through getFieldContent, which removes all spaces, so a card
            // typed as "6222 0212 34" is sent as "6222021234".
            request.setBank(getFieldContent(bankNumField));
            request.setBankName(getFieldContent(bankNameField));
            request.setIdCard(getFieldContent(idCardField));
            request.setIdName(getFieldContent(userNameField));
            request.setBranchName(getFieldContent(bankBranchField));

            request.setBankUrl(getFieldContent(bankUrlField));
            request.setIdCardFrontUrl(getFieldContent(idCardFrontUrlField));
            request.setIdCardBackUrl(getFieldContent(idCardBackUrlField));
            request.setCode(getFieldContent(phoneCodeField));
            request.setBankMobile(getFieldContent(bankPhoneField));
            request.setType(getFieldContent(mType));
            request.setPayType("1");

            // Scene and enlist type both come from the static sEnlistTypeId, the first as its
            // string form.
            request.setScens(""+ VideoServiceUserInfoInterceptor.sEnlistTypeId);
            request.setMenListTypeid(VideoServiceUserInfoInterceptor.sEnlistTypeId);

            String phone = mPhoneField.getValue();
            // The registration phone comes from mPhoneField, which updatePhone can replace after
            // construction.
            request.setMobile(phone == null? "":phone);
            mApiService.multibankAccountIdentify(request).enqueue(
                    new CommonCallback<>(new VideoNetworkCallback<Object>() {
                @Override
                public void onServiceSuccess(Object data) {
                    mSubmitting.postValue(false);
                    mSuccess.postValue(request);
                }

                @Override
                public void onStatusError(int status, String message) {
                    // A null server message falls back to the generic network prompt; reportError
                    // also clears mSubmitting.
                    String errMsg = message == null ? "网络状况不佳，请稍后再试" : message;
                    reportError(new ErrorInfo("confirm", "api", errMsg));
                }

                @Override
                public void onNetworkError(int httpCode, String message, String errorBody) {
                    // The HTTP code is added to the message, so a 500 response shows the prompt
                    // followed by "-500".
                    reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试-" + httpCode));
                }
            }));
        } else {
            // Nothing was sent, but reportError still posts false to mSubmitting, which keeps the
            // flag consistent.
            reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Sends the bank-reserved phone with spaces removed; format checking is left to a separate
     * checkBankPhone call. There is no in-flight guard, so each call sends a new request, and
     * failures use the same "confirm" tag and path as submission.
     */
    public void getCode() {
        if (mNetworkChecker.hasActiveNetwork()) {
            PhoneCodeRequest request=new PhoneCodeRequest();
            request.setUserId(mUserId);
            request.setUserPhone(getFieldContent(bankPhoneField));
            request.setScens(""+ VideoServiceUserInfoInterceptor.sEnlistTypeId);
            request.setMenListTypeid(VideoServiceUserInfoInterceptor.sEnlistTypeId);

            mApiService.MultigetBankPhoneCode(request).enqueue(
                    new CommonCallback<>(new VideoNetworkCallback<Object>() {
                        @Override
                        public void onServiceSuccess(Object data) {
                            // mCodeSuccess is only ever posted true, so observers respond to each
                            // new success rather than to a false value.
                            mCodeSuccess.postValue(true);
                        }

                        @Override
                        public void onStatusError(int status, String message) {
                            String errMsg = message == null ? "网络状况不佳，请稍后再试" : message;
                            reportError(new ErrorInfo("confirm", "api", errMsg));
                        }

                        @Override
                        public void onNetworkError(int httpCode, String message, String errorBody) {
                            reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试-" + httpCode));
                        }
                    }));
        } else {
            reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * Checks run in the order name, card number, bank name, ID, branch (if required), bank phone,
     * code, registration phone. The method returns the key of the first failure, or null when all
     * pass. The lengths are minimums only.
     */
    public String checkContentValid() {
        String userName = userNameField.get();
        // Only the space character is removed before counting, so a name needs at least two other
        // characters.
        userName = (userName == null ? "" : userName).replaceAll(" ", "");
        if (userName.length() < 2) {
            mContentValid.postValue(false);
            return "username";
        }

        String bankNum = bankNumField.get();
        bankNum = (bankNum == null ? "" : bankNum).replaceAll(" ", "");
        // The card needs at least ten characters, and all of them must be digits; "6222 0212 34"
        // becomes ten digits and passes.
        if (bankNum.length() < 10) {
            mContentValid.postValue(false);
            return "banknum";
        }
        for (char check : bankNum.toCharArray()) {
            if (!Character.isDigit(check)) {
                mContentValid.postValue(false);
                return "banknum";
            }
        }

        String bankName = bankNameField.get();
        // The bank name is only trimmed, so an inner space counts toward the two-character
        // minimum.
        bankName = (bankName == null ? "" : bankName).trim();
        if (bankName.length() < 2) {
            mContentValid.postValue(false);
            return "bankname";
        }

        String idCard = idCardField.get();
        idCard = (idCard == null ? "" : idCard).replaceAll(" ", "");
        // The ID must have at least 18 characters, each a digit or x/X in any position; longer
        // input is not rejected here.
        if (idCard.length() < 18) {
            mContentValid.postValue(false);
            return "idcard";
        }
        for (char check : idCard.toCharArray()) {
            if (!Character.isDigit(check) && check != 'x' && check != 'X') {
                mContentValid.postValue(false);
                return "idcard";
            }
        }

        if (mNeedShowBranch) {
            String bankBranch = bankBranchField.get();
            bankBranch = (bankBranch == null ? "" : bankBranch).replaceAll(" ", "");
            if (bankBranch.length() < 2) {
                mContentValid.postValue(false);
                return "branch";
            }
        }

        String bankPhone = bankPhoneField.get();
        bankPhone = (bankPhone == null ? "" : bankPhone).replaceAll(" ", "");
        // Only a six-character minimum applies here; the full mobile-number pattern is applied by
        // checkBankPhone through isPhone.
        if (bankPhone.length() < 6) {
            mContentValid.postValue(false);
            return "bankphone";
        }

        String code = phoneCodeField.get();
        code = (code == null ? "" : code).replaceAll(" ", "");
        if (code.length() < 3) {
            mContentValid.postValue(false);
            return "code";
        }
        String phone = mPhoneField.getValue();
        phone = (phone == null ? "" : phone).replaceAll(" ", "");
        if (phone.length() < 6) {
            mContentValid.postValue(false);
            return "phone";
        }

        mContentValid.postValue(true);
        return null;
    }

    public boolean isNeedShowBranch() {
        return mNeedShowBranch;
    }



    /**
     * An empty value posts the "enter phone" prompt and a non-matching one posts the "correct
     * phone" prompt, and both also post false to mCorrectFormat. A match posts only true.
     */
    public void checkBankPhone() {
        String phone = bankPhoneField.get();
        // Null becomes an empty string; otherwise every space is removed before the check.
        phone = phone == null ? "" : phone.replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            mErrorInfo.postValue(new ErrorInfo("confirm", "ui", "请输入银行卡预留手机号"));
            mCorrectFormat.postValue(false);
            return;
        }
        if (isPhone(phone)) {
            mCorrectFormat.postValue(true);
        } else {
            mErrorInfo.postValue(new ErrorInfo("confirm", "ui", "请输入正确的手机号"));
            mCorrectFormat.postValue(false);
        }
    }

    /**
     * Clears the submitting flag before posting the error, so observers of the error already see
     * the form as ready again.
     */
    private void reportError(ErrorInfo errInfo) {
        mSubmitting.postValue(false);
        mErrorInfo.postValue(errInfo);
    }

    /**
     * Null becomes an empty string, and every space character is removed, including inner ones.
     */
    private String getFieldContent(ObservableField<String> field) {
        String content = field.get();
        return content == null ? "" : content.replaceAll(" ", "");
    }

    /**
     * Accepts exactly 11 digits: a listed three-digit prefix followed by 8 digits. "13812345678"
     * matches 13[0-9] and passes; "14412345678" fails because 14 must be followed by 5 to 9. The
     * pattern is compiled again on every call.
     */
    public static boolean isPhone(String phone) {
        if (phone != null) {
            String regex = "^((13[0-9])|(14[5-9])|(15([0-3]|[5-9]))|16([5-7])|(17[0-8])|(18[0-9])|(19[0-9]))\\d{8}$";
            return Pattern.compile(regex).matcher(phone).matches();
        } else {
            return false;
        }
    }

    /**
     * Null or empty input is ignored, so the current phone is kept. postValue lets this run from
     * any thread, but the value is applied later on the main thread.
     */
    public void updatePhone(String userphone) {
        if (!TextUtils.isEmpty(userphone)) {
            mPhoneField.postValue(userphone);
        }
    }

    /**
     * This getter and those below expose the mutable LiveData as read-only LiveData, so only this
     * ViewModel can change them.
     */
    public LiveData<Boolean> getCodeSuccess() {
        return mCodeSuccess;
    }

    public LiveData<Boolean> getContentValid() {
        return mContentValid;
    }

    public LiveData<Boolean> getCorrectFormat() {
        return mCorrectFormat;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<String> getPhoneField() {
        return mPhoneField;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<YangTzeVerifyRequest> getSuccess() {
        return mSuccess;
    }
}
