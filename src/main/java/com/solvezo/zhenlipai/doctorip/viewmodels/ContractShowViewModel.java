/*
 * Holds the state of a screen that shows a contract image and walks the user from a jump step to a
 * confirm step. The constructor loads a signature template and the contract bitmap for the
 * template type parsed from its params. findInfo copies user details from an Intent into plain
 * fields that are read back through getters. Button state, progress and errors are published as
 * LiveData, and every update uses postValue, so any thread may call these methods.
 * confirmSignature sets processing, and only showConfirmSuccess or showConfirmError clear it.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.bean.SignatureTemplate;
import com.solvezo.zhenlipai.doctorip.repositories.SignatureTemplateRepository;

public class ContractShowViewModel extends AndroidViewModel {

    /**
     * True while the contract bitmap is loading. It turns false when the first bitmap arrives, or
     * at once when the template has no sign URL.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    private final MutableLiveData<String> mLicenseType = new MutableLiveData<>();
    /**
     * jumpToSign turns this off, and only resetNext turns it back on.
     */
    private final MutableLiveData<Boolean> mJumpToNextEnabled = new MutableLiveData<>(true);
    /**
     * "jump" is the only command posted here, by jumpToSign.
     */
    private final MutableLiveData<String> mNextCommand = new MutableLiveData<>();
    /**
     * The jump and confirm visibilities always start opposite (VISIBLE/GONE). showConfirmNext
     * swaps them and resetNext restores them.
     */
    private final MutableLiveData<Integer> mJumpNextVisibility = new MutableLiveData<>(View.VISIBLE);
    private final MutableLiveData<Integer> mConfirmNextVisibility = new MutableLiveData<>(View.GONE);
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    /**
     * Posted true about 500 ms after confirmSignature, from a background thread.
     */
    private final MutableLiveData<Boolean> mConfirm = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mConfirmSuccess = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private String mUserName;
    private String mUserPhone;
    @Deprecated
    private String mIdCard;
    private String mOpenBank;
    private String mSignPath;
    private String mStartDate;
    private String mEndDate;
    /**
     * Unlike the other intent fields, findInfo overwrites this on every non-null intent, so a
     * missing "esicss" extra resets it to false.
     */
    private boolean mIdentified = false;
    private final String mUserId;
    private final String mDoctorType;

    private final SignatureTemplateRepository mSignatureTemplateRepository;
    private final LiveData<Bitmap> mContractBitmap;
    private final SignatureTemplate mSignatureTemplate;

    /**
     * params[0] is the user id and params[1] the doctor type. Fewer than two entries throws
     * IllegalArgumentException, and any extra entries are ignored.
     */
    public ContractShowViewModel(Application application, String[] params) {
        super(application);

        if (params.length < 2) {
            throw new IllegalArgumentException("Bad args");
        }
        mUserId = params[0];
        mDoctorType = params[1];
        mSignatureTemplateRepository = new SignatureTemplateRepository(application, mUserId);
        // The template type falls back to 0 when the doctor type doesn't parse. For example "3"
        // gives 3, while "abc" or null throw NumberFormatException inside parseInt, which is
        // caught, leaving 0.
        int templateType = 0;
        try {
            templateType = Integer.parseInt(mDoctorType);
        } catch (Exception ignored) {
        }
        // The template is loaded synchronously and is dereferenced just below without a null
        // check, so the repository must return an object here.
        mSignatureTemplate = mSignatureTemplateRepository.loadSignatureTemplate(templateType);
        // loadContractBitmap posts loading=true first. If the URL check below then posts false
        // from the same thread, the later pending value replaces the earlier one, so observers end
        // up seeing false.
        mContractBitmap = loadContractBitmap(templateType);
        if (TextUtils.isEmpty(mSignatureTemplate.getSignTemplateUrl())) {
            mErrorInfo.postValue(new ErrorInfo("show", "toast", "未找到合同信息，请联系运营人员"));
            mLoading.postValue(false);
        }
    }

    public SignatureTemplate getSignatureTemplate() {
        return mSignatureTemplate;
    }

    /**
     * Each field is replaced only when its extra is present, so earlier values survive a partial
     * intent, and a null intent changes nothing. The "user_id" extra fills mIdCard; mUserId keeps
     * its constructor value.
     */
    public void findInfo(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("user_name")) {
                mUserName = intent.getStringExtra("user_name");
            }
            if (intent.hasExtra("user_phone")) {
                mUserPhone = intent.getStringExtra("user_phone");
            }
            if (intent.hasExtra("user_id")) {
                mIdCard = intent.getStringExtra("user_id");
            }
            if (intent.hasExtra("bank_name")) {
                mOpenBank = intent.getStringExtra("bank_name");
            }
            if (intent.hasExtra("essp")) {
                mSignPath = intent.getStringExtra("essp");
            }
            if (intent.hasExtra("essd")) {
                mStartDate = intent.getStringExtra("essd");
            }
            if (intent.hasExtra("esed")) {
                mEndDate = intent.getStringExtra("esed");
            }
            mIdentified = intent.getBooleanExtra("esicss", false);
        }
    }

    /**
     * Takes a View so it can serve as a click handler. The view itself is never read.
     */
    public void jumpToSign(View v) {
        mJumpToNextEnabled.postValue(false);
        mNextCommand.postValue("jump");
    }

    /**
     * Each call starts a new thread. If the 500 ms sleep is interrupted, the wait is cut short but
     * confirm is still posted.
     */
    public void confirmSignature(View v) {
        mProcessing.postValue(true);
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException ignored) {
            }
            mConfirm.postValue(true);
        }).start();
    }

    public void resetNext() {
        mJumpToNextEnabled.postValue(true);
        mJumpNextVisibility.postValue(View.VISIBLE);
        mConfirmNextVisibility.postValue(View.GONE);

    }

    /**
     * Leaves mJumpToNextEnabled untouched, so the jump button stays disabled until resetNext runs.
     */
    public void showConfirmNext() {
        mJumpNextVisibility.postValue(View.GONE);
        mConfirmNextVisibility.postValue(View.VISIBLE);
    }

    /**
     * Wraps the repository LiveData in a mediator so that each emitted bitmap also clears the
     * loading flag. A mediator follows its source only while it has an active observer, so nothing
     * arrives until getContractBitmap is observed. If the repository returns null, the mediator
     * never emits.
     */
    private LiveData<Bitmap> loadContractBitmap(int templateType) {
        MediatorLiveData<Bitmap> bitmapLiveData = new MediatorLiveData<>();
        mLoading.postValue(true);
        LiveData<Bitmap> contractBitmap = mSignatureTemplateRepository.loadContractBitmap(templateType);
        if (contractBitmap != null) {
            bitmapLiveData.addSource(contractBitmap, bitmap -> {
                mLoading.postValue(false);
                bitmapLiveData.postValue(bitmap);

            });
        }
        return bitmapLiveData;
    }

    /**
     * Ends the processing state and posts the message as a toast error tagged "confirm".
     */
    public void showConfirmError(String message) {
        mProcessing.postValue(false);
        mErrorInfo.postValue(new ErrorInfo("confirm", "toast", message));
    }

    /**
     * Ends processing, posts a success toast on the same error channel, and then flags success.
     */
    public void showConfirmSuccess() {
        mProcessing.postValue(false);
        mErrorInfo.postValue(new ErrorInfo("confirm", "toast", "签署成功"));
        mConfirmSuccess.postValue(true);
    }

    public LiveData<Boolean> getConfirm() {
        return mConfirm;
    }

    public LiveData<Integer> getConfirmNextVisibility() {
        return mConfirmNextVisibility;
    }

    public LiveData<Boolean> getConfirmSuccess() {
        return mConfirmSuccess;
    }

    public LiveData<Bitmap> getContractBitmap() {
        return mContractBitmap;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    @Deprecated
    public String getIdCard() {
        return mIdCard;
    }

    public LiveData<Integer> getJumpNextVisibility() {
        return mJumpNextVisibility;
    }

    public LiveData<Boolean> getJumpToNextEnabled() {
        return mJumpToNextEnabled;
    }

    public LiveData<String> getLicenseType() {
        return mLicenseType;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    public LiveData<String> getNextCommand() {
        return mNextCommand;
    }

    public String getOpenBank() {
        return mOpenBank;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public String getSignPath() {
        return mSignPath;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserPhone() {
        return mUserPhone;
    }

    public boolean isIdentified() {
        return mIdentified;
    }
}
