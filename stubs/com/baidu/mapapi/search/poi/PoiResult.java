// Stand-in for the Baidu map SDK: only what this app calls; there is no map service, so a place search finds nothing.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final List<PoiInfo> pois = new ArrayList<>();

    PoiResult() {
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
