/*
 * Runs one page of a multi-step contract signing flow. The page index comes from saved state, and
 * the view model picks that index's template, downloads its image and reports UI state through
 * LiveData. Callers first pass the plan's templates to refreshPlanContract or refreshForChange.
 * Then confirmSignature or confirmSignature2 saves the drawn signature on a worker thread and
 * stores a record under the step number, in a JSON cache that every step of the same user and type
 * shares. Only the last step submits: once the cache holds one entry per template, each saved
 * image is uploaded and the URLs go to one of two service calls. Earlier steps instead post their
 * step number so the page can move on.
 */
package com.solvezo.zhenlipai.activity.home.article_area;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.CommonDownloader;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.YzhInfo;
import com.solvezo.zhenlipai.doctorip.bean.Sign2Info;
import com.solvezo.zhenlipai.doctorip.bean.SignInfo;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
import com.solvezo.zhenlipai.doctorip.network.req.MultiSign2SubmitRequest;
import com.solvezo.zhenlipai.doctorip.network.req.MultiSignSubmitRequest;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.doctorip.utils.DoctorIpLogSupport;
import com.solvezo.zhenlipai.logs.AnalyzeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State changes always go through postValue, so the same LiveData can be updated from the download
 * callback, the signing worker thread and the network callbacks.
 */
public class MultiSignLogicViewModel extends ViewModel {

    /**
     * Starts false. startLoading sets it true; errorHappen, finishLoading and the download
     * callback set it back to false.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * Holds the template at index mStep. The signing thread reads it back to copy its fields into
     * the cached record.
     */
    private final MutableLiveData<SignatureTemplate> mCurrentTemplate = new MutableLiveData<>();

    private final MutableLiveData<File> mContractImageFile = new MutableLiveData<>();
    /**
     * mCanSign, mHaveSign and mJumpToNextEnabled are written together by updateSignState, and the
     * confirm methods also post false to mJumpToNextEnabled while a save runs.
     */
    private final MutableLiveData<Boolean> mCanSign = new MutableLiveData<>(false);
    /**
     * The confirm methods post true here before saving. Each save or submit path that finishes
     * posts false, either directly or through updateSubmitStatus.
     */
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    /**
     * Only submitSignInfo's success callback posts this. submit2SignInfo reports success through
     * yzhInfoResp instead.
     */
    private final MutableLiveData<Boolean> mSubmitSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mHaveSign = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mJumpToNextEnabled = new MutableLiveData<>();

    /**
     * Holds the response body delivered by the MultisubmitVt call on success.
     */
    private final MutableLiveData<YzhInfo> yzhInfoResp = new MutableLiveData<>();

    /**
     * Receives the list exactly as passed to loadTemplates, even when it is null or empty.
     */
    private final MutableLiveData<List<SignatureTemplate>> mTemplates = new MutableLiveData<>();

    /**
     * Carries the step number that was just signed, posted only when that step was not the last
     * one.
     */
    private final MutableLiveData<Integer> mNeedJumpToNextSign = new MutableLiveData<>();


    /**
     * Index of the template this page shows, and also the key its signature record is cached
     * under. It is fixed at construction and never negative.
     */
    private final int mStep;
    private final String mUserId;
    /**
     * mStatus, mPlanId and mSignId are copied from the contract item only when it has templates,
     * and submit2SignInfo sends all three as strings.
     */
    private int mStatus;
    private long mPlanId;
    private long mSignId;
    /**
     * The start and end dates are overwritten on every refresh, even when there are no templates,
     * and both submit requests carry them.
     */
    private String mStartDate;
    private String mEndDate;

    /**
     * Read from saved state under "esmcii". Its user id and type make up the cache key for
     * signature records.
     */
    private final MultiContractItem mMultiContractItem;

    private final CommonStorageRepository mRepository;
    private final VideoService mApiService;
    private final CommonDownloader mCommonDownloader;
    private final NetworkChecker mNetworkChecker;
    private final Context mContext;
    /**
     * A private copy of the loaded templates. Its size decides which step is last and how many
     * cached records a submission needs.
     */
    private List<SignatureTemplate> mSignatureTemplateList;

    @Inject
    public MultiSignLogicViewModel(SavedStateHandle savedStateHandle,
                                   Context context,
                                   CommonDownloader downloader,
                                   NetworkChecker networkChecker,
                                   CommonStorageRepository repository,
                                   LoginUserRepository loginUserRepository, VideoService apiService) {
        this.mApiService = apiService;
        mContext = context;
        mNetworkChecker = networkChecker;
        mCommonDownloader = downloader;
        mRepository = repository;
        // A missing or negative "estemp_step" falls back to the first page. For example, null or
        // -1 gives 0, while 2 stays 2.
        Integer step = savedStateHandle.get("estemp_step");
        if (step == null || step < 0) {
            mStep = 0;
        } else {
            mStep = step;
        }
        mMultiContractItem = savedStateHandle.get("esmcii");
        // Guests get "0", so Long.parseLong in the submit methods produces user id 0.
        LoginUser loginUser = loginUserRepository.getLoginUser();
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
    }
    public void startLoading() {
        mLoading.postValue(true);
    }
    /**
     * Clears the loading flag before posting the error, so a spinner does not keep running beside
     * the message.
     */
    public void errorHappen(ErrorInfo errorInfo) {
        mLoading.postValue(false);
        mErrorInfo.postValue(errorInfo);
    }
    /**
     * Builds a fresh list from the item's templates. A null or empty template list becomes an
     * empty list, which loadTemplates then reports as a load failure.
     */
    public void refreshPlanContract(MultiContractItem item) {
        List<SignatureTemplate> templateList = new ArrayList<>();
        mStartDate = item.getServiceStartTime();
        mEndDate = item.getServiceEndTime();

        List<SignatureTemplate> signatureTemplateList = item.getSignatureTemplates();
        if (signatureTemplateList != null && !signatureTemplateList.isEmpty()) {
            templateList.addAll(signatureTemplateList);
        }
        // Ids and status are replaced only when templates exist; otherwise the values from the
        // previous refresh remain. Every template gets the plan and sign id, so confirmSignature
        // can copy them into each record.
        if (!templateList.isEmpty()) {
            mPlanId = item.getPlanId();
            mSignId = item.getSignId();
            mStatus = item.getStatus();
            long planId = item.getPlanId();
            long signId = item.getSignId();
            for (SignatureTemplate template : templateList) {
                template.updateIds(signId, planId);
            }
        }
        loadTemplates(templateList);
    }

    /**
     * Uses the caller's list as it is. templateList must not be null, because isEmpty is called on
     * it, and its elements have their ids updated in place.
     */
    public void refreshForChange(MultiContractItem contractItem, List<SignatureTemplate> templateList) {
        mStartDate = contractItem.getServiceStartTime();
        mEndDate = contractItem.getServiceEndTime();
        if (!templateList.isEmpty()) {
            mPlanId = contractItem.getPlanId();
            mSignId = contractItem.getSignId();
            mStatus = contractItem.getStatus();
            long planId = contractItem.getPlanId();
            long signId = contractItem.getSignId();
            for (SignatureTemplate template : templateList) {
                template.updateIds(signId, planId);
            }
        }
        loadTemplates(templateList);
    }

    public void finishLoading() {
        mLoading.postValue(false);
    }

    /**
     * Publishes the list, picks the template for mStep and starts downloading its image. The
     * downloaded file later sets the sign flags through the callback.
     */
    private void loadTemplates(List<SignatureTemplate> templates) {
        // The list is posted before any check, so observers receive it even when it is null or
        // empty.
        mTemplates.postValue(templates);
        if (templates == null || templates.isEmpty()) {
            mSignatureTemplateList = new ArrayList<>();
        } else {
            // Copying means that later changes to the caller's list do not alter the step count
            // the confirm methods rely on.
            mSignatureTemplateList = new ArrayList<>(templates);
        }
        // Example with three templates: mStep 3 is out of range, so the current template becomes
        // null and a "logic"/"ui" error is posted, while mStep 2 loads the third template.
        if (templates == null || templates.isEmpty() || mStep < 0 || mStep >= templates.size()) {
            mCurrentTemplate.postValue(null);
            mErrorInfo.postValue(new ErrorInfo("logic", "ui", "协议加载失败"));
            return;
        }
        SignatureTemplate template = templates.get(mStep);
        // A null element returns without posting a template, so the current template and the
        // loading flag stay as they were.
        if (template == null) {
            return;
        }
        mCurrentTemplate.postValue(template);
        String url = template.getSignTemplateUrl();
        // With no URL there is no download: no image file is posted and the sign flags keep their
        // previous values.
        if (url == null || url.isEmpty()) {
            return;
        }
        // In both outcomes the callback clears loading first. On success it posts the file and
        // enables signing, with no signature yet and moving on allowed. On failure it posts the
        // downloader's message, or the fallback text, as a "sign-pic"/"network" error.
        mCommonDownloader.downloadUrlToFile(url, (downloadUrl, networkErrorMessage, downloadedFile) -> {
            mLoading.postValue(false);
            if (downloadedFile != null && downloadedFile.exists()) {
                mContractImageFile.postValue(downloadedFile);
                updateSignState(true, false, true);
            } else {
                if (networkErrorMessage != null) {
                    mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", networkErrorMessage));
                } else {
                    mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试"));
                }
            }
        });
    }
    /**
     * Posts the three sign flags at once: whether the user may sign, whether a signature exists,
     * and whether moving to the next step is allowed.
     */
    public void updateSignState(boolean canSign, boolean haveSign, boolean jumpToNextEnabled) {
        mCanSign.postValue(canSign);
        mHaveSign.postValue(haveSign);
        mJumpToNextEnabled.postValue(jumpToNextEnabled);
    }


    /**
     * Blocks moving on and marks submitting on the calling thread. It then saves the signature,
     * updates the shared cache and either submits or advances, all on a new thread.
     */
    public void confirmSignature(ContractImageView contractImageView) {
        mJumpToNextEnabled.postValue(false);
        mSubmitting.postValue(true);
        if (contractImageView != null) {
            new Thread(() -> {
                try {
                    try {
                        // Pauses 800 ms before reading the view. An interruption is ignored and
                        // the save still goes ahead.
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                    }
                    Context tContext = contractImageView.getContext().getApplicationContext();
                    File candidateFile = ContractOssUtils.getSignaturesFile(tContext);
                    // If saveTo reports failure, only the submitting flag is cleared and a "ui"
                    // error is posted; the sign flags are left unchanged.
                    if (contractImageView.saveTo(candidateFile)) {
                        JSONObject jsonInfo = new JSONObject();
                        // The record always holds "cf", the saved image path, and holds "sf" only
                        // when the view's "user_sign_file" parameter is a String.
                        jsonInfo.put("cf", candidateFile.getAbsolutePath());

                        Object fileSign = contractImageView.getParameters().get("user_sign_file");
                        if (fileSign instanceof String) {
                            jsonInfo.put("sf", new File(String.valueOf(fileSign)).getAbsolutePath());
                        }
                        // The template fields are copied so each cached record can later be turned
                        // into a SignInfo. Without a current template, the ids are written as 0.
                        SignatureTemplate template = mCurrentTemplate.getValue();
                        if (template != null) {
                            jsonInfo.put("plan_id", template.getPlanId());
                            jsonInfo.put("sign_id", template.getSignId());
                            jsonInfo.put("type", template.getType());
                            jsonInfo.put("need_idcard", template.getNeedIdCard());
                            jsonInfo.put("file_name", template.getFileName());
                            jsonInfo.put("protocol_object", template.getProtocolObject());
                            jsonInfo.put("sign_template_url", template.getSignTemplateUrl());
                        } else {
                            jsonInfo.put("plan_id", 0);
                            jsonInfo.put("sign_id", 0);
                        }
                        // Example: user id 42 and type 1 give "dip-42-1". Every step for that user
                        // and type shares this single stored object, so records build up across
                        // pages.
                        String key = "dip-" + mMultiContractItem.getUserId() + "-" + mMultiContractItem.getType();
                        String infoCache = mRepository.getStringNoCache(key, "");
                        JSONObject infoJsonObject = null;
                        // An empty or unparsable cache value starts a new JSON object; the parse
                        // error is swallowed.
                        if (infoCache != null && !infoCache.isEmpty()) {
                            try {
                                infoJsonObject = new JSONObject(infoCache);
                            } catch (JSONException e) {
                            }
                        }
                        if (infoJsonObject == null) {
                            infoJsonObject = new JSONObject();
                        }
                        // The record is keyed by step number, so signing the same step again
                        // replaces its record instead of adding another.
                        infoJsonObject.put(String.valueOf(mStep), jsonInfo);
                        mRepository.set(key, infoJsonObject.toString());
                        // Example with three templates: only step 2 counts as last, and it submits
                        // only when the cache holds three records, meaning steps 0 and 1 were
                        // saved first. Otherwise a "ui" error is posted and signing is enabled
                        // again.
                        int templatesSize = mSignatureTemplateList.size();
                        if (mStep == templatesSize - 1) {
                            if (infoJsonObject.length() == templatesSize) {
                                // submitSignInfo runs on this worker thread, so its file uploads
                                // block here until they finish.
                                if (mNetworkChecker.hasActiveNetwork()) {
                                    submitSignInfo(infoJsonObject);
                                } else {
                                    mSubmitting.postValue(false);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                                }
                            } else {
                                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整"));
                                updateSubmitStatus(false);
                            }
                        } else {
                            // For a step that is not the last, it stops submitting, marks the step
                            // as signed and posts the step number so the page can advance.
                            mSubmitting.postValue(false);
                            updateSignState(true, true, true);
                            mNeedJumpToNextSign.postValue(mStep);
                        }
                    } else {// 显示失败信息
                        mSubmitting.postValue(false);
                        mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                    }
                } catch (Exception e) {
                    mSubmitting.postValue(false);
                    updateSignState(true, true, true);
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                }
            }).start();
        }
    }

    /**
     * Follows the same flow as confirmSignature, except that each record stores only type and
     * need_idcard, and the full set goes to submit2SignInfo, which takes the plan id, sign id and
     * status from this view model's fields.
     */
    public void confirmSignature2(ContractImageView contractImageView) {
        mJumpToNextEnabled.postValue(false);
        mSubmitting.postValue(true);
        if (contractImageView != null) {
            new Thread(() -> {
                try {
                    try {
                        Thread.sleep(800);
                    } catch (InterruptedException e) {
                    }
                    Context tContext = contractImageView.getContext().getApplicationContext();
                    File candidateFile = ContractOssUtils.getSignaturesFile(tContext);
                    if (contractImageView.saveTo(candidateFile)) {
                        JSONObject jsonInfo = new JSONObject();
                        jsonInfo.put("cf", candidateFile.getAbsolutePath());

                        Object fileSign = contractImageView.getParameters().get("user_sign_file");
                        if (fileSign instanceof String) {
                            jsonInfo.put("sf", new File(String.valueOf(fileSign)).getAbsolutePath());
                        }
                        SignatureTemplate template = mCurrentTemplate.getValue();
                        // No plan or sign ids are written here; submit2SignInfo supplies them from
                        // mPlanId and mSignId.
                        if (template != null) {
                            jsonInfo.put("type", template.getType());
                            jsonInfo.put("need_idcard", template.getNeedIdCard());
                        }
                        String key = "dip-" + mMultiContractItem.getUserId() + "-" + mMultiContractItem.getType();
                        String infoCache = mRepository.getStringNoCache(key, "");
                        JSONObject infoJsonObject = null;
                        if (infoCache != null && !infoCache.isEmpty()) {
                            try {
                                infoJsonObject = new JSONObject(infoCache);
                            } catch (JSONException e) {
                            }
                        }
                        if (infoJsonObject == null) {
                            infoJsonObject = new JSONObject();
                        }
                        infoJsonObject.put(String.valueOf(mStep), jsonInfo);
                        mRepository.set(key, infoJsonObject.toString());
                        int templatesSize = mSignatureTemplateList.size();
                        // The last-step rule matches confirmSignature: step size-1 submits only
                        // when every step has a cached record.
                        if (mStep == templatesSize - 1) {
                            if (infoJsonObject.length() == templatesSize) {
                                if (mNetworkChecker.hasActiveNetwork()) {
                                    submit2SignInfo(infoJsonObject);
                                } else {
                                    mSubmitting.postValue(false);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                                }
                            } else {
                                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整"));
                                updateSubmitStatus(false);
                            }
                        } else {
                            mSubmitting.postValue(false);
                            updateSignState(true, true, true);
                            mNeedJumpToNextSign.postValue(mStep);
                        }
                    } else {// 显示失败信息
                        mSubmitting.postValue(false);
                        mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                    }
                } catch (Exception e) {
                    mSubmitting.postValue(false);
                    updateSignState(true, true, true);
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                }
            }).start();
        }
    }


    /**
     * Uploads each step's "cf" image, plus its "sf" image when one is present, in index order,
     * then sends a single MultiSignSubmitRequest. waitingCallback becomes true only once the
     * request is enqueued. Every other exit reaches updateSubmitStatus(false) at the end, which
     * clears submitting and enables signing again.
     */
    private void submitSignInfo(JSONObject signInfos) {
        boolean waitingCallback = false;
        if (signInfos != null) {
            int size = signInfos.length();
            if (size > 0) {
                try {
                    int completed = 0;
                    for (int i = 0; i < size; i++) {
                        // Records are read by the keys "0", "1" and so on. A missing key throws
                        // JSONException, which is reported below as a "ui" error.
                        JSONObject jsonObject = signInfos.getJSONObject(String.valueOf(i));
                        String cf = jsonObject.getString("cf");
                        File cfFile = new File(cf);
                        // A missing "cf" file logs an analytics event with the step index, posts
                        // an error and stops the loop. completed then stays below the total, so no
                        // request is sent.
                        if (!cfFile.exists()) {
                            HashMap<String, String> tMap = new HashMap<>();
                            tMap.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-cf-" + i);
                            AnalyzeUtil.event(mContext, "docip_sign_upload", tMap);
                            mErrorInfo.postValue(new ErrorInfo("submit", "ui", "签署文件未找到:" + "c" + i));
                            break;
                        }
                        String cfUrl = uploadTo(mContext, cfFile);
                        // A null upload URL also stops the loop, but no error is posted here.
                        if (cfUrl == null) {
                            break;
                        }
                        jsonObject.put("sign_url", cfUrl);
                        // completed counts only "cf" uploads. Example: with three records and all
                        // three "cf" files uploaded, completed is 3 and the request goes out even
                        // if an "sf" file is missing or fails to upload.
                        completed++;
                        String sf = jsonObject.optString("sf");
                        if (!sf.isEmpty()) {
                            File sfFile = new File(sf);
                            if (!sfFile.exists()) {
                                HashMap<String, String> tMap = new HashMap<>();
                                tMap.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-sf-" + i);
                                AnalyzeUtil.event(mContext, "docip_sign_upload", tMap);
                                // This skips only the "sf" upload; the step has already been
                                // counted as completed.
                                continue;
                            }
                            String sfUrl = uploadTo(mContext, sfFile, false);
                            if (sfUrl != null) {
                                jsonObject.put("sf-url", sfUrl);
                            }
                        }
                    }
                    if (completed == signInfos.length()) {
                        MultiSignSubmitRequest request = new MultiSignSubmitRequest();
                        request.setStartDate(mStartDate);
                        request.setEndDate(mEndDate);
                        // A guest's "0" parses to 0. A non-numeric id would throw, and the generic
                        // catch below would report it as a "network" error.
                        request.setUserId(Long.parseLong(mUserId));
                        List<SignInfo> signInfoList = new ArrayList<>();
                        int total = signInfos.length();
                        for (int i = 0; i < total; i++) {
                            JSONObject signInfo = signInfos.getJSONObject(String.valueOf(i));
                            // Each record, now carrying "sign_url" and possibly "sf-url", is
                            // converted by the SignInfo constructor.
                            SignInfo info = new SignInfo(signInfo);
                            signInfoList.add(info);
                        }
                        request.setSignInfoList(signInfoList);
                        // Connectivity is checked again after the uploads, right before the
                        // request is enqueued.
                        if (mNetworkChecker.hasActiveNetwork()) {
                            waitingCallback = true;
                            // Both error callbacks log an analytics event, post an error and
                            // enable signing again. Success clears submitting without enabling
                            // signing again and posts mSubmitSuccess.
                            mApiService.submitMultiSigns(request).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                                @Override
                                public void onNetworkError(int statusCode, String errorMessage, String errorBody) {
                                    HashMap<String, String> tMap = new HashMap<>();
                                    tMap.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-net-" + statusCode);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", tMap);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试-" + statusCode));
                                    updateSubmitStatus(false);
                                }
                                @Override
                                public void onStatusError(int status, String msg) {
                                    HashMap<String, String> tMap = new HashMap<>();
                                    tMap.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-api-" + msg);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", tMap);
                                    String errorInfo = msg == null ? "网络状况不佳，请稍后再试" : msg;
                                    mErrorInfo.postValue(new ErrorInfo("submit", "api", errorInfo));
                                    updateSubmitStatus(false);
                                }
                                @Override
                                public void onServiceSuccess(Object bean) {
                                    updateSubmitStatus(true);
                                    mSubmitSuccess.postValue(true);
                                }
                            }));
                            // Returning skips the final updateSubmitStatus, so submitting stays
                            // true until one of the callbacks runs.
                            return;
                        } else {
                            mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                        }
                    }
                } catch (JSONException e) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整:" + e.getMessage()));
                } catch (Exception e) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试" + e.getMessage()));
                }
            }
        }
        if (!waitingCallback) {
            updateSubmitStatus(false);
        }
    }

    /**
     * Has the same structure as submitSignInfo, but uploads only the "cf" images and sends a
     * MultiSign2SubmitRequest built from the records plus the ids kept by this view model.
     */
    private void submit2SignInfo(JSONObject signInfos) {
        boolean waitingCallback = false;
        if (signInfos != null) {
            int size = signInfos.length();
            if (size > 0) {
                try {
                    int completed = 0;
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = signInfos.getJSONObject(String.valueOf(i));
                        String cf = jsonObject.getString("cf");
                        File cfFile = new File(cf);
                        if (!cfFile.exists()) {
                            HashMap<String, String> tMap = new HashMap<>();
                            tMap.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-cf-" + i);
                            AnalyzeUtil.event(mContext, "docip_sign_upload", tMap);
                            mErrorInfo.postValue(new ErrorInfo("submit", "ui", "签署文件未找到:" + "c" + i));
                            break;
                        }
                        String cfUrl = uploadTo(mContext, cfFile);
                        if (cfUrl == null) {
                            break;
                        }
                        jsonObject.put("sign_url", cfUrl);
                        completed++;
                    }
                    if (completed == signInfos.length()) {
                        MultiSign2SubmitRequest request = new MultiSign2SubmitRequest();
                        request.setStartDate(mStartDate);
                        request.setEndDate(mEndDate);
                        request.setUserId(Long.parseLong(mUserId));
                        // The ids and status come from the last refresh that had templates and are
                        // turned into strings by concatenation. For example, sign id 15 becomes
                        // "15".
                        request.setSignId(mSignId+"");
                        request.setPlanId(mPlanId+"");
                        request.setStatus(mStatus+"");
                        // The static sEnlistTypeId is read at the moment the request is built.
                        request.setMenListTypeid(VideoServiceUserInfoInterceptor.sEnlistTypeId);
                        List<Sign2Info> signInfoList = new ArrayList<>();
                        int total = signInfos.length();
                        for (int i = 0; i < total; i++) {
                            JSONObject signInfo = signInfos.getJSONObject(String.valueOf(i));
                            Sign2Info info = new Sign2Info(signInfo);
                            signInfoList.add(info);
                        }
                        request.setSignInfoList(signInfoList);
                        if (mNetworkChecker.hasActiveNetwork()) {
                            waitingCallback = true;
                            // On success the response body is posted to yzhInfoResp before
                            // submitting is cleared; mSubmitSuccess is not posted on this path.
                            mApiService.MultisubmitVt(request).enqueue(new CommonCallback<>(new VideoNetworkCallback<YzhInfo>() {
                                @Override
                                public void onNetworkError(int statusCode, String errorMessage, String errorBody) {
                                    HashMap<String, String> tMap = new HashMap<>();
                                    tMap.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-net-" + statusCode);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", tMap);
                                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试-" + statusCode));
                                    updateSubmitStatus(false);
                                }
                                @Override
                                public void onStatusError(int status, String msg) {
                                    HashMap<String, String> tMap = new HashMap<>();
                                    tMap.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-api-" + msg);
                                    AnalyzeUtil.event(mContext, "docip_sign_upload", tMap);
                                    String errorInfo = msg == null ? "网络状况不佳，请稍后再试" : msg;
                                    mErrorInfo.postValue(new ErrorInfo("submit", "api", errorInfo));
                                    updateSubmitStatus(false);
                                }
                                @Override
                                public void onServiceSuccess(YzhInfo bean) {
                                    yzhInfoResp.postValue(bean);
                                    updateSubmitStatus(true);
                                }
                            }));
                            return;
                        } else {
                            mErrorInfo.postValue(new ErrorInfo("submit", "network", "当前无网络，请稍后再试"));
                        }
                    }
                } catch (JSONException e) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "协议不完整:" + e.getMessage()));
                } catch (Exception e) {
                    mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试" + e.getMessage()));
                }
            }
        }
        if (!waitingCallback) {
            updateSubmitStatus(false);
        }
    }

    /**
     * Always clears submitting. On failure it enables signing again with haveSign true and moving
     * on allowed; on success the flags stay as the confirm method left them.
     */
    private void updateSubmitStatus(boolean success) {
        mSubmitting.postValue(false);
        if (!success) {
            updateSignState(true, true, true);
        }
    }


    /**
     * Returns the uploaded file's URL string, and callers treat a null result as a failed upload.
     */
    public String uploadTo(Context context, File file) {
        return ContractOssUtils.uploadFileToOSS(context, file);
    }

    public String uploadTo(Context context, File file, boolean showError) {
        return ContractOssUtils.uploadFileToOSS(context, file);
    }

    /**
     * The getters hand out the LiveData fields as read-only LiveData; getYzhInfoResp is the one
     * that returns the mutable type.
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
     * The page index set at construction, which is never negative.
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

    public MutableLiveData<YzhInfo> getYzhInfoResp() {
        return yzhInfoResp;
    }


}
