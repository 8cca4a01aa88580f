/*
 * Static camera and QR helpers. generateQR draws a QR code with ZXing on the calling thread, while
 * generateQROnBackground sends the text and the output path to QRService in an Intent.
 * isFrontCameraAvailable scans the camera list. setAspectsFromWH chooses preview and picture sizes
 * for an aspect ratio and a target byte size. setCameraDisplayOrientation matches the preview to
 * the screen rotation.
 */
package com.lib.dyokoyama.mylibrary.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.Surface;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.lib.dyokoyama.mylibrary.camera.object.CameraPictureSize;
import com.lib.dyokoyama.mylibrary.camera.object.CameraPreviewSize;
import com.lib.dyokoyama.mylibrary.camera.object.CameraSettings;
import com.lib.dyokoyama.mylibrary.camera.service.QRService;

import java.util.List;

final public class CameraUtils {

  /**
   * Draws one pixel per QR module on a white bitmap with a margin of pad modules on each side,
   * then scales the bitmap to the requested square. For example, a 25×25 matrix with pad 4 gives a
   * 33×33 bitmap, and scaling it to 330 px makes each module 10 px.
   */
  public static Bitmap generateQR(String encodeText, final int widthAndHeight, int pad)
    throws WriterException {

    Bitmap bitmap;

    ErrorCorrectionLevel level = ErrorCorrectionLevel.M;

    QRCode qrcode = Encoder.encode(encodeText, level);

    ByteMatrix matrix = qrcode.getMatrix();

    int width = matrix.getWidth();
    int height = matrix.getHeight();

    int color = 0;

    bitmap = Bitmap.createBitmap(width + pad * 2, height + pad * 2, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bitmap);

    canvas.drawColor(0xFFFFFFFF);

    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        color = matrix.get(x, y) == 1 ? 0xFF000000 : 0xFFFFFFFF;

        bitmap.setPixel(x + pad, y + pad, color);
      }
    }

    // Filtering is off, so module edges stay sharp and are not blurred.
    bitmap = Bitmap.createScaledBitmap(bitmap, widthAndHeight, widthAndHeight, false);

    return bitmap;
  }

  public static void generateQROnBackground(final Context context, final String encodeText,
                                            final String outputFilePath) {
    Intent serviceIntent = new Intent(context, QRService.class);

    serviceIntent.setAction("com.lib.dyokoyama.mylibrary.camera.service.ACTION_GENERATE_QR");

    serviceIntent.putExtra("encode_text", encodeText);
    serviceIntent.putExtra("file_path", outputFilePath);

    context.startService(serviceIntent);
  }

  /**
   * Same as the overload above, but also sends the padding extra.
   */
  public static void generateQROnBackground(final Context context, final String encodeText,
                                            final String outputFilePath, int padding) {
    Intent serviceIntent = new Intent(context, QRService.class);

    serviceIntent.setAction("com.lib.dyokoyama.mylibrary.camera.service.ACTION_GENERATE_QR");

    serviceIntent.putExtra("encode_text", encodeText);
    serviceIntent.putExtra("file_path", outputFilePath);
    serviceIntent.putExtra("padding", padding);

    context.startService(serviceIntent);
  }

  /**
   * Returns false when the device reports no cameras.
   */
  public static boolean isFrontCameraAvailable() {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    for (int i = 0, length = Camera.getNumberOfCameras(); i < length; i++) {
      Camera.getCameraInfo(i, cameraInfo);

      if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        return true;
      }
    }

    return false;
  }

  /**
   * Chooses preview and picture sizes and applies them to the camera; width and height are used
   * only when the aspect setting's ratio is negative.
   */
  public static void setAspectsFromWH(Camera camera, CameraSettings settings, CameraPreviewSize previewSize, CameraPictureSize pictureSize,
                                      int width, int height) {
    Camera.Parameters parameters;
    List<Camera.Size> previewSuitSizeList;
    List<Camera.Size> pictureSuitSizeList;

    double aspects = settings.getAspect().ratio();

    if (aspects < 0) {
      // Truncates the ratio to two decimals: height 1080 and width 1920 give 0.5625, which becomes
      // 0.56.
      aspects = Math.floor((((double)(height) / (double)(width)) * 100)) / 100.0;
    }

    parameters = camera.getParameters();

    // init to current.
    Camera.Size previewSize_ = previewSize.getCurrent();

    parameters.setPreviewSize(previewSize_.width, previewSize_.height);

    // free select.
    if (settings.getAspect().equals(CameraSettings.Aspect.FREE)) {
      // FREE keeps the current preview size and takes its ratio, also truncated: 1920×1080 gives
      // 1.77.
      double currAspects = Math.floor(((double)(previewSize_.width) / (double)(previewSize_.height)) * 100);

      aspects = currAspects / 100.0;

    } else {

      previewSuitSizeList = previewSize.getSupportListsOnAspect(aspects);

      if (previewSuitSizeList != null && !previewSuitSizeList.isEmpty()) {
        // first suitable size.
        previewSize_ = previewSuitSizeList.get(0);

        parameters.setPreviewSize(previewSize_.width, previewSize_.height);
      }
    }

    pictureSuitSizeList = pictureSize.getSupportListsOnAspect(aspects);

    double estimatedTmp = 0.0;
    // The target size in MiB, converted to bytes. A value of 0 or less skips the search and keeps
    // the first matching size, or the current size if none matches.
    double estimatedExpect = settings.getPictureSize() * 1024.0 * 1024.0;

    Camera.Size pictureSize_;
    if (pictureSuitSizeList.isEmpty()) {
      pictureSize_ = pictureSize.getCurrent();
    } else {
      pictureSize_ = pictureSuitSizeList.get(0);
    }

    if (0 < estimatedExpect) {

      // Estimated bytes per pixel: JPEG counts 3 bytes scaled by 1/8 for compression, other
      // formats count 4 bytes with no compression, and both are scaled by quality/100.
      double byteCalcurateBase =
        (settings.getCompressFormat() == Bitmap.CompressFormat.JPEG) ? 3D : 4D;
      double compresureSizeOnFormat =
        (settings.getCompressFormat() == Bitmap.CompressFormat.JPEG) ? 0.125D : 1D;

      double qualityDivLevel = settings.getQuality().get() / 100D;

      // Sizes are tried in list order, and the first that fits is used. With JPEG, quality 100 and
      // a 2 MiB target, 4000×3000 is estimated at 4,500,000 bytes and skipped, while 1600×1200 is
      // estimated at 720,000 bytes and used.
      for (Camera.Size size : pictureSuitSizeList) {
        estimatedTmp = (double)(size.width) * size.height
                               * byteCalcurateBase
                               * compresureSizeOnFormat
                               * qualityDivLevel;

        // first size within the expected byte size.
        if (estimatedTmp <= estimatedExpect) {

          pictureSize_ = size;

          parameters.setPictureSize(size.width, size.height);
          camera.setParameters(parameters);

          return;
        }
      }
    }

    // Reached when no target is set or no size fits.
    parameters.setPictureSize(pictureSize_.width, pictureSize_.height);
    camera.setParameters(parameters);
  }

  /**
   * Computes the clockwise rotation for setDisplayOrientation from the camera's mounting angle and
   * the screen rotation; an unrecognised rotation counts as 0 degrees.
   */
  public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
    Camera.CameraInfo info = new Camera.CameraInfo();

    Camera.getCameraInfo(cameraId, info);

    int currentRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

    int degrees = 0;

    switch (currentRotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
    }

    int result;

    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      result = (info.orientation + degrees) % 360;
      // The front camera's preview is mirrored, so the sum is reversed: a mounting angle of 270
      // with rotation 0 gives 270, which becomes 90.
      result = (360 - result) % 360;
    } else {
      // For the back camera, a mounting angle of 90 with screen rotation 0 gives 90.
      result = (info.orientation - degrees + 360) % 360;
    }

    camera.setDisplayOrientation(result);
  }
}
