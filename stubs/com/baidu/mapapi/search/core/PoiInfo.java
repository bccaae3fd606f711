// Stand-in for the Baidu map SDK: only what this app calls; there is no map service, so a place search finds nothing.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
    public String address;
}
