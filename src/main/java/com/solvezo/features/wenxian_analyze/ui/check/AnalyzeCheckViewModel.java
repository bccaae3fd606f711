/*
 * ViewModel that Hilt builds with a saved-state handle, a network checker and an analysis service,
 * and that holds a private LiveData for a DocumentRule.
 */
package com.solvezo.features.wenxian_analyze.ui.check;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.features.wenxian_analyze.net.AnalyzeService;
import com.solvezo.features.wenxian_analyze.net.DocumentRule;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import javax.inject.Inject;

public class AnalyzeCheckViewModel extends ViewModel {


    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final MutableLiveData<DocumentRule> mDocumentRule = new MutableLiveData<>();
    private final AnalyzeService mAnalyzeService;

    @Inject
    public AnalyzeCheckViewModel(SavedStateHandle stateHandle,
                                 NetworkChecker networkChecker, AnalyzeService analyzeService) {

        mStateHandle = stateHandle;
        mNetworkChecker = networkChecker;
        mAnalyzeService = analyzeService;
    }

    private void fetchDocumentRule() {
        mNetworkChecker.hasActiveNetwork();
    }


}
