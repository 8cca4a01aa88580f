/*
 * Camera view that shows the preview on a SurfaceView. Its holder forwards surface lifecycle
 * events to the CameraObject, which starts the camera when the surface is created and changed. Tap
 * handling and asyncTakePicture mirror the TextureView variant: touch mode selects focus or
 * shutter, and the sound setting selects the full-picture task or the preview-frame task.
 * switchCamera replays the holder callbacks by hand to restart the preview on the same surface.
 * updatePreviewSize and setGravity change only the child SurfaceView's layout params.
 */
package com.lib.dyokoyama.mylibrary.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;

import com.lib.dyokoyama.mylibrary.camera.callback.OffSoundAsyncCallback;
import com.lib.dyokoyama.mylibrary.camera.callback.OffSoundCallback;
import com.lib.dyokoyama.mylibrary.camera.callback.OnSoundAsyncCallback;
import com.lib.dyokoyama.mylibrary.camera.callback.OnSoundCallback;
import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.camera.object.TakePictureObject;
import com.lib.dyokoyama.mylibrary.camera.task.PreviewTask;
import com.lib.dyokoyama.mylibrary.camera.task.TakePictureTask;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

/**
 * SurfaceView を利用したカメラ制御ビュー
 */
public class CameraView extends AbsCameraView implements View.OnClickListener {

    private SurfaceView mView;

    @SuppressWarnings("ResourceType")
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = new SurfaceView(context, attrs);
        SurfaceHolder holder = mView.getHolder();
        // Registers the CameraObject as the holder callback, so surface creation, changes and
        // destruction reach it directly.
        holder.addCallback(mCameraObj);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setListener();
        addView(mView);
        // The cast inside setGravity needs the FrameLayout params that addView assigns, so this
        // call must come after addView.
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    private void setListener() {
        mView.setOnClickListener(this);
    }

    @Override
    public void asyncTakePicture(LoaderManager manager, OnLoadFinishedCallback<TakePictureObject> callback, Camera.AutoFocusCallback cb) {
        // With sound on, the compressed-picture task is chosen; with sound off, the preview-frame
        // task is chosen. Each is passed, together with cb and the settings, to the callback that
        // focus receives.
        if (mCameraSettings.isSound()) {
            TakePictureTask task = new TakePictureTask(manager, getContext(), callback);
            mCameraFocus.focus(new OnSoundAsyncCallback(cb, mCameraSettings, task));
        } else {
            PreviewTask task = new PreviewTask(manager, getContext(), callback);
            mCameraFocus.focus(new OffSoundAsyncCallback(cb, mCameraSettings, task));
        }
    }

    @Override
    public void onClick(View v) {
        if (mCameraSettings.getTouchMode().equals(CameraSettings.TouchMode.Focus)) {
            mCameraFocus.focus(null);
        } else if (mCameraSettings.getTouchMode().equals(CameraSettings.TouchMode.Shutter)) {
            if (mCameraListener != null) {
                // When a listener is set, a true return means it handled the tap; a false return
                // falls back to takePicture.
                if (!mCameraListener.onAsyncTakePicture()) {
                    takePicture();
                }
            } else {
                takePicture();
            }
        }
    }

    @Override
    public void setGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.gravity = gravity;
        mView.setLayoutParams(params);
    }

    @Override
    public void startPreview() {
        // Starts the preview on the current holder, without waiting for a surface callback.
        mCameraObj.startPreview(mView.getHolder());
    }

    @Override
    public void switchCamera() {
        if (!getSettings().isSingleCam()) {
            mCameraObj.stopPreview();
            getSettings().nextCam();
            // Replays the surfaceCreated then surfaceChanged sequence a real surface would send,
            // using format 0 and the view's current size, so the newly selected camera opens on
            // the existing surface.
            mCameraObj.surfaceCreated(mView.getHolder());
            mCameraObj.surfaceChanged(mView.getHolder(), 0, getWidth(), getHeight());
        }
    }

    /**
     * シャッター音と撮影処理
     */
    public void takePicture() {
        // Uses the synchronous callbacks with a null autofocus callback, so no task or loader
        // runs.
        mCameraFocus.focus(
                mCameraSettings.isSound()
                        ? new OnSoundCallback(null, mCameraSettings)
                        : new OffSoundCallback(null, mCameraSettings)
        );
    }

    @Override
    protected void updatePreviewSize(int width, int height) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        params.width = width;
        params.height = height;
        mView.setLayoutParams(params);
    }

}
