// Stand-in for the ShareSDK share and sign-in SDK: only what this app calls; no platform client is here, so every share or sign-in reports that it did not go through.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
