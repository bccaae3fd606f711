// Stand-in for the JPush push SDK: only what this app calls; there is no push service, so it does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void stopPush(Context context) {
    }
}
