/*
 * Loads paged script records for one list type and category, both read from the saved state, and
 * publishes them as LiveData. refreshScriptList always asks the repository for page 1 with 10
 * items and routes the answer to mScriptList. loadMoreList asks for the page after the one in
 * mPageInfo and routes the answer to mMoreList. Both paths convert each ScriptItem into a
 * ScriptRecord stamped with the user id, type, category and a showMore flag, and both post a new
 * PageInfo, which the next loadMoreList reads. Call refreshScriptList first, because loadMoreList
 * falls back to it while no PageInfo exists yet.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.network.ScriptRecommendListResponse;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 话术列表
 */
public class ScriptListViewModel extends ViewModel {

    /**
     * Read from the "listType" saved-state key; the constructor throws IllegalArgumentException
     * when the key is absent, so no instance exists without it.
     */
    private final @NonNull String mScriptType;
    /**
     * Read from the "cat" key, falling back to "0" when absent.
     */
    private final @NonNull String mCategory;
    /**
     * Stamped onto every record built here; it is "0" whenever the login user's isGuess() returns
     * true.
     */
    private final @NonNull String mUserId;

    private final ScriptRepository mRepository;

    @NonNull private final SavedStateHandle mStateHandle;

    /**
     * Posted true when a fetch starts and false when its response arrives; the refresh and
     * load-more paths share it.
     */
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    /**
     * Holds the page position from the most recent response of either path; loadMoreList derives
     * the next page number from it.
     */
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    private final MediatorLiveData<List<ScriptRecord>> mScriptList;
    /**
     * Each emission carries only the records of the newest page, not the whole list, so an
     * observer has to append them itself.
     */
    private final MediatorLiveData<List<ScriptRecord>> mMoreList;
    /**
     * The refresh and load-more sources are kept so the next request of the same kind can detach
     * them from its mediator.
     */
    private LiveData<? extends ListPageResponse<ScriptItem>> mScriptSource;
    private LiveData<? extends ListPageResponse<ScriptItem>> mMoreSource;

    @Inject
    public ScriptListViewModel(@NonNull SavedStateHandle handle,
                               ScriptRepository repository,
                               LoginUserRepository userRepository){

        mStateHandle = handle;

        // The user is read once here, so the id stamped on records stays fixed for the life of
        // this ViewModel.
        final LoginUser user = userRepository.getLoginUser();
        if (!user.isGuess()){
            mUserId = user.getUserId();
        } else {
            mUserId = "0";
        }

        final String scriptType = handle.get("listType");
        if (scriptType != null){
            mScriptType = scriptType;
        } else {
            throw new IllegalArgumentException("need scriptType");
        }
        final String cat = handle.get("cat");
        if (cat != null){
            mCategory = cat;
        } else {
            mCategory = "0";
        }

        mRepository = repository;

        mScriptList = new MediatorLiveData<>();
        mMoreList = new MediatorLiveData<>();
    }

    /**
     * 刷新话术列表
     */
    public void refreshScriptList(String speciality){
        // postValue lets this be called from a background thread as well as the main thread.
        mLoading.postValue(true);

        // A refresh always requests page 1 with a page size of 10, whatever was loaded before.
        final LiveData<? extends ListPageResponse<ScriptItem>> source
                = mRepository.fetchScriptList(mScriptType, mCategory, speciality, 1L, 10L);
        // Detaching the previous source before adding the new one means only the latest refresh
        // can write to mScriptList; a late reply to an earlier request is ignored.
        if (mScriptSource != null) {
            mScriptList.removeSource(mScriptSource);
        }
        mScriptSource = source;
        mScriptList.addSource(source, response -> {
            mLoading.postValue(false);
            if (response != null) {
                long serverPage = response.getCurrentPage();
                long totalPage = response.getCountPage();
                long count = response.getTotal();
                // The page is clamped to the total. For example, current 3 with total 2 becomes 2,
                // and current 1 with total 0 becomes 0, so loadMoreList then finds next page >
                // total and fetches nothing.
                if (serverPage > totalPage){
                    serverPage = totalPage;
                }
                PageInfo pageInfo = new PageInfo("script-list", serverPage, totalPage, count);
                mPageInfo.postValue(pageInfo);

                List<ScriptItem> data = response.getData();
                List<ScriptRecord> list = new ArrayList<>();
                // Null or empty data still posts an empty list, not null.
                if (data != null && !data.isEmpty()) {

                    // In a ScriptRecommendListResponse every item gets showMore =
                    // !isPublicRecommend(); any other response sets showMore only when the type is
                    // "private".
                    if (response instanceof ScriptRecommendListResponse){
                        final ScriptRecommendListResponse topResponse = (ScriptRecommendListResponse) response;
                        final boolean removeMore = !topResponse.isPublicRecommend();

                        for (ScriptItem i : data){
                            ScriptRecord record = new ScriptRecord(i);
                            record.setUserId(mUserId);
                            record.setScriptType(mScriptType);
                            record.setCategoryId(mCategory);
                            record.setShowMore(removeMore);

                            list.add(record);
                        }

                    } else {
                        for (ScriptItem i : data) {
                            ScriptRecord record = new ScriptRecord(i);
                            record.setUserId(mUserId);
                            record.setScriptType(mScriptType);
                            record.setCategoryId(mCategory);
                            record.setShowMore(mScriptType.equals("private"));
                            list.add(record);
                        }
                    }
                }

                mScriptList.postValue(list);

            } else {
                // When the response is null, observers receive null instead of a list, and
                // PageInfo keeps its previous value.
                mScriptList.postValue(null);
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMoreList(String speciality){
        // If no response has posted a PageInfo yet, this is null and the else branch runs a
        // refresh instead.
        final PageInfo pageInfo = mPageInfo.getValue();
        if (pageInfo != null) {
            long currentPage = pageInfo.getCurrentPage();
            long totalPage = pageInfo.getTotalPage();

            final long nextPage = currentPage + 1;
            // For example, current 2 of total 3 fetches page 3, while current 3 of total 3 does
            // nothing and leaves the loading flag untouched.
            if (nextPage <= totalPage) {

                mLoading.postValue(true);

                LiveData<? extends ListPageResponse<ScriptItem>> source = mRepository
                        .fetchScriptList(mScriptType, mCategory, speciality, nextPage, 10L);

                // As in refresh, only the newest load-more request stays attached, so an earlier
                // page's late reply cannot reach mMoreList.
                if (mMoreSource != null) {
                    mMoreList.removeSource(mMoreSource);
                }
                mMoreSource = source;
                mMoreList.addSource(source, response -> {
                    mLoading.postValue(false);

                    // When the response is null, nothing is posted to mMoreList and PageInfo stays
                    // unchanged, so the next call retries the same page.
                    if (response != null) {
                        long serverPage = response.getCurrentPage();
                        long totalPage2 = response.getCountPage();
                        long count = response.getTotal();
                        if (serverPage > totalPage2){
                            serverPage = totalPage2;
                        }
                        PageInfo pageInfo2 = new PageInfo("script-list", serverPage, totalPage2, count);
                        mPageInfo.postValue(pageInfo2);

                        List<ScriptItem> data = response.getData();
                        List<ScriptRecord> list = new ArrayList<>();
                        if (data != null && !data.isEmpty()) {

                            if (response instanceof ScriptRecommendListResponse){

                                final ScriptRecommendListResponse topResponse = (ScriptRecommendListResponse) response;
                                final boolean removeMore = !topResponse.isPublicRecommend();

                                for (ScriptItem i : data){
                                    ScriptRecord record = new ScriptRecord(i);
                                    record.setUserId(mUserId);
                                    record.setScriptType(mScriptType);
                                    record.setCategoryId(mCategory);
                                    record.setShowMore(removeMore);

                                    list.add(record);
                                }

                            } else {
                                for (ScriptItem i : data) {
                                    ScriptRecord record = new ScriptRecord(i);
                                    record.setUserId(mUserId);
                                    record.setScriptType(mScriptType);
                                    record.setCategoryId(mCategory);
                                    record.setShowMore(mScriptType.equals("private"));
                                    list.add(record);
                                }
                            }
                        }

                        mMoreList.postValue(list);

                    }
                });
            } // 已经是最后一页了

        } else {
            // The fallback refresh delivers page 1 through getScriptList(), not through
            // getMoreList().
            refreshScriptList(speciality);
        }
    }

    public LiveData<Boolean> getLoading() {
        return mLoading;
    }

    /**
     * Stays silent until loadMoreList has found a next page and received a non-null response.
     */
    public LiveData<List<ScriptRecord>> getMoreList() {
        return mMoreList;
    }

    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<List<ScriptRecord>> getScriptList() {
        return mScriptList;
    }

}
