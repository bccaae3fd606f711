/*
 * Detects when the device comes to rest after moving, using the default accelerometer, which is
 * registered at normal rate from construction until destory is called. Each reading is truncated
 * to whole units per axis and compared with the previous one, and the largest per-axis change is
 * latched as a movement. When a later reading shows no change and more than three whole seconds
 * have passed since the last report, onMoved fires once and the latch resets.
 */
package com.solvezo.imagecapture;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Calendar;

public class ImageCaptureMoveUtils implements SensorEventListener {

    /**
     * Previous readings, truncated to int; they start at 0, so the first event's delta is the full
     * reading, for example gravity of about 9 on one axis, which latches a movement at once.
     */
    private int mX, mY, mZ;
    /**
     * Latched movement size; 0 means none is latched, so only a non-zero change sets it.
     */
    private int lastValue;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private MoveListener moveListener;
    /**
     * Time of the last report in whole seconds since the epoch; starting at 0 lets the first
     * steady reading after a movement report at once.
     */
    private long lasttimestamp;

    public ImageCaptureMoveUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null){
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int)event.values[0];
            int y = (int)event.values[1];
            int z = (int)event.values[2];
            int deltaX = Math.abs(mX - x);
            int deltaY = Math.abs(mY - y);
            int deltaZ = Math.abs(mZ - z);
            long timestamp = Calendar.getInstance().getTimeInMillis();
            // Whole seconds, so "> 3" needs four second boundaries: a last report at second 100
            // allows the next at 104.
            long interval = timestamp/1000;
            int newValue = getMaxValue(deltaX,deltaY,deltaZ);
            if (lastValue == 0){
                lastValue = newValue;
            }
            // Reports only the change from moving to still: with a latched 2, a current delta of 0
            // and at least four seconds since the last report, onMoved is called and the latch is
            // cleared. setMoveListener must have been called before readings arrive.
            if (interval - lasttimestamp > 3 && lastValue > 0 && newValue == 0){
                lasttimestamp = interval;
                lastValue = 0;
                moveListener.onMoved();
            }
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void destory(){
        mSensorManager.unregisterListener(this);
    }

    /**
     * Returns the largest of the three values, so (2,2,1) counts as a movement of 2.
     */
    private int getMaxValue(int x,int y, int z){
        // Deltas are non-negative, ties go to the earlier argument, and one branch always matches,
        // so the 0 default is returned only for (0,0,0).
        int maxValue = 0;
        if (x >= y && x >= z){
            maxValue = x;
        } else if (y >= x && y >= z){
            maxValue = y;
        } else if (z >= x && z >= y){
            maxValue = z;
        }
        return maxValue;
    }

    public void setMoveListener(MoveListener listener){
        this.moveListener = listener;
    }


    public interface MoveListener{
        void onMoved();
    }
}
