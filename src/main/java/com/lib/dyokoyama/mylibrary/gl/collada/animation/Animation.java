/*
 * Pairs an animation's length with its key frames, storing the given array by reference rather
 * than copying it.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.animation;

public class Animation {

    private final KeyFrame[] keyFrames;
    private final float length;

    public Animation(float length, KeyFrame[] frames) {
        this.keyFrames = frames;
        this.length = length;
    }

    public KeyFrame[] getKeyFrames() {
        return keyFrames;
    }

    public float getLength() {
        return length;
    }

}
