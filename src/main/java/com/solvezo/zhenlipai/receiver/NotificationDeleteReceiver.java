/*
 * On each broadcast, adds the stored "medlinedif" count into the stored "medlinegot" total. For
 * example, got 5 and dif 3 become got 8. "medlinedif" is left as it is, so every later broadcast
 * adds it again.
 */
package com.solvezo.zhenlipai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

public class NotificationDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int oldSize = SharedPreferenceUtil.getInstance(context).loadIntPrefer("medlinegot");
        int newSize = SharedPreferenceUtil.getInstance(context).loadIntPrefer("medlinedif");
        int total = oldSize + newSize;
        SharedPreferenceUtil.getInstance(context).save("medlinegot", total);
        Log.i("==", "medlinegot newsize" + total);
    }
}
