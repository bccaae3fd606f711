// Stand-in for the MobSDK base of the ShareSDK and SMS SDKs: only what this app calls; it holds the app context.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static volatile Context context;

    private MobSDK() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The app context given to a share or SMS SDK's init, or null before any. */
    public static Context getContext() {
        return context;
    }
}
