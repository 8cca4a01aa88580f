/*
 * Saves a compressed picture taken by the camera as a rotated image file. loadInBackground decodes
 * the byte array with BitmapFactory, which reads the dimensions from the data itself, so no size
 * setter is needed. It then applies the same rotation and front-camera mirroring as the
 * preview-frame path and writes the file with the settings' format and quality. setData and
 * setSettings must be called first. The result is a TakePictureObject holding the bitmap and path,
 * or null when data is null or any step throws.
 */
package com.lib.dyokoyama.mylibrary.camera.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import androidx.loader.app.LoaderManager;

import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.camera.object.TakePictureObject;
import com.lib.dyokoyama.mylibrary.sensor.MotionSensor;
import com.lib.dyokoyama.mylibrary.task.AsyncTaskLoaderBase;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 写真撮影処理
 */
public final class TakePictureTask extends AsyncTaskLoaderBase<TakePictureObject> {

    private final String TAG = TakePictureTask.class.getSimpleName();
    private byte[] data;
    private CameraSettings mSettings;

    public TakePictureTask(LoaderManager loaderManager, Context context, OnLoadFinishedCallback<TakePictureObject> callback) {
        super(loaderManager, context, callback);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setSettings(CameraSettings settings) {
        mSettings = settings;
    }

    @Override
    public TakePictureObject loadInBackground() {
        TakePictureObject obj = null;
        if (data != null) {
            FileOutputStream out = null;
            try {
                String fileName = mSettings.getDirectory()
                        + File.separator
                        + mSettings.createPhotoFileName();
                mSettings.removeThumb(fileName);

                out = new FileOutputStream(fileName);
                Matrix matrix = new Matrix();
                // postRotate on a fresh identity matrix behaves like setRotate; for example, an
                // orientation of 270 plus a device rotation of 90 gives 360, which is no visible
                // rotation.
                matrix.postRotate(mSettings.getCameraOrientation() + MotionSensor.getDeviceRot());

                if (mSettings.getCurrentCam() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    matrix.postScale(-1, 1);
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, null);
                // The rotated, filtered copy replaces the decoded bitmap, and it is the copy that
                // is both written and returned.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (bitmap != null) {
                    bitmap.compress(mSettings.getCompressFormat(), mSettings.getQuality().get(), out);
                }

                mSettings.mediaReflection(fileName);
                out.flush();
                out.close();
                obj = new TakePictureObject(bitmap, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream when an exception skipped the close in the try block; after a
                // normal run the stream is already closed, and closing a FileOutputStream again
                // has no effect.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return obj;
    }

}
