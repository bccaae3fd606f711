// Stand-in for the DCloud uni-app mini-program SDK: only what this app calls; there is no mini-program engine, so no program is installed and none can be opened.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.Interface.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

/**
 * Answers as a ready SDK with no engine behind it: no program is installed, a release of a
 * package fails (code -1, on the main thread), and opening a program throws.
 */
public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private DCUniMPSDK() {
    }

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialize() {
        return true;
    }

    public boolean isExistsApp(String appId) {
        return false;
    }

    /** Name and version of an installed program; none is installed, so null. */
    public JSONObject getAppVersionInfo(String appId) {
        return null;
    }

    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration config, final IUniMPReleaseCallBack callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCallBack(-1, "no mini-program engine: package not released"));
        }
    }

    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration config) throws Exception {
        throw new Exception("no mini-program engine: " + appId + " cannot be opened");
    }
}
