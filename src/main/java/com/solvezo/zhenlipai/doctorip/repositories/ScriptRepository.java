/*
 * Gives script screens one entry point for reading and changing scripts. Private scripts are
 * created and updated through PrivateScriptRemoteSource, and the results come back as LiveData.
 * Lists, searches, categories and deletes go to VideoService, and cached ScriptRecord rows are
 * read from DoctorIpDatabase. fetchScriptList picks the remote source from its scriptType string
 * and reports errors as ListPageResponse values on one LiveData. The other remote methods report
 * straight to the caller's VideoNetworkCallback. Each direct VideoService call first asks
 * NetworkChecker for an active network and then needs a non-null VideoService; otherwise it
 * reports -3 or -2 through onNetworkError.
 */
package com.solvezo.zhenlipai.doctorip.repositories;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.ListPageResponse;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.common.model.VideoServiceUserInfoInterceptor;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.bean.ScriptCategory;
import com.solvezo.zhenlipai.doctorip.bean.ScriptItem;
import com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecordDao;
import com.solvezo.zhenlipai.doctorip.network.ScriptCreateResult;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ScriptRepository {

    public static final int SEARCH_SCRIPT_TYPE_SPECIAL = 2;
    public static final int SEARCH_SCRIPT_TYPE_PRIVATE = 1;

    private final PrivateScriptRemoteSource mPrivateScriptRemoteSource;
    private final DoctorIpDatabase mDatabase;
    private final VideoService mApiService;
    private final NetworkChecker mNetworkChecker;

    /**
     * The injector supplies all four collaborators, and the fields are final, so one repository
     * keeps the same database, sources and checker for its whole life.
     */
    @Inject
    public ScriptRepository(DoctorIpDatabase database, PrivateScriptRemoteSource privateScriptRemoteSource
            , VideoService videoService, NetworkChecker networkChecker) {
        mNetworkChecker = networkChecker;
        mDatabase = database;
        mApiService = videoService;
        mPrivateScriptRemoteSource = privateScriptRemoteSource;
    }

    /**
     * Starts an asynchronous create and returns at once. The LiveData later holds a String (a
     * fixed network message on network error, or the server's message on status error) or the
     * ScriptCreateResult on success, so observers must check the value's type. postValue lets the
     * callback run on any thread.
     */
    public LiveData<Object> createPrivateScript(String title, String content, String scriptId) {
        MutableLiveData<Object> result = new MutableLiveData<>();
        mPrivateScriptRemoteSource.createPrivateScript(title, content, scriptId
                , new VideoNetworkCallback<ScriptCreateResult>() {
                    @Override
                    public void onNetworkError(int responseCode, String message, String url) {
                        result.postValue("请检测您的网络");
                    }

                    @Override
                    public void onStatusError(int errorCode, String errorMessage) {
                        result.postValue(errorMessage);
                    }

                    @Override
                    public void onServiceSuccess(ScriptCreateResult data) {
                        result.postValue(data);
                    }
                });
        return result;
    }

    /**
     * Has the same shape as createPrivateScript, but success ignores the server's data and posts a
     * new ScriptCreateResult built from the given scriptId and false. Observers of both methods
     * therefore handle the same result type.
     */
    public LiveData<Object> updatePrivateScript(String scriptId, String title, String content) {
        MutableLiveData<Object> result = new MutableLiveData<>();
        mPrivateScriptRemoteSource.updatePrivateScript(scriptId, title, content
                , new VideoNetworkCallback<Object>() {
                    @Override
                    public void onNetworkError(int responseCode, String message, String url) {
                        result.postValue("请检测您的网络");
                    }

                    @Override
                    public void onStatusError(int errorCode, String errorMessage) {
                        result.postValue(errorMessage);
                    }

                    @Override
                    public void onServiceSuccess(Object data) {
                        result.postValue(new ScriptCreateResult(scriptId, false));
                    }
                });
        return result;
    }


    /**
     * 加载话术
     */
    public LiveData<List<ScriptRecord>> loadScripts(String userId, String scriptType, String categoryId) {
        // Returns null rather than an empty LiveData when no database or DAO is available, so
        // callers must null-check before observing.
        if (mDatabase == null) return null;
        ScriptRecordDao dao = mDatabase.getScriptRecordDao();
        if (dao == null) return null;
        // Trimming first means a whitespace-only category such as "  " becomes empty and falls
        // back to the type-only query, while " 12 " queries category "12".
        if (categoryId != null) categoryId = categoryId.trim();
        if (categoryId != null && !categoryId.isEmpty()) {
            return dao.loadScriptsByTypeAndCategory(userId, scriptType, categoryId);
        } else {
            return dao.loadScriptsByType(userId, scriptType);
        }
    }

    /**
     * 获取单独话术列表
     *
     * @param scriptType private/recommend/special
     * @param categoryId scriptType==special 才有作用
     * @param pageIndex  页码
     * @param pageSize   每页条数
     */
    public LiveData<ListPageResponse<ScriptItem>> fetchScriptList(String scriptType, String categoryId
            , String eId, long pageIndex, long pageSize) {
        // All three branches share this one LiveData. It gets a value only once the chosen source
        // calls back, and never if scriptType matches none of private, recommend or special.
        MutableLiveData<ListPageResponse<ScriptItem>> res = new MutableLiveData<>();
        VideoNetworkCallback<ListPageResponse<ScriptItem>> callback =
                new VideoNetworkCallback<ListPageResponse<ScriptItem>>() {
                    @Override
                    public void onNetworkError(int responseCode, String message, String url) {
                        // Network failures arrive as a page with errorCode -1, so the list
                        // observer can tell them apart from data on the same channel.
                        final ListPageResponse<ScriptItem> newCustomers = new ListPageResponse<>();
                        newCustomers.errorCode = -1;
                        newCustomers.errorMessage = "不能加载更多数据，请检测您的网络";
                        res.postValue(newCustomers);
                    }

                    @Override
                    public void onStatusError(int errorCode, String errorMessage) {
                        final ListPageResponse<ScriptItem> newCustomers = new ListPageResponse<>();
                        newCustomers.errorCode = errorCode;
                        newCustomers.errorMessage = errorMessage;
                        res.postValue(newCustomers);
                    }

                    @Override
                    public void onServiceSuccess(ListPageResponse<ScriptItem> data) {
                        // A successful but null body posts nothing, so the observer keeps its
                        // previous value.
                        if (data != null) {
                            res.postValue(data);
                        }
                    }
                };
        // scriptType must be non-null because equals is called on it. The private branch sends
        // only the page arguments, and categoryId reaches the server only in the special branch.
        if (scriptType.equals("private")) {
            mPrivateScriptRemoteSource.fetchPrivateScriptList(pageIndex, pageSize, callback);
        } else if (scriptType.equals("recommend")) {
            fetchRecommendScriptList(pageIndex, pageSize, eId, callback);
        } else if (scriptType.equals("special")) {
            fetchSpecialScriptList(categoryId, eId, pageIndex, pageSize, callback);
        }
        return res;
    }

    /**
     * Turns each item into a ScriptRecord tagged with the type, the user and, when non-null, the
     * category. It then inserts them all on a new thread, off the caller's thread. Any exception
     * inside that thread is swallowed and nothing is reported back.
     */
    private void saveScriptsToDb(String mUserId, List<ScriptItem> items, String scriptType, String category) {
        // Null or empty input returns before any thread is started.
        if (items == null || items.isEmpty()) return;
        new Thread(() -> {
            try {
                List<ScriptRecord> records = new ArrayList<>();
                for (ScriptItem item : items) {
                    ScriptRecord record = new ScriptRecord(item);
                    record.setScriptType(scriptType);
                    record.setUserId(mUserId);
                    // A null category leaves whatever categoryId the ScriptRecord constructor set.
                    if (category != null) {
                        record.setCategoryId(category);
                    }
                    records.add(record);
                }
                int numResults = records.size();
                ScriptRecord[] resArr = new ScriptRecord[numResults];
                records.toArray(resArr);
                if (numResults > 0 && mDatabase != null) {
                    ScriptRecordDao dao = mDatabase.getScriptRecordDao();
                    if (dao != null) dao.insertAll(resArr);
                }
            } catch (Exception ignored) {
            }
        }).start();
    }


    /**
     * 话术搜索
     */
    public void searchScript(
            Context ac, String eId, int scriptType, String keyword, long pageIndex
            , long pageSize, VideoNetworkCallback<ListPageResponse<ScriptItem>> callback) {
        // The network check runs before the service check, so offline calls report -3 even when
        // the service is missing. The callback may be null, and then failures are not reported
        // anywhere.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        if (mApiService != null) {
            // sEnlistTypeId is read from the interceptor's static field at call time, so a change
            // there affects the next request. The response reaches the caller through
            // CommonCallback wrapping its callback.
            mApiService.searchScript(
                    scriptType, keyword, pageIndex, pageSize, VideoServiceUserInfoInterceptor.sEnlistTypeId, eId
            ).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    /**
     * 获取话术目录
     */
    public void fetchScriptCategories(String eId, final VideoNetworkCallback<List<ScriptCategory>> callback) {
        // Uses the same -3 and -2 guards as searchScript; the request carries only sEnlistTypeId
        // and eId.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        if (mApiService != null) {
            mApiService.fetchScriptCategories(
                    VideoServiceUserInfoInterceptor.sEnlistTypeId, eId
            ).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    public void deletePrivateScript(String scriptId, VideoNetworkCallback<Object> callback) {
        // Deletes through VideoService directly rather than through PrivateScriptRemoteSource,
        // with the same -3 and -2 guards; only scriptId is sent.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        if (mApiService != null) {
            mApiService.deletePrivateScript(
                    scriptId
            ).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }


    /**
     * 获取推荐话术列表
     */
    public <SRL extends ListPageResponse<ScriptItem>>
    void fetchRecommendScriptList(
            long pageIndex, long pageSize
            , String eId, VideoNetworkCallback<SRL> callback) {
        // The SRL bound lets fetchScriptList pass its ListPageResponse<ScriptItem> callback. The
        // raw cast below makes the callback fit CommonCallback without the compiler checking that
        // the response type matches SRL.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        if (mApiService != null) {
            mApiService.fetchRecommendScriptList(
                    pageIndex, pageSize, VideoServiceUserInfoInterceptor.sEnlistTypeId, eId
            ).enqueue(new CommonCallback<>((VideoNetworkCallback) callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

    /**
     * 获取特殊话术列表
     */
    public void fetchSpecialScriptList(
            String categoryId, String eId, long pageIndex, long pageSize
            , VideoNetworkCallback<ListPageResponse<ScriptItem>> callback) {
        // categoryId is passed on unchanged, so a null or blank value goes to the server as is.
        if (!mNetworkChecker.hasActiveNetwork()) {
            if (callback != null) callback.onNetworkError(-3, "请检查网络", "");
            return;
        }
        if (mApiService != null) {
            mApiService.fetchSpecialScriptList(
                    categoryId, pageIndex, pageSize, VideoServiceUserInfoInterceptor.sEnlistTypeId, eId
            ).enqueue(new CommonCallback<>(callback));
        } else {
            if (callback != null) callback.onNetworkError(-2, "网络接口初始化失败", null);
        }
    }

}
