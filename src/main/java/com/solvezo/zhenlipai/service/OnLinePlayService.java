package com.solvezo.zhenlipai.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Runs while a live page has no stream playing: started in the page's onCreate and when a stream
 * stops early, stopped in onPrepared and on leaving. It sends the "refresh" broadcast that the live
 * pages register for when started and again every few seconds until stopped, so the page fetches
 * its play address and hands it to the player.
 */
public class OnLinePlayService extends Service {
    private static final long REFRESH_INTERVAL = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent("refresh"));
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(refresh);
        refresh.run();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(refresh);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
