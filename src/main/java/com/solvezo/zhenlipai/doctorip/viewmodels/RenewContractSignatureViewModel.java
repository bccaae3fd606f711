/*
 * Drives a contract-signing screen: it loads the contract template image for one of four sign
 * types, exposes screen state as LiveData and submits the drawn signature. Construction starts a
 * chain of calls: a signature check, then for renewal types a plan lookup, then a cached or
 * downloaded template image, and finally resetNext() shows the jump button. Signer name, phone and
 * service dates are kept in fields filled along that chain and read later by getContractInfo() and
 * submitContract(). Submission saves the signature view to a file, uploads it and sends the URL to
 * one of two repository calls chosen by sign type. Updates go through postValue, which may be
 * called from any thread, including the submit thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.RenewPlanContract;
import com.solvezo.zhenlipai.doctorip.bean.SignCheckResult;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.di.LogReporter;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.utils.ContractOssUtils;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class RenewContractSignatureViewModel extends ViewModel {

    /**
     * 初次签约
     */
    public static final String SIGN_TYPE_FIRST_SIGN = "first_sign";

    /**
     * 老医生重新签约
     */
    public static final String SIGN_TYPE_FIRST_RESIGN = "first_resign";

    /**
     * 续约签名
     */
    public static final String SIGN_TYPE_RENEW_SIGN = "renew_sign";

    /**
     * 拒绝修改之后重新签名
     */
    public static final String SIGN_TYPE_RENEW_REJECTED_FIX = "renew_rejected_fix";

    /**
     * Each error posted here is built from three strings: "plan" or "submit", then "network",
     * "api" or "ui", then a message.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    /**
     * Posted true when loading starts and false when the template image is ready or loading has
     * failed.
     */
    private final MutableLiveData<Boolean> mContractImageLoading = new MutableLiveData<>();

    /**
     * The signature check result, posted only when it is non-null.
     */
    private final MutableLiveData<SignCheckResult> mSignCheckResult = new MutableLiveData<>();

    /**
     * Posted by the renewal plan lookup when it returns a plan.
     */
    private final MutableLiveData<RenewPlanContract> mRenewPlanContract = new MutableLiveData<>();

    /**
     * The template with its local image file set; posted only after a cache hit or a completed
     * download.
     */
    private final MutableLiveData<SignatureTemplate> mPlatTemplate = new MutableLiveData<>();

    /**
     * Posted true whenever the template could not be obtained, whether by network, API or missing
     * data.
     */
    private final MutableLiveData<Boolean> mNetworkErrorHappen = new MutableLiveData<>();

    private final MutableLiveData<String> mUserSignFilePath = new MutableLiveData<>();

    /**
     * Enabled state of the jump button: cleared by jumpToSign() and set again by resetNext().
     */
    private final MutableLiveData<Boolean> mJumpToNextEnabled = new MutableLiveData<>();

    /**
     * Holds a View visibility constant; resetNext() and showConfirmNext() always set this and the
     * confirm visibility to opposite values.
     */
    private final MutableLiveData<Integer> mJumpNextVisibility = new MutableLiveData<>();

    private final MutableLiveData<Integer> mConfirmNextVisibility = new MutableLiveData<>();

    /**
     * Only ever posted with "jump", by jumpToSign().
     */
    private final MutableLiveData<String> mNextCommand = new MutableLiveData<>();

    /**
     * True from the start of submitContract() until a failure or a server reply posts false.
     */
    private final MutableLiveData<Boolean> mSubmitting = new MutableLiveData<>();

    /**
     * Posted true when a submit call succeeds.
     */
    private final MutableLiveData<Boolean> mConfirmSuccess = new MutableLiveData<>();

    private final SignatureRepository mRepository;

    private final SavedStateHandle mStateHandle;

    private final Context mContext;

    private final LogReporter mLogReporter;

    /**
     * Login user id, or "0" for a guest; parsed to a long on submit, where 0 stops the request.
     */
    private final String mUserId;

    /**
     * Read from the "sign_type" saved-state key and compared with the four SIGN_TYPE_ constants;
     * it picks both the loading path and the submit call, and an unmatched value loads nothing
     * after the signature check.
     */
    private final String mSignType;

    /**
     * Plan id from saved state, "0" when absent; used by the plan lookup and by renewal submits.
     */
    private final String mPlanId;

    /**
     * Sign id from saved state, "0" when absent; used by the plan lookup and by rejected-fix and
     * re-sign submits.
     */
    private final String mSignId;

    /**
     * Service dates, set first from the signature check and, for renewal types, replaced by the
     * plan lookup; they stay null when neither supplies them.
     */
    private String mStartDate;

    private String mEndDate;

    /**
     * Signer name and phone from the signature check; null when that check failed.
     */
    private String mRealName;

    private String mPhone;

    /**
     * Reads "sign_type", "plan_id" and "sign_id" from the saved state and starts loading at once,
     * so each new instance sends its requests during construction.
     */
    @Inject
    public RenewContractSignatureViewModel(SavedStateHandle handle, SignatureRepository repository, LoginUserRepository userRepository, LogReporter logReporter, Context context) {
        mRepository = repository;
        mStateHandle = handle;
        mContext = context;
        mLogReporter = logReporter;

        LoginUser loginUser = userRepository.getLoginUser();
        mUserId = loginUser.isGuess() ? "0" : loginUser.getUserId();
        // A missing sign type fails construction, because every later step branches on it.
        mSignType = handle.get("sign_type");
        if (mSignType == null) {
            throw new IllegalArgumentException("need sign_type");
        }

        String planId = handle.get("plan_id");
        mPlanId = planId == null ? "0" : planId;

        String signId = handle.get("sign_id");
        mSignId = signId == null ? "0" : signId;

        loadContractInfo();
    }

    private void loadContractInfo() {
        // Loading is posted before the first request, so observers see it before any reply
        // arrives.
        mContractImageLoading.postValue(true);
        userCheckSignInit();
    }

    private void userCheckSignInit() {
        // Network and API errors are logged and then treated as an empty result, so renewal types
        // still go on to the plan lookup while first-sign types end in the network error.
        mRepository.checkDoctorSignature(new VideoNetworkCallback<SignCheckResult>() {
            @Override
            public void onNetworkError(int i, String message, String body) {
                mLogReporter.reportLog("dip-checksign", null, "network: " + i + " - " + message + " - " + body);
                checkSignPlanInit(null);
            }

            @Override
            public void onStatusError(int i, String message) {
                mLogReporter.reportLog("dip-checksign", null, "api: " + i + " - " + message);
                checkSignPlanInit(null);
            }

            @Override
            public void onServiceSuccess(SignCheckResult signCheckResult) {
                // Logs the full result as JSON only when either flag is 0; a serialization failure
                // is swallowed so it cannot stop the load.
                if (signCheckResult != null && (signCheckResult.getRegFlag() == 0 || signCheckResult.getSignFlag() == 0)) {
                    try {
                        ObjectWriter writer = new ObjectMapper().writerFor(SignCheckResult.class);
                        mLogReporter.reportLog("dip-checksign", writer.writeValueAsString(signCheckResult), null);
                    } catch (Exception ignore) {}
                }

                // A null result is not posted but is still passed on, where it counts as missing
                // data.
                if (signCheckResult != null) {
                    mSignCheckResult.postValue(signCheckResult);
                }
                checkSignPlanInit(signCheckResult);
            }
        });
    }

    /**
     * Takes the signer details from the check result, then chooses the template source by sign
     * type: first-sign and re-sign read the template from the check result, the two renewal types
     * fetch the plan.
     */
    private void checkSignPlanInit(SignCheckResult signCheckResult) {
        if (signCheckResult != null) {
            mRealName = signCheckResult.getRealName();
            mPhone = signCheckResult.getPhone();
            mStartDate = signCheckResult.getServiceStartDate();
            mEndDate = signCheckResult.getServiceEndDate();
        }

        // With no check result or no template, the first-sign flow ends in the generic network
        // error.
        if (SIGN_TYPE_FIRST_SIGN.equals(mSignType)) {
            SignatureTemplate template = signCheckResult != null ? signCheckResult.getSignatureTemplate() : null;
            if (template != null) {
                fetchContractBitmap(template);
            } else {
                mContractImageLoading.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("plan", "network", "网络状况不佳，请稍后再试");
                mErrorInfo.postValue(errorInfo);
                mNetworkErrorHappen.postValue(true);
            }
            return;
        }

        if (SIGN_TYPE_FIRST_RESIGN.equals(mSignType)) {
            SignatureTemplate template = signCheckResult != null ? signCheckResult.getSignatureTemplate() : null;
            if (template != null) {
                fetchContractBitmap(template);
            } else {
                mContractImageLoading.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("plan", "network", "网络状况不佳，请稍后再试");
                mErrorInfo.postValue(errorInfo);
                mNetworkErrorHappen.postValue(true);
            }
            return;
        }

        // Renewal types get their template and dates from the plan lookup instead of the check
        // result.
        if (SIGN_TYPE_RENEW_SIGN.equals(mSignType)) {
            fetchCheckSignPlan();
            return;
        }

        if (SIGN_TYPE_RENEW_REJECTED_FIX.equals(mSignType)) {
            fetchCheckSignPlan();
        }
    }

    private void fetchCheckSignPlan() {
        // Both ids may be "0" when they were absent from saved state.
        mRepository.getRenewContractPlan(mPlanId, mSignId, new VideoNetworkCallback<RenewPlanContract>() {
            @Override
            public void onNetworkError(int i, String message, String body) {
                mContractImageLoading.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("plan", "network", "网络状况不佳，请稍后再试");
                mErrorInfo.postValue(errorInfo);
                mNetworkErrorHappen.postValue(true);
            }

            // API errors show the server's message instead of the generic network text.
            @Override
            public void onStatusError(int i, String message) {
                mContractImageLoading.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("plan", "api", message);
                mErrorInfo.postValue(errorInfo);
                mNetworkErrorHappen.postValue(true);
            }

            @Override
            public void onServiceSuccess(RenewPlanContract renewPlanContract) {
                if (renewPlanContract != null) {
                    mRenewPlanContract.postValue(renewPlanContract);
                    // These dates replace any set by the signature check, because this call runs
                    // after it.
                    mStartDate = renewPlanContract.getStartDate();
                    mEndDate = renewPlanContract.getEndDate();
                    SignatureTemplate template = renewPlanContract.getTemplate();
                    if (template != null) {
                        fetchContractBitmap(template);
                        return;
                    }
                }
                // Reached when the plan or its template is null, which is shown the same way as a
                // network failure.
                mContractImageLoading.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("plan", "network", "网络状况不佳，请稍后再试");
                mErrorInfo.postValue(errorInfo);
                mNetworkErrorHappen.postValue(true);
            }
        });
    }

    /**
     * Uses a cached file when one exists, else downloads the template into the cache folder;
     * either success sets the local file on the template, posts it and calls resetNext().
     */
    private void fetchContractBitmap(final SignatureTemplate template) {
        String signTemplateUrl = template.getSignTemplateUrl();

        File localFile = getContractLocalTarget(mContext, signTemplateUrl, template.getVersion(), mUserId);
        // A zero-length file counts as missing, so an empty cache entry is downloaded again.
        if (localFile.exists() && localFile.length() > 0) {
            template.setLocalBitmapFile(localFile);
            mPlatTemplate.postValue(template);
            mContractImageLoading.postValue(false);
            resetNext();
            return;
        }

        File fileFolder = localFile.getParentFile();
        if (fileFolder != null) {
            if (!fileFolder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                fileFolder.mkdirs();
            }
            // Downloads under the cache name plus ".part" and renames only after completion, so an
            // unfinished download is never taken for a cached copy by the check above.
            DownloadTask.Builder builder = new DownloadTask.Builder(signTemplateUrl, fileFolder);
            builder.setFilename(localFile.getName() + ".part");
            DownloadTask task = builder.build();
            // Only taskEnd acts; the start, retry, connect and progress callbacks do nothing.
            task.enqueue(new DownloadListener1() {
                @Override
                public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {}

                @Override
                public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {}

                @Override
                public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {}

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {}

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                    // Any end other than a COMPLETED download moved into place, such as an error
                    // or a cancel, is shown as a network error.
                    File partFile = task.getFile();
                    if (cause == EndCause.COMPLETED && partFile != null && partFile.renameTo(localFile)) {
                        template.setLocalBitmapFile(localFile);
                        mContractImageLoading.postValue(false);
                        mPlatTemplate.postValue(template);
                        resetNext();
                    } else {
                        mContractImageLoading.postValue(false);
                        ErrorInfo errorInfo = new ErrorInfo("plan", "network", "网络状况不佳，请稍后再试");
                        mErrorInfo.postValue(errorInfo);
                        mNetworkErrorHappen.postValue(true);
                    }
                }
            });
        }
    }

    /**
     * Pattern for the fallback dates built in getContractInfo().
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Cache path under the app's files dir, named by the MD5 hex of "file-" + version + url +
     * userId, so a new template version, URL or user gets its own file; for version "2", URL "u"
     * and user "7" the hashed input is "file-2u7".
     */
    private static File getContractLocalTarget(Context context, String url, String version, String userId) {
        File fileFolder = context.getFilesDir();
        File contractFileFolder = new File(fileFolder, "doc-sig-temp/contacts");
        if (!contractFileFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            contractFileFolder.mkdirs();
        }
        String fileName = "file-" + version + url + userId;
        fileName = ConverterUtils.md5Hex(fileName);
        return new File(contractFileFolder, fileName);
    }

    /**
     * Builds the values shown on the contract: name, phone and a date range. A null or blank start
     * falls back to today, and a null or blank end to six months from today minus one day, so
     * today the 10th gives the 9th six months on. These defaults only go into the map;
     * submitContract() still sends the raw date fields.
     */
    public Map<String, Object> getContractInfo() {
        Map<String, Object> map = new HashMap<>();

        map.put("user_name", mRealName);
        map.put("user_phone", mPhone);

        String fromDate;
        String toDate;

        // 处理开始日期
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The current date is captured before the calendar is moved forward.
        Date curDate = calendar.getTime();
        calendar.add(Calendar.MONTH, 6);
        calendar.add(Calendar.DATE, -1);
        Date toEndDate = calendar.getTime();

        String serviceStartDate = mStartDate;
        if (serviceStartDate != null) {
            serviceStartDate = serviceStartDate.trim();
        }
        if (serviceStartDate == null || serviceStartDate.isEmpty()) {
            fromDate = SDF.format(curDate);
        } else {
            fromDate = serviceStartDate;
        }

        // Goes through getEndDate(), which returns mEndDate.
        String serviceEndDate = getEndDate();
        if (serviceEndDate != null) {
            serviceEndDate = serviceEndDate.trim();
        }
        if (serviceEndDate == null || serviceEndDate.isEmpty()) {
            toDate = SDF.format(toEndDate);
        } else {
            toDate = serviceEndDate;
        }
        map.put("from_date", fromDate);
        map.put("to_date", toDate);
        return map;
    }

    /**
     * Disables the jump button and posts the "jump" command for observers to act on.
     */
    public void jumpToSign(View view) {
        mJumpToNextEnabled.postValue(false);
        mNextCommand.postValue("jump");
    }

    /**
     * Restores the starting button state, jump enabled and visible with confirm hidden; called
     * after each successful template load.
     */
    public void resetNext() {
        mJumpToNextEnabled.postValue(true);
        mJumpNextVisibility.postValue(View.VISIBLE);
        mConfirmNextVisibility.postValue(View.GONE);
    }

    /**
     * Swaps the two buttons, hiding jump and showing confirm.
     */
    public void showConfirmNext() {
        mJumpNextVisibility.postValue(View.GONE);
        mConfirmNextVisibility.postValue(View.VISIBLE);
    }

    /**
     * Saving the image and the synchronous upload run on a new thread; any exception there is
     * shown as the upload-failed message.
     */
    public void submitContract(ContractImageView img) {
        mSubmitting.postValue(true);
        new Thread(() -> {
            try {
                // fake delay...
                try {
                    Thread.sleep(800);
                } catch (InterruptedException ignore) {}

                // The application context supplies the files dir and is passed to the upload.
                Context context = img.getContext().getApplicationContext();

                File filesDirFile = context.getFilesDir();
                File contractSaveFolder = new File(filesDirFile, "docip-sign/contracts/save");

                if (!contractSaveFolder.exists()) {
                    contractSaveFolder.mkdirs();
                }
                // Names the file with the current time in base 36, so 1000 ms would give "rs";
                // saves made in different milliseconds get different names.
                String fileName = Long.toString(System.currentTimeMillis(), 36);
                File imageFile = new File(contractSaveFolder, fileName + ".jpg");
                // When saveTo() returns false the save-failed message is posted and nothing is
                // uploaded.
                boolean saveRes = img.saveTo(imageFile);

                if (saveRes) {
                    String url = uploadTo(context, imageFile);
                    // A null or empty URL counts as an upload failure.
                    if (url != null && !url.isEmpty()) {
                        // Submits from this worker thread, passing the stored dates rather than
                        // the defaults from getContractInfo().
                        submitContractSignResult(mSignType, mPlanId, mSignId, mStartDate, mEndDate, url);
                    } else {
                        mSubmitting.postValue(false);
                        ErrorInfo errorInfo = new ErrorInfo("submit", "ui", "上传失败，请检查您的网络");
                        mErrorInfo.postValue(errorInfo);
                    }
                } else {
                    mSubmitting.postValue(false);
                    ErrorInfo errorInfo = new ErrorInfo("submit", "ui", "未能保存签名，请重试");
                    mErrorInfo.postValue(errorInfo);
                }
            } catch (Exception e) {
                mSubmitting.postValue(false);
                ErrorInfo errorInfo = new ErrorInfo("submit", "ui", "上传失败，请检查您的网络");
                mErrorInfo.postValue(errorInfo);
            }
        }).start();
    }

    /**
     * Parses each id to a long, falling back to 0 on text that is not a number, so "abc" gives 0.
     */
    public void submitContractSignResult(String sigType, String planId, String signId, String startDate, String endDate, String signPdf) {
        long userId;
        try {
            userId = Long.parseLong(mUserId);
        } catch (NumberFormatException e) {
            userId = 0;
        }
        long planIdInt;
        try {
            planIdInt = Long.parseLong(planId);
        } catch (NumberFormatException e) {
            planIdInt = 0;
        }
        long signIdInt;
        try {
            signIdInt = Long.parseLong(signId);
        } catch (NumberFormatException e) {
            signIdInt = 0;
        }

        // Stops with no request when the user id is not positive, as for a guest's "0", or when
        // the plan and sign ids are both not positive; && binds tighter than ||.
        if (userId <= 0 || planIdInt <= 0 && signIdInt <= 0) {
            return;
        }

        // Renewal submits by plan id; rejected-fix and re-sign submit by sign id, and any other
        // sign type sends no request.
        if (SIGN_TYPE_RENEW_SIGN.equals(sigType)) {
            mRepository.submitRenewContract(userId, planIdInt, startDate, endDate, signPdf, new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int i, String s, String s1) {
                    mSubmitting.postValue(false);
                    // The shown network message carries the status code i.
                    ErrorInfo errorInfo = new ErrorInfo("plan", "network", "网络状况不佳，请稍后再试(" + i + ")");
                    mErrorInfo.postValue(errorInfo);
                }

                @Override
                public void onStatusError(int i, String s) {
                    mSubmitting.postValue(false);
                    ErrorInfo errorInfo = new ErrorInfo("plan", "api", s);
                    mErrorInfo.postValue(errorInfo);
                }

                @Override
                public void onServiceSuccess(Object o) {
                    mSubmitting.postValue(false);
                    mConfirmSuccess.postValue(true);
                }
            });
            return;
        }

        if (SIGN_TYPE_RENEW_REJECTED_FIX.equals(sigType) || SIGN_TYPE_FIRST_RESIGN.equals(sigType)) {
            mRepository.fixRenewContractRejected(userId, signIdInt, startDate, endDate, signPdf, new VideoNetworkCallback<Object>() {
                @Override
                public void onNetworkError(int i, String s, String s1) {
                    mSubmitting.postValue(false);
                    ErrorInfo errorInfo = new ErrorInfo("plan", "network", "网络状况不佳，请稍后再试(" + i + ")");
                    mErrorInfo.postValue(errorInfo);
                }

                @Override
                public void onStatusError(int i, String s) {
                    mSubmitting.postValue(false);
                    ErrorInfo errorInfo = new ErrorInfo("plan", "api", s);
                    mErrorInfo.postValue(errorInfo);
                }

                @Override
                public void onServiceSuccess(Object o) {
                    mSubmitting.postValue(false);
                    mConfirmSuccess.postValue(true);
                }
            });
        }
    }

    public LiveData<Integer> getConfirmNextVisibility() {
        return mConfirmNextVisibility;
    }

    public LiveData<Boolean> getConfirmSuccess() {
        return mConfirmSuccess;
    }

    public LiveData<Boolean> getContractImageLoading() {
        return mContractImageLoading;
    }

    /**
     * Also read by getContractInfo() for the end of the date range.
     */
    public String getEndDate() {
        return mEndDate;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Integer> getJumpNextVisibility() {
        return mJumpNextVisibility;
    }

    public LiveData<Boolean> getJumpToNextEnabled() {
        return mJumpToNextEnabled;
    }

    public LiveData<Boolean> getNetworkErrorHappen() {
        return mNetworkErrorHappen;
    }

    public LiveData<String> getNextCommand() {
        return mNextCommand;
    }

    public String getPhone() {
        return mPhone;
    }

    public LiveData<SignatureTemplate> getPlatTemplate() {
        return mPlatTemplate;
    }

    public String getRealName() {
        return mRealName;
    }

    public String getSignType() {
        return mSignType;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public LiveData<Boolean> getSubmitting() {
        return mSubmitting;
    }

    public LiveData<String> getUserSignFilePath() {
        return mUserSignFilePath;
    }

    /**
     * Returns the uploaded file's URL from a blocking call; submitContract() treats a null or
     * empty result as failure.
     */
    public String uploadTo(Context context, File file) {
        return ContractOssUtils.uploadFileToOSS(context, file);
    }
}
