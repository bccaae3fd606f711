/*
 * Keeps a user id and token taken from a constructor argument array and loads ranking home data
 * for a given month on a background thread. The result and a loading flag go out through LiveData,
 * so observers on the main thread get them.
 */
package com.solvezo.zhenlipai.activity.home.newRanking.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.activity.home.newRanking.bean.HomeBean;
import com.solvezo.zhenlipai.activity.home.newRanking.utils.RankConn;

public class RankViewModel extends AndroidViewModel {
    private final String mUserId;
    private final String mToken;

    private final MutableLiveData<HomeBean> mRankHomeBean = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mRankLoading = new MutableLiveData<>();
    public RankViewModel(Application application, String[] args) {
        super(application);
        // Needs at least two entries: args[0] is the user id and args[1] the token; any extra
        // entries are ignored.
        if (args.length < 2) {
            throw new IllegalArgumentException("Bad arguments");
        }
        this.mUserId = args[0];
        this.mToken = args[1];
    }

    public void loadRankHomeBean(int month) {
        // Uses postValue because this method may be called from any thread; loading turns true
        // before the worker thread starts.
        mRankLoading.postValue(true);
        // Each call starts its own thread, so overlapping calls can post their results in either
        // order.
        new Thread(() -> {
            try {
                // Only month varies between calls; the 0 and "" arguments are always the same.
                HomeBean bean = RankConn.getRankHomeData(mUserId, mToken, 0, month, "", getApplication());
                mRankHomeBean.postValue(bean);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, so the loading flag always returns to false.
                mRankLoading.postValue(false);
            }
        }).start();
    }

    public LiveData<HomeBean> getRankHomeBean() {
        return mRankHomeBean;
    }
    public LiveData<Boolean> getRankLoading() {
        return mRankLoading;
    }
}
