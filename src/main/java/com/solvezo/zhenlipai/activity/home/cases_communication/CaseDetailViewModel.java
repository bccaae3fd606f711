/*
 * Fetches one case's detail on a background thread and publishes it through two LiveData streams:
 * page 0 goes to getCaseDetail and every other page goes to getCaseReply. Observers receive null
 * when the fetch or the id parsing fails.
 */
package com.solvezo.zhenlipai.activity.home.cases_communication;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.activity.home.cases_communication.bean.CCaseDetailBean;
import com.solvezo.zhenlipai.activity.home.cases_communication.utils.CasesConnection;
import com.solvezo.zhenlipai.common.constant.StringConstant;

public class CaseDetailViewModel extends AndroidViewModel {

    private final MutableLiveData<CCaseDetailBean> mCaseDetail = new MutableLiveData<>();
    private final MutableLiveData<CCaseDetailBean> mCaseReply = new MutableLiveData<>();
    private final String mUserId;
    private final String mToken;

    /**
     * The array must hold at least two entries, user id first and token second; a shorter array
     * throws IllegalArgumentException.
     */
    public CaseDetailViewModel(Application application, String[] userIdAndToken) {
        super(application);
        if (userIdAndToken.length < 2) {
            throw new IllegalArgumentException("Bad args");
        }
        mUserId = userIdAndToken[0];
        mToken = userIdAndToken[1];
    }

    public void fetchCaseDetail(String questionIdStr, int cpage) {
        // Any exception, including NumberFormatException from a non-numeric questionIdStr, is
        // swallowed and null is posted; postValue is used because this runs off the main thread.
        new Thread(() -> {
            CCaseDetailBean caseDetail = null;
            try {
                caseDetail = CasesConnection.getQuestionDetail(Integer.parseInt(questionIdStr), StringConstant.wechatid, cpage);
            } catch (Exception ignored) {
            }
            // page 0 is the case itself, later pages are replies
            if (cpage == 0) {
                mCaseDetail.postValue(caseDetail);
            } else {
                mCaseReply.postValue(caseDetail);
            }
        }).start();
    }

    public LiveData<CCaseDetailBean> getCaseDetail() {
        return mCaseDetail;
    }

    public LiveData<CCaseDetailBean> getCaseReply() {
        return mCaseReply;
    }

}
