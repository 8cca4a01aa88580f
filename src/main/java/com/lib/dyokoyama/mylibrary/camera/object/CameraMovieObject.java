/*
 * Holds a MediaRecorder with its surface, file path and recording flag, and rec branches on that
 * flag.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import android.media.MediaRecorder;
import android.view.Surface;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraObserver;

public class CameraMovieObject extends CameraObserver {

    private Surface mSurface;

    private String mFilePath;

    private MediaRecorder mRecorder;

    private boolean mIsRec = false;

    public void initializeMediaRecorder() {
    }

    /**
     * When not recording, rec calls initializeMediaRecorder and returns; otherwise it stops and
     * releases the recorder, then clears both the recorder and the flag.
     */
    public void rec() {
        if (!mIsRec) {
            // 録画処理を実行
            initializeMediaRecorder();
            return;
        }

        // 撮影停止
        mRecorder.stop();

        // 開放
        mRecorder.release();

        // 録画用のMediaRecorderを消去
        mRecorder = null;

        // 録画状態を解除
        mIsRec = false;
    }

}
