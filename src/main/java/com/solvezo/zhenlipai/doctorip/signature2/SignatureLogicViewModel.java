/*
 * Drives one step of a multi-document signing flow. A refresh method fills the template list, then
 * loadTemplates picks the template at this instance's fixed step and downloads its contract image.
 * confirmSignature saves the signed image on a worker thread and writes it into a JSON object in
 * CommonStorageRepository. That object is keyed by step index under a key built from the doctor
 * type, so entries from earlier steps are still there when the last step runs. Only when the last
 * step is confirmed and one entry exists per template does submitSignInfo upload every file and
 * send one MultiSignSubmitRequest. All UI state leaves through LiveData set with postValue, so
 * these methods may run on any thread.
 */
package com.solvezo.zhenlipai.doctorip.signature2;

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
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignInfo;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.network.VideoService;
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
 * 签名页面的逻辑独立处理
 */
public class SignatureLogicViewModel extends ViewModel {
    /**
     * Starts false. startLoading sets it true, and finishLoading, errorHappen or the image
     * download callback clear it.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * Holds the template at mStep, or null when the list cannot supply one. confirmSignature reads
     * it with getValue from its worker thread to fill the stored entry.
     */
    private final MutableLiveData<SignatureTemplate> mCurrentTemplate = new MutableLiveData<>();
    private final MutableLiveData<File> mContractImageFile = new MutableLiveData<>();
    /**
     * mCanSign, mHaveSign and mJumpToNextEnabled are set together through updateSignState, except
     * that confirmSignature clears mJumpToNextEnabled alone when a submit starts.
     */
    private final MutableLiveData<Boolean> mCanSign = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSubmitSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mHaveSign = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mJumpToNextEnabled = new MutableLiveData<>();
    /**
     * Receives the list exactly as passed to loadTemplates, even when it is empty.
     */
    private final MutableLiveData<List<SignatureTemplate>> mTemplates = new MutableLiveData<>();
    /**
     * Emits the step just completed when a non-final step is saved.
     */
    private final MutableLiveData<Integer> mNeedJumpToNextSign = new MutableLiveData<>();
    private final VideoService mApiService;
    private final Context mContext;
    private final NetworkChecker mNetworkChecker;
    private final CommonDownloader mCommonDownloader;
    private final CommonStorageRepository mRepository;
    /**
     * Zero-based index of the template this instance signs. It is fixed for the ViewModel's
     * lifetime and read from the saved state key estemp_step.
     */
    private final int mStep;
    /**
     * Used only to build the storage key; for example, type 2 gives "dip-2".
     */
    private final int mDoctorType;
    /**
     * Set to "0" for guest users, and parsed with Long.parseLong when submitting.
     */
    private final String mUserId;

    /**
     * The service period dates copied into the submit request. Each refresh method and
     * refreshOnlyTime set them.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * A private copy of the loaded templates. Its size is the number of stored entries required
     * before submitting.
     */
    private List<SignatureTemplate> mSignatureTemplateList;

    @Inject
    public SignatureLogicViewModel(SavedStateHandle stateHandle,
                                   Context context,
                                   CommonDownloader commonDownloader,
                                   NetworkChecker networkChecker,
                                   CommonStorageRepository repository, LoginUserRepository loginUserRepository, VideoService apiService) {
        mApiService = apiService;
        mContext = context;
        mNetworkChecker = networkChecker;
        mCommonDownloader = commonDownloader;
        mRepository = repository;

        // A missing or negative step falls back to 0, so -1 becomes 0.
        Integer step = stateHandle.get("estemp_step");
        if (step == null || step <= -1) {
            step = 0;
        }
        mStep = step;

        // Reuses the same variable for the doctor type, which defaults to 1 when it is missing or
        // negative.
        step = stateHandle.get("esdt");
        if (step == null || step <= -1) {
            step = 1;
        }
        mDoctorType = step;

        LoginUser loginUser = loginUserRepository.getLoginUser();
        mUserId = loginUser.isGuess() ? "0" : loginUser.getUserId();
    }

    public void startLoading() {
        mLoading.postValue(true);
    }

    public void errorHappen(ErrorInfo errorInfo) {
        mLoading.postValue(false);
    }

    /**
     * A non-empty template list takes priority, and the single template is used only when the list
     * is null or empty. With neither, the empty list makes loadTemplates post a load error.
     */
    public void refreshDoctorInfo(SignCheckResult result) {
        ArrayList<SignatureTemplate> signatureTemplateList = new ArrayList<>();
        List<SignatureTemplate> templates = result.getSignatureTemplateList();
        SignatureTemplate signatureTemplate = result.getSignatureTemplate();
        mStartDate = result.getServiceStartDate();
        mEndDate = result.getServiceEndDate();
        if (templates != null && !templates.isEmpty()) {
            signatureTemplateList.addAll(templates);
        } else if (signatureTemplate != null) {
            signatureTemplateList.add(signatureTemplate);
        }
        loadTemplates(signatureTemplateList);
    }

    /**
     * Applies the same selection rule as refreshDoctorInfo, but reads the dates and templates from
     * a renewal plan contract.
     */
    public void refreshPlanContract(RenewPlanContract pc) {
        ArrayList<SignatureTemplate> signatureTemplateList = new ArrayList<>();

        mStartDate = pc.getStartDate();
        mEndDate = pc.getEndDate();
        List<SignatureTemplate> templates = pc.getSignatureTemplateList();
        SignatureTemplate template = pc.getTemplate();
        if (templates != null && !templates.isEmpty()) {
            signatureTemplateList.addAll(templates);
        } else if (template != null) {
            signatureTemplateList.add(template);
        }
        loadTemplates(signatureTemplateList);
    }

    /**
     * Unlike the other refreshes, this one has no single-template fallback. Before loading, every
     * template is passed the item's sign id and plan id through updateIds.
     */
    public void refreshPlanContract(MultiContractItem plancontract) {
        ArrayList<SignatureTemplate> signatureTemplateList = new ArrayList<>();

        mStartDate = plancontract.getServiceStartTime();
        mEndDate = plancontract.getServiceEndTime();
        List<SignatureTemplate> templates = plancontract.getSignatureTemplates();
        if (templates != null && !templates.isEmpty()) {
            signatureTemplateList.addAll(templates);
        }
        if (!signatureTemplateList.isEmpty()) {
            long planId = plancontract.getPlanId();
            long id = plancontract.getSignId();
            for (SignatureTemplate st : signatureTemplateList) {
                st.updateIds(id, planId);
            }
        }

        loadTemplates(signatureTemplateList);
    }

    /**
     * Updates only the service dates and leaves the templates and current template untouched.
     */
    public void refreshOnlyTime(SignCheckResult result) {
        mStartDate = result.getServiceStartDate();
        mEndDate = result.getServiceEndDate();
    }

    public void finishLoading() {
        mLoading.postValue(false);
    }

    /**
     * Publishes the list, keeps a copy, then checks mStep against it. For example, with 2
     * templates a step of 2 is out of range, so the current template becomes null and "协议加载失败" is
     * posted. For a valid step with a non-empty URL, the contract image is downloaded. With an
     * empty URL no download starts and the loading flag is left as it is.
     */
    private void loadTemplates(List<SignatureTemplate> signatureTemplates) {
        mTemplates.postValue(signatureTemplates);
        if (signatureTemplates == null || signatureTemplates.isEmpty()) {
            mSignatureTemplateList = new ArrayList<>();
        } else {
            mSignatureTemplateList = new ArrayList<>(signatureTemplates);
        }
        if (signatureTemplates == null || signatureTemplates.isEmpty() || mStep < 0 || mStep >= signatureTemplates.size()) {
            mCurrentTemplate.postValue(null);
            mErrorInfo.postValue(new ErrorInfo("logic", "ui", "协议加载失败"));
            return;
        }
        SignatureTemplate st = signatureTemplates.get(mStep);
        // A null entry at the step returns without posting anything, not even an error.
        if (st == null) {
            return;
        }
        mCurrentTemplate.postValue(st);
        String url = st.getSignTemplateUrl();
        if (url != null && !url.isEmpty()) {
            // The callback clears loading first, so loading ends on every outcome. On success the
            // file is posted and signing is enabled, with next enabled and no signature yet. A
            // download error string is shown as it is; otherwise a generic network message is
            // posted.
            mCommonDownloader.downloadUrlToFile(url, (u, error, file) -> {
                mLoading.postValue(false);
                if (file != null && file.exists()) {
                    mContractImageFile.postValue(file);
                    updateSignState(true, false, true);
                } else if (error != null) {
                    mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", error));
                } else {
                    mErrorInfo.postValue(new ErrorInfo("sign-pic", "network", "网络状况不佳，请稍后再试"));
                }
            });
        }
    }


    /**
     * Observers may see only the latest value if several posts arrive before the main thread runs.
     */
    public void updateSignState(boolean canSign, boolean haveSign, boolean canJumpToNext) {
        mCanSign.postValue(canSign);
        mHaveSign.postValue(haveSign);
        mJumpToNextEnabled.postValue(canJumpToNext);
    }


    /**
     * Marks a submit in progress and disables jumping ahead before any file work, then does the
     * saving and uploading on a new thread.
     */
    public void confirmSignature(ContractImageView cp) {
        mJumpToNextEnabled.postValue(false);
        mSubmitting.postValue(true);

        if (cp == null) {
            return;
        }

        new Thread(() -> {
            try {
                try {
                    // Waits 800 ms before saving; an interrupt only ends the wait early.
                    Thread.sleep(800L);
                } catch (InterruptedException e) {
                    // discard
                }
                final Context context = cp.getContext().getApplicationContext();
                File cfFile = ContractOssUtils.getSignaturesFile(context);
                // When saveTo returns false, the same retry message is posted as when an exception
                // is thrown.
                if (cp.saveTo(cfFile)) {
                    JSONObject backup = new JSONObject();
                    // cf is the path of the saved signed image. sf is added only when the view's
                    // user_sign_file parameter is a String.
                    backup.put("cf", cfFile.getAbsolutePath());
                    Object o = cp.getParameters().get("user_sign_file");
                    if (o instanceof String) {
                        backup.put("sf", new File(String.valueOf(o)).getAbsolutePath());
                    }
                    SignatureTemplate st = mCurrentTemplate.getValue();
                    if (st != null) {
                        backup.put("plan_id", st.getPlanId());
                        backup.put("sign_id", st.getSignId());
                        backup.put("type", st.getType());
                        backup.put("need_idcard", st.getNeedIdCard());
                        backup.put("file_name", st.getFileName());
                        backup.put("protocol_object", st.getProtocolObject());
                        backup.put("sign_template_url", st.getSignTemplateUrl());
                    } else {
                        backup.put("plan_id", 0);
                        backup.put("sign_id", 0);
                    }

                    // All stored entries live under one key per doctor type, such as "dip-1". An
                    // unreadable old value is replaced by a new object instead of failing the
                    // save.
                    String backupKey = "dip-" + mDoctorType;
                    String old = mRepository.getStringNoCache(backupKey, "");
                    JSONObject backupJson = null;
                    if (old != null && !old.isEmpty()) {
                        try {
                            backupJson = new JSONObject(old);
                        } catch (JSONException e) {
                            // discard it
                        }
                    }
                    if (backupJson == null) {
                        backupJson = new JSONObject();
                    }
                    // Writing under the step index overwrites any earlier save for the same step,
                    // so re-signing a step keeps a single entry.
                    backupJson.put(String.valueOf(mStep), backup);
                    mRepository.set(backupKey, backupJson.toString());


                    // Example: with 3 templates, step 2 is the last step, and submitting proceeds
                    // only if entries for all three steps are stored, giving a length of 3.
                    if (mStep == mSignatureTemplateList.size() - 1) { // the last step
                        // 全部签完以后，需要检查总数量是否对
                        if (backupJson.length() == mSignatureTemplateList.size()) {
                            // 检查是否有网络，如果有网络则上传
                            if (mNetworkChecker.hasActiveNetwork()) {
                                // submitSignInfo runs its uploads on this worker thread.
                                submitSignInfo(backupJson);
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
                        // A non-final step re-enables signing, marks the step as signed and asks
                        // observers to move to the next step.
                        updateSignState(true, true, true);
                        mNeedJumpToNextSign.postValue(mStep);
                    }
                } else {
                    mSubmitting.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
                }
            } catch (Exception e) {
                mSubmitting.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("submit", "ui", "未能保存签名，请重试"));
            }
        }).start();
    }

    /**
     * Reads entries by the keys "0" to length-1, so a gap in the step indexes throws JSONException
     * and reports "协议不完整". sidx counts the entries whose signed image uploaded, and the loop stops
     * at the first missing file or failed upload. For example, with 3 entries a failed upload at
     * index 1 leaves sidx at 1, so no request is sent.
     */
    private void submitSignInfo(JSONObject backupJson) {
        int valid = 0;
        boolean submitted = false;
        if (backupJson != null && (valid = backupJson.length()) > 0) {
            try {
                int sidx = 0;
                for (int i = 0; i < valid; i++) {
                    JSONObject signData = backupJson.getJSONObject(String.valueOf(i));
                    String cf = signData.getString("cf");
                    File cfFile = new File(cf);
                    if (!cfFile.exists()) {
                        sidx = i;
                        HashMap<String, String> kv = new HashMap<>();
                        kv.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-cf-" + i);
                        AnalyzeUtil.event(mContext, "docip_sign_upload", kv);
                        mErrorInfo.postValue(new ErrorInfo("submit", "ui", "签署文件未找到:c" + i));
                        break;
                    }
                    String signUrl = uploadTo(mContext, cfFile);
                    if (signUrl != null) {
                        signData.put("sign_url", signUrl);
                        sidx = i + 1;
                    } else {// 上传失败，提前结束
                        break;
                    }
                    // The sf file is optional. Its upload result is stored as sf-url only when it
                    // is non-null, and a failed upload or a missing file never stops the loop.
                    String sf = signData.optString("sf");
                    if (!sf.isEmpty()) {
                        File sfFile = new File(sf);
                        if (sfFile.exists()) {
                            String signUrlId = uploadTo(mContext, sfFile, false);
                            if (signUrlId != null) {
                                signData.put("sf-url", signUrlId);
                            }
                        } else {
                            HashMap<String, String> kv = new HashMap<>();
                            kv.put("msg", DoctorIpLogSupport.genLogPrefix() + "f404-sf-" + i);
                            AnalyzeUtil.event(mContext, "docip_sign_upload", kv);
                        }
                    }
                }
                if (sidx == backupJson.length()) {// 所有的协议签名文件都上传成功,那么调用接口提交,否则将本次操作当成上传签名文件失败
                    MultiSignSubmitRequest request = new MultiSignSubmitRequest();
                    request.setStartDate(mStartDate);
                    request.setEndDate(mEndDate);
                    // A guest's "0" id is sent as 0.
                    request.setUserId(Long.parseLong(mUserId));
                    ArrayList<SignInfo> signInfos = new ArrayList<>();
                    for (int i = 0, length = backupJson.length(); i < length; i++) {
                        JSONObject signData = backupJson.getJSONObject(String.valueOf(i));
                        // Each SignInfo is built from the whole stored entry, including the
                        // sign_url and sf-url just added.
                        signInfos.add(new SignInfo(signData));
                    }
                    request.setSignInfoList(signInfos);
                    if (mNetworkChecker.hasActiveNetwork()) {
                        // From here the callbacks own the final status. Every other path ends in
                        // updateSubmitStatus(false) below.
                        submitted = true;
                        // The network and status error callbacks each log an analytics event, show
                        // a message and report failure. Only the success callback reports true.
                        mApiService.submitMultiSigns(request).enqueue(new CommonCallback<>(new VideoNetworkCallback<Object>() {
                            @Override
                            public void onNetworkError(int code, String error, String errorBody) {
                                HashMap<String, String> kv = new HashMap<>();
                                kv.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-net-" + code);
                                AnalyzeUtil.event(mContext, "docip_sign_upload", kv);
                                mErrorInfo.postValue(new ErrorInfo("submit", "network", "网络状况不佳，请稍后再试-" + code));
                                updateSubmitStatus(false);
                            }

                            @Override
                            public void onStatusError(int code, String error) {
                                HashMap<String, String> kv = new HashMap<>();
                                kv.put("msg", DoctorIpLogSupport.genLogPrefix() + "submit-api-" + error);
                                AnalyzeUtil.event(mContext, "docip_sign_upload", kv);
                                mErrorInfo.postValue(new ErrorInfo("submit", "api", error == null ? "网络状况不佳，请稍后再试" : error));
                                updateSubmitStatus(false);
                            }

                            @Override
                            public void onServiceSuccess(Object response) {
                                updateSubmitStatus(true);
                            }
                        }));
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
        // Reached when there are no entries, a file is missing, an upload fails, there is no
        // network or an exception was caught.
        if (!submitted) {
            updateSubmitStatus(false);
        }
    }

    /**
     * A failed submit re-enables signing and moving on so the user can try again. Success leaves
     * the sign flags unchanged.
     */
    private void updateSubmitStatus(boolean success) {
        mSubmitting.postValue(false);
        mSubmitSuccess.postValue(success);
        if (!success) {
            updateSignState(true, true, true);
        }
    }

    /**
     * 上传文件
     *
     * @param context 安卓上下文
     * @param file    本地文件
     * @return 上传路径（如果上传失败，返回null）
     */
    public String uploadTo(Context context, File file) {
        // Returns whatever ContractOssUtils.uploadFileToOSS returns, and submitSignInfo treats
        // null as a failed upload.
        return ContractOssUtils.uploadFileToOSS(context, file);
    }

    /**
     * 上传文件
     *
     * @param context   安卓上下文
     * @param file      本地文件
     * @param showError 未使用
     * @return 上传路径（如果上传失败，返回null）
     */
    public String uploadTo(Context context, File file, boolean showError) {
        // Makes the same call as the two-argument overload.
        return ContractOssUtils.uploadFileToOSS(context, file);
    }


    /**
     * These getters expose the mutable holders only as read-only LiveData.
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
     * Returns a plain value rather than LiveData because the step never changes after
     * construction.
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
}
