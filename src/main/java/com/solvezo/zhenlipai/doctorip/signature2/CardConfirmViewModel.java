/*
 * Holds the identity and bank card confirmation form: the constructor seeds the bound fields from
 * saved-state arguments and the login user. When confirmInfo runs, it calls checkContentValid,
 * which walks the fields in a fixed order and stops at the first bad one. If every field passes,
 * confirmInfo builds a ConfirmVerifyRequest from space-stripped field values and sends it. The
 * outcome is reported through LiveData: mErrorInfo for prompts and failures, mSubmitting for the
 * in-flight flag, and mSuccess for the request that was accepted.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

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
import com.solvezo.zhenlipai.doctorip.network.req.ConfirmVerifyRequest;

import javax.inject.Inject;

public class CardConfirmViewModel extends ViewModel {

  /**
   * These fields are bound to the form, seeded with trimmed saved-state values, and start as empty
   * strings when a key is absent; companyField is not seeded.
   */
  public final ObservableField<String> userNameField = new ObservableField<>();
  public final ObservableField<String> bankNameField = new ObservableField<>();
  public final ObservableField<String> bankNumField = new ObservableField<>();
  public final ObservableField<String> idCardField = new ObservableField<>();
  public final ObservableField<String> companyField = new ObservableField<>();
  public final ObservableField<String> branchField = new ObservableField<>();
  public final ObservableField<String> provinceField = new ObservableField<>();


  /**
   * The phone number is kept in LiveData rather than an ObservableField, so it can be observed
   * through getPhoneField and replaced by updatePhone.
   */
  private final MutableLiveData<String> mPhoneField = new MutableLiveData<>();

  public final ObservableField<String> bankUrlField = new ObservableField<>();
  public final ObservableField<String> idCardFrontUrlField = new ObservableField<>();
  public final ObservableField<String> idCardBackUrlField = new ObservableField<>();


  /**
   * Set again on every checkContentValid run: true only when all checks pass.
   */
  private final MutableLiveData<Boolean> mContentValid = new MutableLiveData<>();
  /**
   * True from the moment a send starts until reportError or onServiceSuccess clears it;
   * confirmInfo drops taps while it reads true.
   */
  private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
  private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
  /**
   * Carries the exact request object that was sent, not data returned by the server.
   */
  private final MutableLiveData<ConfirmVerifyRequest> mSuccess = new MutableLiveData<>();

  private final SavedStateHandle mStateHandle;
  private final NetworkChecker mNetworkChecker;
  private final VideoService mApiService;
  private final String mUserId;
  /**
   * Decides whether the company field is validated and sent; when false, a fixed literal is sent
   * instead.
   */
  private final boolean mNeedCompany;
  private final String mAppProjectType;


  @Inject
  public CardConfirmViewModel(SavedStateHandle stateHandle, NetworkChecker checker,
      VideoService apiService, LoginUserRepository userRepository) {

    this.mStateHandle = stateHandle;
    this.mNetworkChecker = checker;
    this.mApiService = apiService;

    Boolean b = mStateHandle.get("escomp_need");
    // A missing "escomp_need" argument means the company field is required.
    this.mNeedCompany = b == null ? true : b;

    Integer contractType = mStateHandle.get("contractType");
    // The contract type is sent as text, so a missing value becomes "4" and an argument of 7
    // becomes "7".
    this.mAppProjectType = ((contractType == null) ? Integer.valueOf(4) : contractType).toString();

    LoginUser loginUser = userRepository.getLoginUser();
    // Guest users (isGuess) are sent with user id "0" instead of a real id.
    if (!loginUser.isGuess()) {
      this.mUserId = loginUser.getUserId();
    } else {
      this.mUserId = "0";
    }

    String name = stateHandle.get("user_name");
    // Trimming removes only outer whitespace here; inner spaces stay until validation or sending
    // strips them.
    this.userNameField.set((name == null ? "" : name).trim());

    String bankName = stateHandle.get("bank_name");
    this.bankNameField.set((bankName == null ? "" : bankName).trim());

    String bank = stateHandle.get("bank");
    this.bankNumField.set((bank == null ? "" : bank).trim());

    String idCard = stateHandle.get("user_id");
    this.idCardField.set((idCard == null ? "" : idCard).trim());

    String bankUrl = stateHandle.get("esband_url");
    this.bankUrlField.set((bankUrl == null ? "" : bankUrl).trim());

    String frontUrl = stateHandle.get("id_front");
    this.idCardFrontUrlField.set((frontUrl == null ? "" : frontUrl).trim());

    String backUrl = stateHandle.get("id_back");
    this.idCardBackUrlField.set((backUrl == null ? "" : backUrl).trim());

    String mobile = stateHandle.get("user_phone");
    this.mPhoneField.setValue((mobile == null ? "" : mobile).trim());
  }

  public void confirmInfo(View v) {

    // Gets null when every field passes, otherwise the name of the first failing field.
    String errorField = checkContentValid();
    // check 无异常时返回 null
    if (errorField != null && !errorField.isEmpty()) {
      // 校验失败
      String errMsg = "请输入有效内容";
      // A field name not listed below keeps the generic prompt.
      switch (errorField) {
        case "username":
          errMsg = "请输入姓名";
          break;
        case "bankname":
          errMsg = "请输入银行";
          break;
        case "banknum":
          errMsg = "请输入银行卡号";
          break;
        case "idcard":
          errMsg = "请输入身份证号";
          break;
        case "company":
          errMsg = "请输入工作单位";
          break;
        case "phone":
          errMsg = "请输入手机号";
          break;
      }

      // Validation failures leave mSubmitting untouched, because nothing has been sent yet.
      mErrorInfo.postValue(new ErrorInfo("confirm", "ui", errMsg));
      return;
    }

    Boolean submitting = mSubmitting.getValue();
    if (submitting != null && submitting) {
      // 正在提交，忽略重复点击
      return;
    }

    // Returns before mSubmitting is set, so reportError's reset is harmless.
    if (!mNetworkChecker.hasActiveNetwork()) {
      reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试"));
      return;
    }

    // Marked before the request is built; only the callbacks clear it.
    mSubmitting.postValue(true);

    ConfirmVerifyRequest request = new ConfirmVerifyRequest();
    request.setUserId(mUserId);
    // getFieldContent strips every space, so "6222 0212 3456" is sent as "622202123456".
    request.setBank(getFieldContent(bankNumField));
    request.setBankName(getFieldContent(bankNameField));
    request.setIdCard(getFieldContent(idCardField));
    request.setIdName(getFieldContent(userNameField));
    request.setCompany(mNeedCompany ? getFieldContent(companyField) : "无");
    request.setBankUrl(getFieldContent(bankUrlField));
    request.setIdCardFrontUrl(getFieldContent(idCardFrontUrlField));
    request.setIdCardBackUrl(getFieldContent(idCardBackUrlField));
    // The phone number is sent as stored, without the space stripping the other fields get.
    request.setMobile(mPhoneField.getValue() == null ? "" : mPhoneField.getValue());
    request.setAppProjectType(mAppProjectType);

    // The call is asynchronous, and exactly one of the three callbacks below ends the submission.
    mApiService.confirmIdNameBankCard(request)
        .enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
          @Override
          public void onNetworkError(int code, String msg, String body) {
            // The transport code is appended to the message so failures can be told apart.
            reportError(new ErrorInfo("confirm", "network", "网络状况不佳，请稍后再试-" + code));
          }

          @Override
          public void onStatusError(int status, String error) {
            // A status error with no message falls back to the generic network prompt.
            if (error == null) error = "网络状况不佳，请稍后再试";
            reportError(new ErrorInfo("confirm", "api", error));
          }

          @Override
          public void onServiceSuccess(Object data) {
            mSubmitting.postValue(false);
            // Posts the request captured from confirmInfo, so observers see the values that were
            // sent.
            mSuccess.postValue(request);
          }
        }));
  }

  /**
   * 检查输入内容是否正确，正确时返回 null，否则返回出错字段
   */
  public String checkContentValid() {
    // 姓名不小于两个字
    String fieldName = userNameField.get();
    if (fieldName == null) fieldName = "";
    // Spaces are removed before counting, so "A B" becomes "AB" and passes with length 2.
    fieldName = fieldName.replaceAll(" ","");
    if (fieldName.length() < 2) {
      mContentValid.postValue(false);
      return "username";
    }

    // 银行卡号不少于10位数字
    String bankNum = bankNumField.get();
    if (bankNum == null) bankNum = "";
    bankNum = bankNum.replaceAll(" ", "");
    // The number must have at least 10 characters after space removal and only digits: "6222 0212
    // 3" becomes 10 digits and passes.
    if (bankNum.length() < 10) {
      mContentValid.postValue(false);
      return "banknum";
    }
    for (char c : bankNum.toCharArray()) {
      if (!Character.isDigit(c)) {
        mContentValid.postValue(false);
        return "banknum";
      }
    }

    String bankName = bankNameField.get();
    if (bankName == null) bankName = "";
    // Only outer spaces are trimmed, so inner spaces count toward the 2-character minimum.
    bankName = bankName.trim();
    if (bankName.length() < 2) {
      mContentValid.postValue(false);
      return "bankname";
    }

    //身份证号不少于18位，数字或X
    String idCardNo = idCardField.get();
    if (idCardNo == null) idCardNo = "";
    idCardNo = idCardNo.replaceAll(" ", "");
    // The length must be at least 18, and longer values are allowed: 17 digits followed by "X"
    // passes.
    if (idCardNo.length() < 18) {
      mContentValid.postValue(false);
      return "idcard";
    }
    for (char c : idCardNo.toCharArray()) {
      if (!Character.isDigit(c) && c != 'x' && c != 'X') {
        mContentValid.postValue(false);
        return "idcard";
      }
    }

    String company = companyField.get();
    if (company == null) company = "";
    company = company.replaceAll(" ", "");
    // A short company value fails only when the company field is required.
    if (mNeedCompany && company.length() < 2) {
      mContentValid.postValue(false);
      return "company";
    }

    String phone = mPhoneField.getValue();
    if (phone == null) phone = "";
    phone = phone.replaceAll(" ", "");
    // The phone number only needs 6 or more non-space characters; any characters are accepted.
    if (phone.length() < 6) {
      mContentValid.postValue(false);
      return "phone";
    }

    // This point is reached only when no check returned early.
    mContentValid.postValue(true);
    return null;
  }

  /**
   * Clears the in-flight flag before posting the error, so the form can be submitted again.
   */
  private void reportError(ErrorInfo error) {
    mSubmitting.postValue(false);
    mErrorInfo.postValue(error);
  }

  /**
   * Null becomes "", and every space is removed, including inner spaces.
   */
  private String getFieldContent(ObservableField<String> field) {
    String value = field.get();
    if (value == null) return "";
    return value.replaceAll(" ","");
  }

  /**
   * Null or empty input is ignored, so the last phone value is kept.
   */
  public void updatePhone(String value) {
    if (!TextUtils.isEmpty(value)) {
      // postValue lets the new value reach getValue only after the main thread runs the posted
      // task.
      mPhoneField.postValue(value);
    }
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
   * Exposed as mutable, so callers can also set the in-flight flag.
   */
  public MutableLiveData<Boolean> getSubmitting() {
    return mSubmitting;
  }

  public LiveData<ConfirmVerifyRequest> getSuccess() {
    return mSuccess;
  }

  public boolean isNeedCompany(){
    return mNeedCompany;
  }

}
