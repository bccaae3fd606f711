/*
 * Holds the state of an operation detail screen: it loads the detail bean on a background thread
 * and toggles whether the current user has the item collected. Results reach observers only
 * through LiveData. mOperationDetail carries the loaded bean, mError carries every outcome message
 * including successes, and mFavProcessing is true while a collect or cancel request runs.
 * toggleFav depends on fetchDetailData having delivered a bean first, since it reads that value to
 * choose its branch and the item ID.
 */
package com.solvezo.zhenlipai.activity.home.operationEncyclopedia;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CollectResult;
import com.solvezo.zhenlipai.business.OperationEncyBusiness;
import com.solvezo.zhenlipai.common.entites.OperationDetailBean;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class OperationDetailViewModel extends ViewModel {
    private final MutableLiveData<OperationDetailBean> mOperationDetail = new MutableLiveData<>();
    /**
     * Starts false; it is set on the main thread when a toggle begins and cleared from the worker
     * thread with postValue on every outcome.
     */
    private final MutableLiveData<Boolean> mFavProcessing = new MutableLiveData<>(false);
    private final MutableLiveData<ErrorInfo> mError = new MutableLiveData<>();
    private final MeMyCollectionDao meMyCollectionDao;
    private final OperationEncyBusiness operationEncyBusiness;

    @Inject
    public OperationDetailViewModel(SavedStateHandle handle,
                                    OperationEncyBusiness operationEncyBusiness,
                                    MeMyCollectionDao meMyCollectionDao) {
        this.meMyCollectionDao = meMyCollectionDao;
        this.operationEncyBusiness = operationEncyBusiness;
    }

    /**
     * Runs the request off the main thread; an exception and a null result both end as a detail
     * error, so each call posts to exactly one of the two LiveData holders.
     */
    public void fetchDetailData(String operationId, String drugId, String devId) {
        new Thread(() -> {
            OperationDetailBean bean = null;
            try {
                bean = operationEncyBusiness.getOperationDetailBean(operationId, drugId, devId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bean != null) {
                mOperationDetail.postValue(bean);
            } else
                mError.postValue(new ErrorInfo("detail", "api", "获取失败"));
        }).start();
    }

    /**
     * Must be called on the main thread, because it uses setValue; it returns at once while a
     * request is running or before any detail has loaded.
     */
    public void toggleFav(Context context, int uid, String token) {
        Boolean value = mFavProcessing.getValue();
        if (value != null && value) {
            return;
        }

        OperationDetailBean data = mOperationDetail.getValue();
        if (data == null) return;
        mFavProcessing.setValue(true);
        // An iscollection value of 1 means collected, so the tap cancels; any other value
        // collects.
        if (1 == data.getIscollection()) {
            cancelCollectionAction(context, uid, token, data);
        } else {
            collectionAction(context, uid, token, data);
        }
    }

    private void cancelCollectionAction(Context context, int userId, String userToken, OperationDetailBean operationDetailBean) {
        new Thread(() -> {
            try {
                // The delete call takes a list of IDs, so this item's SurgeryTypeID is wrapped in
                // a one-element list; 19 is passed as it stands.
                List<String> thesearr = Collections.singletonList(operationDetailBean.getSurgeryTypeID());
                int status = meMyCollectionDao.deleteMyCollectionToWeb(userId, userToken, thesearr, 19);
                mFavProcessing.postValue(false);
                // Status 0 is success, 2 maps to the login-expired message, and any other status
                // to a generic failure.
                if (status == 0)
                    mError.postValue(new ErrorInfo("cancel-collect", "success", "取消收藏"));
                else {
                    String msg = status == 2 ? "登录过期，请重新登录" : "取消失败";
                    mError.postValue(new ErrorInfo("cancel-collect", "api", msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                mFavProcessing.postValue(false);
                mError.postValue(new ErrorInfo("cancel-collect", "api", "取消失败"));
            }
        }).start();
    }

    private void collectionAction(Context context, int userId, String userToken, OperationDetailBean operationDetailBean) {
        new Thread(() -> {
            try {
                // A non-numeric SurgeryTypeID throws here and ends in the catch, which clears the
                // flag and posts a failure message.
                CollectResult orgs = meMyCollectionDao.insertMyCollectionToWeb(userId, userToken, Integer.parseInt(operationDetailBean.getSurgeryTypeID()), 19, 0, context);
                // A null result and a non-zero status both count as failure; the server's message
                // is shown when it is present, otherwise the generic text.
                if (orgs != null) {
                    int status = orgs.status;
                    mFavProcessing.postValue(false);
                    if (status == 0) {
                        mError.postValue(new ErrorInfo("collect", "success", "收藏成功"));
                    } else {
                        String error = orgs.msg;
                        if (TextUtils.isEmpty(error))
                            error = "收藏失败";
                        mError.postValue(new ErrorInfo("collect", "api", error));
                    }
                } else {
                    mFavProcessing.postValue(false);
                    mError.postValue(new ErrorInfo("collect", "api", "收藏失败"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                mFavProcessing.postValue(false);
                mError.postValue(new ErrorInfo("collect", "api", "收藏失败"));
            }
        }).start();
    }

    /**
     * The getters hand out the mutable holders under the read-only LiveData type, so posting stays
     * inside this class.
     */
    public LiveData<ErrorInfo> getError() {
        return mError;
    }

    public LiveData<Boolean> getFavProcessing() {
        return mFavProcessing;
    }

    public LiveData<OperationDetailBean> getOperationDetail() {
        return mOperationDetail;
    }
}
