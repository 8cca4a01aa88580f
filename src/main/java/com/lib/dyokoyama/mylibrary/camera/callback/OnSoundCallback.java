/*
 * Takes a photo after auto-focus and saves it as a rotated image file. onAutoFocus forwards the
 * focus result to an optional callback and then calls takePicture with this object as both shutter
 * and JPEG callback, so onPictureTaken receives the JPEG bytes. These are decoded and rotated by
 * the camera orientation plus the device rotation. They are then compressed, in the format and
 * quality from CameraSettings, into a file under its directory and registered through
 * mediaReflection before preview restarts.
 */
package com.lib.dyokoyama.mylibrary.camera.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.sensor.MotionSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OnSoundCallback implements Camera.ShutterCallback, Camera.AutoFocusCallback, Camera.PictureCallback {

    /**
     * コールバック保存用
     */
    private final Camera.AutoFocusCallback mCallback;

    /**
     * 保存設定情報格納用クラス
     */
    protected final CameraSettings mSettings;

    /**
     * コンストラクタ
     * @param callback
     * @param settings
     */
    public OnSoundCallback(Camera.AutoFocusCallback callback, CameraSettings settings) {
        // コールバック保存
        mCallback = callback;
        mSettings = settings;
    }

    @Override
    public void onShutter() {
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        if (mCallback != null) {
            // フォーカスを合わせて撮影
            mCallback.onAutoFocus(b, camera);
        }
        // A picture is taken whatever the focus result; the raw callback is null, so only the JPEG
        // stage calls back.
        camera.takePicture(this, null, this);
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {

        // データーが存在しているか確認
        if (bytes != null) {
            // Preview restarts only when bytes are present; a failure inside the try is printed
            // and still reaches the restart.
            OutputStream outputStream = null;
            Bitmap srcBitmap;
            Bitmap dstBitmap;
            String path;
            Matrix matrix;
            try {
                // 画像ファイルの保存先
                path = mSettings.getDirectory() + File.separator + mSettings.createPhotoFileName();

                // キャッシュファイル削除
                mSettings.removeThumb(path);

                // 保存先ファイル作成
                outputStream = new FileOutputStream(path);

                // Matrix生成
                matrix = new Matrix();
                // Example: orientation 90 with device rotation 270 gives postRotate(360), no net
                // turn, while 90 with 0 gives a quarter turn; the unit scale keeps the size.
                matrix.setScale(1.0f, 1.0f);

                // 画像をデバイスの向きにあわせて回転させる
                matrix.postRotate(mSettings.getCameraOrientation() + MotionSensor.getDeviceRot());

                // Bitmapに変換
                srcBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);

                // 回転させる
                dstBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);

                // 回転させた画像を保存する
                if ( dstBitmap != null ) {
                    dstBitmap.compress(mSettings.getCompressFormat(), mSettings.getQuality().get(), outputStream);
                    // Bitmapを開放
                    dstBitmap.recycle();
                }

                // 画像ファイルデータをリフレクション
                mSettings.mediaReflection(path);

                // 保存反映
                outputStream.flush();
                outputStream.close();
            } catch (Exception e) {
                // エラーログ出力
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        // This second close releases the stream when an exception skipped the
                        // close above; an IOException here is ignored.
                        outputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // プレビュー再開
            camera.startPreview();
        }
    }
}
