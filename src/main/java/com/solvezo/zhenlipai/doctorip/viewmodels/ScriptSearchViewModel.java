/*
 * Runs keyword searches for scripts through ScriptRepository and publishes results, paging,
 * progress and error text as LiveData for a screen to observe. searchScript starts a new search at
 * page 1 with 10 items per page, stores the keyword in mSearchContent and clears mPageInfo.
 * searchMore then reads that keyword and the last PageInfo to fetch the next page. First-page
 * results go to mSearchResult and later pages go to mMoreResult, so an observer can tell a new
 * result set from a further page. Each returned item is wrapped in a ScriptRecord tagged with the
 * current user id and the script type taken from saved state.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.viewmodel.PageInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScriptSearchViewModel extends ViewModel {

    private final SavedStateHandle mStateHandle;
    private final ScriptRepository mRepository;
    /**
     * Passed to the repository on every search request.
     */
    @Deprecated
    private final Context mContext;
    /**
     * Stamped on every ScriptRecord this class builds; it is "0" for a guest login.
     */
    private final String mUserId;
    /**
     * Read once from the "extra_search_script_type" saved-state entry. It chooses the query type
     * sent to the repository and is copied into each record.
     */
    private final String mScriptType;

    private final MutableLiveData<List<ScriptRecord>> mSearchResult = new MutableLiveData<>();
    /**
     * Holds only pages fetched by searchMore, while mSearchResult holds the page-1 list from
     * searchScript.
     */
    private final MutableLiveData<List<ScriptRecord>> mMoreResult = new MutableLiveData<>();
    /**
     * Last page position reported by the server. Null means no page has been loaded for the
     * current keyword, which makes searchMore restart through searchScript.
     */
    private final MutableLiveData<PageInfo> mPageInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mProcessing = new MutableLiveData<>();
    private final MutableLiveData<String> mErrorMessage = new MutableLiveData<>();
    /**
     * Keyword of the latest non-empty search, reused by searchMore so that callers only pass the
     * company id.
     */
    private final MutableLiveData<String> mSearchContent = new MutableLiveData<>();

    @Inject
    public ScriptSearchViewModel(SavedStateHandle handle, ScriptRepository repository, LoginUserRepository userRepository, Context context) {
        this.mContext = context;
        this.mStateHandle = handle;
        this.mRepository = repository;
        LoginUser loginUser = userRepository.getLoginUser();
        // A guest has no user id of its own, so records are tagged with "0".
        if (loginUser.isGuess()) {
            mUserId = "0";
        } else {
            mUserId = loginUser.getUserId();
        }
        mScriptType = handle.get("extra_search_script_type");
    }


    public LiveData<List<ScriptRecord>> getSearchResult() {
        return mSearchResult;
    }


    public LiveData<PageInfo> getPageInfo() {
        return mPageInfo;
    }

    public LiveData<Boolean> getProcessing() {
        return mProcessing;
    }

    public LiveData<String> getErrorMessage() {
        return mErrorMessage;
    }

    public LiveData<List<ScriptRecord>> getMoreResult() {
        return mMoreResult;
    }

    /**
     * Starts a fresh search for content within companyId from page 1. An empty or null keyword
     * posts a prompt to enter a keyword and returns before any request is sent.
     */
    public void searchScript(String content, String companyId) {
        if (TextUtils.isEmpty(content)) {
            mProcessing.postValue(false);
            mErrorMessage.postValue("请输入需要搜索的关键字");
            return;
        }
        // setValue, unlike postValue, stores the keyword before this method returns, so a
        // following searchMore sees it. LiveData.setValue must run on the main thread, so this
        // method must be called there.
        mSearchContent.setValue(content);
        // Page info from an earlier keyword does not apply to this one.
        mPageInfo.setValue(null);
        mProcessing.postValue(true);
        //private 类型查询 1，其余查询 2
        int type;
        switch (mScriptType) {
            case "special":
                type = 2;
                break;
            case "private":
                type = 1;
                break;
            default:
                type = 2;
                break;
        }
        // Requests page 1 with a page size of 10. The callback runs later, so it uses postValue,
        // which may be called from any thread.
        mRepository.searchScript(mContext, companyId, type, content, 1, 10, new VideoNetworkCallback<ListPageResponse<ScriptItem>>() {
            @Override
            public void onNetworkError(int httpCode, String method, String errorMsg) {
                mProcessing.postValue(false);
                mErrorMessage.postValue("出现了网络错误，请检测您的网络");
            }

            @Override
            public void onStatusError(int statusCode, String method) {
                mProcessing.postValue(false);
                mErrorMessage.postValue(statusCode + ":" + method);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ScriptItem> data) {
                mProcessing.postValue(false);
                // A null body and an empty list both count as no match. They post a message naming
                // the keyword, leave mSearchResult unchanged and leave mPageInfo null.
                if (data == null) {
                    mErrorMessage.postValue("没有搜索到包含\"" + content + "\"的记录");
                    return;
                }
                List<ScriptItem> scriptItems = data.getData();
                if (scriptItems == null || scriptItems.isEmpty()) {
                    mErrorMessage.postValue("没有搜索到包含\"" + content + "\"的记录");
                    return;
                }

                ArrayList<ScriptRecord> scriptRecords = new ArrayList<>();
                for (ScriptItem i : scriptItems) {
                    ScriptRecord record = new ScriptRecord(i);
                    record.setUserId(mUserId);
                    record.setScriptType(mScriptType);
                    scriptRecords.add(record);
                }
                mSearchResult.postValue(scriptRecords);


                long currentPage = data.getCurrentPage();
                long totalPage = data.getCountPage();
                long t = data.getTotal();
                // Clamps the reported page to the page count. For example, a response saying page
                // 5 of 3 is stored as page 3, so the next searchMore asks for page 4, finds it
                // over 3 and reports that there are no more records.
                long pageIndex = currentPage > totalPage ? totalPage : currentPage;
                //publish range information
                mPageInfo.postValue(new PageInfo("script-seach-page", pageIndex, totalPage, t));
            }
        });
    }

    /**
     * Fetches the page after the one in mPageInfo for the remembered keyword. With no keyword it
     * only clears the progress flag. With no page info yet it falls back to a full searchScript.
     */
    public void searchMore(String companyId) {
        String v = mSearchContent.getValue();
        if (TextUtils.isEmpty(v)) {
            mProcessing.postValue(false);
            return;
        }
        // getValue sees only values already delivered. A page info still queued by postValue reads
        // as null here, which restarts the search from page 1.
        PageInfo pageInfo = mPageInfo.getValue();
        if (pageInfo == null) {
            searchScript(v, companyId);
            return;
        }
        long currentPage = pageInfo.getCurrentPage();
        long totalPage = pageInfo.getTotalPage();
        long searchPage = currentPage + 1;
        // Example: page 2 of 2 gives searchPage 3, which is over the total. A no-more-records
        // message is posted, no request is sent, and the processing flag is left as it was.
        if (searchPage > totalPage) {
            mErrorMessage.postValue("没有更多的记录啦");
            return;
        }
        mProcessing.postValue(true);

        //private 类型查询 1，其余查询 2
        int type;
        switch (mScriptType) {
            case "special":
                type = 2;
                break;
            case "private":
                type = 1;
                break;
            default:
                type = 2;
                break;
        }
        mRepository.searchScript(mContext, companyId, type, v, searchPage, 10, new VideoNetworkCallback<ListPageResponse<ScriptItem>>() {
            @Override
            public void onNetworkError(int httpCode, String method, String errorMsg) {
                mProcessing.postValue(false);
                mErrorMessage.postValue("出现了网络错误，请检测您的网络");
            }

            @Override
            public void onStatusError(int statusCode, String method) {
                mProcessing.postValue(false);
                mErrorMessage.postValue(statusCode + ":" + method);
            }

            @Override
            public void onServiceSuccess(ListPageResponse<ScriptItem> data) {
                mProcessing.postValue(false);
                // Empty results post the no-more-records message and keep mPageInfo as it was, so
                // a repeat call asks for the same page again.
                if (data == null) {
                    mErrorMessage.postValue("没有更多的记录啦");
                    return;
                }
                List<ScriptItem> scriptItems = data.getData();
                if (scriptItems == null || scriptItems.isEmpty()) {
                    mErrorMessage.postValue("没有更多的记录啦");
                    return;
                }

                ArrayList<ScriptRecord> scriptRecords = new ArrayList<>();
                for (ScriptItem i : scriptItems) {
                    ScriptRecord record = new ScriptRecord(i);
                    record.setUserId(mUserId);
                    record.setScriptType(mScriptType);
                    scriptRecords.add(record);
                }
                // This list carries only the newly fetched page, not the earlier ones.
                mMoreResult.postValue(scriptRecords);

                long currentPage = data.getCurrentPage();
                long totalPage = data.getCountPage();
                long t = data.getTotal();
                // Uses the same clamp as the first search, so mPageInfo never points past the last
                // page.
                long pageIndex = currentPage > totalPage ? totalPage : currentPage;
                //publish range information
                mPageInfo.postValue(new PageInfo("script-seach-page", pageIndex, totalPage, t));
            }
        });
    }


}
