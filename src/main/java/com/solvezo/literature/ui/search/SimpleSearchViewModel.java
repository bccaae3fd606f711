/*
 * Holds the simple search text and the state the fragment observes. processSearch, bound to a view
 * click, hides the keyboard and validates the trimmed text. Then it either posts an error or
 * raises processing and posts a SearchReq for the fragment to run. finishSearching and
 * requireProcessing drive the processing flag.
 */
package com.solvezo.literature.ui.search;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.client.req.SearchReq;
import com.solvezo.zhenlipai.common.utils.common.InputMethodUtil;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

public class SimpleSearchViewModel extends AndroidViewModel {

    /**
     * Text of the search box; processSearch reads it, and the fragment writes it when a search
     * starts from the keyboard.
     */
    public final ObservableField<String> searchContent = new ObservableField<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<SearchReq> mPendingSearch = new MutableLiveData<>();

    public SimpleSearchViewModel(@NonNull Application application) {
        super(application);
    }

    public void clearSearchContent(View v) {
        searchContent.set("");
    }

    /**
     * All updates use postValue, so observers receive them later on the main thread. Null or
     * whitespace-only text posts only an error; for example, "  " trims to empty and no request is
     * made.
     */
    public void processSearch(View v) {
        Context context = v.getContext();
        if (context instanceof Activity) {
            InputMethodUtil.hideInputMethod((Activity) context, null);
        }
        String searchSequence = searchContent.get();
        if (searchSequence != null) {
            searchSequence = searchSequence.trim();
        }
        if (searchSequence == null || searchSequence.isEmpty()) {
            mErrorInfo.postValue(new ErrorInfo("simple-s", "ui", "请输入检索内容"));
            return;
        }
        // Processing is raised before the request is posted; the fragment's processSearch raises
        // it again when it handles the request.
        mProcessing.postValue(true);
        SearchReq searchReq = SearchReq.createSimpleSearch(searchSequence);
        mPendingSearch.postValue(searchReq);
    }

    public void finishSearching() {
        mProcessing.postValue(false);
    }

    public void requireProcessing(boolean processing) {
        mProcessing.postValue(processing);
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<SearchReq> getPendingSearch() {
        return mPendingSearch;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

}
