/*
 * Owns the android.hardware.Camera and its preview for either a SurfaceView holder or a
 * TextureView. Each surface callback opens the camera id from CameraSettings if none is open,
 * binds the surface and sets display orientation for an Activity context. It then notifies
 * observers with an UpdateCamera holding the camera and its CameraInfo. Preview and picture sizes
 * are fitted to the surface through the CameraSettings, CameraPreviewSize and CameraPictureSize
 * fetched with the inherited get. update must run first, because the feature flag it sets gates
 * every preview start, and stopPreview releases the camera so the next callback reopens it.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.lib.dyokoyama.mylibrary.camera.CameraUtils;
import com.lib.dyokoyama.mylibrary.camera.object.observer.UpdateCamera;
import com.lib.dyokoyama.mylibrary.hardware.check.PermissionUtils;
import com.lib.dyokoyama.mylibrary.hardware.check.Supported;
import com.lib.dyokoyama.mylibrary.observer.Subject;

public class CameraObject extends Subject implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

    private static final String TAG = "CameraObject";

    /**
     * カメラ
     */
    private Camera mCamera;

    /**
     * プレビュー開始済みかどうか
     */
    private boolean mIsPreview = false;

    /**
     * 機器がカメラ機能をもっているかどうか
     */
    private boolean mHasFeature = false;

    /**
     * Holds the latest surface size from surfaceChanged or the texture callbacks; it is 0 until
     * one arrives.
     */
    private int mWidth = 0;

    private int mHeight = 0;

    /**
     * Used for the camera feature and permission checks, and for display orientation when it is an
     * Activity.
     */
    private Context mContext;

    /**
     * コンストラクタ
     * @param context
     */
    public CameraObject(final Context context) {
        mContext = context;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            // An open camera is reused; only a null one, as stopPreview leaves it, triggers an
            // open.
            if (mCamera == null) {
                // カメラを開放させる必要あり。
                mCamera = Camera.open(this.get(CameraSettings.class).getCurrentCam());
            }

            // プレビュー用のSurface関連のセットを行う。
            mCamera.setPreviewDisplay(surfaceHolder);

            // Activityならプレビュー画面の向きを変更
            Context context = mContext;
            if (context instanceof Activity) {
                CameraUtils.setCameraDisplayOrientation(
                        (Activity) context, this.get(CameraSettings.class).getCurrentCam(), mCamera);
            }

            // HolderとCameraIdのCameraInfo引数を送信
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(this.get(CameraSettings.class).getCurrentCam(), info);
            // Observers get the camera and its info, in that order, in one payload.
            notifyObservers(new UpdateCamera(new Object[]{mCamera, info}));
        } catch (Exception e) {
            // stopPreview releases any camera opened before this failure.
            stopPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, final int width, final int height) {
        // セット
        mWidth = width;
        // Sizes are stored even when preview cannot start, so getWidth and getHeight follow the
        // surface.
        mHeight = height;

        // カメラ機能があるか
        if (mHasFeature && PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA)) {
            if (mCamera != null) {
                // Sizes are fitted to width and height before observers hear of them and before
                // preview starts, so they see the final parameters.
                CameraUtils.setAspectsFromWH(mCamera, this.get(CameraSettings.class), this.get(CameraPreviewSize.class), this.get(CameraPictureSize.class), width, height);
                // HolderとCameraIdのCameraInfo引数を送信
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(this.get(CameraSettings.class).getCurrentCam(), info);
                notifyObservers(new UpdateCamera(new Object[]{mCamera, info}));
                mCamera.startPreview();
                mIsPreview= true;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stopPreview();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, final int width, final int height) {
        // セット
        mWidth = width;
        mHeight = height;

        try {
            // The texture path does in one callback what the holder path splits between
            // surfaceCreated and surfaceChanged.
            if (mCamera == null) {
                // カメラを開放させる必要あり。
                mCamera = Camera.open(this.get(CameraSettings.class).getCurrentCam());
            }

            // プレビュー停止
            mCamera.stopPreview();
            // Preview is stopped and the flag cleared before the texture is rebound, so the check
            // below starts it again after every size change.
            mIsPreview = false;

            // プレビュー再セット
            mCamera.setPreviewTexture(surfaceTexture);

            // Activityならプレビュー画面の向きを変更
            Context context = mContext;
            if (context instanceof Activity) {
                CameraUtils.setCameraDisplayOrientation(
                        (Activity) context, this.get(CameraSettings.class).getCurrentCam(), mCamera);
            }

            // HolderとCameraIdのCameraInfo引数を送信
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(this.get(CameraSettings.class).getCurrentCam(), info);
            // Observers hear of the camera once before aspect fitting and again after it.
            notifyObservers(new UpdateCamera(new Object[]{mCamera, info}));

            // プレビューサイズからアスペクト最適化
            CameraUtils.setAspectsFromWH(mCamera, this.get(CameraSettings.class), this.get(CameraPreviewSize.class), this.get(CameraPictureSize.class), width, height);

            // サイズ変換を反映させてから新しくセット
            notifyObservers(new UpdateCamera(new Object[]{mCamera, info}));

            // Without the camera feature or permission, the camera stays open with preview
            // stopped.
            if (mHasFeature &&
                    PermissionUtils.checkPermission(mContext, Manifest.permission.CAMERA) && !mIsPreview) {
                // プレビュー開始
                mIsPreview = true;
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure releases the camera, so the next callback starts from a fresh open.
            stopPreview();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        stopPreview();
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int w, int h) {
        // A resize goes through the full stop, rebind, resize and restart of the available path.
        onSurfaceTextureAvailable(surfaceTexture, w, h);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Sets the feature flag when either a back or a front camera is reported, and only then
     * initializes the camera numbers in CameraSettings; until this is called the flag stays false
     * and no path starts preview.
     */
    public void update () {
        final boolean hasCameraFeature =
                Supported.hasFeature(mContext, PackageManager.FEATURE_CAMERA);

        // カメラ機能のチェック
        mHasFeature = hasCameraFeature
                || Supported.hasFeature(mContext, PackageManager.FEATURE_CAMERA_FRONT);

        // 機能があれば新しくCamera初期化
        if (mHasFeature) {
            this.get(CameraSettings.class).initCameraNums();
        }
    }

    public void startPreview(SurfaceHolder holder) {
        // Reruns surfaceCreated to reopen and rebind the camera; because that method swallows
        // failures and releases the camera, the null check then skips the start.
        if (holder != null && mHasFeature) {
            // プレビューの再開
            surfaceCreated(holder);

            // NULLチェック・プレビュー済みかをチェック
            if (mCamera != null && !mIsPreview) {
                // カメラある＆まだプレビューされてない
                mIsPreview = true;
                mCamera.startPreview();
            }
        }
    }

    public void stopPreview() {
        // Does nothing unless a camera is open; the camera is then stopped, released and nulled
        // so the next surface callback reopens it.
        if (mCamera != null) {
            mIsPreview = false;
            // カメラを停止・開放
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
