// Stand-in for the OkGo 2.x HTTP library: only what this app calls; hands the requests on to OkHttp.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network; nothing is cached. */
    NO_CACHE
}
