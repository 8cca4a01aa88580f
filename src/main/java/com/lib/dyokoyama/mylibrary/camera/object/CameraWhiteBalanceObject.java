package com.lib.dyokoyama.mylibrary.camera.object;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraParamBase;

import java.util.List;

/**
 * This cycles and sets the camera white balance through CameraParamBase. The list and the setter
 * use mParam, which the base class fills before calling them; getCurrentParam reads the camera.
 */
public class CameraWhiteBalanceObject extends CameraParamBase<String> {

    @Override
    protected List<String> getSupportLists() {
    	return mParam.getSupportedWhiteBalance();
    }

    @Override
    public String getCurrentParam() {
    	return mCamera.getParameters().getWhiteBalance();
    }

    @Override
    protected void setTarget(String t) {
    	mParam.setWhiteBalance(t);
    }
    
}
