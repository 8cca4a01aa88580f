/*
 * Receives scale, rotation and movement totals plus per-move changes from Gesture's ACTION_MOVE
 * handling.
 */
package com.lib.dyokoyama.mylibrary.gesture;

public interface OnGestureListener {

     void onRotate(final float rotate, final float diffRotate);

     void onScale(final float scale, final float diffScale);

     void onTrans(final float x, final float y, final float diffX, final float diffY);
}
