/*
 * Receives the attached AbsCameraView through its single onAttach method.
 */
package com.lib.dyokoyama.mylibrary.camera.listener;

import com.lib.dyokoyama.mylibrary.camera.view.AbsCameraView;

/**
 * カメラをアタッチした際に実行
 */
public interface OnGetAttachCameraListener {
    void onAttach(AbsCameraView view);
}
