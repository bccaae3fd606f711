/*
 * Runs one step of a multi-step contract signing flow. A refresh method builds the ordered
 * template list, picks the template at the saved step index, downloads its image and publishes the
 * state through LiveData. On confirmation, a worker thread saves the drawn contract image and
 * records that step's file paths and template fields in a JSON object persisted under a per-user,
 * per-type key. A middle step then tells the UI to move on; on the last step, if every step is
 * present, each file is uploaded and one request is submitted. The step index is final, so an
 * instance handles a single step, and earlier steps reach the last one only through the persisted
 * JSON. State is posted with postValue so that worker threads and download callbacks can update
 * it.
 */
package com.solvezo.zhenlipai.doctorip.signature3;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.Sign2Info;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignInfo;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.MultiSign2SubmitRequest;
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

/**
 * Injected ViewModel; the step index and contract item come from SavedStateHandle, so the screen
 * must put them into its saved state or arguments before this is created.
 */
public class MultiSignatureLogicViewModel extends ViewModel {
    private final Context mContext;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    private final CommonDownloader mCommonDownloader;
    /**
     * Zero-based index into the template list for the step this instance signs; it also names this
     * step's entry in the persisted JSON.
     */
    private final int mStep;

    /**
     * Copy of the last loaded templates, or an empty list. Its size is the number of steps that
     * must be stored before the last step submits.
     */
    private List<SignatureTemplate> mSignatureTemplateList;
    private final CommonStorageRepository mRepository;
    /**
     * Read from saved state. Its user id and type form the storage key, and both confirm methods
     * dereference it, so it must be present whenever a signature is confirmed.
     */
    private final MultiContractItem mMultiContractItem;
    /**
     * "0" for a guest, otherwise the login user id; it is parsed with Long.parseLong when a
     * request is built.
     */
    private final String mUserId;
    /**
     * Service period sent with either submit request; every refresh method overwrites both dates.
     */
    private String mStartDate;
    private String mEndDate;

    /**
     * Set only by refreshPlanContract(MultiContractItem) when it has templates; submit2SignInfo
     * sends them, and they stay 0 otherwise.
     */
    private long mPlanId;
    private long mSignId;
    private int mStatus;


    /**
     * Starts false. startLoading sets it, and finishLoading, errorHappen or the end of an image
     * download clear it.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * Template at mStep, or null when loading fails. The confirm methods read it back on their
     * worker thread.
     */
    private final MutableLiveData<SignatureTemplate> mCurrentTemplate = new MutableLiveData<>();

    private final MutableLiveData<File> mContractImageFile = new MutableLiveData<>();
    /**
     * mCanSign, mHaveSign and mJumpToNextEnabled are normally changed together through
     * updateSignState.
     */
    private final MutableLiveData<Boolean> mCanSign = new MutableLiveData<>(false);//是否可以签名
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    /**
     * Set only when submitSignInfo succeeds; the second submit path reports success through
     * yzhInfoResp instead.
     */
    private final MutableLiveData<Boolean> mSubmitSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mHaveSign = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mJumpToNextEnabled = new MutableLiveData<>();

    private final MutableLiveData<YzhInfo> yzhInfoResp = new MutableLiveData<>();
    private final MutableLiveData<List<SignatureTemplate>> mTemplates = new MutableLiveData<>();
    /**
     * Carries the index of the step that was just saved, so observers know which step finished.
     */
    private final MutableLiveData<Integer> mNeedJumpToNextSign = new MutableLiveData<>();

    @Inject
    public MultiSignatureLogicViewModel(SavedStateHandle savedStateHandle, Context context, CommonDownloader commonDownloader, NetworkChecker networkChecker, CommonStorageRepository repository, LoginUserRepository loginUserRepository, VideoService apiService) {
        mApiService = apiService;
        mContext = context;
        mNetworkChecker = networkChecker;
        mCommonDownloader = commonDownloader;
        mRepository = repository;
        // A missing or negative saved step falls back to 0; for example, -1 gives step 0.
        Integer step = savedStateHandle.get("estemp_step");
        if (step != null && step > -1) {
            mStep = step;
        } else {
            mStep = 0;
        }
        mMultiContractItem = savedStateHandle.get("esmcii");
        LoginUser loginUser = loginUserRepository.getLoginUser();
        // A guest is recorded as user "0" rather than by its own id.
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
    }

    public void startLoading() {
        this.mLoading.postValue(true);
    }

    /**
     * Clears loading before the error is published, so an observer of both sees the spinner stop
     * with the error.
     */
    public void errorHappen(ErrorInfo errorInfo) {
        this.mLoading.postValue(false);
        this.mErrorInfo.postValue(errorInfo);
    }

    /**
     * 更新协议内容
     *
     * @param doctorInfo 签署任务
     */
    public void refreshDoctorInfo(SignCheckResult doctorInfo) {
        // A non-empty template list wins over the single template. If both are missing, the list
        // stays empty and loadTemplates reports a load failure.
        ArrayList<SignatureTemplate> signatureTemplates = new ArrayList<>();
        List<SignatureTemplate> allTemplate = doctorInfo.getSignatureTemplateList();
        SignatureTemplate signatureTemplate = doctorInfo.getSignatureTemplate();
        mStartDate = doctorInfo.getServiceStartDate();
        mEndDate = doctorInfo.getServiceEndDate();
        if (allTemplate != null && !allTemplate.isEmpty()) {
            signatureTemplates.addAll(allTemplate);
        } else if (signatureTemplate != null) {
            signatureTemplates.add(signatureTemplate);
        }
        loadTemplates(signatureTemplates);
    }

    /**
     * 计划协议列表
     *
     * @param renewPlanContract 计划合同协议
     */
    public void refreshPlanContract(RenewPlanContract renewPlanContract) {
        ArrayList<SignatureTemplate> signatureTemplates = new ArrayList<>();
        mStartDate = renewPlanContract.getStartDate();
        mEndDate = renewPlanContract.getEndDate();
        List<SignatureTemplate> allTemplate = renewPlanContract.getSignatureTemplateList();
        SignatureTemplate singleSignTemplate = renewPlanContract.getTemplate();
        if (allTemplate != null && !allTemplate.isEmpty()) {
            signatureTemplates.addAll(allTemplate);
        } else if (singleSignTemplate != null) {
            signatureTemplates.add(singleSignTemplate);
        }

        loadTemplates(signatureTemplates);
    }

    /**
     * Unlike the other refresh methods, this one has no single-template fallback, and it is the
     * only one that records plan id, sign id and status.
     */
    public void refreshPlanContract(MultiContractItem multiContractItem) {
        ArrayList<SignatureTemplate> signatureTemplates = new ArrayList<>();
        mStartDate = multiContractItem.getServiceStartTime();
        mEndDate = multiContractItem.getServiceEndTime();
        List<SignatureTemplate> allTemplate = multiContractItem.getSignatureTemplates();
        if (allTemplate != null && !allTemplate.isEmpty()) {
            signatureTemplates.addAll(allTemplate);
        }
        // Each template is stamped with the contract's sign and plan ids, so confirmSignature
        // later reads them back from the current template.
        if (!signatureTemplates.isEmpty()) {//更新模板所属的计划和签署 id
            mPlanId = multiContractItem.getPlanId();
            mSignId = multiContractItem.getSignId();
            mStatus = multiContractItem.getStatus();
            long planId = multiContractItem.getPlanId();
            long signId = multiContractItem.getSignId();
            for (SignatureTemplate template : signatureTemplates) {
                template.updateIds(signId, planId);
            }
        }
        loadTemplates(signatureTemplates);
    }

    /**
     * Changes only the service dates; templates, current template and sign state stay as they
     * were.
     */
    public void refreshOnlyTime(SignCheckResult doctorInfo) {
        mStartDate = doctorInfo.getServiceStartDate();
        mEndDate = doctorInfo.getServiceEndDate();
    }

    public void finishLoading() {
        this.mLoading.postValue(false);
    }


    /**
     * Publishes the template list, keeps a copy for step counting, validates mStep and starts
     * downloading the current template's image.
     */
    private void loadTemplates(List<SignatureTemplate> templates) {
        // The incoming list is posted as-is, even when null or empty, before validation.
        mTemplates.postValue(templates);//所有模板
        if (templates != null && !templates.isEmpty()) {
            mSignatureTemplateList = new ArrayList<>(templates);
        } else {
            mSignatureTemplateList = new ArrayList<>();
        }
        // Example: with 3 templates, steps 0 to 2 pass; mStep 3 posts a null template and the
        // load-failure error, and the method returns.
        if (templates == null || templates.isEmpty() || mStep < 0 || mStep >= templates.size()) {//模板校验
            mCurrentTemplate.postValue(null);
            mErrorInfo.postValue(new ErrorInfo("logic", "ui", "协议加载失败"));
            return;
        }

        SignatureTemplate signatureTemplate = templates.get(mStep);
        // A null entry at the step returns quietly, with no error posted and no image requested.
        if (signatureTemplate == null) {
            return;
        }
        mCurrentTemplate.postValue(signatureTemplate);

        String needSignUrl = signatureTemplate.getSignTemplateUrl();
        // Without a template URL the template is still published, but no image loads and mCanSign
        // stays at its previous value.
        if (needSignUrl == null || needSignUrl.isEmpty()) {
            return;
        }
        // The callback clears loading on every outcome. A file that exists wins; otherwise the
        // downloader's error text is shown, or a generic network message when there is none.
        mCommonDownloader.downloadUrlToFile(needSignUrl, (url, error, file) -> {
            mLoading.postValue(false);

            if (file != null && file.exists()) {
                mContractImageFile.postValue(file);
                // The image is ready, so signing and the next button are enabled while haveSign
                // stays false.
                updateSignState(true, false, true);
            } else if (error != null) {
                mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", error));
            } else {
                mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试"));
            }
        });
    }

    /**
     * Posts all three flags at once. Because postValue is used, it may be called from any thread.
     */
    public void updateSignState(boolean canSign, boolean haveSign, boolean jumpToNextEnabled) {
        mCanSign.postValue(canSign);//可以签名
        mHaveSign.postValue(haveSign);
        mJumpToNextEnabled.postValue(jumpToNextEnabled);//下个步骤是否可以点击
    }

    /**
     * Saves the current step on a worker thread. The next button is disabled and submitting is set
     * before any work starts.
     */
    public void confirmSignature(ContractImageView contractImageView) {
        mJumpToNextEnabled.postValue(false);//禁用下一步
        mSubmitting.postValue(true);
        if (contractImageView != null) {
            new Thread(() -> {
                try {
                    try {
                        // Waits 800 ms before capturing the view. An interrupt only cuts the wait
                        // short; saving still goes ahead.
                        Thread.sleep(800);
                    } catch (InterruptedException ignored) {
                    }

                    File signaturesFile = ContractOssUtils.getSignaturesFile(contractImageView.getContext().getApplicationContext());
                    // If saving the composed contract image fails, control skips to the
                    // save-failure error after this block.
                    boolean cfSaveSucc = contractImageView.saveTo(signaturesFile);
                    if (cfSaveSucc) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cf", signaturesFile.getAbsolutePath());//签名的图片文件
                        // The handwritten signature path is optional and is recorded as "sf" only
                        // when the view parameter is a String.
                        Object sfp = contractImageView.getParameters().get("user_sign_file");
                        if (sfp instanceof String) {
                            File file = new File(String.valueOf(sfp));//手写签名的图片文件
                            jsonObject.put("sf", file.getAbsolutePath());//signature File Path
                        }

                        // LiveData.getValue returns the last value already set, so a template
                        // posted but not yet dispatched is not seen here.
                        SignatureTemplate signatureTemplate = mCurrentTemplate.getValue();
                        if (signatureTemplate != null) {
                            jsonObject.put("plan_id", signatureTemplate.getPlanId());
                            jsonObject.put("sign_id", signatureTemplate.getSignId());
                            jsonObject.put("type", signatureTemplate.getType());
                            jsonObject.put("need_idcard", signatureTemplate.getNeedIdCard());
                            jsonObject.put("file_name", signatureTemplate.getFileName());
                            jsonObject.put("protocol_object", signatureTemplate.getProtocolObject());
                            jsonObject.put("sign_template_url", signatureTemplate.getSignTemplateUrl());
                        } else {
                            jsonObject.put("plan_id", 0);
                            jsonObject.put("sign_id", 0);
                        }

                        // Example: contract user 42 with type 1 gives the key "dip-42-1", shared
                        // by all steps of that contract.
                        String key = "dip-" + mMultiContractItem.getUserId() + "-" + mMultiContractItem.getType();//按用户和合同类型分开存储
                        // Unreadable stored JSON is treated as empty. The new object then holds
                        // only this step, and earlier steps' entries are lost when it is saved.
                        String multiStr = mRepository.getStringNoCache(key, "");
                        JSONObject multiJSON = null;
                        if (!(multiStr == null || multiStr.isEmpty())) {
                            try {
                                multiJSON = new JSONObject(multiStr);
                            } catch (JSONException ignore) {
                            }
                        }
                        if (multiJSON == null) {
                            multiJSON = new JSONObject();
                        }
                        // Entries are keyed by the step index as a string, such as "0" or "1", so
                        // signing the same step again replaces its entry rather than adding one.
                        multiJSON.put("" + mStep, jsonObject);
                        mRepository.set(key, multiJSON.toString());

                        // Example: with 3 templates, only step 2 submits, and only when keys "0",
                        // "1" and "2" make the stored length 3. A length of 2 reports an
                        // incomplete agreement.
                        if (mStep == mSignatureTemplateList.size() - 1) {//最后一步，开始上传
                            if (multiJSON.length() == mSignatureTemplateList.size()) {//所有步骤都已签名
                                if (mNetworkChecker.hasActiveNetwork()) {
                                    // submitSignInfo runs on this same worker thread, so its
                                    // blocking uploads stay off the main thread.
                                    submitSignInfo(multiJSON);
                                } else {
                                    mSubmitting.postValue(false);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                                }
                            } else {
                                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整"));
                                updateSubmitStatus(false);
                            }
                        } else {//其他步骤
                            // A middle step ends here: submitting stops, all controls are enabled
                            // and the step index is posted for navigation.
                            mSubmitting.postValue(false);
                            updateSignState(true, true, true);

                            mNeedJumpToNextSign.postValue(mStep);
                        }
                        // Returning here skips the save-failure report below.
                        return;
                    }

                    mSubmitting.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                } catch (Exception e) {
                    mSubmitting.postValue(false);
                    updateSignState(true, true, true);
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                }
            }).start();
        }
    }

    /**
     * Same save-and-advance flow as confirmSignature, but each entry keeps only the template type
     * and ID-card flag, and the last step hands off to submit2SignInfo.
     */
    public void confirmSignature2(ContractImageView contractImageView) {
        mJumpToNextEnabled.postValue(false);//禁用下一步
        mSubmitting.postValue(true);
        if (contractImageView != null) {
            new Thread(() -> {
                try {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException ignored) {
                    }

                    File signaturesFile = ContractOssUtils.getSignaturesFile(contractImageView.getContext().getApplicationContext());
                    boolean cfSaveSucc = contractImageView.saveTo(signaturesFile);
                    if (cfSaveSucc) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cf", signaturesFile.getAbsolutePath());//签名的图片文件
                        Object sfp = contractImageView.getParameters().get("user_sign_file");
                        if (sfp instanceof String) {
                            File file = new File(String.valueOf(sfp));//手写签名的图片文件
                            jsonObject.put("sf", file.getAbsolutePath());//signature File Path
                        }

                        SignatureTemplate signatureTemplate = mCurrentTemplate.getValue();
                        // Plan id, sign id and file fields are not stored per step here;
                        // submit2SignInfo takes plan and sign ids from the ViewModel fields.
                        if (signatureTemplate != null) {
                            jsonObject.put("type", signatureTemplate.getType());
                            jsonObject.put("need_idcard", signatureTemplate.getNeedIdCard());
                        }

                        String key = "dip-" + mMultiContractItem.getUserId() + "-" + mMultiContractItem.getType();//按用户和合同类型分开存储
                        String multiStr = mRepository.getStringNoCache(key, "");
                        JSONObject multiJSON = null;
                        if (!(multiStr == null || multiStr.isEmpty())) {
                            try {
                                multiJSON = new JSONObject(multiStr);
                            } catch (JSONException ignore) {
                            }
                        }
                        if (multiJSON == null) {
                            multiJSON = new JSONObject();
                        }
                        multiJSON.put("" + mStep, jsonObject);
                        mRepository.set(key, multiJSON.toString());

                        // Same completeness rule as in confirmSignature: the last index submits
                        // only when the stored step count equals the template count.
                        if (mStep == mSignatureTemplateList.size() - 1) {//最后一步，开始上传
                            if (multiJSON.length() == mSignatureTemplateList.size()) {//所有步骤都已签名
                                if (mNetworkChecker.hasActiveNetwork()) {
                                    submit2SignInfo(multiJSON);
                                } else {
                                    mSubmitting.postValue(false);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                                }
                            } else {
                                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整"));
                                updateSubmitStatus(false);
                            }
                        } else {//其他步骤
                            mSubmitting.postValue(false);
                            updateSignState(true, true, true);

                            mNeedJumpToNextSign.postValue(mStep);
                        }
                        return;
                    }
                    mSubmitting.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                } catch (Exception e) {
                    mSubmitting.postValue(false);
                    updateSignState(true, true, true);
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                }
            }).start();
        }
    }

    /**
     * Uploads each step's contract image in index order, then builds one request from all entries.
     * reqNetSucc records whether the request was enqueued; if it was not, controls are reset at
     * the end.
     */
    private void submitSignInfo(JSONObject jsonObject) {
        boolean reqNetSucc = false;
        if (jsonObject != null) {
            final int length = jsonObject.length();
            if (length > 0) {
                try {
                    int filesReady = 0;
                    for (int i = 0; i < length; i++) {
                        // A missing index, for example when the keys are "0" and "2", throws
                        // JSONException and is reported as an incomplete agreement.
                        JSONObject info = jsonObject.getJSONObject("" + i);
                        String cfp = info.getString("cf");
                        File file = new File(cfp);
                        // A missing contract image is logged and reported. The loop breaks, so
                        // filesReady stays short and no request is sent.
                        if (!file.exists()) {
                            Map<String, String> map = new HashMap<>();
                            map.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-cf-" + i);
                            AnalyzeUtil.event(mContext, "docip_sign_upload", map);
                            mErrorInfo.postValue(new ErrorInfo("submit", "ui", "签署文件未找到:c" + i));
                            break;
                        }
                        // A null remote path counts as failure and ends the loop without a message
                        // of its own; controls are still reset at the end.
                        String remoteFilePath = uploadTo(mContext, file);
                        if (remoteFilePath == null) {
                            break;
                        }
                        // The URL is written into the in-memory entry that SignInfo reads later;
                        // the persisted copy is not updated.
                        info.put("sign_url", remoteFilePath);
                        filesReady++;

                        // optString gives "" when "sf" is absent. A failed or missing handwritten
                        // upload is only logged or left out and does not block submission.
                        String sfp = info.optString("sf");
                        if (!sfp.isEmpty()) {
                            file = new File(sfp);
                            if (file.exists()) {
                                remoteFilePath = uploadTo(mContext, file, false);
                                if (remoteFilePath != null) {
                                    info.put("sf-url", remoteFilePath);
                                }
                            } else {
                                Map<String, String> map = new HashMap<>();
                                map.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-sf-" + i);
                                AnalyzeUtil.event(mContext, "docip_sign_upload", map);
                            }
                        }
                    }

                    // Example: with 3 steps, if step 1's upload returns null, filesReady is 1, not
                    // 3, and no request is built.
                    if (filesReady == jsonObject.length()) {
                        MultiSignSubmitRequest request = new MultiSignSubmitRequest();

                        request.setStartDate(mStartDate);
                        request.setEndDate(mEndDate);
                        // A guest's "0" parses to user id 0.
                        request.setUserId(Long.parseLong(mUserId));
                        ArrayList<SignInfo> signInfoList = new ArrayList<>();
                        int len = jsonObject.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("" + i);
                            SignInfo signInfo = new SignInfo(jsonObject1);
                            signInfoList.add(signInfo);
                        }
                        request.setSignInfoList(signInfoList);

                        // Network is checked again after the uploads. Only an enqueued call sets
                        // reqNetSucc, which hands the status reset to the callbacks.
                        if (mNetworkChecker.hasActiveNetwork()) {
                            reqNetSucc = true;
                            mApiService.submitMultiSigns(request).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                                @Override
                                public void onNetworkError(int errorCode, String errorMessage, String exceptionName) {
                                    // Each failure is logged as an analytics event with a prefixed
                                    // message before the user sees the error.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-net-" + errorCode);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", map);

                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试" + "-" + errorCode));
                                    updateSubmitStatus(false);
                                }

                                @Override
                                public void onStatusError(int statusCode, String errorMessage) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-api-" + errorMessage);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", map);

                                    // A null server message is replaced with the generic network
                                    // text so the error always has a message.
                                    if (errorMessage == null) {
                                        errorMessage = "网络状况不佳，请稍后再试";
                                    }
                                    mErrorInfo.postValue(new ErrorInfo("submit", "api", errorMessage));
                                    updateSubmitStatus(false);
                                }

                                @Override
                                public void onServiceSuccess(Object data) {
                                    // On success, submitting stops and the sign flags stay as they
                                    // are, so the controls remain disabled.
                                    updateSubmitStatus(true);
                                    mSubmitSuccess.postValue(true);
                                }
                            }));
                        } else {
                            // No network: the error is shown, and because reqNetSucc is false the
                            // controls are reset below.
                            mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                        }
                    }
                } catch (JSONException jsonException) {
                    // JSON failures, such as a missing step entry, show the incomplete-agreement
                    // message; any other exception appends its message to the network error.
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整" + ":" + jsonException.getMessage()));
                } catch (Exception e) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试" + e.getMessage()));
                }
            }
        }
        // Covers every path that did not enqueue a request, including a null or empty input.
        if (!reqNetSucc) {
            updateSubmitStatus(false);
        }
    }

    /**
     * Same upload loop as submitSignInfo without handwritten-file uploads. The request also
     * carries sign id, plan id and status as strings taken from the fields, and success posts the
     * response to yzhInfoResp.
     */
    private void submit2SignInfo(JSONObject jsonObject) {
        boolean reqNetSucc = false;
        if (jsonObject != null) {
            final int length = jsonObject.length();
            if (length > 0) {
                try {
                    int filesReady = 0;
                    for (int i = 0; i < length; i++) {
                        JSONObject info = jsonObject.getJSONObject("" + i);
                        String cfp = info.getString("cf");
                        File file = new File(cfp);
                        if (!file.exists()) {
                            Map<String, String> map = new HashMap<>();
                            map.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-cf-" + i);
                            AnalyzeUtil.event(mContext, "docip_sign_upload", map);
                            mErrorInfo.postValue(new ErrorInfo("submit", "ui", "签署文件未找到:c" + i));
                            break;
                        }
                        String remoteFilePath = uploadTo(mContext, file);
                        if (remoteFilePath == null) {
                            break;
                        }
                        info.put("sign_url", remoteFilePath);
                        filesReady++;
                    }
                    if (filesReady == jsonObject.length()) {
                        MultiSign2SubmitRequest request = new MultiSign2SubmitRequest();

                        request.setStartDate(mStartDate);
                        request.setEndDate(mEndDate);
                        request.setUserId(Long.parseLong(mUserId));
                        // These ids come from the last refreshPlanContract(MultiContractItem) with
                        // templates, and are "0" if that never ran.
                        request.setSignId("" + mSignId);
                        request.setPlanId("" + mPlanId);
                        request.setStatus("" + mStatus);

                        ArrayList<Sign2Info> signInfoList = new ArrayList<>();
                        int len = jsonObject.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("" + i);
                            Sign2Info signInfo = new Sign2Info(jsonObject1);
                            signInfoList.add(signInfo);
                        }
                        request.setSignInfoList(signInfoList);

                        if (mNetworkChecker.hasActiveNetwork()) {
                            reqNetSucc = true;
                            mApiService.submitVt(request).enqueue(new CommonCallback<>(new VideoNetworkCallback<YzhInfo>() {
                                @Override
                                public void onNetworkError(int errorCode, String errorMessage, String exceptionName) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-net-" + errorCode);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", map);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试" + "-" + errorCode));
                                    updateSubmitStatus(false);
                                }

                                @Override
                                public void onStatusError(int statusCode, String errorMessage) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-api-" + errorMessage);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", map);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "api", errorMessage));
                                    updateSubmitStatus(false);
                                }

                                @Override
                                public void onServiceSuccess(YzhInfo data) {
                                    // The response is posted before submitting is cleared;
                                    // mSubmitSuccess is not touched on this path.
                                    yzhInfoResp.postValue(data);
                                    updateSubmitStatus(true);
                                }
                            }));
                        } else {
                            mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                        }
                    }
                } catch (JSONException jsonException) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整" + ":" + jsonException.getMessage()));
                } catch (Exception e) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试" + e.getMessage()));
                }
            }
        }
        if (!reqNetSucc) {
            updateSubmitStatus(false);
        }
    }

    /**
     * Always stops submitting. On failure it enables signing and the next button and marks the
     * step as signed so the user can retry; on success the flags stay as they are.
     */
    private void updateSubmitStatus(boolean success) {
        mSubmitting.postValue(false);
        if (!success) {
            updateSignState(true, true, true);
        }
    }

    /**
     * Returns the remote path from ContractOssUtils; the submit methods treat null as a failed
     * upload.
     */
    public String uploadTo(Context context, File file) {
        return ContractOssUtils.uploadFileToOSS(context, file);
    }

    /**
     * Same upload call as the two-argument form; submitSignInfo uses this overload for the
     * handwritten signature file.
     */
    public String uploadTo(Context context, File file, boolean showError) {
        return ContractOssUtils.uploadFileToOSS(context, file);
    }

    /**
     * The getters expose the mutable holders as read-only LiveData, except getYzhInfoResp.
     */
    public LiveData<Boolean> getCanSign() {
        return mCanSign;
    }

    public LiveData<File> getContractImageFile() {
        return mContractImageFile;
    }

    public LiveData<SignatureTemplate> getCurrentTemplate() {
        return mCurrentTemplate;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getHaveSign() {
        return mHaveSign;
    }

    public LiveData<Boolean> getJumpToNextEnabled() {
        return mJumpToNextEnabled;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<Integer> getNeedJumpToNextSign() {
        return mNeedJumpToNextSign;
    }

    /**
     * The fixed step index from saved state, which is 0 when it was missing or negative.
     */
    public int getStep() {
        return mStep;
    }

    public LiveData<Boolean> getSubmitSuccess() {
        return mSubmitSuccess;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<List<SignatureTemplate>> getTemplates() {
        return mTemplates;
    }

    /**
     * Returns the mutable holder itself, so callers can also post to it.
     */
    public MutableLiveData<YzhInfo> getYzhInfoResp() {
        return yzhInfoResp;
    }
}
