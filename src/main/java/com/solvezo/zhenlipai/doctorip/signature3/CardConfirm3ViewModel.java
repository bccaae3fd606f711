/*
 * Drives a bank-card confirmation form. The constructor fills bindable fields from
 * SavedStateHandle arguments and reads a config rule to decide which optional inputs are required:
 * branch, province, bank-reserved phone and SMS code. confirmInfo runs checkContentValid first,
 * then calls one of two VideoService endpoints: bankAccountIdentify with a YangTzeVerifyRequest
 * when both the bank phone and its code are required, otherwise confirmIdNameBankCard with a
 * ConfirmVerifyRequest. Outcomes, errors, loading and submitting state reach the view through
 * LiveData, which is written with postValue after construction so worker threads and network
 * callbacks can update it. A masked JSON form of each request goes to LogReporter before the call
 * and again on a status error, while getCode and choiceProvince feed the form with an SMS code and
 * a province list.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.entites.ProvinceCity;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.ConfirmVerifyRequest;
import com.solvezo.zhenlipai.doctorip.network.req.PhoneCodeRequest;
import com.solvezo.zhenlipai.doctorip.network.req.YangTzeVerifyRequest;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Class CardConfirm3ViewModel
 * 卡信息确认--ViewModel
 */
@SuppressWarnings("unused")
public class CardConfirm3ViewModel extends ViewModel {
    // 验证码重试间隔
    private final static int RETRY_INTERVAL = 60;

    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;
    private final LogReporter mLogReporter;
    /**
     * "0" for guest users, otherwise the logged-in user's id; it is sent as userId in every
     * request object built here.
     */
    private final String mUserId;
    /**
     * Sign-flow item taken from the "esmcii" argument, or null; its config rule is read only when
     * no "configRule" string argument exists.
     */
    private final MultiContractItem mInfo;

    /**
     * Two-way bound inputs; the constructor seeds most of them from trimmed arguments, while
     * companyField, bankPhoneField and phoneCodeField start empty because no argument fills them.
     */
    public final ObservableField<String> userNameField = new ObservableField<>();
    public final ObservableField<String> bankNameField = new ObservableField<>();
    public final ObservableField<String> bankNumField = new ObservableField<>();
    public final ObservableField<String> idCardField = new ObservableField<>();
    public final ObservableField<String> bankBranchField = new ObservableField<>();     //开户行支行
    public final ObservableField<String> bankProvinceField = new ObservableField<>();//开户行省市
    public final ObservableField<String> companyField = new ObservableField<>();
    /**
     * Registration phone kept as LiveData, unlike the other inputs, so updatePhone can replace it
     * from any thread via postValue and the view can observe it through getPhoneField.
     */
    private final MutableLiveData<String> mPhoneField = new MutableLiveData<>();
    public final ObservableField<String> bankUrlField = new ObservableField<>();
    public final ObservableField<String> idCardFrontUrlField = new ObservableField<>();
    public final ObservableField<String> idCardBackUrlField = new ObservableField<>();
    public final ObservableField<String> bankPhoneField = new ObservableField<>();
    public final ObservableField<String> phoneCodeField = new ObservableField<>();
    /**
     * Holds the "esyt" argument; it is sent as type and scens in YangTzeVerifyRequest, as
     * appProjectType in ConfirmVerifyRequest and as scens in PhoneCodeRequest.
     */
    public final ObservableField<String> mType = new ObservableField<>();

    // 是否需要填写开户行支行
    private final boolean mNeedBranchName;
    // 是否需要填写开户行城市
    private final boolean mNeedBankProvinceName;
    // 是否需要输入银行预留手机号
    private final boolean mNeedBankMobile;
    // 是否需要填写银行验证码
    private final boolean mNeedBankMobileCode;
    /**
     * Whether the bank-reserved phone must match the registered one; it is only exposed through
     * isNeedBankMobileSameReg and is not read by checkContentValid or confirmInfo.
     */
    private final boolean mNeedBankMobileSameReg;

    /**
     * Outcome of the latest checkContentValid run: false on the first failed check, true when all
     * pass.
     */
    private final MutableLiveData<Boolean> mContentValid = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mLoadingProvince = new MutableLiveData<>();
    /**
     * True from the start of a submission until reportError or a success callback posts false;
     * confirmInfo returns early while it is true.
     */
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<YangTzeVerifyRequest> mSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCodeSuccess = new MutableLiveData<>();
    /**
     * Result of checkBankPhone's format check.
     */
    private final MutableLiveData<Boolean> mCorrectFormat = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ProvinceCity>> mProvinceCity = new MutableLiveData<>();
    private final int time = RETRY_INTERVAL;

    @Inject
    public CardConfirm3ViewModel(SavedStateHandle stateHandle,
            NetworkChecker networkChecker,
            VideoService apiService,
            LoginUserRepository userRepository,
            LogReporter logReporter) {
        mStateHandle = stateHandle;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
        mLogReporter = logReporter;
        // 获取用户信息
        LoginUser loginUser = userRepository.getLoginUser();
        // Guest users get userId "0" rather than their repository id.
        if(!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
        // 是否存在签约流程信息
        if (stateHandle.contains("esmcii")) {
            mInfo = stateHandle.get("esmcii");
        } else {
            mInfo = null;
        }

        // Defaults used when no rule says otherwise: branch and province are not required, bank
        // phone and SMS code are required, and there is no same-phone rule.
        boolean bankMobileSameReg = false;
        boolean needBankMobileCode = true;
        boolean needBankProvinceName = false;
        boolean needBranchName = false;
        boolean needBankMobile = true;

        // A "configRule" string argument takes precedence over mInfo's rule even when its value is
        // null, and it sets only the branch flag, leaving the other four flags at their defaults.
        if (stateHandle.contains("configRule")) {
            String config = stateHandle.get("configRule");
            if (config != null) {
                try {
                    // Example: {"bank_branch_name":1} gives true, a missing key reads as 0 and
                    // gives false, and malformed JSON is ignored so the default false stays.
                    final JSONObject object = new JSONObject(config);
                    needBranchName = object.optInt("bank_branch_name", 0) == 1;
                } catch (JSONException ignore) {
                }
            }
        } else if (mInfo != null) {
            final DIPConfigRule configRule = mInfo.getConfigRule();
            if(null != configRule ) {
                // 确定是否需要填写开户行支行
                final String needBankName = configRule.getBankBranchName();
                // Each rule string works in three ways: "1" turns the flag on, any other non-empty
                // value turns it off, and null or empty keeps the default set above.
                if (needBankName != null && !needBankName.isEmpty()) {
                    needBranchName = "1".equals(needBankName);
                }
                // 确定是否需要选择开户行城市
                final String needBankProvince = configRule.getBankProvinceName();
                if (needBankProvince != null && !needBankProvince.isEmpty()) {
                    needBankProvinceName = "1".equals(needBankProvince);
                }
                // 确定是否需要输入银行预留手机号
                final String needBankMobileReq = configRule.getBankMobileReq();
                if (needBankMobileReq != null && !needBankMobileReq.isEmpty()) {
                    needBankMobile = "1".equals(needBankMobileReq);
                }
                // 是否需要填写银行验证码
                final String bankMobileCode = configRule.getBankMobileCode();
                if (bankMobileCode != null && !bankMobileCode.isEmpty()) {
                    needBankMobileCode = "1".equals(bankMobileCode);
                }
                // 是否需要注册手机号是预留手机号
                final String needBankMobileSameReg = configRule.getBankMobileSameRegMobile();
                if (needBankMobileSameReg != null && !needBankMobileSameReg.isEmpty()) {
                    bankMobileSameReg = "1".equals(needBankMobileSameReg);
                }
            }
        }
        // The flags are fixed for the ViewModel's lifetime; the view reads them through the isNeed
        // getters, and checkContentValid and confirmInfo branch on them.
        mNeedBranchName = needBranchName;
        mNeedBankProvinceName = needBankProvinceName;
        mNeedBankMobile = needBankMobile;
        mNeedBankMobileCode = needBankMobileCode;
        mNeedBankMobileSameReg = bankMobileSameReg;

        // 填充默认值
        String userName = stateHandle.get("user_name");
        if (userName == null) userName = "";
        userNameField.set(userName.trim());

        String bankName = stateHandle.get("bank_name");
        if (bankName == null) bankName = "";
        bankNameField.set(bankName.trim());

        String bank = stateHandle.get("bank");
        if (bank == null) bank = "";
        bankNumField.set(bank.trim());

        String branchName = stateHandle.get("bank_branch_name");
        if (branchName == null) branchName = "";
        bankBranchField.set(branchName.trim());

        String provinceName = stateHandle.get("bank_province_name");
        if (provinceName == null) provinceName = "";
        bankProvinceField.set(provinceName.trim());

        String idCard = stateHandle.get("user_id");
        if (idCard == null) idCard = "";
        idCardField.set(idCard.trim());

        String esbandUrl = stateHandle.get("esband_url");
        if (esbandUrl == null) esbandUrl = "";
        bankUrlField.set(esbandUrl.trim());

        String idFront = stateHandle.get("id_front");
        if (idFront == null) idFront = "";
        idCardFrontUrlField.set(idFront.trim());

        String idBack = stateHandle.get("id_back");
        if (idBack == null) idBack = "";
        idCardBackUrlField.set(idBack.trim());

        String phone = stateHandle.get("user_phone");
        if (phone == null) phone = "";
        // setValue stores the phone synchronously, so getValue in checkContentValid and
        // confirmInfo sees it right away.
        mPhoneField.setValue(phone.trim());
        String esyt = stateHandle.get("esyt");
        if (esyt == null) esyt = "";
        mType.set(esyt.trim());
    }

    // 检查内容是否有效，有效时返回null，否则返回无效项的类型
    public String checkContentValid() {
        // 验证姓名
        String userName = userNameField.get();
        // Checks run in a fixed order and stop at the first failure, posting false and returning
        // its key: username, banknum, bankname, idcard, branch, province, bankphone, code, phone.
        // A null field counts as empty, and spaces are removed before each length check, except
        // the bank name, which is only trimmed.
        if (userName == null) userName = "";
        userName = userName.replaceAll(" ", "");
        if(userName.length() < 2) {
            mContentValid.postValue(false);
            return "username";
        }
        // 银行卡号
        String banknum = bankNumField.get();
        if (banknum == null) banknum = "";
        banknum = banknum.replaceAll(" ", "");
        // Example: "6222 0212" becomes "62220212", which has 8 characters, so "banknum" is
        // returned; a number of ten or more characters must also be all digits.
        if(banknum.length() < 10) {
            mContentValid.postValue(false);
            return "banknum";
        } else {
            for (char val : banknum.toCharArray()) {
                if(!Character.isDigit(val)) {
                    mContentValid.postValue(false);
                    return "banknum";
                }
            }
        }

        // 银行名称
        String bankName = bankNameField.get();
        if (bankName == null) bankName = "";
        bankName = bankName.trim();
        if(bankName.length() < 2) {
            mContentValid.postValue(false);
            return "bankname";
        }
        // 身份证号
        String idcard = idCardField.get();
        if (idcard == null) idcard = "";
        idcard = idcard.replaceAll(" ", "");
        // Needs at least 18 characters, each a digit or x/X in any position; for example, 17
        // digits followed by "X" passes.
        if(idcard.length() < 18) {
            mContentValid.postValue(false);
            return "idcard";
        } else {
            for (char val : idcard.toCharArray()) {
                if(!Character.isDigit(val) && val != 'x' && val != 'X'){
                    mContentValid.postValue(false);
                    return "idcard";
                }
            }
        }
        // 开户支行
        if(mNeedBranchName) {
            String branchName = bankBranchField.get();
            if (branchName == null) branchName = "";
            branchName = branchName.replaceAll(" ", "");
            if(branchName.length() < 2) {
                mContentValid.postValue(false);
                return "branch";
            }
        }
        // 开户省市
        if(mNeedBankProvinceName) {
            String provinceCity = bankProvinceField.get();
            if (provinceCity == null)  provinceCity = "";
            provinceCity = provinceCity.replaceAll(" ", "");
            if (provinceCity.length() < 2) {
                mContentValid.postValue(false);
                return "province";
            }
        }
        // 银行预留手机号
        if(mNeedBankMobile) {
            String bankMobile = bankPhoneField.get();
            if (bankMobile == null) bankMobile = "";
            bankMobile = bankMobile.replaceAll(" ", "");
            if(bankMobile.length() < 6) {
                mContentValid.postValue(false);
                return "bankphone";
            }
        }

        // The code is needed only when both the bank phone and the code are required, the same
        // condition confirmInfo uses to choose bankAccountIdentify.
        if(mNeedBankMobile && mNeedBankMobileCode) {
            // 银行验证码
            String codestr = phoneCodeField.get();
            if (codestr == null) codestr = "";
            codestr = codestr.replaceAll(" ", "");
            if (codestr.length() < 3) {
                mContentValid.postValue(false);
                return "code";
            }
        }
        // 手机号
        String mobile = mPhoneField.getValue();
        if (mobile == null) mobile = "";
        mobile = mobile.replaceAll(" ", "");
        if(mobile.length() < 6) {
            mContentValid.postValue(false);
            return "phone";
        }

        // postValue delivers later, so callers deciding right away should use the returned null
        // rather than mContentValid.
        mContentValid.postValue(true);
        return null;
    }

    /**
     * 卡信息提交前检查
     */
    public void confirmInfo(View ignored) {
        // 首先检查所有内容是否有效
        String invalidType = checkContentValid();
        // Maps the failing key to a user-facing tip, posted as a "ui" ErrorInfo; a key with no
        // case keeps the generic tip, and a validation failure leaves mSubmitting unchanged.
        if(invalidType != null && !invalidType.isEmpty()) {
            String tip = "请输入有效内容";
            switch (invalidType) {
                case "username":
                    tip = "请输入姓名";
                    break;
                case "banknum":
                    tip = "请输入银行卡号";
                    break;
                case "bankname":
                    tip = "请输入银行";
                    break;
                case "idcard":
                    tip = "请输入身份证号";
                    break;
                case "branch":
                    tip = "请输入开户支行";
                    break;
                case "province":
                    tip = "请选择开户行省市";
                    break;
                case "bankphone":
                    tip = "请输入银行卡预留手机号";
                    break;
                case "code":
                    tip = "请输入验证码";
                    break;
                case "phone":
                    tip = "请输入注册手机号";
                    break;
                case "company":
                    tip = "请输入工作单位";
                    break;
            }

            mErrorInfo.postValue(new ErrorInfo("confirm", "ui", tip));
            return;
        }

        // Blocks a duplicate submission while one is in flight; the flag is cleared by reportError
        // or by a success callback.
        Boolean submitting = mSubmitting.getValue();
        if(null != submitting && true == submitting) return;// 已在提交过程中

        if (mNetworkChecker.hasActiveNetwork()) {
            // Every text field passes through getFieldContent, so null becomes "" and all spaces
            // are removed; the registration phone is taken from mPhoneField as is, with only null
            // mapped to "".
            mSubmitting.postValue(true);
            YangTzeVerifyRequest req = new YangTzeVerifyRequest();
            req.setUserId(mUserId);
            req.setBank(getFieldContent(bankNumField));
            req.setBankName(getFieldContent(bankNameField));
            req.setIdCard(getFieldContent(idCardField));
            req.setIdName(getFieldContent(userNameField));
            req.setBranchName(getFieldContent(bankBranchField));
            req.setBankProvinceName(getFieldContent(bankProvinceField));
            req.setBankUrl(getFieldContent(bankUrlField));
            req.setIdCardFrontUrl(getFieldContent(idCardFrontUrlField));
            req.setIdCardBackUrl(getFieldContent(idCardBackUrlField));
            req.setCode(getFieldContent(phoneCodeField));
            req.setBankMobile(getFieldContent(bankPhoneField));
            req.setType(getFieldContent(mType));
            String company = getFieldContent(companyField);
            // An empty company is sent as a fixed placeholder rather than as "".
            if(TextUtils.isEmpty(company))
                company = "无";
            req.setCompany(company);
            req.setPayType("1");
            String scens = mType.get();
            req.setScens(scens);
            String phone = mPhoneField.getValue();
            if(null == phone) phone = "";
            req.setMobile(phone);

            // Same condition that made the SMS code mandatory in checkContentValid.
            if (mNeedBankMobile && mNeedBankMobileCode) {
                // The log string is built once and captured by the callback, so the same masked
                // JSON is sent again under "dip-bankerror" on a status error; null skips logging,
                // and any logging failure is swallowed so the request still goes out.
                final String reqLog = toLogString(req);
                try {
                    if (reqLog != null) {
                        mLogReporter.reportLog("dip-bank", reqLog, null, true);
                    }
                } catch (Throwable ignore) {
                }

                // Network and status errors both go through reportError, which clears mSubmitting,
                // but only a status error repeats the log; success clears mSubmitting and posts to
                // mSuccess.
                mApiService.bankAccountIdentify(req).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                    @Override
                    public void onNetworkError(int code, String msg, String detail) {
                        reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试-" + code));
                    }

                    @Override
                    public void onStatusError(int code, String msg) {
                        if (null == msg) msg = "网络状况不佳，请稍后再试";
                        reportError(new ErrorInfo("confirm", "api", msg));
                        try {
                            if (reqLog != null) {
                                mLogReporter.reportLog("dip-bankerror", reqLog, null, true);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onServiceSuccess(Object o) {
                        mSubmitting.postValue(false);
                        mSuccess.postValue(req);
                    }
                }));
            } else {
                // Request without the SMS code or bank phone: the pay type is an int here, the
                // project type comes from mType, and company reuses the value computed above.
                ConfirmVerifyRequest noCodeReq = new ConfirmVerifyRequest();
                noCodeReq.setUserId(mUserId);
                noCodeReq.setBank(getFieldContent(bankNumField));
                noCodeReq.setBankName(getFieldContent(bankNameField));
                noCodeReq.setIdCard(getFieldContent(idCardField));
                noCodeReq.setIdName(getFieldContent(userNameField));
                noCodeReq.setBankUrl(getFieldContent(bankUrlField));
                noCodeReq.setIdCardFrontUrl(getFieldContent(idCardFrontUrlField));
                noCodeReq.setIdCardBackUrl(getFieldContent(idCardBackUrlField));
                noCodeReq.setAppProjectType(scens);
                noCodeReq.setPayType(1);
                noCodeReq.setBankBranchName(getFieldContent(bankBranchField));
                noCodeReq.setBankProvinceName(getFieldContent(bankProvinceField));
                String mobile = mPhoneField.getValue();
                if(null == mobile) mobile = "";
                noCodeReq.setMobile(mobile);
                noCodeReq.setCompany(company);
                final String noCodeReqLog = toLogString(noCodeReq);
                try {
                    if (noCodeReqLog != null) {
                        mLogReporter.reportLog("dip-bank", noCodeReqLog, null, true);
                    }
                } catch (Throwable ignore) {
                }

                mApiService.confirmIdNameBankCard(noCodeReq).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                    @Override
                    public void onNetworkError(int code, String msg, String detail) {
                        reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试-" + code));
                    }

                    @Override
                    public void onStatusError(int code, String msg) {
                        if (null == msg) msg = "网络状况不佳，请稍后再试";
                        reportError(new ErrorInfo("confirm", "api", msg));
                        try {
                            if (noCodeReqLog != null) {
                                mLogReporter.reportLog("dip-bankerror", noCodeReqLog, null, true);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onServiceSuccess(Object o) {
                        mSubmitting.postValue(false);
                        mSuccess.postValue(req);
                    }
                }));
            }
            // 网络检查失败
        } else {
            reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试"));
        }
    }

    /**
     * 获取手机验证码
     */
    public void getCode() {
        // Sends the space-stripped bank-reserved phone to request an SMS code without checking its
        // format, which checkBankPhone does separately; success posts true to mCodeSuccess and
        // failures go through reportError.
        if (mNetworkChecker.hasActiveNetwork()) {
            PhoneCodeRequest req = new PhoneCodeRequest();
            req.setUserId(mUserId);
            req.setUserPhone(getFieldContent(bankPhoneField));
            req.setScens(mType.get());
            mApiService.getBankPhoneCode(req).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int code, String msg, String detail) {
                    reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试-" + code));
                }

                @Override
                public void onStatusError(int code, String msg) {
                    if (null == msg) msg = "网络状况不佳，请稍后再试";
                    reportError(new ErrorInfo("confirm", "api", msg));
                }

                @Override
                public void onServiceSuccess(Object o) {
                    mCodeSuccess.postValue(true);
                }
            }));
        } else {
            reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试"));
        }
    }

    // 初始化省市数据
    public void choiceProvince(View view) {
        if (mNetworkChecker.hasActiveNetwork()) {
            // 加载省市数据并更新LiveData中的值
            final Context context = view.getContext().getApplicationContext();
            if (null != context) {
                mLoadingProvince.postValue(true);
                // Loading runs on a plain thread, so results go through postValue;
                // mLoadingProvince returns to false after both success and exception, and a null
                // list posts nothing to mProvinceCity.
                new Thread(() -> {
                    try {
                        // Credentials come from VideoServiceUserInfoInterceptor's static fields,
                        // not from mUserId.
                        final ArrayList<ProvinceCity> cities = UserBusinessImpl.getInstance(context).
                                getProvinceCities(VideoServiceUserInfoInterceptor.sUserId, VideoServiceUserInfoInterceptor.sUserToken);
                        if (cities != null) {
                            mProvinceCity.postValue(cities);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mErrorInfo.postValue(new ErrorInfo("province", "network", "网络状况不佳，请稍后再试"));
                    }
                    mLoadingProvince.postValue(false);
                }).start();
            }
        } else {
            reportError(new ErrorInfo("province", "network", "网络状况不佳，请稍后再试"));
        }
    }

    public void checkBankPhone() {
        // An empty value after spaces are removed posts the "enter bank phone" tip; otherwise
        // isPhone decides. Every path posts to mCorrectFormat, and each failure also posts a "ui"
        // ErrorInfo.
        String phone = bankPhoneField.get();
        if (null == phone) phone = "";
        phone = phone.replaceAll(" ", "");
        if (TextUtils.isEmpty(phone)) {
            mErrorInfo.postValue(new ErrorInfo("confirm", "ui", "请输入银行卡预留手机号"));
            mCorrectFormat.postValue(false);
        } else {
            if (isPhone(phone)) {
                mCorrectFormat.postValue(true);
            } else {
                mErrorInfo.postValue(new ErrorInfo("confirm", "ui", "请输入正确的手机号"));
                mCorrectFormat.postValue(false);
            }
        }

    }

    private void reportError(ErrorInfo info) {
        // Clearing the flag here keeps a failed submission from leaving the submit guard locked.
        mSubmitting.postValue(false);
        mErrorInfo.postValue(info);
    }

    private String getFieldContent(ObservableField<String> field) {
        // Returns "" for null and removes every space, not only leading or trailing ones; for
        // example, "6222 0212 3456" becomes "622202123456".
        String content = field.get();
        if (null == content) return "";
        else return content.replaceAll(" ", "");
    }

    private String toLogString(YangTzeVerifyRequest req) {
        // The request is converted through Jackson, its sensitive fields are overwritten, and it
        // is serialized to JSON. Card number, ID card, bank phone and registration phone keep 4
        // trailing characters, while name and SMS code are fully starred. Any failure returns
        // null, which callers treat as "do not log".
        try {
            final ObjectMapper mapper = new ObjectMapper();
            final YangTzeVerifyRequest copy = mapper.convertValue(req, YangTzeVerifyRequest.class);
            copy.setBank(maskForLog(getFieldContent(bankNumField), 4));
            copy.setIdCard(maskForLog(getFieldContent(idCardField), 4));
            copy.setIdName(maskForLog(getFieldContent(userNameField), 0));
            copy.setCode(maskForLog(getFieldContent(phoneCodeField), 0));
            copy.setBankMobile(maskForLog(getFieldContent(bankPhoneField), 4));
            copy.setMobile(maskForLog(mPhoneField.getValue(), 4));
            return mapper.writerFor(YangTzeVerifyRequest.class).writeValueAsString(copy);
        } catch (Throwable ignore) {
            return null;
        }
    }

    private String toLogString(ConfirmVerifyRequest req) {
        // Same masking as the YangTzeVerifyRequest form, without the code or bank phone, which
        // this request does not carry.
        try {
            final ObjectMapper mapper = new ObjectMapper();
            final ConfirmVerifyRequest copy = mapper.convertValue(req, ConfirmVerifyRequest.class);
            copy.setBank(maskForLog(getFieldContent(bankNumField), 4));
            copy.setIdCard(maskForLog(getFieldContent(idCardField), 4));
            copy.setIdName(maskForLog(getFieldContent(userNameField), 0));
            copy.setMobile(maskForLog(mPhoneField.getValue(), 4));
            return mapper.writerFor(ConfirmVerifyRequest.class).writeValueAsString(copy);
        } catch (Throwable ignore) {
            return null;
        }
    }

    private static String maskForLog(String value, int visibleTail) {
        // Replaces all but the last visibleTail characters with '*' and keeps the length:
        // "1234567890" with 4 gives "******7890". A value no longer than visibleTail keeps
        // nothing, so "123" with 4 gives "***".
        if (value == null || value.isEmpty()) return "";
        final int keep = value.length() > visibleTail ? visibleTail : 0;
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length() - keep; i++) {
            sb.append('*');
        }
        sb.append(value.substring(value.length() - keep));
        return sb.toString();
    }

    public static boolean isPhone(String phone) {
        // True only for 11 digits matching the pattern: '1', then 3 to 9, with the third digit
        // limited after 14 (5-9), 15 (not 4), 16 (5-7) and 17 (0-8), then 8 more digits;
        // "13000000000" matches. The pattern is compiled on every call.
        boolean isPhone = false;
        if (null != phone) {
            String phoneRegExp = "^((13[0-9])|(14[5-9])|(15([0-3]|[5-9]))|16([5-7])|(17[0-8])|(18[0-9])|(19[0-9]))\\d{8}$";
            Pattern pattern = Pattern.compile(phoneRegExp);
            Matcher matcher = pattern.matcher(phone);
            isPhone = matcher.matches();
        }
        return isPhone;
    }

    public LiveData<Boolean> getCodeSuccess() {
        // Posts true after each accepted code request; it never posts false.
        return mCodeSuccess;
    }

    public LiveData<ArrayList<ProvinceCity>> getProvinceCity() {
        return mProvinceCity;
    }

    public void updatePhone(String phone) {
        // Null or empty input is ignored, so the current registration phone is never cleared this
        // way; the update arrives asynchronously.
        if (!TextUtils.isEmpty(phone)) {
            mPhoneField.postValue(phone);
        }
    }

    public LiveData<String> getPhoneField() {
        return mPhoneField;
    }

    public boolean isNeedBankProvinceName() {
        // These flags are fixed in the constructor and let the view decide which optional inputs
        // to show.
        return mNeedBankProvinceName;
    }

    public boolean isNeedBankMobile() {
        return mNeedBankMobile;
    }

    public boolean isNeedBankMobileSameReg() {
        return mNeedBankMobileSameReg;
    }

    public boolean isNeedBankMobileCode() {
        return mNeedBankMobileCode;
    }

    public boolean isNeedBranchName() {
        return mNeedBranchName;
    }

    public LiveData<Boolean> getContentValid() {
        // Emits the outcome of each checkContentValid call, including calls made by confirmInfo.
        return mContentValid;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<Boolean> getCorrectFormat() {
        return mCorrectFormat;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoadingProvince() {
        return mLoadingProvince;
    }

    public LiveData<YangTzeVerifyRequest> getSuccess() {
        // Emits a request object only once a submission's service call succeeds.
        return mSuccess;
    }
}
