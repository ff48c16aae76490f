/*
 * Drives a video player activity's screen orientation from accelerometer readings and also offers
 * a manual toggle. In auto mode, HandlerListener turns each reading into a device angle in degrees
 * and posts it to a main-looper handler. The handler requests landscape, reverse landscape, sensor
 * or portrait, and records the choice in portrait. toggleOrientation forces the opposite
 * orientation, pauses auto mode and registers OrientationListener. That listener restores auto
 * mode and unregisters itself once the device's tilt matches the forced orientation.
 * startListening begins auto mode, and stopListening removes both listeners.
 */
package cmj.app_news.play;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

public class PlayerLifecycleHelper {
    /**
     * Both managers come from the same system service. Each listener keeps its own manager and
     * sensor pair so the two can be registered and unregistered independently.
     */
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private SensorManager orientationSensorManager;
    private Sensor sensorForOrientation;

    private AppCompatActivity activity;
    private HandlerListener handlerListener;
    private OrientationListener orientationListener;
    public PlayerLifecycleHelper(AppCompatActivity activity) {
        this.activity = activity;
        sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // handler is a field initialized at its declaration, which runs before the constructor
        // body, so it is already non-null here.
        handlerListener = new HandlerListener(handler);

        orientationSensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
        sensorForOrientation = orientationSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationListener();
    }

    public void toggleOrientation() {
        // Auto mode is paused first so that new readings stop reaching the handler and cannot turn
        // the screen straight back. OrientationListener restores auto mode later.
        sensorManager.unregisterListener(handlerListener);
        orientationSensorManager.registerListener(orientationListener, sensorForOrientation, SensorManager.SENSOR_DELAY_UI);
        // portrait is flipped here too, so that both the handler and OrientationListener compare
        // against the forced orientation.
        if (portrait) {
            portrait = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            portrait = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void startListening() {
        sensorManager.registerListener(handlerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListening() {
        sensorManager.unregisterListener(handlerListener);
        orientationSensorManager.unregisterListener(orientationListener);
    }

    /**
     * Message code that links HandlerListener's posts to the handler below.
     */
    private final int MSG_ORIENTATION = 888;

    /**
     * Last orientation this helper requested. It starts as portrait and is changed only together
     * with a setRequestedOrientation call.
     */
    private boolean portrait = true;

    // sets the requested orientation from the device angle passed in arg1
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Readings at exactly 45, 135, 225, 315 or 0 match no branch, and neither does UNKNOWN
            // (-1), so those leave the orientation unchanged. For example, 90 requests reverse
            // landscape when the screen is currently portrait.
            if (msg.what == MSG_ORIENTATION) {
                int orientation = msg.arg1;
                if (orientation > 45 && orientation < 135) {
                    if (portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        portrait = false;
                    }
                } else if (orientation > 135 && orientation < 225) {
                    if (!portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        portrait = true;
                    }
                } else if (orientation > 225 && orientation < 315) {
                    if (portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        portrait = false;
                    }
                } else if ((orientation > 315 && orientation < 360)
                        || (orientation > 0 && orientation < 45)) {
                    if (!portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        portrait = true;
                    }
                }
            }
        }
    };

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * Converts each accelerometer reading to an angle from 0 to 359 and posts it to the handler it
     * was given, which is the outer handler.
     */
    public class HandlerListener implements SensorEventListener {
        public static final int UNKNOWN = -1;
        private static final int ROTATION_0 = 0;
        private static final int ROTATION_90 = 1;
        private static final int ROTATION_180 = 2;
        private Handler handler;

        public HandlerListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            // magSq is the squared gravity component in the screen plane. The test requires that
            // component to be at least half of the z component, that is, a tilt of at least about
            // 27 degrees from flat. Flatter readings stay UNKNOWN.
            float magSq = x * x + y * y;
            int orientation = UNKNOWN;
            if (magSq * 4 >= z * z) {
                // radians to degrees
                float angle = (float) Math.atan2(-y, x) * 57.29578F;
                // Upright in portrait, the values are about (0, 9.8, 0): atan2(9.8, 0) is 90
                // degrees, giving orientation 0. Values of (9.8, 0, 0) give atan2(0, -9.8) = 180,
                // so 90 - 180 = -90, which normalizes to 270.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            if (handler != null) {
                // UNKNOWN is posted as well. The handler's ranges all exclude -1, so it has no
                // effect.
                handler.obtainMessage(MSG_ORIENTATION, orientation, 0).sendToTarget();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    // once the device matches the forced orientation, hands control back to the auto-rotation listener
    public class OrientationListener implements SensorEventListener {
        public static final int UNKNOWN = -1;
        private static final int ROTATION_0 = 0;
        private static final int ROTATION_90 = 1;
        private static final int ROTATION_180 = 2;

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            float x = -values[0];
            float y = -values[1];
            float z = -values[2];
            float magSq = x * x + y * y;
            int orientation = UNKNOWN;
            if (magSq * 4 >= z * z) {
                // radians to degrees
                float angle = (float) Math.atan2(-y, x) * 57.29578F;
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Only the landscape range (225 to 315) and the portrait range hand control back, and
            // which of them applies depends on portrait as set by toggleOrientation. For example,
            // after forcing landscape (portrait false), an angle of 270 restores auto mode. Angles
            // from 45 to 135 never do.
            if (orientation > 225 && orientation < 315) {
                if (!portrait) {
                    // Once this listener unregisters itself it gets no more readings until the
                    // next toggle.
                    sensorManager.registerListener(handlerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    orientationSensorManager.unregisterListener(orientationListener);
                }
            } else if ((orientation > 315 && orientation < 360)
                    || (orientation > 0 && orientation < 45)) {
                if (portrait) {
                    sensorManager.registerListener(handlerListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
                    orientationSensorManager.unregisterListener(orientationListener);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }
}
