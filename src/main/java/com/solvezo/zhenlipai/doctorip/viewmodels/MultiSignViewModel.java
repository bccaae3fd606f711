/*
 * Drives a multi-step contract signing flow in which each instance handles one step of an ordered
 * list of signature templates; the step index comes from the saved-state value estemp_step. On
 * creation it takes the template list from saved state or fetches it. It then checks the signer's
 * details, fetches renewal plan data for the step's template and downloads its image, exposing
 * each result through LiveData. confirmSignature saves the drawn signature to a file and records
 * it in local storage under one key per signer type. Each step adds its own entry, and the last
 * step, once every step has an entry, uploads all files and submits them in one request. Callbacks
 * and worker threads write state with postValue, so observers see each change later on the main
 * thread, not at once.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignInfo;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.MultiSignSubmitRequest;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSignViewModel extends ViewModel {

    /**
     * Template for mCurrentStep; posted first from the passed-in list, then replaced by the
     * server's copy in requestTemplateInfo.
     */
    private final MutableLiveData<SignatureTemplate> mCurrentTemplate = new MutableLiveData<>();
    /**
     * Enabled state of the next or confirm action; cleared while a step is being confirmed and set
     * again through updateSignState.
     */
    private final MutableLiveData<Boolean> mJumpToNextEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mCanSign = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mHaveSign = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<File> mContractImageFile = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> mParameters = new MutableLiveData<>();
    /**
     * Set by jumpToSign with the current template to ask the screen to open the signing view.
     */
    private final MutableLiveData<SignatureTemplate> mJumpToSign = new MutableLiveData<>();
    private final MutableLiveData<File[]> mSignConfirmFiles = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSubmitSuccess = new MutableLiveData<>();
    /**
     * Carries the index of the step just saved when it is not the last one, which tells the screen
     * to move on to the following step.
     */
    private final MutableLiveData<Integer> mNeedJumpToNextSign = new MutableLiveData<>();

    /**
     * Ordered templates, one per step. The whole list is replaced whenever a server response
     * carries a non-empty list, and its size decides which step counts as the last.
     */
    private final List<SignatureTemplate> mSignatureTemplateList = new ArrayList<>();
    private final Context mContext;
    private final CommonDownloader mCommonDownloader;
    private final int mDoctorType;

    private final NetworkChecker mNetworkChecker;
    private final CommonStorageRepository mStorageRepository;
    private final VideoService mApiService;

    /**
     * Zero-based index into mSignatureTemplateList, fixed for the life of this instance; it also
     * names this step's entry in local storage.
     */
    private final int mCurrentStep;
    /**
     * signId and planId are used only by fetchSignTemplates, when no template list was passed in.
     */
    private final long mSignId;
    private final String mPlanId;
    /**
     * Login user ID, or "0" for a guest; parsed to long when the final submit request is built.
     */
    private final String mUserId;

    private final LogReporter mLogReporter;
    //可以放到状态保存
    private String mRealName;
    /**
     * Signer details and service dates filled from the sign check response; the dates may be
     * overwritten by the renewal plan response and are sent with the final submit.
     */
    private String mIdCard;
    private String mPhone;
    private String mStartDate;
    private String mEndDate;

    private final SavedStateHandle mStateHandle;


    /**
     * Reads launch arguments from saved state, defaulting missing numbers to 0, and starts loading
     * at once; observers that attach later still receive the latest posted values through
     * LiveData.
     */
    @Inject
    public MultiSignViewModel(SavedStateHandle savedStateHandle,
                              Context context,
                              CommonStorageRepository storageRepository,
                              LoginUserRepository loginUserRepository,
                              CommonDownloader commonDownloader,
                              NetworkChecker networkChecker,
                              VideoService apiService,
                              LogReporter logReporter) {
        mStateHandle = savedStateHandle;
        mContext = context;
        mStorageRepository = storageRepository;
        mCommonDownloader = commonDownloader;
        mLogReporter = logReporter;
        mNetworkChecker = networkChecker;
        mApiService = apiService;
        //签约对象类型
        Integer esdt = savedStateHandle.get("esdt");
        mDoctorType = esdt != null ? esdt : 0;
        //续约的计划和签约ID,二者选一
        Long signId = savedStateHandle.get("signId");
        mSignId = signId != null ? signId : 0;
        mPlanId = savedStateHandle.get("planId");
        //手动传递过来的签约模板信息列表
        if (savedStateHandle.contains("estemp_list")) {
            ArrayList<SignatureTemplate> templateList = savedStateHandle.get("estemp_list");
            if (templateList != null) {
                // A non-empty list passed in here means the template fetch below is skipped.
                mSignatureTemplateList.addAll(templateList);
            }
        }

        LoginUser loginUser = loginUserRepository.getLoginUser();
        // Guests are recorded as user "0", which becomes 0 when parsed at submit time.
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }

        //初始化待签约的模板step
        Integer step = savedStateHandle.get("estemp_step");
        mCurrentStep = step != null ? step : 0;

        //清空本地
        if (mCurrentStep == 0) {
            // Starting at step 0 discards entries saved by an earlier run, so the completeness
            // check in confirmSignature counts only signatures made in this flow; later steps keep
            // the entries already saved.
            storageRepository.remove("dip-" + mDoctorType);
        }

        //未给的话从后台查询签约模板列表
        if (mSignatureTemplateList.isEmpty()) {
            //请求服务
            fetchSignTemplates();
        } else {
            //初始化当前模板
            if (mCurrentStep >= 0 && mCurrentStep < mSignatureTemplateList.size()) {
                // Reached only when the step is a valid index; for example a step of 3 with three
                // templates skips this block, and nothing is posted or loaded.
                SignatureTemplate current = mSignatureTemplateList.get(mCurrentStep);
                // Posted before any network call, so the screen can show the passed-in template
                // while its details load.
                mCurrentTemplate.postValue(current);
                loadSignatureTemplate(current);
            }
        }

    }

    public LiveData<Boolean> getSubmitSuccess() {
        return mSubmitSuccess;
    }

    public LiveData<Boolean> getHaveSign() {
        return mHaveSign;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<Boolean> getJumpToNextEnabled() {
        return mJumpToNextEnabled;
    }

    public LiveData<SignatureTemplate> getCurrentTemplate() {
        return mCurrentTemplate;
    }


    public LiveData<Boolean> getCanSign() {
        return mCanSign;
    }

    public LiveData<File> getContractImageFile() {
        return mContractImageFile;
    }

    public LiveData<SignatureTemplate> getJumpToSign() {
        return mJumpToSign;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Integer> getNeedJumpToNextSign() {
        return mNeedJumpToNextSign;
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    public LiveData<Map<String, Object>> getParameters() {
        return mParameters;
    }

    public LiveData<File[]> getSignConfirmFiles() {
        return mSignConfirmFiles;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    /**
     * Returns the live list itself, so callers see the server's replacement once it arrives.
     */
    public List<SignatureTemplate> getSignatureTemplateList() {
        return mSignatureTemplateList;
    }

    public String getRealName() {
        return mRealName;
    }


    /**
     * Clears the next action before asking the screen to open the signing view; when there is no
     * current template, only the clear happens.
     */
    public void jumpToSign(View view) {
        mJumpToNextEnabled.postValue(false);
        //拿到模板
        SignatureTemplate template = mCurrentTemplate.getValue();
        if (template != null) {
            mJumpToSign.postValue(template);
        }
    }

    /**
     * When signView is null, only the two posts below happen and no worker thread starts.
     */
    public void confirmSignature(ContractImageView signView) {
        //禁用
        mJumpToNextEnabled.postValue(false);
        mSubmitting.postValue(true);

        if (signView != null) {
            // Saving, storage and any upload and submit all run on this worker thread, so the
            // blocking uploads in submitSignInfo stay off the main thread.
            new Thread(() -> {
                try {
                    try {
                        // Waits 800 ms before reading the view; an interrupt simply ends the wait
                        // early.
                        Thread.sleep(800);
                    } catch (InterruptedException ignored) {
                    }

                    File savedFile = ContractOssUtils.getSignaturesFile(signView.getContext().getApplicationContext());
                    // saveTo writes the drawing to the file; a false result leads to the retry
                    // message below and writes nothing to storage.
                    boolean saved = signView.saveTo(savedFile);
                    if (saved) {
                        JSONObject jsonObject = new JSONObject();
                        // cf holds the path of the signed contract image, which is later uploaded
                        // as sign_url; sf, when present, holds the path taken from the view's
                        // user_sign_file parameter.
                        jsonObject.put("cf", savedFile.getAbsolutePath());
                        Map<String, Object> params = signView.getParameters();
                        Object originUserSign = params.get("user_sign_file");
                        // The path is recorded only when that parameter is a String; any other
                        // type leaves sf out, and submitSignInfo then skips that upload.
                        if (originUserSign instanceof String) {
                            jsonObject.put("sf", new File(String.valueOf(originUserSign)).getAbsolutePath());
                        }

                        SignatureTemplate currentTemplate = mCurrentTemplate.getValue();
                        if (currentTemplate != null) {
                            jsonObject.put("plan_id", currentTemplate.getPlanId());
                            jsonObject.put("sign_id", currentTemplate.getSignId());
                            jsonObject.put("type", currentTemplate.getType());
                            jsonObject.put("need_idcard", currentTemplate.getNeedIdCard());
                            jsonObject.put("file_name", currentTemplate.getFileName());
                            jsonObject.put("protocol_object", currentTemplate.getProtocolObject());
                            jsonObject.put("sign_template_url", currentTemplate.getSignTemplateUrl());
                        } else {
                            // Without a current template only zero IDs are stored, so this step's
                            // entry carries no template fields.
                            jsonObject.put("plan_id", 0);
                            jsonObject.put("sign_id", 0);
                        }
                        // Each step owns the key equal to its index, so step 1 writes "1".
                        // Confirming the same step twice overwrites its entry instead of adding
                        // one, so the object's length counts distinct steps.
                        String keyName = "dip-" + mDoctorType;
                        // Entries saved by earlier steps are read back without cache; a missing or
                        // unparsable value starts a new empty object.
                        String contractInfos = mStorageRepository.getStringNoCache(keyName, "");
                        JSONObject originJSONObject = null;
                        if (contractInfos != null && !contractInfos.isEmpty()) {
                            try {
                                originJSONObject = new JSONObject(contractInfos);
                            } catch (JSONException ignored) {
                            }
                        }
                        if (originJSONObject == null) {
                            originJSONObject = new JSONObject();
                        }

                        //更新
                        originJSONObject.put(String.valueOf(mCurrentStep), jsonObject);
                        //保存本地
                        mStorageRepository.set(keyName, originJSONObject.toString());

                        //步进的
                        if (mCurrentStep == mSignatureTemplateList.size() - 1) {
                            //最后一步,确认按钮
                            if (originJSONObject.length() == mSignatureTemplateList.size()) {
                                // With three templates, step 2 is last and submits only when keys
                                // "0", "1" and "2" all exist. If step 1 was never saved, the
                                // length is 2 and the incomplete-agreement error is shown instead.
                                if (mNetworkChecker.hasActiveNetwork()) {
                                    // submitSignInfo runs here on the worker thread and resets the
                                    // submitting state itself on every path that does not start
                                    // the request.
                                    submitSignInfo(originJSONObject);
                                } else {
                                    //当前已经失去网络
                                    mSubmitting.postValue(false);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                                }
                            } else {
                                mSubmitting.postValue(false);
                                // Re-enables the sign and next actions so the flow can continue
                                // after the error.
                                updateSignState(true, true);
                                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整"));
                            }
                        } else {
                            // A middle step ends here: the buttons are re-enabled and this step's
                            // index is posted to move on. Nothing is uploaded yet.
                            mSubmitting.postValue(false);
                            updateSignState(true, true);
                            //跳转下一个签名
                            mNeedJumpToNextSign.postValue(mCurrentStep);
                        }
                    } else {
                        //启用按钮
                        mSubmitting.postValue(false);
                        // Storage is left untouched on a failed save, so this step stays out of
                        // the completeness count.
                        mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                    }
                } catch (Exception e) {
                }

            }).start();
        }

    }


    /**
     * Adds or replaces one key in the map held by mParameters, changing that map in place or
     * creating one if none is set, then posts it again; a null key is ignored. A later
     * refreshParameters replaces the whole map and drops keys added here.
     */
    public void addParameter(String key, Object obj) {
        if (key != null) {
            Map<String, Object> parameters = mParameters.getValue();
            if (parameters == null) {
                parameters = new HashMap<>();
            }
            parameters.put(key, obj);
            mParameters.postValue(parameters);
        }
    }

    /**
     * canSign drives both mCanSign and the next action; isEdit is published as mHaveSign.
     */
    public void updateSignState(boolean canSign, boolean isEdit) {
        mCanSign.postValue(canSign);
        mHaveSign.postValue(isEdit);
        mJumpToNextEnabled.postValue(canSign);
    }

    public void refreshParameters() {
        // Builds a fresh map from the signer fields, so its values are null until the sign check
        // has answered; the ID card number is stored under user_id.
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("user_name", mRealName);
        parameters.put("from_date", mStartDate);
        parameters.put("to_date", mEndDate);
        parameters.put("user_phone", mPhone);
        parameters.put("user_id", mIdCard);

        mParameters.postValue(parameters);
    }

    /**
     * Loading is shown only when the template has an image URL. The chain runs sign check, then
     * refreshParameters, then requestTemplateInfo, which downloads the image and ends loading; a
     * null template does nothing.
     */
    private void loadSignatureTemplate(SignatureTemplate template) {
        mLoading.postValue(template != null && template.getSignTemplateUrl() != null);

        if (template != null) {
            new Thread(() -> {
                // enqueue delivers the response through the callbacks below; both failure
                // callbacks report the error and end loading.
                mApiService.checkDoctorSign()
                        .enqueue(new CommonCallback<>(new VideoNetworkCallback<SignCheckResult>() {
                            @Override
                            public void onNetworkError(int errorCode, String status, String errorBody) {
                                mLogReporter.reportLog("dip-checksign", null, "network: " + errorCode + " - " + status + " - " + errorBody);
                                mErrorInfo.postValue(new ErrorInfo("check", "network", "网络状况不佳，请稍后再试" + errorCode));
                                mLoading.postValue(false);
                            }

                            @Override
                            public void onStatusError(int status, String msg) {
                                mLogReporter.reportLog("dip-checksign", null, "api: " + status + " - " + msg);
                                mErrorInfo.postValue(new ErrorInfo("check", "api", msg));
                                mLoading.postValue(false);
                            }

                            @Override
                            public void onServiceSuccess(SignCheckResult result) {
                                if (result != null) {
                                    // When either getRegFlag or getSignFlag returns 0, the whole
                                    // result is serialised with Jackson and sent to the log
                                    // reporter; a serialisation failure is ignored and the flow
                                    // continues.
                                    if (result.getRegFlag() == 0 || result.getSignFlag() == 0) {
                                        try {
                                            ObjectMapper objectMapper = new ObjectMapper();
                                            ObjectWriter writer = objectMapper.writerFor(SignCheckResult.class);
                                            String jsonString = writer.writeValueAsString(result);
                                            mLogReporter.reportLog("dip-checksign", jsonString, null);
                                        } catch (Exception ignored) {

                                        }

                                    }
                                    // These values replace any earlier ones before the parameter
                                    // map is rebuilt.
                                    mRealName = result.getRealName();
                                    mIdCard = result.getIdCardNo();
                                    mPhone = result.getPhone();
                                    mStartDate = result.getServiceStartDate();
                                    mEndDate = result.getServiceEndDate();
                                    //重新设置参数
                                    refreshParameters();
                                    //拿到签约信息之后,重新请求接口
                                    requestTemplateInfo(template);
                                }
                            }
                        }));
            }).start();
        }
    }

    /**
     * Chooses by the template's IDs between a renewal plan lookup and a direct image download:
     * planId 5 with signId 0 takes the lookup, while both IDs at 0 take the download. Every path
     * ends by posting loading false, together with an error on failure.
     */
    private void requestTemplateInfo(SignatureTemplate template) {
        //判断请求类型
        long planId = template.getPlanId();
        long signId = template.getSignId();
        if (planId > 0 || signId > 0) {
            mApiService.getRenewContractPlan(String.valueOf(planId), String.valueOf(signId))
                    .enqueue(new CommonCallback<>(new VideoNetworkCallback<RenewPlanContract>() {
                        @Override
                        public void onNetworkError(int errorCode, String status, String errorBody) {
                            mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试" + errorCode));
                            mLoading.postValue(false);
                        }

                        @Override
                        public void onStatusError(int status, String msg) {
                            mErrorInfo.postValue(new ErrorInfo("sign-pic", "api", msg));
                            mLoading.postValue(false);
                        }

                        @Override
                        public void onServiceSuccess(RenewPlanContract result) {
                            if (result != null) {
                                // Merges into whatever map mParameters currently holds, or a new
                                // one, so only the date keys change.
                                Map<String, Object> parameters = mParameters.getValue();
                                if (parameters == null) {
                                    parameters = new HashMap<>();
                                }

                                // The single template is the fallback; a non-empty list replaces
                                // mSignatureTemplateList and, when the step is in range, supplies
                                // this step's template instead.
                                SignatureTemplate templateResult = result.getTemplate();

                                List<SignatureTemplate> templateResultList = result.getSignatureTemplateList();
                                if (templateResultList != null && !templateResultList.isEmpty()) {
                                    //多图情况
                                    mSignatureTemplateList.clear();
                                    mSignatureTemplateList.addAll(templateResultList);

                                    if (mCurrentStep >= 0 && mCurrentStep < templateResultList.size()) {
                                        templateResult = mSignatureTemplateList.get(mCurrentStep);
                                    }
                                }

                                String startDate = result.getStartDate();
                                String endDate = result.getEndDate();

                                // A null date keeps the value from the sign check.
                                if (startDate != null) {
                                    mStartDate = startDate;
                                    parameters.put("from_date", startDate);
                                }
                                if (endDate != null) {
                                    mEndDate = endDate;
                                    parameters.put("to_date", endDate);
                                }

                                mParameters.postValue(parameters);
                                if (templateResult != null) {
                                    // Posting the server's template replaces the one shown from
                                    // the passed-in list.
                                    mCurrentTemplate.postValue(templateResult);
                                    String url = templateResult.getSignTemplateUrl();
                                    if (url != null && !url.isEmpty()) {
                                        // The callback posts the file only if it exists; otherwise
                                        // it posts the downloader's message, or a generic network
                                        // message when there is none.
                                        mCommonDownloader.downloadUrlToFile(url, (url2, errorMsg, file) -> {
                                            mLoading.postValue(false);
                                            if (file != null && file.exists()) {
                                                mContractImageFile.postValue(file);
                                            } else {
                                                //加载错误
                                                if (errorMsg != null) {
                                                    mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", errorMsg));
                                                } else {
                                                    mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试"));
                                                }
                                            }
                                        });
                                    } else {
                                        mLoading.postValue(false);
                                    }
                                } else {
                                    mLoading.postValue(false);
                                }
                            } else {
                                mLoading.postValue(false);
                            }
                        }
                    }));
        } else {
            //无计划和签约ID时直接下载模板图片
            String url = template.getSignTemplateUrl();
            // Same download handling as the renewal path, applied to the template as passed in.
            if (url != null && !url.isEmpty()) {
                mCommonDownloader.downloadUrlToFile(url, (url2, errorMsg, file) -> {
                    mLoading.postValue(false);
                    if (file != null && file.exists()) {
                        mContractImageFile.postValue(file);
                    } else {
                        //加载错误
                        if (errorMsg != null) {
                            mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", errorMsg));
                        } else {
                            mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试"));
                        }
                    }
                });
            } else {
                mLoading.postValue(false);
            }
        }
    }

    /**
     * Runs on the confirm worker thread and blocks on each upload. Entries are read by keys "0" up
     * to length minus 1, so a gap such as keys "0" and "2" throws JSONException and shows the
     * incomplete-agreement error. Upload URLs are added to the in-memory entries only; storage
     * keeps just the file paths.
     */
    private void submitSignInfo(JSONObject originJSONObject) {
        // Stays false on every path that does not enqueue the submit request, so the final check
        // resets the submitting state there; the request callbacks handle it otherwise.
        boolean submitStarted = false;
        if (originJSONObject != null && originJSONObject.length() > 0) {
            try {
                int successCount = 0;
                for (int index = 0; index < originJSONObject.length(); index++) {
                    JSONObject jsonObject = originJSONObject.getJSONObject(String.valueOf(index));
                    //获取文件
                    String filePath = jsonObject.getString("cf");
                    File file = new File(filePath);
                    if (file.exists()) {
                        //开始上传
                        String url = uploadTo(mContext, file);

                        // A failed contract upload stops the loop without an error message of its
                        // own; the count then falls short and updateSubmitStatus(false) restores
                        // the buttons.
                        if (url != null) {
                            jsonObject.put("sign_url", url);
                            successCount++;
                            //如果有原图,也上传替换
                            String vf = jsonObject.optString("sf");
                            if (!vf.isEmpty()) {
                                File originFile = new File(vf);
                                if (originFile.exists()) {
                                    String originUrl = uploadTo(mContext, originFile, false);
                                    if (originUrl != null) {
                                        jsonObject.put("sf-url", originUrl);
                                    }
                                } else {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-sf-" + index);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", params);
                                }
                            }
                        } else {
                            //上传失败
                            break;
                        }
                    } else {
                        // A missing contract file is logged with its step index, shown as an error
                        // naming that index, and stops the loop.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-cf-" + index);
                        AnalyzeUtil.event(mContext, "docip_sign_upload", params);

                        mErrorInfo.postValue(new ErrorInfo("submit", "ui", "签署文件未找到:c" + index));
                        break;
                    }

                }
                // Submits only when every entry uploaded, for example 3 of 3; 2 of 3 falls through
                // to the reset at the end.
                if (successCount == originJSONObject.length()) {
                    //开始提交处理
                    MultiSignSubmitRequest signSubmitRequest = new MultiSignSubmitRequest();
                    signSubmitRequest.setStartDate(mStartDate);
                    signSubmitRequest.setEndDate(mEndDate);
                    // A non-numeric user ID throws NumberFormatException, which the generic catch
                    // below reports as a network error.
                    signSubmitRequest.setUserId(Long.parseLong(mUserId));

                    ArrayList<SignInfo> signInfoList = new ArrayList<>();
                    int length = originJSONObject.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject jsonObject = originJSONObject.getJSONObject(String.valueOf(index));
                        // Each SignInfo is built from its step's entry, which by now also holds
                        // sign_url and possibly sf-url.
                        SignInfo signInfo = new SignInfo(jsonObject);
                        signInfoList.add(signInfo);
                    }
                    signSubmitRequest.setSignInfoList(signInfoList);

                    //提交
                    if (mNetworkChecker.hasActiveNetwork()) {
                        submitStarted = true;
                        mApiService.submitMultiSigns(signSubmitRequest)
                                .enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                                    @Override
                                    public void onNetworkError(int errorCode, String status, String errorBody) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-net-" + errorCode);
                                        AnalyzeUtil.event(mContext, "docip_sign_upload", params);

                                        mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试-" + errorCode));
                                        // Each failure logs an analytics event, shows an error and
                                        // re-enables signing through updateSubmitStatus(false).
                                        updateSubmitStatus(false);
                                    }

                                    @Override
                                    public void onStatusError(int status, String msg) {
                                        HashMap<String, String> params = new HashMap<>();
                                        params.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-api-" + msg);
                                        AnalyzeUtil.event(mContext, "docip_sign_upload", params);
                                        mErrorInfo.postValue(new ErrorInfo("submit", "api", msg));
                                        updateSubmitStatus(false);
                                    }

                                    @Override
                                    public void onServiceSuccess(Object result) {
                                        // Only this path posts a true submit success.
                                        updateSubmitStatus(true);
                                    }
                                }));
                    } else {
                        //当前已经失去网络
                        mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                    }
                }
            } catch (JSONException e) {
                // A missing step key or a missing cf field lands here.
                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整:" + e.getMessage()));
            } catch (Exception e) {
                // Any other failure, such as an exception thrown during an upload, is shown as a
                // network error with its message.
                mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试" + e.getMessage()));
            }
        }
        if (!submitStarted) {
            updateSubmitStatus(false);
        }
    }

    /**
     * Returns the uploaded file's URL; submitSignInfo treats a null result as a failed upload.
     */
    public String uploadTo(Context context, File file) {
        return ContractOssUtils.uploadFileToOSS(context, file);
    }

    public String uploadTo(Context context, File file, boolean needCompression) {
        return ContractOssUtils.uploadFileToOSS(context, file);
    }

    /**
     * Ends a submit attempt: clears submitting, publishes the outcome and, on failure, re-enables
     * the sign and next actions so the user can try again.
     */
    private void updateSubmitStatus(boolean submitSuccess) {
        mSubmitting.postValue(false);
        mSubmitSuccess.postValue(submitSuccess);
        if (!submitSuccess) {
            updateSignState(true, true);
        }
    }


    /**
     * Used only when no template list was passed in. Failures post an error and end loading. On
     * success, this step's template from the returned list, or the single template as a fallback,
     * goes through loadSignatureTemplate, which fetches renewal plan data again for that template.
     */
    private void fetchSignTemplates() {
        mApiService.getRenewContractPlan(String.valueOf(mPlanId), String.valueOf(mSignId))
                .enqueue(new CommonCallback<>(new VideoNetworkCallback<RenewPlanContract>() {
                    @Override
                    public void onNetworkError(int errorCode, String status, String errorBody) {
                        mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试" + errorCode));
                        mLoading.postValue(false);
                    }

                    @Override
                    public void onStatusError(int status, String msg) {
                        mErrorInfo.postValue(new ErrorInfo("sign-pic", "api", msg));
                        mLoading.postValue(false);
                    }

                    @Override
                    public void onServiceSuccess(RenewPlanContract result) {
                        if (result != null) {
                            SignatureTemplate templateResult = result.getTemplate();
                            List<SignatureTemplate> templateList = result.getSignatureTemplateList();
                            if (templateList != null && !templateList.isEmpty()) {
                                mSignatureTemplateList.clear();
                                mSignatureTemplateList.addAll(templateList);

                                if (mCurrentStep >= 0 && mCurrentStep < templateList.size()) {
                                    templateResult = mSignatureTemplateList.get(mCurrentStep);
                                }
                            }
                            if (templateResult != null) {
                                loadSignatureTemplate(templateResult);
                            }
                        }
                    }
                }));
    }
}
