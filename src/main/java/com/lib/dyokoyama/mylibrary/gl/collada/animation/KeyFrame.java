package com.lib.dyokoyama.mylibrary.gl.collada.animation;

import java.util.Map;

/**
 * The pose of every joint at one point of an animation, keyed by joint name.
 */
public class KeyFrame {

    private final float timeStamp;
    private final Map<String, JointTransform> pose;

    /**
     * @param timeStamp seconds from the start of the animation
     * @param jointKeyFrames local transform of each joint, keyed by its name
     */
    public KeyFrame(float timeStamp, Map<String, JointTransform> jointKeyFrames) {
        this.timeStamp = timeStamp;
        this.pose = jointKeyFrames;
    }

    public float getTimeStamp() {
        return timeStamp;
    }

    public Map<String, JointTransform> getJointKeyFrames() {
        return pose;
    }

}
