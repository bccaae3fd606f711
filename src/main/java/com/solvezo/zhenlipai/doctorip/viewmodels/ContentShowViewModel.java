/*
 * Loads display content and a bad-word list through TutorialRepository and exposes the results, a
 * loading flag and errors as LiveData. Each load method raises the loading flag and starts an
 * asynchronous repository call. In every callback branch it lowers the flag, then posts either the
 * result or an ErrorInfo that names the request ("detail", "manual" or "bad-words") and the
 * failure kind ("network" or "api"). Showcase details and manual chapters share one content
 * LiveData, so observers see whichever of those two requests finished last.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.doctorip.bean.BadWordResp;
import com.solvezo.zhenlipai.doctorip.bean.CommonContentShow;
import com.solvezo.zhenlipai.doctorip.bean.TutorialChapter;
import com.solvezo.zhenlipai.doctorip.repositories.ShowcaseRepository;
import com.solvezo.zhenlipai.doctorip.repositories.TutorialRepository;

import java.util.List;

import javax.inject.Inject;

public class ContentShowViewModel extends ViewModel {
    /**
     * One loading flag, starting false, serves all three loaders, so it turns false as soon as any
     * one of them completes, even if another is still running.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>(false);
    private final MutableLiveData<BadWordResp> mBadWordResp = new MutableLiveData<>();
    private final MutableLiveData<List<CommonContentShow>> mDetailContent = new MutableLiveData<>();
    /**
     * Holds the latest failure from any loader; the first argument of each ErrorInfo tells
     * observers which request failed.
     */
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final SavedStateHandle mStateHandle;
    private final TutorialRepository mRepository;
    private final ShowcaseRepository mShowcaseRepository;

    @Inject
    public ContentShowViewModel(SavedStateHandle stateHandle,
                                TutorialRepository repository,
                                ShowcaseRepository showcaseRepository) {
        mStateHandle = stateHandle;
        mShowcaseRepository = showcaseRepository;
        mRepository = repository;
    }

    public void loadShowcaseDetail(long showId){
        // Posting rather than setting lets this flag and the callbacks below run off the main
        // thread, with values delivered on it.
        mLoading.postValue(true);
        mRepository.queryShowcaseDetail(showId, new VideoNetworkCallback<List<CommonContentShow>>() {
            @Override
            public void onNetworkError(int errorCode, String errorMessage, String url) {
                mLoading.postValue(false);
                // A transport failure passes on only its message; the error code and URL are
                // dropped.
                mErrorInfo.postValue(new ErrorInfo("detail","network",errorMessage));
            }

            @Override
            public void onStatusError(int errorCode, String error) {
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("detail","api",error));
            }

            @Override
            public void onServiceSuccess(List<CommonContentShow> info) {
                mLoading.postValue(false);
                // A null list leaves the previous content in place, so observers keep the last
                // successful result.
                if (info!=null){
                    mDetailContent.postValue(info);
                }
            }
        });
    }

    public void loadManual(int manualPos){
        mLoading.postValue(true);
        mRepository.fetchManual(manualPos, new VideoNetworkCallback<TutorialChapter>() {
            @Override
            public void onNetworkError(int errorCode, String errorMessage, String url) {
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("manual","network",errorMessage));
            }

            @Override
            public void onStatusError(int errorCode, String error) {
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("manual","api",error));
            }

            @Override
            public void onServiceSuccess(TutorialChapter info) {
                mLoading.postValue(false);
                if (info!=null) {
                    // Only the chapter's content items are kept, giving the same list type as the
                    // showcase detail so both can feed one observer.
                    mDetailContent.postValue(info.getContentItems());
                }
            }
        });
    }

    public void loadBadWord(){
        mLoading.postValue(true);
        mRepository.fetchBadWords(new VideoNetworkCallback<BadWordResp>() {
            @Override
            public void onNetworkError(int errorCode, String errorMessage, String url) {
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("bad-words","network",errorMessage));
            }

            @Override
            public void onStatusError(int errorCode, String error) {
                mLoading.postValue(false);
                mErrorInfo.postValue(new ErrorInfo("bad-words","api",error));
            }

            @Override
            public void onServiceSuccess(BadWordResp info) {
                mLoading.postValue(false);
                // Unlike the two content loaders, this posts the response even when it is null.
                mBadWordResp.postValue(info);
            }
        });
    }

    public LiveData<BadWordResp> getBadWordResp() { return mBadWordResp; }

    public LiveData<List<CommonContentShow>> getDetailContent() {
        return mDetailContent;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }
}
