/*
 * Turns one raw preview frame into a saved image file and a bitmap. loadInBackground decodes the
 * YUV420SP bytes into ARGB pixels and rotates the result by the camera orientation plus the device
 * rotation, mirroring it for the front camera. It then writes the file with the compress format
 * and quality from the settings and returns the bitmap with its path. setData, setSettings and
 * setSize must all be called before loading, because size supplies the frame dimensions that the
 * raw bytes lack. A null frame or any exception yields null.
 */
package com.lib.dyokoyama.mylibrary.camera.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import androidx.loader.app.LoaderManager;

import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.camera.object.TakePictureObject;
import com.lib.dyokoyama.mylibrary.sensor.MotionSensor;
import com.lib.dyokoyama.mylibrary.task.AsyncTaskLoaderBase;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;
import com.lib.dyokoyama.mylibrary.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * プレビューフレームから写真を保存する
 */
public final class PreviewTask extends AsyncTaskLoaderBase<TakePictureObject> {

    private final String TAG = PreviewTask.class.getSimpleName();
    private byte[] data;
    private CameraSettings mSettings;
    private Camera.Size size;

    public PreviewTask(LoaderManager loaderManager, Context context, OnLoadFinishedCallback<TakePictureObject> callback) {
        super(loaderManager, context, callback);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSettings(CameraSettings settings) {
        mSettings = settings;
    }

    public void setSize(Camera.Size size) {
        this.size = size;
    }

    @Override
    public TakePictureObject loadInBackground() {
        TakePictureObject obj = null;
        if (data != null) {
            // One ARGB int per pixel of the frame; a 640x480 frame needs 307200 entries, and size
            // must match the frame in data or the decode reads past the buffer.
            int[] colors = new int[size.width * size.height];
            try {
                Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
                BitmapUtils.decodeYUV420SP(colors, data, size.width, size.height);
                bitmap.setPixels(colors, 0, size.width, 0, 0, size.width, size.height);

                Matrix matrix = new Matrix();
                // setRotate resets the matrix before rotating; a sensor orientation of 90 plus a
                // device rotation of 90 gives 180 degrees.
                matrix.setRotate(mSettings.getCameraOrientation() + MotionSensor.getDeviceRot());
                if (mSettings.getCurrentCam() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // postScale is applied after the rotation, so the front-camera image is
                    // flipped horizontally in the already-rotated frame.
                    matrix.postScale(-1, 1);
                }
                // The filtered copy is the only bitmap kept, so the unrotated source is recycled
                // right away to release its pixel memory.
                Bitmap dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();

                String fileName = mSettings.getDirectory()
                        + File.separator
                        + mSettings.createPhotoFileName();
                mSettings.removeThumb(fileName);

                FileOutputStream out = new FileOutputStream(fileName);
                dstBmp.compress(mSettings.getCompressFormat(), mSettings.getQuality().get(), out);
                out.flush();
                out.close();

                // Runs only after the stream is flushed and closed, so the file at fileName is
                // fully written when the settings receive it.
                mSettings.mediaReflection(fileName);
                obj = new TakePictureObject(dstBmp, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

}
