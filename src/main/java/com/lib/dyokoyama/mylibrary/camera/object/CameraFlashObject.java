/*
 * Exposes flash mode to CameraParamBase; the supported list and the setter both use the inherited
 * mParam, while the current mode is read fresh from the camera.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraParamBase;

import java.util.List;

public class CameraFlashObject extends CameraParamBase<String> {

    @Override
    protected List<String> getSupportLists() {
        return mParam.getSupportedFlashModes();
    }

    @Override
    public String getCurrentParam() {
        return mCamera.getParameters().getFlashMode();
    }

    @Override
    protected void setTarget(String target) {
        mParam.setFlashMode(target);
    }
}
