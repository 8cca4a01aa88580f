package com.lib.dyokoyama.mylibrary.gl.collada.animation;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.gl.GLVector3;

/**
 * Pose of one joint as a position and a rotation. interpolate blends two poses component-wise,
 * with positions lerped and rotations blended by Quaternion.interpolate, and getLocalTransform
 * turns a pose into a matrix of translation followed by the rotation matrix.
 */
public class JointTransform {

    private final GLVector3 position;
    private final Quaternion rotation;

    public JointTransform(GLVector3 position, Quaternion rotation) {
        this.position = position;
        this.rotation = rotation;
    }

    protected static JointTransform interpolate(JointTransform frameA, JointTransform frameB, float progression) {
        GLVector3 pos = interpolate(frameA.position, frameB.position, progression);
        Quaternion rot = Quaternion.interpolate(frameA.rotation, frameB.rotation, progression);
        return new JointTransform(pos, rot);
    }

    /**
     * Linear blend with progression not clamped; start (0,0,0), end (2,4,-2) and progression 0.25
     * give (0.5,1,-0.5).
     */
    private static GLVector3 interpolate(GLVector3 start, GLVector3 end, float progression) {
        float x = start.x + (end.x - start.x) * progression;
        float y = start.y + (end.y - start.y) * progression;
        float z = start.z + (end.z - start.z) * progression;
        return new GLVector3(x, y, z);
    }

    /**
     * Builds a fresh matrix on each call, translating by position first and then post-multiplying
     * the rotation.
     */
    protected GLMatrix getLocalTransform() {
        GLMatrix mtx = new GLMatrix();
        mtx.translateM(this.position);
        mtx.postMultiplyMM(this.rotation.toRotationMatrix());
        return mtx;
    }

}
