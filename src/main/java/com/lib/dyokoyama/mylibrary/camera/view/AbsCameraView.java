/*
 * Base FrameLayout for camera views. It owns one CameraObject plus the flash, focus, effect, white
 * balance, banding, scene, preview-size and picture-size option objects. Outside the layout
 * editor, the constructor creates the settings and registers it and every option object with the
 * CameraObject through addObserver, then calls update on it. Subclasses supply the actual preview
 * surface and implement picture taking, gravity, preview start, camera switching and resizing.
 * update() turns the current scale type into a preview size that subclasses apply through
 * updatePreviewSize.
 */
package com.lib.dyokoyama.mylibrary.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;

import com.lib.dyokoyama.mylibrary.camera.listener.OnCameraListener;
import com.lib.dyokoyama.mylibrary.camera.object.CameraBandingObject;
import com.lib.dyokoyama.mylibrary.camera.object.CameraEffectObject;
import com.lib.dyokoyama.mylibrary.camera.object.CameraFlashObject;
import com.lib.dyokoyama.mylibrary.camera.object.CameraFocusObject;
import com.lib.dyokoyama.mylibrary.camera.object.CameraObject;
import com.lib.dyokoyama.mylibrary.camera.object.CameraPictureSize;
import com.lib.dyokoyama.mylibrary.camera.object.CameraPreviewSize;
import com.lib.dyokoyama.mylibrary.camera.object.CameraSceneObject;
import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.camera.object.CameraWhiteBalanceObject;
import com.lib.dyokoyama.mylibrary.camera.object.TakePictureObject;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

/**
 * カメラビューの基底クラス
 */
public abstract class AbsCameraView extends FrameLayout {

    protected CameraObject mCameraObj;
    protected CameraFlashObject mCameraFlash;
    protected CameraFocusObject mCameraFocus;
    protected CameraEffectObject mCameraEffect;
    protected CameraWhiteBalanceObject mCameraWhite;
    protected CameraBandingObject mCameraBanding;
    protected CameraSceneObject mCameraScene;
    protected CameraPreviewSize mCameraPreviewSize;
    protected CameraPictureSize mCameraPictureSize;
    protected CameraSettings mCameraSettings;
    protected OnCameraListener mCameraListener;

    public AbsCameraView(Context context) {
        this(context, null);
    }

    public AbsCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraObj = new CameraObject(getContext());
        mCameraFlash = new CameraFlashObject();
        mCameraFocus = new CameraFocusObject();
        mCameraEffect = new CameraEffectObject();
        mCameraWhite = new CameraWhiteBalanceObject();
        mCameraBanding = new CameraBandingObject();
        mCameraScene = new CameraSceneObject();
        mCameraPreviewSize = new CameraPreviewSize();
        mCameraPictureSize = new CameraPictureSize();

        // In the layout editor the option objects still exist, but no settings object is created
        // and nothing is registered, so mCameraSettings stays null there.
        if (isInEditMode()) return;

        this.mCameraSettings = new CameraSettings(context);
        mCameraObj.addObserver(mCameraSettings);
        mCameraObj.addObserver(mCameraFlash);
        mCameraObj.addObserver(mCameraFocus);
        mCameraObj.addObserver(mCameraEffect);
        mCameraObj.addObserver(mCameraWhite);
        mCameraObj.addObserver(mCameraBanding);
        mCameraObj.addObserver(mCameraScene);
        mCameraObj.addObserver(mCameraPreviewSize);
        mCameraObj.addObserver(mCameraPictureSize);

        // Runs only after every observer has been added, so none of them misses this first update.
        mCameraObj.update();
    }

    public final CameraBandingObject getBanding() {
        return mCameraBanding;
    }

    public final CameraEffectObject getEffect() {
        return mCameraEffect;
    }

    public final CameraFlashObject getFlash() {
        return mCameraFlash;
    }

    public final CameraPictureSize getPictureSize() {
        return mCameraPictureSize;
    }

    public final CameraPreviewSize getPreviewSize() {
        return mCameraPreviewSize;
    }

    public final CameraSceneObject getScene() {
        return mCameraScene;
    }

    public final CameraSettings getSettings() {
        return mCameraSettings;
    }

    public final CameraWhiteBalanceObject getWhite() {
        return mCameraWhite;
    }

    public abstract void asyncTakePicture(LoaderManager loaderManager, OnLoadFinishedCallback<TakePictureObject> callback, Camera.AutoFocusCallback cb);

    /**
     * Only stops the preview; nothing here releases the option objects or the observer
     * registrations.
     */
    public void onPause() {
        mCameraObj.stopPreview();
    }

    public void setOnCameraListener(OnCameraListener listener) {
        mCameraListener = listener;
    }

    public abstract void setGravity(int gravity);

    public abstract void startPreview();

    public abstract void switchCamera();

    public void update() {
        // Preview sizes are compared swapped, so preview height is matched to view width and
        // preview width to view height. rate is the smaller of the two ratios, which keeps the
        // preview inside the view without distortion. If this runs before layout, getWidth() is 0,
        // so rate is 0 and ADJUST and FIT produce a 0x0 preview.
        if (mCameraSettings.getScaleType().equals(CameraSettings.ScaleType.ADJUST)) {
            double  rw = ((double) getWidth() / (double) mCameraPreviewSize.getCurrent().height),
                    rh = ((double) getHeight() / (double) mCameraPreviewSize.getCurrent().width),
                    rate = Math.min(rw, rh);
            // ADJUST never scales up: for a 1080x1920 view and a 1280x720 preview, rw and rh are
            // both 1.5, so the preview keeps its natural 720x1280 size.
            if (rate >= 1d) {
                updatePreviewSize(mCameraPreviewSize.getCurrent().height, mCameraPreviewSize.getCurrent().width);
            } else {
                // Shrinks the preview to fit: for a 540x960 view and a 1280x720 preview, rate is
                // 0.75, giving 540x960.
                int width = (int) (mCameraPreviewSize.getCurrent().height * rate);
                int height = (int) (mCameraPreviewSize.getCurrent().width * rate);
                updatePreviewSize(width, height);
            }
        } else if (mCameraSettings.getScaleType().equals(CameraSettings.ScaleType.FIT)) {
            double  rw = ((double) getWidth() / (double) mCameraPreviewSize.getCurrent().height),
                    rh = ((double) getHeight() / (double) mCameraPreviewSize.getCurrent().width),
                    rate = Math.min(rw, rh);

            // FIT scales both up and down; the same 1080x1920 view and 1280x720 preview give rate
            // 1.5 and a 1080x1920 preview.
            int width = (int) (mCameraPreviewSize.getCurrent().height * rate);
            int height = (int) (mCameraPreviewSize.getCurrent().width * rate);
            updatePreviewSize(width, height);
        } else if (mCameraSettings.getScaleType().equals(CameraSettings.ScaleType.FILL)) {
            // FILL takes the view's own size, so the aspect ratio can differ from the preview's.
            updatePreviewSize(getWidth(), getHeight());
        }
    }

    protected abstract void updatePreviewSize(int width, int height);

}
