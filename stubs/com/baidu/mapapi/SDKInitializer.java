// Stand-in for the Baidu map SDK: only what this app calls; there is no map service, so a place search finds nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
