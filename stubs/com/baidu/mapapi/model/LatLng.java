// Stand-in for the Baidu map SDK: only what this app calls; there is no map service, so a place search finds nothing.
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
