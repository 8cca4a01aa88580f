/*
 * SensorEventListener whose two callbacks do nothing, so a subclass only has to override the one
 * it needs.
 */
package com.lib.dyokoyama.mylibrary.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 何もしないSensorEventListenerの既定実装
 */
public class SimpleSensorEventListener implements SensorEventListener {

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
	}

}
