/*
 * Polls the attestation status while the service runs and posts each answer on EventBus as an
 * AttestationResultEvent. onCreate builds the Timer and schedules Action to run at once and then
 * every minute. onDestroy cancels the timer, so no further polls start. Action reads userId and
 * token from shared preferences on every run, so a changed login takes effect at the next poll.
 */
package com.solvezo.zhenlipai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;
import com.solvezo.zhenlipai.events.AttestationResultEvent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class AttestationResultService extends Service {

    private Timer timer;
    private UserBusiness userBusiness;
    private Action task;
    private SharedPreferenceUtil spu;

    public void onCreate() {
        super.onCreate();
        this.spu = SharedPreferenceUtil.getInstance(this);
        this.userBusiness = UserBusinessImpl.getInstance(this);
        this.timer = new Timer();
        this.task = new Action();
        // 1 * 60 * 1000 = 60000 ms between runs. A delay of 0 starts the first poll immediately on
        // the timer's own thread.
        this.timer.schedule(task, 0, 1 * 60 * 1000);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        this.timer.cancel();
        super.onDestroy();
    }


    /**
     * resultCode comes from the parsed "attestation" field and message from the "code" field. A
     * null message posts nothing.
     */
    private void sendResultEvent(int resultCode,String message) {
        if (null == message)
            return;
        EventBus.getDefault().post(new AttestationResultEvent(
                resultCode, message));

    }

    private class Action extends TimerTask {
        @Override
        public void run() {
            try {
                HashMap<String, String> attesMapResponse = userBusiness
                        .getAttestation2Http(spu.loadIntPrefer("userId"),
                                spu.loadStrPrefer("token"));
                // A null map, a missing "attestation" or "code" field, or a non-numeric
                // attestation value skips this run without any event. The next try comes a minute
                // later.
                if (null != attesMapResponse) {
                    String strAttestationResponse = attesMapResponse
                            .get("attestation");
                    String message = attesMapResponse.get("code");
                    if (null != strAttestationResponse && null != message) {
                        try {
                            int attestationResponse = Integer
                                    .parseInt(strAttestationResponse);
                            sendResultEvent(attestationResponse,message);
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            } catch (Exception e) {
                // Catching everything keeps exceptions from leaving run, since an uncaught one
                // would end the Timer's thread and with it all later polls.
                e.printStackTrace();
            }

        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
