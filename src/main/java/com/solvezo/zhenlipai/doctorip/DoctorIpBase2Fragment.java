/*
 * Hilt-injectable fragment base that registers each instance with the default EventBus in onCreate
 * and unregisters it in onDestroy, before the superclass teardown. Both steps check isRegistered
 * first, so a repeat call neither registers twice nor fails on unregister, and any exception
 * either step throws is swallowed.
 */
package com.solvezo.zhenlipai.doctorip;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@AndroidEntryPoint
public class DoctorIpBase2Fragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            try {
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus != null) {
            try {
                if (eventBus.isRegistered(this)) {
                    eventBus.unregister(this);
                }
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Subscribe()
    public void noopEvent() {
    }
}
