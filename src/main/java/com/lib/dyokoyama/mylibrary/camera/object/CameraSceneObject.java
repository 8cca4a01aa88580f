/*
 * Exposes scene mode to CameraParamBase; the supported list and the setter both use the inherited
 * mParam, while the current mode is read fresh from the camera.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraParamBase;

import java.util.List;

public class CameraSceneObject extends CameraParamBase<String> {

    @Override
    protected List<String> getSupportLists() {
        return mParam.getSupportedSceneModes();
    }

    @Override
    public String getCurrentParam() {
        return mCamera.getParameters().getSceneMode();
    }

    @Override
    protected void setTarget(String target) {
        mParam.setSceneMode(target);
    }
}
