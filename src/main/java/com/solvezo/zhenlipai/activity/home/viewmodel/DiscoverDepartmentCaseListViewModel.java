/*
 * Loads the departments and a paged case list on background threads and exposes both as LiveData.
 * Failed fetches post null. Each case-list request gets a sequence number. Only the newest request
 * posts its result and clears the loading flag, so a slower, older response cannot overwrite newer
 * data.
 */
package com.solvezo.zhenlipai.activity.home.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.solvezo.caselib.base.bean.CCCaseBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.common.entites.Department;

import java.util.List;

public class DiscoverDepartmentCaseListViewModel extends ViewModel {
    private final MutableLiveData<List<Department>> mDepartments = new MutableLiveData<>();
    private final MutableLiveData<List<CCCaseBean>> mCaseList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mCaseListLoading = new MutableLiveData<>();
    /**
     * Sequence number of the latest case-list request, read and written only while holding the
     * lock on this.
     */
    private int mCaseListRequest;

    public void fetchDepartments(int wechatId, String type) {
        new Thread(() -> {
            try {
                List<Department> result = CasesConnection.getDepartments(wechatId, type);
                mDepartments.postValue(result);
            } catch (Exception e) {
                // Null tells observers the fetch failed, since the exception itself is not passed
                // on.
                mDepartments.postValue(null);
            }
        }).start();
    }

    public void fetchCaseList(int wechatId, String type, int page, int tagId, int departmentId) {
        final int request;
        synchronized (this) {
            // Example: requests 1 and 2 are both in flight. If request 1 finishes last, its number
            // 1 no longer equals 2, so its result is dropped, and loading stays true until request
            // 2 posts.
            request = ++mCaseListRequest;
            mCaseListLoading.postValue(true);
        }
        new Thread(() -> {
            List<CCCaseBean> result;
            try {
                result = CasesConnection.getCommunicate(wechatId, type, page, tagId, departmentId);
            } catch (Exception e) {
                result = null;
            }
            // Runs after both the success and the failure path, so loading is cleared once the
            // latest request's result or null has been posted.
            synchronized (this) {
                if (request == mCaseListRequest) {
                    mCaseList.postValue(result);
                    mCaseListLoading.postValue(false);
                }
            }
        }).start();
    }

    public LiveData<List<Department>> getDepartments() {
        return mDepartments;
    }

    public LiveData<List<CCCaseBean>> getCaseList() {
        return mCaseList;
    }

    public LiveData<Boolean> getCaseListLoading() {
        return mCaseListLoading;
    }
}
