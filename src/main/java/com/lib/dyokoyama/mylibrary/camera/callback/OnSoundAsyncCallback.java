/*
 * Replaces the synchronous file save of OnSoundCallback with a TakePictureTask. The inherited
 * onAutoFocus calls takePicture with this object as the JPEG callback, and onPictureTaken then
 * passes the bytes to the task and starts its loader sequence.
 */
package com.lib.dyokoyama.mylibrary.camera.callback;

import android.hardware.Camera;

import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.camera.task.TakePictureTask;

public class OnSoundAsyncCallback extends OnSoundCallback {

    /**
     * TakePictureTask
     */
    private TakePictureTask mTask;

    /**
     * コンストラクタ
     * @param callback
     * @param settings
     */
    public OnSoundAsyncCallback(Camera.AutoFocusCallback callback, CameraSettings settings, TakePictureTask task) {
        super(callback, settings);

        // タスク保存
        mTask = task;
        mTask.setSettings(settings);
    }

    /**
     * Unlike the parent, bytes are not checked for null, and preview restarts right after the
     * hand-off whether or not a task is set.
     */
    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        // タスク確認
        if (mTask != null) {
            mTask.setData(bytes);

            // 非同期処理を開始
            mTask.beginLoaderSequence();
        }

        // プレビューを再度開始
        camera.startPreview();
    }
}
