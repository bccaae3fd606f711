// Stand-in for the ShareSDK share and sign-in SDK: only what this app calls; no platform client is here, so every share or sign-in reports that it did not go through.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {

    void onCallback(T result);
}
