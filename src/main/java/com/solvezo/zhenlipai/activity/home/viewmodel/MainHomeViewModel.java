/*
 * Loads the home-page data for one user id and token on a background thread and reports progress
 * through string load states. On some device brands it drops one banner entry before posting, and
 * it separately fetches a dialog map. fetchHomeBean posts refresh or load-more first and always
 * ends with finished, whether the fetch succeeds, returns null or throws.
 */
package com.solvezo.zhenlipai.activity.home.viewmodel;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.common.entites.HomeBeanV4;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainHomeViewModel extends AndroidViewModel {
    /**
     * Values posted to mHomeLoadingState: refresh for page 1, load-more for any other page,
     * finished when a fetch ends.
     */
    public static final String LOAD_STATE_REFRESH = "refresh";
    public static final String LOAD_STATE_MORE = "load-more";
    public static final String LOAD_STATE_FINISHED = "finished";
    private final String mUserId;
    private final String mToken;
    private final MutableLiveData<HomeBeanV4> mHomeBeanV4 = new MutableLiveData<>();
    private final MutableLiveData<String> mHomeLoadingState = new MutableLiveData<>();
    private final MutableLiveData<Map<String, String>> mHuoDongDialogData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();

    public MainHomeViewModel(@NonNull Application application, String[] args) {
        super(application);
        // args needs at least two entries, the user id then the token; fewer throws
        // IllegalArgumentException.
        if (args.length < 2) {
            throw new IllegalArgumentException("Bad Arg");
        }
        mUserId = args[0];
        mToken = args[1];
    }

    public void fetchHomeBean(final int page) {
        if (page == 1) {
            mHomeLoadingState.postValue(LOAD_STATE_REFRESH);
        } else {
            mHomeLoadingState.postValue(LOAD_STATE_MORE);
        }
        new Thread(() -> {
            try {
                // The error LiveData is handed to getHomeV4; nowhere else in this class posts to
                // it.
                HomeBeanV4 homeV4 = CommonBusinnessImpl.getHomeV4(getApplication(), mUserId, mToken, page, mErrorInfo);
                if (homeV4 != null) {
                    List<HomeBeanV4.Bean> homeBeans = homeV4.getList();
                    if (isHuaWei() && homeBeans != null) {
                        // Drop the first matching banner on Huawei-family devices
                        HomeBeanV4.Bean bean = null;
                        // Only entries keyed "banner" are checked. A banner matches when its title
                        // contains the given text, or when its ID is "869" and its password is
                        // "1". The loop stops at the first match, so at most one entry is removed.
                        for (HomeBeanV4.Bean element : homeBeans) {
                            if (!"banner".equals(element.getKey())) {
                                continue;
                            }
                            String title = element.getTitle();
                            if (title != null && title.contains("医学AI哪家")) {
                                bean = element;
                                break;
                            }
                            if ("869".equals(element.getID()) && "1".equals(element.getPassword())) {
                                bean = element;
                                break;
                            }
                        }
                        if (bean != null) {
                            // If the list refuses removal, the exception is ignored and the
                            // unfiltered data is still posted.
                            try {
                                homeBeans.remove(bean);
                            } catch (Exception e) {
                            }
                        }
                    }
                    // A null result posts nothing, so observers keep the previous home data, but
                    // the finished state is still posted.
                    mHomeBeanV4.postValue(homeV4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // In finally, so the loading state never stays at refresh or load-more after an
                // exception.
                mHomeLoadingState.postValue(LOAD_STATE_FINISHED);
            }
        }).start();
    }

    public void fetchHuoDongData() {
        new Thread(() -> {
            HashMap<String, String> dialogData = CommonBusinnessImpl.getInstance().
                    getHomeDialog(mUserId, mToken);
            // Null dialog data posts nothing, leaving any earlier value in place.
            if (dialogData != null) {
                mHuoDongDialogData.postValue(dialogData);
            }
        }).start();
    }

    public static String getPhoneBrand() {
        String brand = Build.MANUFACTURER;
        // A null or empty manufacturer gives "unknown", which matches none of the substrings in
        // isHuaWei.
        if (brand != null && brand.length() > 0) {
            return brand.toLowerCase();
        }
        return "unknown";
    }

    public static boolean isHuaWei() {
        String brand = getPhoneBrand();
        // Matching is by substring on the lowercased manufacturer, so "HUAWEI" becomes "huawei"
        // and matches.
        return brand.contains("harmony")
                || brand.contains("oce")
                || brand.contains("huawei")
                || brand.contains("honor");
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<HomeBeanV4> getHomeBeanV4() {
        return mHomeBeanV4;
    }

    public LiveData<String> getHomeLoadingState() {
        return mHomeLoadingState;
    }

    public LiveData<Map<String, String>> getHuoDongDialogData() {
        return mHuoDongDialogData;
    }
}
