/*
 * Looks up one project for a user and exposes it as LiveData. The constructor seeds the value from
 * the saved-state entry "esdip_prj" when it exists. loadProject asks the service for the user's
 * projects and posts the first entry whose sign type and company id both match, or null. Network
 * failures, status errors and a null reply leave the value unchanged, and no request is sent while
 * the network is reported inactive.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.model.CommonCallback;
import com.solvezo.zhenlipai.common.model.VideoNetworkCallback;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;
import com.solvezo.zhenlipai.doctorip.advertisement.CompanyProjectResp;
import com.solvezo.zhenlipai.doctorip.advertisement.ProjectInfo;
import com.solvezo.zhenlipai.doctorip.network.VideoService;

import java.util.List;

import javax.inject.Inject;

public class MainProjectInfoViewModel extends ViewModel {
    private final MutableLiveData<ProjectInfo> mProjectInfo = new MutableLiveData<>();
    private final SavedStateHandle mStateHandle;
    private final NetworkChecker mNetworkChecker;
    private final VideoService mApiService;

    @Inject
    public MainProjectInfoViewModel(SavedStateHandle stateHandle,
                                    NetworkChecker networkChecker,
                                    VideoService apiService) {
        this.mStateHandle = stateHandle;
        this.mNetworkChecker = networkChecker;
        this.mApiService = apiService;
        // Both the key check and the null check must pass, so a key stored with a null value also
        // leaves the LiveData unset.
        if (stateHandle.contains("esdip_prj")) {
            ProjectInfo prj = stateHandle.get("esdip_prj");
            if (prj != null) {
                mProjectInfo.setValue(prj);
            }
        }
    }

    /**
     * Only userId goes into the request; the callback captures signType and companyId and uses
     * them to choose a project from the reply.
     */
    public void loadProject(int userId, int signType, int companyId) {

        if (mNetworkChecker.hasActiveNetwork()) {


            mApiService.getMainProject(userId)
                    .enqueue(new CommonCallback<CompanyProjectResp<ProjectInfo>>(new VideoNetworkCallback<CompanyProjectResp<ProjectInfo>>() {
                        @Override
                        public void onNetworkError(int httpCode, String message, String errorBody) {

                        }

                        @Override
                        public void onStatusError(int status, String errMsg) {

                        }

                        @Override
                        public void onServiceSuccess(CompanyProjectResp<ProjectInfo> resp) {
                            // A null reply returns without posting, so any earlier value is kept.
                            if (resp == null) {


                                return;
                            }
                            // The lists are searched in order: getData1, then getData3, then
                            // getRejectProjects. A later list is checked only if no earlier one
                            // matched, and within a list the first match wins. For example, a
                            // match in both data1 and the reject list gives the data1 entry.
                            ProjectInfo target = null;
                            List<ProjectInfo> infoList = resp.getData1();
                            if (infoList != null && !infoList.isEmpty()) {
                                for (ProjectInfo info : infoList) {
                                    if (info.getSignType() == signType && info.getCompanyId() == companyId) {
                                        target = info;
                                        break;
                                    }
                                }
                            }
                            if (target == null) {
                                infoList = resp.getData3();
                                if (infoList != null && !infoList.isEmpty()) {
                                    for (ProjectInfo info : infoList) {
                                        if (info.getSignType() == signType && info.getCompanyId() == companyId) {
                                            target = info;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (target == null) {
                                infoList = resp.getRejectProjects();
                                if (infoList != null && !infoList.isEmpty()) {
                                    for (ProjectInfo info : infoList) {
                                        if (info.getSignType() == signType && info.getCompanyId() == companyId) {
                                            target = info;
                                            break;
                                        }
                                    }
                                }
                            }

                            // Null is posted when no list has a match, which replaces any value
                            // restored from saved state.
                            mProjectInfo.postValue(target);
                        }
                    }));

        }
    }

    public LiveData<ProjectInfo> getProjectInfo() {
        return mProjectInfo;
    }
}
