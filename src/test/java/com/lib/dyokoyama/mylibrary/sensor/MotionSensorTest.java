/*
 * Feeds fake accelerometer and magnetometer readings through the shadow SensorManager and checks
 * the roll angle and orientation label that MotionSensor derives from them. Both sensors are added
 * to the shadow before initialize and onResume, so that MotionSensor has sensors to register for.
 * onPause must unregister, leaving no listeners behind.
 */
package com.lib.dyokoyama.mylibrary.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** MotionSensor turns accelerometer and magnetometer events into the device rotation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MotionSensorTest {

    /** The accelerometer is low-pass filtered, so a steady reading is sent 30 times. */
    private static void send(ShadowSensorManager sm, Sensor sensor, float... values) {
        // Each event goes to every registered listener. Repeating the same values lets the
        // filtered reading settle close enough to pass the 1-degree tolerance below.
        for (int i = 0; i < 30; i++) {
            sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(values).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
        }
    }

    @Test
    public void reportsTheRotationOfTheDeviceAndStopsOnPause() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sm = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sm.addSensor(acc);
        sm.addSensor(mag);

        MotionSensor.initialize(context);
        MotionSensor.onResume();
        // Sent first so that a geomagnetic value already exists when the accelerometer events
        // arrive; the rotation needs both readings.
        send(sm, mag, 0f, 0f, -40f);
        // turned on its left side (right edge up): gravity along +x
        send(sm, acc, 9.8f, 0f, 0f);
        // Gravity on +x should give a roll of -90 degrees, within 1 degree.
        assertEquals(-90f, MotionSensor.getRoll(), 1f);
        assertEquals("LEFT", MotionSensor.getDeviceStatus());
        // back upright in portrait: gravity along +y
        send(sm, acc, 0f, 9.8f, 0f);
        // Gravity along +y is the upright portrait pose, which is labelled DEFAULT.
        assertEquals("DEFAULT", MotionSensor.getDeviceStatus());

        MotionSensor.onPause();
        // An empty listener list shows that onPause unregistered from both sensors.
        assertTrue(sm.getListeners().isEmpty());
    }
}
