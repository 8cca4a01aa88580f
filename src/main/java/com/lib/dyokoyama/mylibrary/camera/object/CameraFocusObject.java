/*
 * Runs one auto-focus at a time and forwards each result to the callback that was passed to focus.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import android.hardware.Camera;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraObserver;

public class CameraFocusObject extends CameraObserver implements Camera.AutoFocusCallback {

    private final String TAG = CameraFocusObject.class.getSimpleName();

    private Camera.AutoFocusCallback mCallback;

    private boolean mIsProcessed = false;

    public void focus (Camera.AutoFocusCallback callback) {
        // Calls made while a focus is pending, or with no camera, are ignored, and their callback
        // is never stored or called.
        if (mCamera != null && !mIsProcessed) {
            mIsProcessed = true;

            // コールバック保存
            mCallback = callback;

            // オートフォーカス実行
            mCamera.autoFocus(this);
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The flag clears before forwarding, so the callback may start the next focus itself.
        mIsProcessed = false;

        if (mCallback != null) {
            mCallback.onAutoFocus(success, camera);
        }
    }
}
