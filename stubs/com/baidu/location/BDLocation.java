// Stand-in for the Baidu location SDK: only what this app calls; there is no location engine, so a started client reports no fix.
package com.baidu.location;

/** A location fix. This stand-in never makes one: clients report no fix with a null location. */
public class BDLocation {

    private BDLocation() {
    }

    public int getLocType() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }
}
