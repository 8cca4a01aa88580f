/*
 * Stores the camera and its info from an event whose source array holds the Camera first and the
 * CameraInfo second, for subclasses to read.
 */
package com.lib.dyokoyama.mylibrary.camera.object.observer;

import android.hardware.Camera;

import com.lib.dyokoyama.mylibrary.observer.Event;
import com.lib.dyokoyama.mylibrary.observer.Observer;

public abstract class CameraObserver implements Observer {

	protected Camera.CameraInfo mInfo;
	protected Camera mCamera;

	@Override
	public void notify(Event e) {
		mCamera = (Camera) e.getSource()[0];
		mInfo = (Camera.CameraInfo) e.getSource()[1];
	}
	
}
