/*
 * Backs a paged contract list screen: refreshList reloads page 1 and replaces the list, and
 * loadMore fetches a later page and appends its new items. Both request 10 items per page through
 * the contract repository. Each call raises its own busy flag plus the shared processing flag
 * before the request, and every callback clears all three flags, so a failure in one path also
 * clears the other's flag. Results, page counts, the expiry notice, empty state and errors are
 * published with postValue, so the callbacks may run off the main thread.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.network.ContractPageResponse;
import com.solvezo.zhenlipai.doctorip.repositories.ContractRepository;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContractListViewModel extends ViewModel {
    //提示信息
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    //到期提醒
    private final MutableLiveData<String> mContractTimeAlert = new MutableLiveData<>();
    //合同列表
    private final MutableLiveData<List<MultiContractItem>> mContracts = new MutableLiveData<>();
    //list & page 页面状态
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    //刷新 / 加载更多 的各种状态
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    //刷新状态
    private final MutableLiveData<Boolean> mRefreshing = new MutableLiveData<>();
    //加载更多
    private final MutableLiveData<Boolean> mLoading = new MutableLiveData<>();
    //空数据
    private final MutableLiveData<Boolean> mLoadEmpty = new MutableLiveData<>();
    private final ContractRepository mRepository;
    private final String mUserId;

    /**
     * Reads the login user once, so a later login or logout does not change mUserId for this
     * instance.
     */
    @Inject
    public ContractListViewModel(ContractRepository repository, LoginUserRepository userRepository) {
        mRepository = repository;
        //login user => userId
        LoginUser loginUser = userRepository.getLoginUser();
        // A guest login gets the id "0" instead of its own user id.
        if (!loginUser.isGuess()) {
            mUserId = loginUser.getUserId();
        } else {
            mUserId = "0";
        }
    }

    /**
     * Reloads from page 1 and replaces the whole list on success. A call is ignored while a
     * refresh is flagged as running, and a null flag counts as idle. Whichever callback ends the
     * request clears the flag.
     */
    public void refreshList() {
        Boolean refreshing = mRefreshing.getValue();
        if (refreshing == null || !refreshing) {
            mRefreshing.postValue(true);
            mProcessing.postValue(true);
            // Always page 1 with 10 items, so a refresh discards any pages appended by loadMore.
            mRepository.queryContractList(1L, 10L, new VideoNetworkCallback<ContractPageResponse<MultiContractItem>>() {
                @Override
                public void onNetworkError(int responseCode, String message, String errBodyMsg) {
                    mProcessing.postValue(false);
                    mRefreshing.postValue(false);
                    mLoading.postValue(false);
                    // The response code goes in parentheses, so a code of 503 ends the text with
                    // "(503)".
                    mErrorInfo.postValue(new ErrorInfo("refresh-list", "network",
                            "网络状况不佳，请稍后再试(" + responseCode + ")"));
                    //加载异常
                    List<MultiContractItem> value = mContracts.getValue();
                    // The empty view appears only when nothing is shown yet, so an earlier list
                    // stays visible behind the error message; the API error below follows the same
                    // rule.
                    if (value == null || value.isEmpty()) {
                        mLoadEmpty.postValue(true);
                    }
                }

                @Override
                public void onStatusError(int statusCode, String desc) {
                    mProcessing.postValue(false);
                    mLoading.postValue(false);
                    mRefreshing.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("refresh-list", "api", desc));
                    //加载异常
                    List<MultiContractItem> value = mContracts.getValue();
                    if (value == null || value.isEmpty()) {
                        mLoadEmpty.postValue(true);
                    }
                }

                @Override
                public void onServiceSuccess(ContractPageResponse<MultiContractItem> object) {
                    // Flags are cleared before the null check, so the busy indicators end even
                    // when the response is null.
                    mLoading.postValue(false);
                    mProcessing.postValue(false);
                    mRefreshing.postValue(false);
                    // A null response leaves the list, page info and empty state unchanged.
                    if (object != null) {
                        //update page info: total & total-pages 页数 & 条目数
                        // Total pages rounds up, so a total of 25 at 10 per page gives 3. A
                        // per-page of 0 throws ArithmeticException.
                        PageInfo pageInfo = new PageInfo("contract-list", object.getCurrentPage(), (object.getTotal() + object.getPerPage() - 1) / object.getPerPage(), object.getTotal());
                        mPageInfo.postValue(pageInfo);

                        List<MultiContractItem> data = object.getData();
                        // A null item list becomes an empty list, so observers get an empty list
                        // rather than null, and a no-more-data notice is posted.
                        if (data != null) {
                            mContracts.postValue(data);
                        } else {
                            mContracts.postValue(new ArrayList<>());
                            mErrorInfo.postValue(new ErrorInfo("load-more", "ui", "没有更多数据啦"));
                        }

                        //数据量
                        mLoadEmpty.postValue(data == null || data.isEmpty());
                        //合同过期提醒
                        mContractTimeAlert.postValue(object.getOverTimeTips());
                    }
                }
            });
        }
    }

    /**
     * Fetches page nextPage with 10 items and appends items not already in the list. A call is
     * ignored while a load-more is flagged as running. Errors only post a message and leave the
     * list and empty state alone.
     */
    public void loadMore(long nextPage) {
        Boolean loading = mLoading.getValue();
        if (loading == null || !loading) {
            mLoading.postValue(true);
            mProcessing.postValue(true);
            mRepository.queryContractList(nextPage, 10L, new VideoNetworkCallback<ContractPageResponse<MultiContractItem>>() {
                @Override
                public void onNetworkError(int responseCode, String message, String errBodyMsg) {
                    mLoading.postValue(false);
                    mProcessing.postValue(false);
                    mRefreshing.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("load-more", "network",
                            "网络状况不佳，请稍后再试(" + responseCode + ")"));
                }

                @Override
                public void onStatusError(int statusCode, String desc) {
                    mLoading.postValue(false);
                    mProcessing.postValue(false);
                    mRefreshing.postValue(false);
                    mErrorInfo.postValue(new ErrorInfo("load-more", "api", desc));
                }

                @Override
                public void onServiceSuccess(ContractPageResponse<MultiContractItem> object) {
                    mProcessing.postValue(false);
                    mRefreshing.postValue(false);
                    mLoading.postValue(false);

                    // size ends as the count used for the empty state: with 10 items shown and a
                    // page of 5, it becomes 15, so the empty view stays hidden.
                    int size = 0;
                    if (object != null) {
                        //update page info: total & total-pages & page-size
                        PageInfo pageInfo = new PageInfo("contract-list", object.getCurrentPage(), (object.getTotal() + object.getPerPage() - 1) / object.getPerPage(), object.getTotal());
                        mPageInfo.postValue(pageInfo);

                        //if no more(empty) data
                        List<MultiContractItem> data = object.getData();
                        if (data != null && !data.isEmpty()) {
                            //data.size > 0
                            size = data.size();

                            //append
                            List<MultiContractItem> contracts = mContracts.getValue();
                            List<MultiContractItem> newData;
                            if (contracts != null) {
                                // The shown count is added before duplicates are dropped, so size
                                // can exceed the final list length.
                                size += contracts.size();
                                // A copy is built and posted, so the list object observers already
                                // hold is not changed in place.
                                newData = new ArrayList<>(contracts);
                            } else {
                                newData = new ArrayList<>();
                            }

                            for (MultiContractItem item : data) {
                                // contains relies on MultiContractItem equality, so an item
                                // already present is not added twice; each check scans the whole
                                // list.
                                if (!newData.contains(item)) {
                                    newData.add(item);
                                }
                            }
                            mContracts.postValue(newData);
                        } else {
                            //no more(empty) data: ErrorInfo, notify ui to set "no more"
                            List<MultiContractItem> value = mContracts.getValue();
                            // An empty page keeps the current list; size takes its length, so the
                            // empty view shows only if nothing was loaded before.
                            if (value != null) {
                                size = value.size();
                            }
                            mErrorInfo.postValue(new ErrorInfo("load-more", "ui", "没有更多数据啦"));
                        }
                    } else {
                        // A null response behaves like an empty page but posts no no-more-data
                        // notice.
                        List<MultiContractItem> value = mContracts.getValue();
                        if (value != null) {
                            size = value.size();
                        }
                    }
                    //empty state
                    mLoadEmpty.postValue(size < 1);
                }
            });
        }
    }

    //合同提醒
    public LiveData<String> getContractTimeAlert() {
        return mContractTimeAlert;
    }

    //合同列表
    public LiveData<List<MultiContractItem>> getContracts() {
        return mContracts;
    }

    //错误信息
    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    //加载状态:空视图
    public LiveData<Boolean> getLoadEmpty() {
        return mLoadEmpty;
    }

    //分页信息
    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    //refresh/load-more, show dialog / hide dialog
    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }
}
