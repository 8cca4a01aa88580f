/*
 * Event that hands all its constructor arguments to Event; CameraObserver expects a Camera, then a
 * CameraInfo.
 */
package com.lib.dyokoyama.mylibrary.camera.object.observer;

import com.lib.dyokoyama.mylibrary.observer.Event;

/**
 * カメライベントを扱います
 *
 */

public class UpdateCamera extends Event {
	public UpdateCamera(Object... objs) {
		super(objs);
	}
}
