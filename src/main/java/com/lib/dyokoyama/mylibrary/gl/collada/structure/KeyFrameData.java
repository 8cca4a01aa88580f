package com.lib.dyokoyama.mylibrary.gl.collada.structure;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents all the transforms for all the different joints at a certain
 * keyframe in an animation.
 */
public class KeyFrameData {


    /**
     * Always null: the only constructor assigns null.
     */
    public final GLMatrix poseMtx;
    public final List<JointTransformData> jointTransforms = new ArrayList<JointTransformData>();

    public final float time;
    /**
     * @param time
     *            - the keyframe time.
     */
    public KeyFrameData(float time){
        this.time = time;
        this.poseMtx = null;
    }

    /**
     * Adds a joint transform to this keyframe.
     * @param transform the joint transform.
     */
    public void addJointTransform(JointTransformData transform){
        // Transforms keep insertion order. Adding a second transform for the same joint does not
        // replace the first.
        jointTransforms.add(transform);
    }



}
