// Stand-in for the Tencent short-video (UGC) SDK: only what this app calls.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static class TXVideoInfo {
        /** In milliseconds. */
        public long duration;
    }
}
