/*
 * Backs the home screen by fetching a literature access token for a logged-in user through
 * AuthRepository. It exposes the result alongside progress, error and subscribe-prompt streams for
 * HomeFragment to observe. refreshToken raises the processing flag, attaches the repository's
 * token LiveData to mToken and lowers the flag when that source emits. Repository errors go
 * straight into mErrorInfo. The subscribe prompt is raised when a stored flag reads false, or on
 * request.
 */
package com.solvezo.literature.ui.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.client.req.AuthRequest;
import com.solvezo.literature.client.resp.LiteratureAccessToken;
import com.solvezo.literature.repository.AuthRepository;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

public class HomeViewModel extends AndroidViewModel {
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mShouldShowSubscribe = new MutableLiveData<>();

    /**
     * A mediator, so each request's LiveData can be attached as a source while observers keep one
     * stable LiveData.
     */
    private final MediatorLiveData<LiteratureAccessToken> mToken = new MediatorLiveData<>();

    private final AuthRepository mAuthRepository;

    public HomeViewModel(Application application) {
        super(application);

        mAuthRepository = new AuthRepository(application);
    }

    /**
     * Called by HomeFragment after the token headers are set.
     */
    void checkSubscribeShow() {
        SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(getApplication());
        if (sharedPreferenceUtil != null) {
            // Posts true only when the stored flag reads false; this method never writes the flag
            // and never posts false.
            boolean shouldShow = !sharedPreferenceUtil.loadBooleanPrefer("literature_subscribe_dialog_shown");
            if (shouldShow) {
                mShouldShowSubscribe.postValue(true);
            }
        }
    }

    void requestSubscribe() {
        // Posts true even when it is already true. LiveData still notifies observers, and
        // HomeFragment's tag check prevents a duplicate dialog.
        mShouldShowSubscribe.postValue(true);
    }
    void refreshToken(LoginUser loginUser) {
        // Set before the checks below. The token source's callback clears it here, as do the
        // paths that create no source; errors reaching mErrorInfo hide the dialog in HomeFragment.
        mProcessing.postValue(true);
        if (!loginUser.isGuess()) {
            String userName = loginUser.getUserName();
            String password = loginUser.getPassword();
            // A missing user name or password ends processing without a request.
            if (userName != null && password != null) {
                AuthRequest authRequest = new AuthRequest(userName, password);
                // The repository receives mErrorInfo so it can report failures directly; a null
                // source means no request was started.
                LiveData<LiteratureAccessToken> source = mAuthRepository.loadAccessToken(authRequest, mErrorInfo);
                if (source != null) {
                    // Only non-null tokens are forwarded, so mToken observers never see null,
                    // while a null emission still ends processing.
                    mToken.addSource(source, token -> {
                        mProcessing.postValue(false);
                        if (token != null) {
                            mToken.postValue(token);
                        }
                    });
                } else {
                    mProcessing.postValue(false);
                }
            } else {
                mProcessing.postValue(false);
            }
        }
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<LiteratureAccessToken> getToken() {
        return mToken;
    }

    public LiveData<Boolean> shouldShowSubscribe() {
        return mShouldShowSubscribe;
    }
}
