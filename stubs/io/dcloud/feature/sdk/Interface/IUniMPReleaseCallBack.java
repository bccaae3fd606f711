// Stand-in for the DCloud uni-app mini-program SDK: only what this app calls; there is no mini-program engine: a release unpacks a program's package into its run folder, and an opened program shows nothing.
package io.dcloud.feature.sdk.Interface;

/** Told how a release of a program package went: code 1 when it was released, else why not in info. */
public interface IUniMPReleaseCallBack {

    void onCallBack(int code, Object info);
}
