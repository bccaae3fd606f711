/*
 * Data-binding adapter for the "chronometer_started" attribute: true starts the Chronometer, and
 * null or false stops it, without changing its base time.
 */
package com.solvezo.zhenlipai.doctorip.audio;

import android.widget.Chronometer;

import androidx.databinding.BindingAdapter;

import java.util.Objects;

public class ChronometerAdapter {
    public static final String ChronometerStarted = "chronometer_started";
    public static final String TAG = "ChronometerAdapter";

    @BindingAdapter(value = ChronometerStarted, requireAll = false)
    public static void setChronometerStarted(Chronometer manager, Boolean starterd) {
        if (Objects.isNull(starterd) || !starterd) {
            manager.stop();
            return;
        }
        manager.start();
    }

}
