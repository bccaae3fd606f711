// Stand-in for the DCloud uni-app mini-program SDK: only what this app calls; there is no mini-program engine, so no program is installed and none can be opened.
package io.dcloud.feature.sdk.Interface;

public interface IUniMPOnCloseCallBack {

    void onClose(String appId);
}
