/*
 * Turns accelerometer and magnetometer readings into a heading for one listener. start registers
 * for both sensors at UI rate and, when given an Activity, hooks the application's lifecycle
 * callbacks so that activity's destruction unregisters the sensors and drops the listener. Each
 * event updates its cached vector; once both are known, a rotation matrix gives the azimuth,
 * normalised to 0 to 360 and reported only on a change of at least one degree.
 */
package com.sysalin.battleroyale.Util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

/**
 * Heading in degrees (0 = north, clockwise) from the accelerometer and the magnetic field sensor.
 * Listening stops by itself when the activity it was made with is destroyed.
 */
public class Compass implements SensorEventListener {
    public interface CompassListener {
        void onNewHeading(float heading);
    }

    private final Context context;
    private final SensorManager sensorManager;
    private CompassListener listener;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Both flags must be set before a rotation matrix is tried, since the arrays start as zeros.
     */
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    /**
     * NaN until the first report, so the first valid reading passes the one-degree check.
     */
    private float heading = Float.NaN;

    public Compass(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start(CompassListener listener) {
        this.listener = listener;
        // Without a sensor manager, or below without either sensor, the listener is kept but never
        // called.
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetometer == null) {
            return;
        }
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        // Cleanup on destruction is hooked only for an Activity context.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    if (destroyed == activity) {
                        // Unregistering first keeps this callback from outliving the activity it
                        // watches.
                        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        stop();
                    }
                }

                @Override public void onActivityCreated(Activity a, Bundle savedInstanceState) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle outState) { }
            });
        }
    }

    private void stop() {
        listener = null;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when the readings give no usable matrix, for example in
        // free fall, and the event is then skipped.
        if (!hasGravity || !hasGeomagnetic || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // getOrientation gives the azimuth in radians from -π to π; for example -90° becomes (-90
        // + 360) % 360 = 270°.
        float newHeading = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
        // Sensor noise below a degree would only redraw the map for nothing.
        if (listener != null && (Float.isNaN(heading) || Math.abs(newHeading - heading) >= 1f)) {
            // The difference is not wrapped: going from 359.6 to 0.2 gives 359.4, which is
            // reported.
            heading = newHeading;
            listener.onNewHeading(heading);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
