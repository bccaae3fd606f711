// Stand-in for the Tencent short-video upload module (TXUGCPublish): only what this app calls.
package com.tencent.ugcupload.videoupload.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Registered for connectivity changes; uploads here are not resumed on a change, so it does nothing. */
public class TVCNetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
