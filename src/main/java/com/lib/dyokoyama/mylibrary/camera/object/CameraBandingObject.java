/*
 * Exposes the anti-banding setting to CameraParamBase: the supported values and the current value
 * come from freshly read camera parameters, while a chosen value is written into the inherited
 * mParam.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraParamBase;

import java.util.List;

public class CameraBandingObject extends CameraParamBase<String> {

    @Override
    protected List<String> getSupportLists() {
        return mCamera.getParameters().getSupportedAntibanding();
    }

    @Override
    public String getCurrentParam() {
        return mCamera.getParameters().getAntibanding();
    }

    @Override
    protected void setTarget(String target) {
        mParam.setAntibanding(target);
    }
}
