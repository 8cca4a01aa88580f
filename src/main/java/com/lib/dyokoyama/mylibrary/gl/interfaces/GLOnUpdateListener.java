/*
 * Callback for tap, scroll and scale gestures, receiving coordinates, distances or a factor.
 */
package com.lib.dyokoyama.mylibrary.gl.interfaces;

public interface GLOnUpdateListener {

    public void onSingleTapUp(float x, float y);

    public void onScroll(float distanceX, float distanceY);

    public void onScale(float scaleFactor);
}
