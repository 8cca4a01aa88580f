/*
 * Plays a skeletal animation over a Model's joint tree. doAnimation sets the animation and resets
 * the clock. Each update then advances and wraps the time, picks the key frames around it, blends
 * each joint's local transform between them, and walks the tree from the root to store every
 * joint's final matrix. Nothing happens until an animation is set and the model has a root joint.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.animation;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.gl.collada.Model;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays an Animation on a Model: advances the time, blends the two key frames around it and sets
 * each joint's animated transform (parent pose × local pose × inverse bind).
 */
public class Animator {

    private final Model model;
    private Animation currentAnimation;
    private float animationTime = 0;

    public Animator(Model model) {
        this.model = model;
    }

    /**
     * Starts the animation from its beginning.
     */
    public void doAnimation(Animation animation) {
        this.animationTime = 0;
        this.currentAnimation = animation;
    }

    /**
     * @param dt seconds since the last update; the time wraps at the animation's length
     */
    public void update(float dt) {
        if (currentAnimation == null || model.getRootJoint() == null) {
            return;
        }
        animationTime += dt;
        // With length 2, a time of 2.5 becomes 0.5, while a time of exactly 2 is kept. At length 0
        // there is no wrap.
        if (animationTime > currentAnimation.getLength() && currentAnimation.getLength() > 0) {
            animationTime %= currentAnimation.getLength();
        }
        applyPoseToJoints(calculateCurrentAnimationPose(), model.getRootJoint(), new GLMatrix());
    }

    private Map<String, GLMatrix> calculateCurrentAnimationPose() {
        KeyFrame[] frames = getPreviousAndNextFrames();
        float totalTime = frames[1].getTimeStamp() - frames[0].getTimeStamp();
        // With frames at 1.0 and 1.5 and the time at 1.2, progression is 0.4. When both frames are
        // the same, it is 0 and the previous pose is used.
        float progression = totalTime > 0 ? (animationTime - frames[0].getTimeStamp()) / totalTime : 0;

        Map<String, GLMatrix> currentPose = new HashMap<String, GLMatrix>();
        for (Map.Entry<String, JointTransform> entry : frames[0].getJointKeyFrames().entrySet()) {
            // A joint missing from the next frame holds its previous pose.
            JointTransform next = frames[1].getJointKeyFrames().get(entry.getKey());
            currentPose.put(entry.getKey(), JointTransform.interpolate(entry.getValue(),
                    next == null ? entry.getValue() : next, progression).getLocalTransform());
        }
        return currentPose;
    }

    /**
     * The previous frame is the last one at or before the current time; the next frame is the
     * first one after it. Past the last frame, or with only one frame, both are the same. Needs at
     * least one key frame.
     */
    private KeyFrame[] getPreviousAndNextFrames() {
        KeyFrame[] allFrames = currentAnimation.getKeyFrames();
        KeyFrame previousFrame = allFrames[0];
        KeyFrame nextFrame = allFrames[0];
        for (int i = 1; i < allFrames.length; i++) {
            nextFrame = allFrames[i];
            if (nextFrame.getTimeStamp() > animationTime) {
                break;
            }
            previousFrame = allFrames[i];
        }
        return new KeyFrame[]{previousFrame, nextFrame};
    }

    private void applyPoseToJoints(Map<String, GLMatrix> currentPose, Joint joint, GLMatrix parentTransform) {
        // A copy, so the parent's matrix stays unchanged for its other children.
        GLMatrix currentTransform = new GLMatrix(parentTransform);
        GLMatrix local = currentPose.get(joint.name);
        if (local != null) {
            currentTransform.preMultiplyMM(local);
        }
        // Children receive the pose before the inverse bind is applied, so each joint's inverse
        // bind affects only that joint.
        for (Joint child : joint.children) {
            applyPoseToJoints(currentPose, child, currentTransform);
        }
        GLMatrix animated = new GLMatrix(currentTransform);
        animated.preMultiplyMM(joint.getInverseBindTransform());
        joint.setAnimationTransform(animated);
    }

}
