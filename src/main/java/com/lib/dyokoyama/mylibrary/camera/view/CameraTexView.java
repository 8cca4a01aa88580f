/*
 * Camera view that shows the preview on a TextureView. The CameraObject is the texture's
 * SurfaceTextureListener, so texture availability drives camera start-up. startPreview and
 * switchCamera re-enter that same listener method by hand. Taps either focus or shoot, depending
 * on the touch mode. asyncTakePicture chooses between the full-picture task and the preview-frame
 * task by the sound setting, and hands it to a focus callback. The drawing-cache overrides
 * redirect to the TextureView, whose content comes from the texture.
 */
package com.lib.dyokoyama.mylibrary.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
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
 * TextureView を利用したカメラ制御クラス
 */
public class CameraTexView extends AbsCameraView implements View.OnClickListener {

    private TextureView mView;

    public CameraTexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = new TextureView(context, attrs);
        mView.setSurfaceTextureListener(mCameraObj);
        setListener();
        addView(mView);
        // setGravity casts the child's layout params to FrameLayout.LayoutParams, which is only
        // valid after addView has given the TextureView FrameLayout params, so this call must stay
        // after addView.
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    private void setListener() {
        mView.setOnClickListener(this);
    }

    @Override
    public void asyncTakePicture(LoaderManager manager, OnLoadFinishedCallback<TakePictureObject> callback, Camera.AutoFocusCallback cb) {
        // With sound on, TakePictureTask is used, which decodes compressed picture bytes. With
        // sound off, PreviewTask is used, which converts a raw preview frame. In both cases the
        // task is passed, together with cb and the settings, to a callback that focus receives.
        if (mCameraSettings.isSound()) {
            TakePictureTask task = new TakePictureTask(manager, getContext(), callback);
            mCameraFocus.focus(new OnSoundAsyncCallback(cb, mCameraSettings, task));
        } else {
            PreviewTask task = new PreviewTask(manager, getContext(), callback);
            mCameraFocus.focus(new OffSoundAsyncCallback(cb, mCameraSettings, task));
        }
    }

    @Override
    public void destroyDrawingCache() {
        mView.destroyDrawingCache();
    }

    public void focus(Camera.AutoFocusCallback cb) {
        mCameraFocus.focus(cb);
    }

    @Override
    public Bitmap getDrawingCache() {
        // Returns a snapshot of the texture's current content from TextureView.getBitmap(), not
        // the layout's own drawing cache.
        return mView.getBitmap();
    }

    @Override
    public void onClick(View v) {
        if (mCameraSettings.getTouchMode().equals(CameraSettings.TouchMode.Focus)) {
            // Focuses with no callback, so nothing is notified when focusing ends.
            mCameraFocus.focus(null);
        } else if (mCameraSettings.getTouchMode().equals(CameraSettings.TouchMode.Shutter)) {
            if (mCameraListener != null) {
                // A listener that returns true handles the shot itself. Only a false return falls
                // back to the built-in capture.
                if (!mCameraListener.onAsyncTakePicture()) {
                    takePicture();
                }
            } else {
                takePicture();
            }
        }
    }

    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        mView.setDrawingCacheEnabled(enabled);
    }

    @Override
    public void setGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.gravity = gravity;
        mView.setLayoutParams(params);
    }

    @Override
    public void startPreview() {
        // Feeds the current texture and view size into the same entry point the texture listener
        // uses. TextureView returns a null texture until it is available.
        mCameraObj.onSurfaceTextureAvailable(mView.getSurfaceTexture(), getWidth(), getHeight());
    }

    @Override
    public void switchCamera() {
        // The order stop, advance, restart matters: the old camera's preview ends before the next
        // camera is selected and opened on the same texture. When the settings report a single
        // camera, nothing happens.
        if (!getSettings().isSingleCam()) {
            mCameraObj.stopPreview();
            getSettings().nextCam();
            mCameraObj.onSurfaceTextureAvailable(mView.getSurfaceTexture(), getWidth(), getHeight());
        }
    }

    /**
     * シャッター音と撮影処理
     */
    public void takePicture() {
        // Uses the non-async callbacks with a null autofocus callback, so no loader or result
        // callback is involved.
        mCameraFocus.focus(
                mCameraSettings.isSound()
                        ? new OnSoundCallback(null, mCameraSettings)
                        : new OffSoundCallback(null, mCameraSettings)
        );
    }

    @Override
    public void updatePreviewSize(int width, int height) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        params.width = width;
        params.height = height;
        mView.setLayoutParams(params);
    }

}
