/*
 * Checks QR generation, both direct through CameraUtils and through QRService, and QR reading
 * through QRCameraView. read() decodes a Bitmap with ZXing so the test can verify generated
 * images. The service test starts QRService by hand from the recorded intent, waits for its
 * broadcast and passes it to QRReceiver with the activity as context, which routes the result to
 * the activity's OnQRListener methods. The camera test builds an NV21 frame with a code placed
 * where the scan frame crops it and expects exactly one decoded string.
 */
package com.lib.dyokoyama.mylibrary.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lib.dyokoyama.mylibrary.camera.service.OnQRListener;
import com.lib.dyokoyama.mylibrary.camera.service.QRReceiver;
import com.lib.dyokoyama.mylibrary.camera.service.QRService;
import com.lib.dyokoyama.mylibrary.camera.view.QRCameraView;
import com.lib.dyokoyama.mylibrary.camera.view.QRContainerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** QR codes are generated (directly or by QRService) and read back from camera preview frames. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRTest {

    /**
     * Collects each callback argument in order: a File on success, or the exception on failure.
     */
    public static class QRActivity extends Activity implements OnQRListener {
        final List<Object> results = new ArrayList<>();
        public void onGenerate(File file) { results.add(file); }
        public void onFailure(Exception e) { results.add(e); }
    }

    /**
     * Copies the bitmap into ARGB ints, the form RGBLuminanceSource takes, and returns the decoded
     * text; decode throws NotFoundException if no code is found.
     */
    private static String read(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // legacy graphics skip the white drawColor under the modules: read the untouched margin as white
        for (int i = 0; i < pixels.length; i++) if (pixels[i] == 0) pixels[i] = 0xFFFFFFFF;
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void qrServiceWritesTheCodeAndTellsTheListeningActivity() throws Exception {
        QRActivity activity = Robolectric.buildActivity(QRActivity.class).setup().get();
        File out = new File(activity.getFilesDir(), "qr/child.png");
        // Only asks for the service to start; Robolectric records the start intent instead of
        // running the service.
        CameraUtils.generateQROnBackground(activity, "child-0042", out.getPath(), 4);

        Intent request = shadowOf(activity).getNextStartedService();
        // The recorded intent is replayed by creating the service and calling startCommand by
        // hand.
        Robolectric.buildService(QRService.class, request).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Waits up to 100 × 50 ms = 5 s for the service's background work to send its broadcast.
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Android hands a receiver registered by an activity that activity (Robolectric: its base context)
        new QRReceiver().onReceive(activity, sent.get(0));
        // Exactly one result, the requested file, and no exception.
        assertEquals(List.of(out), activity.results);
        Bitmap png = BitmapFactory.decodeFile(out.getPath());
        // The saved PNG is QRService.DEFAULT_SIZE pixels wide.
        assertEquals(QRService.DEFAULT_SIZE, png.getWidth());
        assertEquals("child-0042", read(png));
    }

    @Test
    public void qrCameraReadsTheCodeInsideTheFrame() throws Exception {
        // Only a back-facing camera is registered.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        QRContainerView container = new QRContainerView(activity);
        activity.setContentView(container);
        QRCameraView qr = container.getQRCamera();
        List<String> read = new ArrayList<>();
        qr.setOnReadSuccessCallback(read::add);

        // the surface comes up in portrait over the 640x480 preview
        SurfaceHolder holder = qr.getHolder();
        qr.surfaceCreated(holder);
        qr.surfaceChanged(holder, 0, 480, 640);

        // an NV21 preview frame with the code where the scan frame crops it: x 176..463, y 96..383
        Bitmap code = CameraUtils.generateQR("https://example.org/qr", 288, 4);
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // The first 640*480 bytes are the luma plane, set to white; the rest is the chroma, set to
        // 128, which is neutral.
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        for (int y = 0; y < 288; y++) {
            for (int x = 0; x < 288; x++) {
                // Black modules become luma 0 and every other pixel 255, at index row * 640 +
                // column within the luma plane.
                frame[(96 + y) * 640 + 176 + x] = (byte) (code.getPixel(x, y) == 0xFF000000 ? 0 : 255);
            }
        }
        // The camera field is private, so reflection reads it to feed a preview frame.
        Camera camera = ReflectionHelpers.getField(qr, "mCamera");
        shadowOf(camera).invokePreviewCallback(frame);
        // A single successful read carrying the encoded text.
        assertEquals(List.of("https://example.org/qr"), read);
    }
}
