/*
 * Lets implementers override only the hooks they need; by default no hook acts and
 * onAsyncTakePicture answers false.
 */
package com.lib.dyokoyama.mylibrary.camera.listener;

/**
 * OnCameraListenerの空実装
 */
public class SimpleOnCameraListener implements OnCameraListener{

    @Override
    public void onPrepareCamera() {
    }

    @Override
    public boolean onAsyncTakePicture() {
        return false;
    }

    @Override
    public void onEndTakePicture(final String path) {
    }

    @Override
    public void onEndTakeMovie(final String path) {
    }
}
