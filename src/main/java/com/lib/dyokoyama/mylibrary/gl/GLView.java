/*
 * A GLSurfaceView that turns touches into calls on the attached GLRenderer. onTouchEvent first
 * sets a mode from the raw action, where one finger drags and a second finger zooms. It then feeds
 * every event to both a scroll detector and a scale detector. Each detector callback acts only in
 * its matching mode, so a pinch does not also scroll. A renderer is kept only if it is a
 * GLRenderer; with none kept, scroll and scale forward nothing.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.lib.dyokoyama.mylibrary.gl.interfaces.GLOnUpdateListener;

public class GLView extends GLSurfaceView implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    private final static String TAG = GLView.class.getSimpleName();

    private final static int MODE_NONE = 0;
    private final static int MODE_DRAG = 1;
    private final static int MODE_ZOOM = 2;

    /**
     * Values for setDragMode: DRAG_MULTI scrolls along both axes, and DRAG_SINGLE scrolls along
     * one axis at a time.
     */
    public final static int DRAG_MULTI = 1;
    public final static int DRAG_SINGLE = 2;

    private final static int DRAG_NONE = 3;
    private final static int DRAG_X = 4;
    private final static int DRAG_Y = 5;
    /**
     * The per-event scroll distance, in pixels, that an axis must exceed to take the lock in
     * single-axis mode.
     */
    private final static float DRAG_THRESHOLD = 0.5f;

    private int mMode = MODE_NONE;

    /**
     * Starts as MODE_DRAG, whose value 1 equals DRAG_MULTI, so scrolling uses both axes until
     * setDragMode is called.
     */
    private int mDragMode = MODE_DRAG;
    /**
     * The axis locked in DRAG_SINGLE mode. It is reset to DRAG_NONE on finger lift, so each
     * gesture picks its axis afresh.
     */
    private int mDragVector = DRAG_X;

    private GLRenderer mGLRenderer;

    // ジェスチャ検知用
    private GestureDetector mGestureDetector;
    // ピンチイン検知用
    private ScaleGestureDetector mScaleGestureDetector;

    public GLView(Context context) {
        this(context, null);
    }

    public GLView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);

        mGestureDetector = new GestureDetector(getContext(), this);
        mScaleGestureDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // This true result is returned from onTouchEvent on ACTION_DOWN, which makes the view
        // receive the rest of the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(mMode != MODE_ZOOM){
            return false;
        }

        GLOnUpdateListener glUpdate = mGLRenderer;
        if(glUpdate != null){
            // Returning false below keeps the detector from accepting the span, so the factor is
            // measured from the start of the pinch. For example, fingers 200 px apart at the start
            // and 300 px now give 1.5.
            glUpdate.onScale(detector.getScaleFactor());
        }

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float x, float y) {
        if(mMode != MODE_DRAG){
            return false;
        }
        try {
            GLOnUpdateListener glUpdate = mGLRenderer;
            if (glUpdate != null) {
                if (mDragMode == DRAG_MULTI) {
                    // 全方向にスクロール
                    glUpdate.onScroll(x, y);
                } else if (mDragMode == DRAG_SINGLE) {
                    // 縦か横の一方向のみスクロール
                    float absX = Math.abs(x);
                    float absY = Math.abs(y);
                    // Example: x = 3, y = 1 locks X and sends (3, 0). A following x = 0.3, y = 0.4
                    // passes no threshold, so the X lock holds and (0.3, 0) is sent. After a lift
                    // nothing is sent until one axis passes 0.5.
                    if (absX > DRAG_THRESHOLD && absX > absY) {
                        mDragVector = DRAG_X;
                    } else if (absY > DRAG_THRESHOLD && absY > absX) {
                        mDragVector = DRAG_Y;
                    }
                    if(mDragVector == DRAG_X){
                        mGLRenderer.onScroll(x, 0.0f);
                    }else if(mDragVector == DRAG_Y){
                        mGLRenderer.onScroll(0.0f, y);
                    }
                }
            }
        }
        catch (Exception exception) {
            Log.e(TAG, exception.toString());
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // MotionEventから押下位置を抜き出す
        final float x = motionEvent.getX(0);
        final float y = motionEvent.getY(0);

        mGLRenderer.onSingleTapUp(x , y);

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Modes change before the detectors see the event, so callbacks fired by this same event
        // already see the new mode.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_DRAG;
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                mMode = MODE_NONE;
                mDragVector = DRAG_NONE;
                break;

            case MotionEvent.ACTION_OUTSIDE:
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mMode = MODE_ZOOM;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the pointer being lifted, so 2 means one finger remains
                // and dragging resumes. Lifting one of three fingers stays in zoom.
                if(motionEvent.getPointerCount() == 2){
                    mMode = MODE_DRAG;
                }
                break;

            default:
                break;
        }

        boolean ret1 = mScaleGestureDetector.onTouchEvent(motionEvent);
        boolean ret2 = mGestureDetector.onTouchEvent(motionEvent);

        return ret1 | ret2;
    }

    public void setDragMode(int mode){
        mDragMode = mode;
    }

    @Override
    public void setRenderer(GLSurfaceView.Renderer renderer){
        super.setRenderer(renderer);
        if(renderer instanceof GLRenderer){
            mGLRenderer = (GLRenderer)renderer;
        }
    }
}
