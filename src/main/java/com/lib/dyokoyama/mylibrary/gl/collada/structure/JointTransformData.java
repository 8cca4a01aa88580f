package com.lib.dyokoyama.mylibrary.gl.collada.structure;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;

/**
 * Holds the transform data for a single joint: the name of the joint
 * and its local-space transform relative to its parent.
 */
public class JointTransformData{


    /**
     * Both values are stored as given. The constructor does not check them for null.
     */
    public final String jointNameId;
    public final GLMatrix jointLocalTransform;


    /**
     * @param jointNameId
     *            - the name of the joint.
     * @param jointLocalTransform
     *            -the local-space transform of the joint.
     */
    public JointTransformData(String jointNameId, GLMatrix jointLocalTransform){
        this.jointNameId = jointNameId;
        this.jointLocalTransform = jointLocalTransform;
    }

}
