// Stand-in for the DCloud uni-app mini-program SDK: only what this app calls; there is no mini-program engine, so no program is installed and none can be opened.
package io.dcloud.feature.sdk.Interface;

/** Told how a release of a program package went: code 1 when it was released, else why not in info. */
public interface IUniMPReleaseCallBack {

    void onCallBack(int code, Object info);
}
