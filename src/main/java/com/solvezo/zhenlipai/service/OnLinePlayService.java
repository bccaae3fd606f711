package com.solvezo.zhenlipai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the process in the foreground-service state while an online lecture plays: started
 * when playback begins and stopped when it ends. The player itself lives in the screen.
 */
public class OnLinePlayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
