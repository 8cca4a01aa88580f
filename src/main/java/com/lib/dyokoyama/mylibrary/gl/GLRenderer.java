/*
 * Base renderer for a GLSurfaceView: each frame it advances the shared GLTime, clears color and
 * depth, and hands surface creation, resizing and drawing to a GLManager. Calling capture() starts
 * a pixel readback. The next onDrawFrame draws normally, and the one after it reads the
 * framebuffer and passes the pixels to onTakePicture. The width and height saved in
 * onSurfaceChanged size that readback and the conversion in source(). The main-looper Handler lets
 * subclasses post work from the GL thread to the UI thread.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.lib.dyokoyama.mylibrary.gl.interfaces.GLOnTakePictureListener;
import com.lib.dyokoyama.mylibrary.gl.interfaces.GLOnUpdateListener;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLRenderer implements GLSurfaceView.Renderer, GLOnUpdateListener, GLOnTakePictureListener{
    protected Handler mUIThread;

    private static final String TAG = "GLRenderer";
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private GLTime mTime = new GLTime();
    /**
     * Becomes true once the one-frame wait after a capture request has passed, so the following
     * frame performs the readback.
     */
    private boolean mIsSkip = false;

    private boolean mIsCaptured = false;

    protected GLOnTakePictureListener mGLOnTakePictureListener;

    /**
     * Resetting mIsSkip means a second request made during the wait starts the wait over. The
     * pixels are read on the second onDrawFrame after the last call.
     */
    public void capture(){
        mIsCaptured = true;
        mIsSkip = false;
    }

    public final Context getContext() {
        return mContext;
    }
    public final GLTime getTime() {
        return mTime;
    }

    // Flips the image vertically and swaps the red and blue channels.
    protected int[] source(int[] pixels){
        // Uses the current surface size, so pixels must hold at least mWidth * mHeight entries.
        // With h = 4, input row 0 lands in output row 3. A pixel 0xFF0000FF becomes 0xFFFF0000:
        // the low and third bytes trade places, while green and alpha stay put.
        int w = mWidth;
        int h = mHeight;

        int[] output = new int[pixels.length];
        for (int y = 0; y < h; y++){
            int n = y * w;
            int m = (h - y - 1) * w;

            for (int x = 0; x < w; x++){
                output[m + x] =
                        ((pixels[n + x] & 0x000000ff) << 16)    |
                                ((pixels[n + x] & 0x0000ff00))          |
                                ((pixels[n + x] & 0x00ff0000) >> 16)    |
                                ((pixels[n + x] & 0xff000000));
            }
        }
        return output;
    }

    /**
     * Default does nothing. It receives the raw glReadPixels rows, which source() has not
     * converted.
     */
    public void onTakePicture(int[] pixels, int w, int h){
    }

    public void setGLOnTakePictureListener(GLOnTakePictureListener listener){
        mGLOnTakePictureListener = listener;
    }

    public GLRenderer(Context context){
        super();
        mUIThread = new Handler(Looper.getMainLooper());
        mContext = context;
    }

    public void onDrawFrame(GL10 gl) {
        // Time is advanced before any drawer runs, so every drawer sees the same time within one
        // frame.
        mTime.update();

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        mManager.onDrawFrame(gl);

        // Skip one frame after a capture request before reading pixels.
        if (mIsCaptured && !mIsSkip){
            mIsSkip = true;
            return;

        } else  if (mIsCaptured){
            mIsCaptured = false;
            mIsSkip = false;

            // glReadPixels fills the array row by row starting from the bottom-left corner of the
            // framebuffer.
            int[] pixels = new int[mWidth * mHeight];
            IntBuffer buffer = IntBuffer.wrap(pixels);
            buffer.position(0);
            gl.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            onTakePicture(pixels, mWidth, mHeight);
        }
    }

    /**
     * Only the viewport and the saved size change here; drawers receive the new size from the
     * manager.
     */
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mManager.onSurfaceChanged(gl, width, height);

        mWidth  = width;
        mHeight = height;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The background color is read only at surface creation, so it must be set before then.
        // Later changes take effect on the next surface creation.
        GLES20.glClearColor(mBackgroundColor.r, mBackgroundColor.g, mBackgroundColor.b, mBackgroundColor.a);
        mManager.onSurfaceCreated(gl, config);
    }

    protected void setDebugMode(){
        // Registers a 200-pixel-wide, three-line text sprite under "frameRate" that shows the
        // timing figures.
        GLText text = new GLText(this, 200, 3);
        mManager.entry("frameRate", text);
    }

    protected GLColor mBackgroundColor = new GLColor();
    protected GLManager mManager = new GLManager();
}
