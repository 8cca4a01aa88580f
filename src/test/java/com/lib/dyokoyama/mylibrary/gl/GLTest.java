/*
 * Exercises the GL classes where GLES20 draws nothing. A GLRenderer with no-op input callbacks
 * holds a sprite registered in its manager. The surface callbacks are called by hand in the order
 * created, changed, draw frames, which sets up the shader and texture, places the sprite and then
 * drives its fade. A second test builds a camera and a polygon and checks where the polygon's
 * model-view-projection matrix sends a point.
 */
package com.lib.dyokoyama.mylibrary.gl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.view.Gravity;
import java.io.File;
import java.io.FileOutputStream;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The GL framework's bookkeeping, layout and matrices. GLES20 calls draw nothing here
 * (Robolectric makes them no-ops), so pixels are not checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GLTest {

    /**
     * Stubs the renderer's three input callbacks; both tests use this one instance.
     */
    private final GLRenderer renderer = new GLRenderer(RuntimeEnvironment.getApplication()) {
        @Override public void onSingleTapUp(float x, float y) {}
        @Override public void onScroll(float dx, float dy) {}
        @Override public void onScale(float factor) {}
    };

    @Test
    public void rendererLoadsASpriteAndPlacesItByGravityAndMargin() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sprite.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 200x100 PNG in the cache gives the sprite a real file to load and a known texture
            // size.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GLSprite sprite = new GLSprite(renderer, png.getPath());
        sprite.setGravity(Gravity.BOTTOM | Gravity.END);
        sprite.setMargin(10f);
        boolean[] faded = new boolean[1];
        sprite.setGLOnFadeListener(new GLDrawer.GLOnFadeListener() {
            @Override public void in() {}
            @Override public void out() { faded[0] = true; }
        });
        // The sprite is registered before the surface callbacks, so they reach it.
        renderer.mManager.entry("sprite", sprite);

        renderer.onSurfaceCreated(null, (EGLConfig) null);
        // The surface size 1000x500 is what the sprite's gravity and margin are placed against.
        renderer.onSurfaceChanged(null, 1000, 500);
        assertNotEquals(0, sprite.mShader.getProgram());
        // An unknown uniform name gives −1.
        assertEquals(-1, sprite.mShader.getHandleId("u_Missing"));
        assertTrue(sprite.mTexture.getTextureId() > 0);
        // a 200x100 texture 10 px from the bottom-right corner of 1000x500
        assertEquals(790f, sprite.getLeft(), 1e-3f);
        // Right = 1000 − 10 = 990 and left = 990 − 200 = 790. Bottom = 500 − 10 = 490 and top =
        // 490 − 100 = 390, with y counted down from the top.
        assertEquals(390f, sprite.getTop(), 1e-3f);
        assertEquals(990f, sprite.getRight(), 1e-3f);
        assertEquals(490f, sprite.getBottom(), 1e-3f);

        sprite.setAlpha(0);
        // Alpha 0 starts a fade out, and frames are drawn until out() fires. The 200-frame limit
        // keeps the loop finite.
        for (int i = 0; i < 200 && !faded[0]; i++) {
            renderer.onDrawFrame((GL10) null);
        }
        assertTrue(faded[0]);
    }

    @Test
    public void polygonModelViewProjectionGoesThroughTheCamera() {
        GLCamera camera = new GLCamera();
        camera.eye(0, 0, 5);
        camera.at(0, 0, 0);
        // A 200x100 surface gives the aspect ratio 2 the expected edge depends on.
        camera.onSurfaceChanged(null, 200, 100);
        // The camera's frame runs before the polygon reads its matrices.
        camera.onDrawFrame(null);
        GLPolygon polygon = new GLPolygon(renderer) {
            @Override public void onReset() {}
            @Override protected void onBind() {}
            @Override protected void onUnbind() {}
            @Override protected void onDraw(GLTime time) {}
            @Override protected void onPreMatrix(float[] pre) {}
            @Override public void onSurfaceCreated(GL10 gl, EGLConfig config) {}
        };
        polygon.setGLCamera(camera);
        polygon.onSurfaceChanged(null, 200, 100);
        // the right edge of the 45° view, 5 units away, at aspect 2
        float edge = (float) (2 * Math.tan(Math.toRadians(22.5)) * 5);
        // tan(22.5°) × 5 ≈ 2.071 is the half-height at distance 5, and doubling it for the aspect
        // gives x ≈ 4.142 at the view's right edge.
        polygon.setTranslate(edge, 0, 0);
        polygon.onDrawFrame(null);

        float[] clip = new float[4];
        // Multiplies the origin (0, 0, 0, 1) by the polygon's MVP, giving its clip coordinates.
        Matrix.multiplyMV(clip, 0, polygon.mMVPMatrix, 0, new float[]{0, 0, 0, 1}, 0);
        // x/w = 1 puts the point on the right edge, y/w = 0 on the centre line, and w = 5 is its
        // distance from the eye.
        assertEquals(1f, clip[0] / clip[3], 1e-4f);
        assertEquals(0f, clip[1] / clip[3], 1e-4f);
        assertEquals(5f, clip[3], 1e-4f);
    }
}
