/*
 * Callback that receives camera settings as Camera.Parameters through onAvailable.
 */
package com.lib.dyokoyama.mylibrary.gl.interfaces;

import android.hardware.Camera;

public interface GLOnCameraViewListener {

    public void onAvailable(Camera.Parameters params);
}
