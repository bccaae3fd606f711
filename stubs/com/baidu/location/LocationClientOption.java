// Stand-in for the Baidu location SDK: only what this app calls; there is no location engine, so a started client reports no fix.
package com.baidu.location;

public class LocationClientOption {

    public static final int NetWorkFirst = 2;

    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setPriority(int priority) {
    }

    public void setAddrType(String addrType) {
    }

    /** Milliseconds between reports; under 1000 means one report per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disable) {
    }
}
