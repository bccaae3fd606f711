/*
 * Turns guide download status broadcasts into calls on the registered listener. The intent's
 * "updateType" extra picks the call: 0 for success, 1 for failure and 2 for progress. Each call
 * also passes on "index" and "guideId". setListener must be called before any broadcast arrives,
 * because onReceive uses the listener directly.
 */
package com.solvezo.zhenlipai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GuideV2UpdateReceiver extends BroadcastReceiver {

    private GuideDownloadListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        int index = intent.getIntExtra("index", 0);
        int guideid = intent.getIntExtra("guideId", 0);
        // The default of -1 matches no case, so an intent without "updateType" is ignored.
        int updateType = intent.getIntExtra("updateType", -1);
        switch (updateType) {
            case 0:
                listener.success(index, guideid);
                break;
            case 1:
                listener.faild(index, guideid);
                break;
            case 2:
                int current = intent.getIntExtra("current", 0);
                // The total defaults to 1, so a progress intent with neither size extra reports
                // current 0 of allSize 1.
                int allSize = intent.getIntExtra("allSize", 1);
                listener.progress(current, allSize, index, guideid);
                break;
        }
    }

    public void setListener(GuideDownloadListener listener) {
        this.listener = listener;
    }


    public interface GuideDownloadListener {
        void progress(int current, int allSize, int index, int guideId);
        void faild(int index, int guideId);

        void success(int index, int guideId);
    }
}
