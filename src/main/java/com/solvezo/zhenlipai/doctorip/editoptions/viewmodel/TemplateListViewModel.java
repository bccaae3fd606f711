/*
 * Holds a paged list of video options for one category and exposes it to observers as LiveData,
 * together with paging totals and errors. The constructor reads the category and a saved set of
 * already selected option ids from the SavedStateHandle. fetchTemplateList then asks VideoService
 * for a page. Its callback either replaces the list (first page) or merges the new items into it.
 * Observers read results through the three getters, and nothing at all is posted when the device
 * has no active network.
 */
package com.solvezo.zhenlipai.doctorip.editoptions.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.editoptions.bean.VideoOption;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class TemplateListViewModel extends ViewModel {
    /**
     * SavedStateHandle key whose value, when present, must be an ArrayList of strings; it seeds
     * mAlreadySelectedOptions once at construction.
     */
    public static final String STATE_ALREADY_SELECTED_OPTIONS = "eASOs";

    public static final String ARG_CAT_NAME = "cat";

    private final MutableLiveData<List<VideoOption>> mTemplateList = new MutableLiveData<>();
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;
    private final SavedStateHandle mStateHandle;
    /**
     * Filled only in the constructor; getAlreadySelectedOptions hands out this same set, so
     * changes made by callers show up here.
     */
    private final Set<String> mAlreadySelectedOptions = new HashSet<>();

    /**
     * Read once from ARG_CAT_NAME and may be null; fetchTemplateList sends an empty string in that
     * case.
     */
    private final String mCategory;

    @Inject
    public TemplateListViewModel(SavedStateHandle stateHandle, VideoService apiService, NetworkChecker networkChecker) {
        mStateHandle = stateHandle;
        Set<String> keys = mStateHandle.keys();
        for (String key : keys) {
            Log.d("DEO", "TemplateListViewModel" + " StateHandle Key: " + key);
        }
        // A stored value of another type makes the read throw; the exception is swallowed and the
        // set stays empty.
        if (mStateHandle.contains(STATE_ALREADY_SELECTED_OPTIONS)) {
            try {
                ArrayList<String> list = mStateHandle.get(STATE_ALREADY_SELECTED_OPTIONS);
                if (list != null) {
                    mAlreadySelectedOptions.addAll(list);
                }
            } catch (Exception e) {

            }
        }
        mApiService = apiService;
        mNetworkChecker = networkChecker;
        mCategory = mStateHandle.get(ARG_CAT_NAME);
    }


    /**
     * Requests page pageIndex holding size items. A pageIndex of 1 or lower replaces the list, and
     * later pages append to it. size must be non-zero, because the total page count divides by it.
     */
    public void fetchTemplateList(int pageIndex, int size) {
        String category = mCategory;
        if (category == null) {
            category = "";
        }
        // Without an active network the call returns silently, posting neither data nor an error.
        if (!mNetworkChecker.hasActiveNetwork()) {
            return;
        }
        mApiService.getTemplateList(category, pageIndex, size, null).enqueue(new CommonCallback<>(new VideoNetworkCallback<ListPageResponse<VideoOption>>() {
            @Override
            public void onServiceSuccess(ListPageResponse<VideoOption> response) {
                if (response != null) {
                    final List<VideoOption> list = response.getData();
                    if (list != null) {
                        if (pageIndex <= 1) {
                            // Ceiling division of the total by size: a total of 25 with size 10
                            // gives 2, plus 1 for the remainder of 5, so 3 pages.
                            long totalPage = response.getTotal() / size;
                            if (response.getTotal() % size > 0) {
                                totalPage += 1;
                            }
                            mPageInfo.postValue(new PageInfo("list", pageIndex, totalPage, response.getTotal()));
                            mTemplateList.postValue(list);
                        } else {
                            long totalPage = response.getTotal() / size;
                            if (response.getTotal() % size > 0) {
                                totalPage += 1;
                            }
                            mPageInfo.postValue(new PageInfo("list", pageIndex, totalPage, response.getTotal()));
                            // Items already present (by equals) are skipped, and the rest are
                            // added to the current list object, which is then posted again. An
                            // empty or missing current list is simply replaced by the new page.
                            final List<VideoOption> previousList = mTemplateList.getValue();
                            if (previousList == null || previousList.isEmpty()) {
                                mTemplateList.postValue(list);
                            } else {
                                for (VideoOption vo : list) {
                                    if (!previousList.contains(vo)) {
                                        previousList.add(vo);
                                    }
                                }
                                mTemplateList.postValue(previousList);
                            }
                        }
                    } else {
                        //无列表信息
                        if (pageIndex <= 1) {
                            // Only a first-page request clears the list; a later page without data
                            // leaves the loaded items alone.
                            mTemplateList.postValue(null);
                        }
                    }

                }
            }

            @Override
            public void onNetworkError(int errNo, String errDesc, String errJsonStr) {
                // Network failures always post the same fixed message, ignoring errNo and both
                // descriptions.
                mErrorInfo.postValue(new ErrorInfo("list", "network", "网络状况不佳，请稍后再试"));
            }

            @Override
            public void onStatusError(int errNo, String errDesc) {
                // Status errors show the server's description, falling back to the fixed network
                // message when it is null.
                mErrorInfo.postValue(new ErrorInfo("list", "api", errDesc == null ? "网络状况不佳，请稍后再试" : errDesc));
            }
        }));
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<List<VideoOption>> getTemplateList() {
        return mTemplateList;
    }

    public Set<String> getAlreadySelectedOptions() {
        return mAlreadySelectedOptions;
    }

}
