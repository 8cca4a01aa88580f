/*
 * Hands a single preview frame, rather than a full capture, to a PreviewTask for asynchronous
 * processing, with the constructor arguments also passed up to OffSoundCallback. The constructor
 * gives the task the capture settings, and each delivered frame then sets the task's size and data
 * before its loader sequence starts.
 */
package com.lib.dyokoyama.mylibrary.camera.callback;

import android.hardware.Camera;

import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.camera.task.PreviewTask;

public class OffSoundAsyncCallback extends OffSoundCallback {

    /**
     * プレビュー非同期処理
     */
    private PreviewTask mTask;

    /**
     * コンストラクタ
     * @param callback
     */
    public OffSoundAsyncCallback(Camera.AutoFocusCallback callback, final CameraSettings settings, final PreviewTask task) {
        super(callback, settings);

        // タスク処理
        mTask = task;
        mTask.setSettings(settings);
    }

    /**
     * Clearing the preview callback first means only this frame reaches the task, and the size
     * read from the current parameters gives the task the dimensions of the byte buffer.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // 再度撮影できないようにヌル化
        camera.setPreviewCallback(null);

        // プレビューデータの取得
        mTask.setSize(camera.getParameters().getPreviewSize());
        mTask.setData(bytes);

        // タスクをロード
        mTask.beginLoaderSequence();
    }
}
