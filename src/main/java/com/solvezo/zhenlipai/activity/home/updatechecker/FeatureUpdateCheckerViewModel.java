/*
 * Answers whether a named feature may be used by asking a version-check endpoint off the main
 * thread and posting a FeatureUpdateResponse to a single LiveData. checkFeatureCanUse chooses
 * between a background fetch and an immediate fallback based on network state. fetchApi builds a
 * request only for the yzjweb feature, using the user id fixed at construction and a normalized
 * device maker. No network, an empty reply or unparseable JSON all post the same fallback, which
 * marks the feature usable.
 */
package com.solvezo.zhenlipai.activity.home.updatechecker;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.os.Build;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.utils.connection.CommonHttpProcessor;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.dimodule.NetworkChecker;

import dagger.hilt.android.lifecycle.HiltViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class FeatureUpdateCheckerViewModel extends ViewModel {
    /**
     * Maps lowercased maker names to a shared key, so "honor" sends "huawei" and "red mi" sends
     * "xiaomi"; unlisted names pass through unchanged.
     */
    private static final Map<String, String> sManufacturers;

    static {
        sManufacturers = new HashMap<>();
        sManufacturers.put("huawei", "huawei");
        sManufacturers.put("honor", "huawei");
        sManufacturers.put("xiaomi", "xiaomi");
        sManufacturers.put("mi", "xiaomi");
        sManufacturers.put("red mi", "xiaomi");
        sManufacturers.put("redmi", "xiaomi");
    }

    public static final String FEATURE_UNIFORM_AUTH = "uniform_auth";
    public static final String FEATURE_YZJ_WEB = "yzjweb";
    public static final String FEATURE_BROWSER = "browser";
    public static final String FEATURE_YZJ_ARTICLE = "yzjarticle";

    private final SavedStateHandle mStateHandle;

    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<FeatureUpdateResponse> mUpdateResponse = new MutableLiveData<>();

    /**
     * Read once in the constructor: "0" for a guest login, otherwise the login user's id, so a
     * later login change is not picked up.
     */
    private final String mUserId;

    private NetworkChecker mNetworkChecker;

    @Inject
    public FeatureUpdateCheckerViewModel(SavedStateHandle stateHandle, NetworkChecker networkChecker, LoginUserRepository loginUserRepository) {
        mStateHandle = stateHandle;

        LoginUser loginUser = loginUserRepository.getLoginUser();
        if (loginUser.isGuess()) {
            mUserId = "0";
        } else {
            mUserId = loginUser.getUserId();
        }

        mNetworkChecker = networkChecker;
    }

    /**
     * Returns nothing; the outcome arrives through getUpdateResponse. Each call with a network
     * starts a new plain Thread.
     */
    public void checkFeatureCanUse(String feature, Object arg) {
        if (mNetworkChecker.hasActiveNetwork()) {
            new Thread(() -> fetchApi(feature, arg)).start();
        } else {
            reportBadNetworkCheck(feature, arg);
        }
    }

    /**
     * Fallback with code -1, message "network" and canUse true; postValue lets this run from the
     * worker thread as well as the main thread.
     */
    private void reportBadNetworkCheck(String feature, Object arg) {
        FeatureUpdateResponse updateResponse = new FeatureUpdateResponse();
        updateResponse.setFeature(feature);
        updateResponse.setCode(-1);
        updateResponse.setMessage("network");
        FeatureUpdateResponse.Result result = new FeatureUpdateResponse.Result();
        result.setCanUse(true);
        updateResponse.setResult(result);
        updateResponse.setArg(arg);
        mUpdateResponse.postValue(updateResponse);
    }

    /**
     * Runs on the worker thread because doGet blocks until the reply arrives.
     */
    private void fetchApi(String feature, Object arg) {
        CommonHttpProcessor processor = CommonHttpProcessor.getNormalProcessor();
        String url = null;
        // Only yzjweb has an endpoint; every other feature skips the request and gets the bare
        // response below.
        if (feature.equals(FEATURE_YZJ_WEB)) {
            String vendor = getManufacturer().toLowerCase().trim();
            try {
                // Turns spaces into '+', so an unmapped maker "sony ericsson" is sent as
                // "sony+ericsson"; Java always supports UTF-8, so the catch is not reached.
                vendor = URLEncoder.encode(vendor, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {
                // ignore
            }
            url = NetworkConfig.url("http://updates.example/api/user/checkVersionForActivity?yk_user_id=") + mUserId + "&type=2&version=8.72&key=" + vendor;
        }

        if (url != null) {
            String json = processor.doGet(url);
            // A null or empty body is treated like a failed network and yields the usable
            // fallback.
            if (json == null || json.isEmpty()) {
                reportBadNetworkCheck(feature, arg);
            } else {
                try {
                    JSONObject root = new JSONObject(json);
                    // Throws JSONException when "code" is missing or not an int, which also lands
                    // in the fallback.
                    FeatureUpdateResponse updateResponse = new FeatureUpdateResponse(root);
                    updateResponse.setFeature(feature);
                    updateResponse.setArg(arg);
                    mUpdateResponse.postValue(updateResponse);
                } catch (JSONException ignored) {
                    reportBadNetworkCheck(feature, arg);
                }
            }
            // Stops the bare no-url response below from being posted as well.
            return;
        }

        // No url
        FeatureUpdateResponse updateResponse = new FeatureUpdateResponse();
        // Code stays 0 and getResult() returns null, so observers get no can-use flag for these
        // features.
        updateResponse.setFeature(feature);
        updateResponse.setArg(arg);
        mUpdateResponse.postValue(updateResponse);
    }

    /**
     * Example: Build.MANUFACTURER "HONOR " becomes "honor", then "huawei"; "Samsung" becomes
     * "samsung".
     */
    private static String getManufacturer() {
        String vendor = Build.MANUFACTURER.toLowerCase().trim();
        if (sManufacturers.containsKey(vendor)) {
            vendor = sManufacturers.get(vendor);
        }
        return vendor;
    }


    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    /**
     * One stream serves every feature, so observers tell replies apart by getFeature and getArg;
     * LiveData keeps only the latest value, and posts made before the main thread dispatches are
     * merged.
     */
    public LiveData<FeatureUpdateResponse> getUpdateResponse() {
        return mUpdateResponse;
    }
}
