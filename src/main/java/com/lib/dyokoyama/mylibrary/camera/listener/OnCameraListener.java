/*
 * Hooks for a camera host: after camera setup, a query that chooses asynchronous photo capture,
 * and completion of a photo or movie with its path.
 */
package com.lib.dyokoyama.mylibrary.camera.listener;

public interface OnCameraListener {

    /**
     * カメラ初期化が完了した際に実行(カメラ初期設定に使用)
     */
    void onPrepareCamera();

    /**
     * 非同期撮影を使うかどうか
     * @return
     */
    boolean onAsyncTakePicture();

    /**
     * 写真を撮影完了した際に実行される
     * @param path
     */
    void onEndTakePicture(final String path);

    /**
     * ムービー撮影完了した際に実行される
     */
    void onEndTakeMovie(final String path);
}
