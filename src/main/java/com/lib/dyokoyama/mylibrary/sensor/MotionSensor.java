/*
 * Reads device orientation from the accelerometer and magnetometer through static state shared by
 * all callers. initialize must run first: it fetches the SensorManager and allocates the buffers
 * that the listener fills and the getters read. onResume registers the single listener and onPause
 * unregisters it. On each reliable event the listener updates the readings, recomputes azimuth,
 * pitch and roll in radians, and then calls the optional callback. The getters turn these into
 * whole degrees.
 */
package com.lib.dyokoyama.mylibrary.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

/**
 * 簡略化した方位センサー
 * <p>自身の保持する傾斜値の赤道を基準に角度を返す姿勢センサーを実装とするなら、自身のAzimuth値とPitch値を調整してください
 */
public class MotionSensor {

	/**
	 * Weight kept from the old reading: filtered = 0.9 * old + 0.1 * raw. Starting from 0 with a
	 * raw 9.8, the first event gives 0.98, so the value builds up over many events.
	 */
	private static final float LOW_PASS_ALPHA = 0.9f;
	/**
	 * 4x4 matrix size, which getRotationMatrix and remapCoordinateSystem accept.
	 */
	private static final int MATRIX_SIZE = 16;

	private static final String TAG = MotionSensor.class.getSimpleName();

	private static OnAccuracyChanged mAccuracyChanged;
	private static OnSensorChanged mSensorChanged;
	private static SensorManager mSensorManager;
	private static boolean mIsMagSensor, mIsAccSensor;
	private static float[] mAccelerometerValues, mMagneticValues, mI, mInR,
	mOutR, mOrientationValues, sTmp;

	private static SensorEventListener mListener = new SensorEventListener() {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			if (mAccuracyChanged != null)
				mAccuracyChanged.onAccuracyChanged(sensor, accuracy);
		}

		public void onSensorChanged(SensorEvent event) {
			if (event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE)
				return;

			int type = event.sensor.getType();
			// Magnetometer readings are used as they come; only the accelerometer is smoothed.
			if (type == Sensor.TYPE_MAGNETIC_FIELD)
				mMagneticValues = event.values.clone();
			else if (type == Sensor.TYPE_ACCELEROMETER) {
				sTmp = event.values.clone();
				mAccelerometerValues[0] = LOW_PASS_ALPHA * mAccelerometerValues[0] + (1 - LOW_PASS_ALPHA) * sTmp[0];
				mAccelerometerValues[1] = LOW_PASS_ALPHA * mAccelerometerValues[1] + (1 - LOW_PASS_ALPHA) * sTmp[1];
				mAccelerometerValues[2] = LOW_PASS_ALPHA * mAccelerometerValues[2] + (1 - LOW_PASS_ALPHA) * sTmp[2];
			}

			// Both arrays exist once initialize has run, so orientation is recomputed on every
			// reliable event, and before any magnetic event the magnetic values are still zero.
			if (mMagneticValues != null && mAccelerometerValues != null) {
				SensorManager.getRotationMatrix(mInR, mI, mAccelerometerValues, mMagneticValues);
				// Mapping the Y axis onto Z measures orientation as if the device were held
				// upright with its screen vertical.
				SensorManager.remapCoordinateSystem(mInR, SensorManager.AXIS_X, SensorManager.AXIS_Z, mOutR);
				// Fills [0] azimuth, [1] pitch and [2] roll, all in radians.
				SensorManager.getOrientation(mOutR, mOrientationValues);
			}

			if (mSensorChanged != null)
				mSensorChanged.onSensorChanged(event);
		}

	};

	/**
	 * 自身の保持するZ軸の方位センサー情報を取得します
	 * @return z軸の角度
	 */
	public static float getAzmuth() {
		return getZ();
	}

	/**
	 * Roll lies in [-180, 180] and is moved into [0, 360), e.g. -100 becomes 260, which falls in
	 * (225, 315) and returns 270. Values exactly on a boundary, such as 45, match no range and
	 * return 0.
	 */
	public static float getDeviceRot() {
		float rot = getRoll();
		if (rot < 0)
			rot += 360;
		if (rot > 315 && 45 > rot)
			// DEFAULT
			return 0;
		if (rot > 45 && 135 > rot)
			// RIGHT
			return 90;
		if (rot > 135 && 225 > rot)
			// REVERSE
			return 180;
		if (rot > 225 && 315 > rot)
			// LEFT
			return 270;
		return 0;
	}

	/**
	 * Names the quarter-turn chosen by getDeviceRot.
	 */
	public static String getDeviceStatus() {
		float f = getDeviceRot();
		if (f == 0)
			return "DEFAULT";
		if (f == 90)
			return "RIGHT";
		if (f == 180)
			return "REVERSE";
		if (f == 270)
			return "LEFT";
		return "UNKNOWN";
	}

	/**
	 * 自身の保持するX軸の方位センサー情報を取得します
	 * <p>Pitchの値を返します
	 * @return x軸の角度
	 */
	public static float getPitch() {
		return getX();
	}

	/**
	 * 自身の保持するY軸の方位センサー情報を取得します
	 * <p>Rollの値を返します
	 * @return y軸の角度
	 */
	public static float getRoll() {
		return getY();
	}

	/**
	 * 自身の保持するX軸の方位センサー情報を取得します
	 * @return x軸の角度
	 */
	public static float getX() {
		// Floors before the int cast, so -0.3 degrees becomes -1; the result is whole degrees
		// returned as a float.
		return (int) Math.floor(Math.toDegrees(mOrientationValues[1]));
	}

	/**
	 * 自身の保持するY軸の方位センサー情報を取得します
	 * @return y軸の角度
	 */
	public static float getY() {
		return (int) Math.floor(Math.toDegrees(mOrientationValues[2]));
	}

	/**
	 * 自身の保持するZ軸の方位センサー情報を取得します
	 * @return z軸の角度
	 */
	public static float getZ() {
		return (int) Math.floor(Math.toDegrees(mOrientationValues[0]));
	}

	/**
	 * クラスの初期化を行います
	 * @param context   Contextオブジェクト
	 */
	public static void initialize(Context context) {
		// Must be called before onResume, onPause or any getter, because those use mSensorManager
		// and these arrays without null checks.
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		mInR = new float[MATRIX_SIZE];
		mOutR = new float[MATRIX_SIZE];
		mI = new float[MATRIX_SIZE];
		mOrientationValues = new float[3];
		mMagneticValues = new float[3];
		mAccelerometerValues = new float[3];
		sTmp = new float[3];
	}

	/**
	 * センサーを停止します
	 */
	public static void onPause() {
		// Skips unregistering when onResume registered no sensor.
		if (!mIsMagSensor && !mIsAccSensor)
			return;
		mSensorManager.unregisterListener(mListener);
		mIsMagSensor = false;
		mIsAccSensor = false;
	}

	/**
	 * センサーが有効の確認後、センサーを開始します
	 */
	public static void onResume() {
		// Registers the shared listener for each magnetic and acceleration sensor the device
		// lists, at UI rate; the flags record that at least one was registered.
		List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Sensor sensor : sensors) {
			if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				mSensorManager.registerListener(mListener, sensor,
						SensorManager.SENSOR_DELAY_UI);
				mIsMagSensor = true;
			}
			if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				mSensorManager.registerListener(mListener, sensor,
						SensorManager.SENSOR_DELAY_UI);
				mIsAccSensor = true;
			}
		}
	}

	/**
	 * センサーの検知率が変更された際に呼び出されるリスナを設定します
	 * @param l         リスナ実装クラス
	 */
	public static void setOnAccuracyChanged(OnAccuracyChanged l) {
		mAccuracyChanged = l;
	}

	/**
	 * センサーの値が変化した際に呼び出されるリスナを設定します
	 * @param l         リスナ実装クラス
	 */
	public static void setOnSensorChanged(OnSensorChanged l) {
		mSensorChanged = l;
	}

	/**
	 * 自身の保持するセンサーの検知率変更イベントのリスナインターフェース
	 */
	public static interface OnAccuracyChanged {

		/**
		 * センサーの検知率が変更された際に呼び出されるリスナが保持するメソッド
		 * @param sensor     センサーオブジェクト
		 * @param accuracy   現在の検知率
		 */
		public void onAccuracyChanged(Sensor sensor, int accuracy);

	}

	/**
	 * 自身の保持するセンサーの値変化イベントのリスナインターフェース
	 */
	public static interface OnSensorChanged {

		/**
		 * センサーの値が変化した際に呼び出されるリスナが保持するメソッド
		 * @param event     SensorEventオブジェクト
		 */
		public void onSensorChanged(SensorEvent event);

	}

}
