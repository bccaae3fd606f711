// Stand-in for the Baidu location SDK: only what this app calls; there is no location engine, so a started client reports no fix.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    default void onConnectHotSpotMessage(String message, int code) {
    }

    default void onReceivePoi(BDLocation poiLocation) {
    }
}
