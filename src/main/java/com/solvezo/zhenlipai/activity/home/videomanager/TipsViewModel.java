/*
 * Decides whether to show a showcase tip and records its use, exposing every result as LiveData.
 * checkTips asks the remote source for a tip of a given type and posts it, stamped with that type,
 * or posts an ErrorInfo on failure. The entry tip (type 1) is shown locally, with no request,
 * until a per-user counter in storage is positive. reportEntryTipsUsage bumps that counter and
 * then reports usage remotely, which drives the reporting and report-finished flags. All updates
 * use postValue, so the network callbacks may run on any thread.
 */
package com.solvezo.zhenlipai.activity.home.videomanager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.CommonStorageRepository;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.network.ShowcaseTipResponse;
import com.solvezo.zhenlipai.doctorip.repositories.TipsRemoteSource;

import javax.inject.Inject;

public class TipsViewModel extends ViewModel {
    private final SavedStateHandle mStateHandle;
    private final CommonStorageRepository mStorageRepository;
    private final TipsRemoteSource mRemoteSource;
    private final String mUserId;

    /**
     * True while a reportTips request is in flight; each of the three outcomes sets it back to
     * false.
     */
    private final MutableLiveData<Boolean> mReporting = new MutableLiveData<>(false);

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<ShowcaseTipResponse> mTips = new MutableLiveData<>();
    /**
     * Set to true only after a successful report and never reset in this class, so it stays true
     * for the rest of the ViewModel's life.
     */
    private final MutableLiveData<Boolean> mReportFinished = new MutableLiveData<>(false);


    @Inject
    public TipsViewModel(
            SavedStateHandle handle,
            CommonStorageRepository storageRepository,
            LoginUserRepository userRepository,
            TipsRemoteSource remoteSource) {

        mStateHandle = handle;
        mStorageRepository = storageRepository;
        LoginUser user = userRepository.getLoginUser();
        // Every guest maps to "0", so guests share one entry-tip counter in storage.
        mUserId = user.isGuess() ? "0" : user.getUserId();
        mRemoteSource = remoteSource;
    }

    public void checkTips(int gtype) {
        mRemoteSource.queryShowcaseTip(gtype, new VideoNetworkCallback<ShowcaseTipResponse>() {
            @Override
            public void onNetworkError(int errorCode, String msg, String body) {
                mErrorInfo.postValue(new ErrorInfo("check-tips", "network", msg));
            }

            @Override
            public void onStatusError(int status, String msg) {
                if (msg == null) {
                    // A null message is replaced with a fixed fallback text, so the posted
                    // ErrorInfo always carries something to show.
                    msg = "网络状况不佳，请稍后再试";
                }
                mErrorInfo.postValue(new ErrorInfo("check-tips", "api", msg));
            }

            @Override
            public void onServiceSuccess(ShowcaseTipResponse tipResponse) {
                // A null body posts nothing, so observers of the tips stream get no update for
                // this request.
                if (tipResponse != null) {
                    try {
                        // Stamp the requested type so observers can tell which check this tip
                        // answers; any exception here drops the tip silently.
                        tipResponse.setType(gtype);
                        mTips.postValue(tipResponse);
                    } catch (Exception ignore) {}
                }
            }
        });
    }

    public void reportTips(int gtype) {
        mReporting.postValue(true);
        mRemoteSource.reportShowcaseTips(gtype, new VideoNetworkCallback<Object>() {
            @Override
            public void onNetworkError(int errorCode, String msg, String body) {
                mReporting.postValue(false);
            }

            @Override
            public void onStatusError(int status, String msg) {
                mReporting.postValue(false);
            }

            @Override
            public void onServiceSuccess(Object data) {
                mReporting.postValue(false);
                mReportFinished.postValue(true);
            }
        });
    }

    public void checkEntryTips() {
        String key = "docip-tips-entry-" + mUserId;
        int value = mStorageRepository.getInt(key, 0);
        // Example: on first use the counter reads its default 0, so a type-1 tip with show=1 is
        // posted without a request; once the counter is 1 or more, the server decides through
        // checkTips(1).
        if (value <= 0) {
            ShowcaseTipResponse tips = new ShowcaseTipResponse();
            tips.setType(1); tips.setShow(1);
            mTips.postValue(tips);
        } else {
            checkTips(1);
        }
    }

    public void reportEntryTipsUsage() {
        String key = "docip-tips-entry-" + mUserId;
        int value = mStorageRepository.getInt(key, 0);
        // A missing or non-positive count restarts at 1; otherwise it is incremented, e.g. 3
        // becomes 4.
        if (value <= 0) {
            value = 1;
        } else {
            value++;
        }
        mStorageRepository.set(key, value);
        // The local counter is written before the remote report, so the next checkEntryTips goes
        // to the server even if this report fails.
        reportTips(1);
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getReportFinished() {
        return mReportFinished;
    }

    public LiveData<Boolean> getReporting() {
        return mReporting;
    }

    public LiveData<ShowcaseTipResponse> getTips() {
        return mTips;
    }
}
