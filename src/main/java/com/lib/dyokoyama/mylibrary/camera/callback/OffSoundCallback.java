package com.lib.dyokoyama.mylibrary.camera.callback;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.sensor.MotionSensor;
import com.lib.dyokoyama.mylibrary.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Silent capture: after autofocus it grabs a single preview frame and saves it as an image,
 * without calling takePicture.
 */
public class OffSoundCallback implements Camera.AutoFocusCallback, Camera.PreviewCallback {

    /**
     * コールバック保存用
     */
    private final Camera.AutoFocusCallback mCallback;

    /**
     * 保存設定の格納クラス
     */
    protected final CameraSettings mSettings;

    /**
     * コンストラクタ
     * @param callback
     * @param settings
     */
    public OffSoundCallback(Camera.AutoFocusCallback callback, final CameraSettings settings) {
        // コールバック保存
        mCallback = callback;

        // 設定保存
        mSettings = settings;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        // The outer callback is optional; the preview callback is armed whatever the focus result.
        if (mCallback != null) {
            mCallback.onAutoFocus(b, camera);
        }

        // フォーカスを合わせてPreviewを開始
        camera.setPreviewCallback(this);
    }

    /**
     * Clearing the callback first limits this to one frame per autofocus; the next onAutoFocus
     * arms it again. Null bytes save nothing.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

        // 再度撮影できないようにヌル化
        camera.setPreviewCallback(null);

        // データーが存在しているか確認
        if (bytes != null) {
            // プレビューサイズの取得
            Camera.Size previewSize = camera.getParameters().getPreviewSize();

            // ARGB配列作成
            final int[] colorArray = new int[previewSize.width * previewSize.height];
            // One ARGB int per pixel, e.g. a 640x480 preview needs 307200 ints.
            Matrix matrix;

            try {
                // Bitmap作成
                final Bitmap b = Bitmap.createBitmap(
                        previewSize.width, previewSize.height, Bitmap.Config.ARGB_8888);

                // YUV形式→ARGB形式へ変換
                BitmapUtils.decodeYUV420SP(colorArray, bytes, previewSize.width, previewSize.height);

                // Bitmapに色を設定
                b.setPixels(colorArray, 0, previewSize.width, 0, 0, previewSize.width, previewSize.height);

                // 角度を調節
                matrix = new Matrix();
                // Degrees are summed, e.g. camera orientation 90 plus device rotation 180 rotates
                // by 270.
                matrix.setRotate(mSettings.getCameraOrientation() + MotionSensor.getDeviceRot());
                final Bitmap bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

                // ファイル名生成
                final String path = mSettings.getDirectory() + File.separator + mSettings.createPhotoFileName();

                // キャッシュファイル削除
                mSettings.removeThumb(path);

                // ファイル作成
                final FileOutputStream fileOutputStream = new FileOutputStream(path);

                // 圧縮して保存
                bitmap.compress(mSettings.getCompressFormat(), mSettings.getQuality().get(), fileOutputStream);

                // 保存反映
                fileOutputStream.flush();
                // Any exception is only logged; the frame is dropped and no caller is told.
                fileOutputStream.close();

                // メディアリフレクション
                mSettings.mediaReflection(path);

                // ビットマップをクリア
                b.recycle();
                // Both bitmaps are recycled only after compress has written the file.
                bitmap.recycle();

            } catch (Exception e) {
                // エラーログ
                e.printStackTrace();
            }
        }
    }
}
