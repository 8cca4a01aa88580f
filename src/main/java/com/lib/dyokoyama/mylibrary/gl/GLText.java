/*
 * Draws a sprite whose texture is a bitmap redrawn every frame with three lines from GLTime: the
 * frame rate, fps and elapsed time. The bitmap is sized once in the constructor. Before the sprite
 * takes its size as mScale, onSurfaceCreated hands that bitmap's size to the texture. Each onDraw
 * clears the bitmap, draws the lines, uploads the bitmap as a texture, draws the sprite and then
 * deletes that texture.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;

import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLText extends GLSprite{

    private Bitmap mBitmap;
    private Canvas mCanvas;
    private String mDrawText = "";
    private boolean mIsDebug = false;
    private Paint mPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GLText(GLRenderer renderer, int surfaceWidth, int line) {
        super(renderer);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(40f);
        Paint.FontMetrics metrix = mPaint.getFontMetrics();
        // Height is one line's font height at the size set just above, truncated to int and then
        // multiplied by line. A height of 46.9 with three lines gives 138. Later setTextSize calls
        // do not resize the bitmap.
        mBitmap = Bitmap.createBitmap(surfaceWidth, (int)(metrix.bottom - metrix.top) * line, Bitmap.Config.ARGB_4444);

        mCanvas = new Canvas(mBitmap);
    }

    public void setGravity(Paint.Align gravity){
        mPaint.setTextAlign(gravity);
    }

    public void setText(String drawText) {
        mDrawText = drawText;
    }

    public void setTextSize(float textSize) {
        mPaint.setTextSize(textSize);
    }

    public void setTextColor(int color){
        mPaint.setColor(color);
    }

    @Override
    protected void onDraw(GLTime time) {

        Paint.FontMetrics metrix = mPaint.getFontMetrics();

        String framerate = String.format(Locale.JAPAN, "%02.2f", time.getFrameRate());
        String fps = String.format(Locale.JAPAN, "%.3f", time.getFps());
        String elapsed = String.valueOf(time.getElapsedTime());
        // Clears to fully transparent so the previous frame's text does not show through.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Each line k has its baseline at -top*k; top is negative, so lines stack downward.
        mCanvas.drawText(
                framerate,
                0, -metrix.top,
                mPaint
        );

        mCanvas.drawText(
                fps,
                0, -metrix.top * 2f,
                mPaint
        );

        mCanvas.drawText(
                elapsed,
                0, -metrix.top * 3f,
                mPaint
        );

        // The texture is rebuilt from the bitmap every frame and deleted once the sprite has
        // drawn.
        mTexture.loadTextureBmp(mBitmap);

        super.onDraw(time);
        mTexture.deleteTexture();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Must come before super, so the sprite takes mScale from the bitmap's size when no
        // resource or file is loaded.
        mTexture.setBitmapInfo(mBitmap);
        super.onSurfaceCreated(gl10, eglConfig);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        super.onSurfaceChanged(gl10, width, height);
    }
}
