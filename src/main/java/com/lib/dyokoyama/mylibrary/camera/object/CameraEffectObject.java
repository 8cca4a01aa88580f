package com.lib.dyokoyama.mylibrary.camera.object;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraParamBase;

import java.util.List;

public class CameraEffectObject extends CameraParamBase<String> {

    @Override
    protected List<String> getSupportLists() {
        // Null when the device does not support color effects; the list and the setter use mParam.
        return mParam.getSupportedColorEffects();
    }

    @Override
    public String getCurrentParam() {
        return mCamera.getParameters().getColorEffect();
    }

    @Override
    protected void setTarget(String target) {
        mParam.setColorEffect(target);
    }
}
