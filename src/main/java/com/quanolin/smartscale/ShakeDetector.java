/*
 * Watches the default accelerometer and calls the listener whenever an axis reading is larger than
 * 17 in either direction. register and unregister start and stop delivery. setListener has to be
 * called before register, because onSensorChanged calls the listener directly.
 */
package com.quanolin.smartscale;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇晃手机检测器
 */
public class ShakeDetector implements SensorEventListener {
    private Context context;
    private SensorManager sensorManager;
    private OnShakeListener listener;

    public ShakeDetector(Context context) {
        this.context = context;
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
    }
    public void register(){
        // SENSOR_DELAY_NORMAL sets the rate at which readings arrive.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }
    public void unregister(){
        sensorManager.unregisterListener(this);
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        /* 传感器信息改变时执行该方法 */
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // abs catches both directions, so -18 on any axis triggers; every reading over the
            // limit calls onShake, so one shake can report several times.
            if ((Math.abs(values[0]) > 17 ||
                    Math.abs(values[1]) > 17 ||
                    Math.abs(values[2]) > 17)) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        /* 传感器精度改变时执行该方法 */
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public interface OnShakeListener {
        void onShake();
    }
}
