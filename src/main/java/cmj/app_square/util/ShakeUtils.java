/*
 * Detects shakes from the accelerometer. start registers this object for accelerometer events at
 * game rate. Each event converts the three axes to multiples of gravity and takes their magnitude.
 * A reading above SHAKE_G_FORCE calls the listener, at most once per SHAKE_INTERVAL_MS, and stop
 * unregisters the object. Nothing is reported without a listener, a sensor manager or an
 * accelerometer.
 */
package cmj.app_square.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度计的合加速度超过重力的若干倍即算一次摇动，两次摇动至少相隔一段时间
 */
public class ShakeUtils implements SensorEventListener {
    // 合加速度达到重力的倍数
    private static final float SHAKE_G_FORCE = 2.0f;
    // 两次摇动的最短间隔
    private static final long SHAKE_INTERVAL_MS = 1000;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    /**
     * Stays 0 until the first shake, so the first qualifying reading always passes the interval
     * check.
     */
    private long lastShakeTime;

    public ShakeUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener = onShakeListener;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || onShakeListener == null) {
            return;
        }
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // At rest, gravity alone gives a magnitude of about 1. Readings of 15, 15 and 0 m/s² give
        // about 1.53 g on two axes and a magnitude near 2.16, which counts as a shake.
        double gForce = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        if (gForce > SHAKE_G_FORCE && now - lastShakeTime > SHAKE_INTERVAL_MS) {
            lastShakeTime = now;
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
