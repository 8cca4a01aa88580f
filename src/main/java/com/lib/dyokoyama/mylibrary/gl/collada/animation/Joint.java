/*
 * Node of a skeleton tree holding a joint's name, parent, children and its bind, inverse-bind,
 * default and animated matrices. calcInverseBindTransform walks the tree top-down, combining each
 * parent's model-space bind transform with the child's local bind transform and storing the
 * inverse. init walks from this joint through its children and, for every joint, folds the first
 * key frame's local transform for that joint's name into defaultMtx between its inverse bind and
 * bind matrices. The animated transform is replaced by reference through its setter.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.animation;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;

import java.util.ArrayList;
import java.util.List;

public class Joint {

    public final List<Joint> children = new ArrayList<Joint>();
    public final String name;
    public final Joint parent;
    /**
     * Model transform
     */
    private GLMatrix animatedTransform = new GLMatrix();
    /**
     * Inverse of invBindMatrix, filled only by the four-argument constructor.
     */
    private final GLMatrix bindMatrix = new GLMatrix();   // に戻す用の行列
    public final GLMatrix defaultMtx = new GLMatrix();   // に戻す用の行列
    /**
     * inverse of the bind transform in model space
     */
    private GLMatrix inverseBindTransform = new GLMatrix();
    /**
     * bind-pose transform of the joint relative to its parent
     */
    public final GLMatrix localBindTransform;
    /**
     * inverse bind matrix of the joint; null for joints created without one
     */
    private final GLMatrix invBindMatrix;

    /**
     * Root constructor: no parent and no inverse bind matrix, and bindMatrix and defaultMtx keep
     * their initial values.
     */
    public Joint(String name, GLMatrix bindLocalTransform) {
        this.name = name;
        this.parent = null;
        this.localBindTransform = bindLocalTransform;
        this.invBindMatrix = null;
    }

    public Joint(String name, Joint parent, GLMatrix bindLocalTransform, GLMatrix invBindMatrix) {
        this.name = name;
        this.parent = parent;
        this.localBindTransform = bindLocalTransform;
        this.invBindMatrix = invBindMatrix;
        this.bindMatrix.set(invBindMatrix);
        this.bindMatrix.invertM();
        this.defaultMtx.set(this.bindMatrix);
    }

    /**
     * Post-multiplies defaultMtx by invBindMatrix, the frame's local transform and bindMatrix in
     * that order; every joint's name must have an entry in the frame, and each call multiplies
     * again on top of the previous result.
     */
    private void initDefaultMtx(KeyFrame frame) {
        this.defaultMtx.postMultiplyMM(this.invBindMatrix);
        this.defaultMtx.postMultiplyMM(frame.getJointKeyFrames().get(this.name).getLocalTransform());
        this.defaultMtx.postMultiplyMM(this.bindMatrix);
        for (final Joint kid : this.children) {
            kid.initDefaultMtx(frame);
        }
    }

    public void addChild(Joint child) {
        this.children.add(child);
    }

    /**
     * Calculate the INVERSE of the BIND-POSE transform.
     */
    public void calcInverseBindTransform(GLMatrix parentBindTransform) {
        GLMatrix bindTransform = new GLMatrix();
        // Parent's model-space bind transform times the local one; this product, not its inverse,
        // is passed down so children build on model space.
        bindTransform.multiplyMM(parentBindTransform, this.localBindTransform);
        this.inverseBindTransform.invertM(bindTransform);
        for (Joint child : this.children) {
            child.calcInverseBindTransform(bindTransform);
        }
    }

    public GLMatrix getAnimatedTransform() {
        return this.animatedTransform;
    }

    public GLMatrix getInverseBindTransform() {
        return this.inverseBindTransform;
    }

    /**
     * Uses only frames[0]; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public void init(KeyFrame[] frames) {
        initDefaultMtx(frames[0]);
    }

    /**
     * Keeps the caller's matrix itself, so later changes the caller makes to it show up here.
     */
    public void setAnimationTransform(GLMatrix animationTransform) {
        this.animatedTransform = animationTransform;
    }

}
