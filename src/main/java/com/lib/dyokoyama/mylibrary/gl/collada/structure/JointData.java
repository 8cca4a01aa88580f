/*
 * Represents a joint in a tree, with a name, a local transform, an optional inverse bind matrix,
 * and children added through addChild. The index-taking constructor stores its index, while both
 * name-based constructors set index to 0. Only the three-argument constructor sets invBindMatrix;
 * the others leave it null.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.structure;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Joints info
 */
public class JointData{
    public final int index;
    public final String name;
    /**
     * Starts empty and only grows, and children keep their insertion order.
     */
    public final List<JointData> children = new ArrayList<JointData>();
    /**
     * The local-space transform.
     */
    public final GLMatrix transform;

    /**
     * The inverse bind-pose transform.
     */
    public final GLMatrix invBindMatrix;

    public JointData(int index, String name, GLMatrix localBindTransform){
        this.index = index;
        this.name = name;
        this.transform = localBindTransform;
        this.invBindMatrix = null;
    }

    public void addChild(JointData joint){
        children.add(joint);
    }


    public JointData(String id, GLMatrix localBindTransform){
        this.index = 0;
        this.name = id;
        this.transform = localBindTransform;
        this.invBindMatrix = null;
    }

    public JointData(String id, GLMatrix localBindTransform, GLMatrix bindMatrix){
        this.index = 0;
        this.name = id;
        this.transform = localBindTransform;
        this.invBindMatrix = bindMatrix;
    }
}
