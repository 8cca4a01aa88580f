/*
 * Custom view that draws one bitmap through the matrix kept by a Gesture object, which has
 * rotation turned off at construction. Each touch event goes to the Gesture and is followed by a
 * redraw. The Gesture is given the view and bitmap sizes once both are known: from onSizeChanged,
 * or from the image setters when the view has already been laid out.
 */
package com.lib.dyokoyama.mylibrary.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.dyokoyama.mylibrary.gesture.Gesture;

import java.io.File;

/**
 * ジェスチャー操作に対応した画像表示ビュー
 */
public class GestureImageView extends View {

    private Paint mPaint = new Paint();
    private Bitmap mImage = null;
    private Gesture mGesture = new Gesture();

    public GestureImageView(Context context) {
        this(context, null);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture.setRotatable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != mImage) {
            canvas.drawBitmap(mImage, mGesture.getMatrix(), mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gesture gets the view and image sizes here, and again in setImagePath and setImageResource
        // when an image is set after layout.
        initializeGesture(w, h);
    }

    /**
     * Without a bitmap nothing is sized; the next image setter or size change does it.
     */
    private void initializeGesture(int w, int h) {
        if (null != mImage) {
            mGesture.setViewWidth(w);
            mGesture.setViewHeight(h);
            mGesture.setWidth(mImage.getWidth());
            mGesture.setHeight(mImage.getHeight());
            mGesture.initialize();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Redraws after every event so a changed matrix appears; the Gesture's result decides
        // whether this view keeps receiving the rest of the gesture.
        boolean ret = mGesture.onTouchEvent(event);
        invalidate();
        return ret;
    }

    public void setImageFile(File file) {
        if (null != file)
            setImagePath(file.getPath());
    }

    public void setImagePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Decodes on the calling thread; a file that cannot be decoded leaves mImage null, so
            // nothing is drawn.
            mImage = BitmapFactory.decodeFile(path);
            // Before the first layout the size is 0 and onSizeChanged does the setup instead.
            if (getWidth() > 0 && getHeight() > 0) {
                initializeGesture(getWidth(), getHeight());
            }
            invalidate();
        }
    }

    public void setImageResource(int resId) {
        mImage = BitmapFactory.decodeResource(getResources(), resId);
        if (getWidth() > 0 && getHeight() > 0) {
            initializeGesture(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setScaleType(int type) {
        mGesture.setScaleType(type);
        mGesture.initialize();
    }
}
