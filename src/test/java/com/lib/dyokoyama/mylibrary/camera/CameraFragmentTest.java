/*
 * Registers two shadow cameras, grants the camera feature and permission, initialises
 * MotionSensor, and attaches a CameraFragment. The test then reports a surface change to start the
 * preview, reaches the private camera by reflection, steps the white balance, and drives an
 * asynchronous capture: first auto-focus, then one preview frame. The capture finishes off the
 * test thread, so the test idles the main looper until a toast appears, then expects one .jpg in
 * the chosen directory.
 */
package com.lib.dyokoyama.mylibrary.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.FragmentActivity;

import com.lib.dyokoyama.mylibrary.camera.view.AbsCameraView;
import com.lib.dyokoyama.mylibrary.sensor.MotionSensor;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** CameraFragment previews the front camera from fragment_camera and saves a silent capture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraFragmentTest {

    @Test
    public void previewsAndSavesAPictureFromThePreview() throws Exception {
        // Camera 0 faces back (facing 0) and camera 1 faces front (facing 1), with different
        // orientations, so opening id 1 shows that the front camera was chosen.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // MotionSensor is set up before the fragment is attached below.
        MotionSensor.initialize(activity);

        CameraFragment fragment = new CameraFragment();
        // commitNow runs the fragment lifecycle synchronously, so getCamera returns a view that
        // already has its surface child.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AbsCameraView view = fragment.getCamera();
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            // Each registered callback gets a 480x640 change, as the system would report it for
            // the surface.
            callback.surfaceChanged(holder, 0, 480, 640);
        }
        // mCameraObj and mCamera are private, so they are read by reflection; the names must match
        // those fields exactly.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mCameraObj"), "mCamera");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        // the white balance steps to the next supported mode, which the camera then reports
        camera.getParameters().set("whitebalance-values", "auto,daylight");
        // modeChange returns the mode it moved to, and the camera parameters must now report that
        // same mode.
        assertEquals(view.getWhite().modeChange(), view.getWhite().getCurrentParam());

        File dir = new File(activity.getFilesDir(), "photos");
        // Captures go to this directory, which must hold exactly one file afterwards.
        view.getSettings().setDirectory(dir.getPath());
        fragment.asyncTakePicture();
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame needs width*height*3/2 bytes, for example 460800 for a 640x480 preview;
        // filling it with 128 gives a uniform grey image.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);
        // Waits at most 100 × 50 ms = 5 s, idling the looper each time so the toast posted after
        // saving can show.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("take picture.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].getName().endsWith(".jpg"));
    }
}
