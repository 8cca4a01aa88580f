/*
 * Base renderer that also takes the GLOnUpdateListener input callbacks, with empty tap, scroll and
 * scale handlers so subclasses override only the ones they use.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.opengl.GLSurfaceView;

import com.lib.dyokoyama.mylibrary.gl.interfaces.GLOnUpdateListener;

public abstract class GLObject implements GLSurfaceView.Renderer,GLOnUpdateListener {
    private static final String TAG = GLObject.class.getSimpleName();

    @Override
    public void onSingleTapUp(float x, float y) {
    }

    @Override
    public void onScroll(float dx, float dy) {
    }

    @Override
    public void onScale(float factor) {
    }
}
