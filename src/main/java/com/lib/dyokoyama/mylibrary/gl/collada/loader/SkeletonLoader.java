package com.lib.dyokoyama.mylibrary.gl.collada.loader;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.JointData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.util.List;

/**
 * Builds the joint tree below the "Armature" node of <library_visual_scenes>, each joint numbered
 * by its place in the skin's joint order.
 */
public class SkeletonLoader {

    private final XmlNode armatureData;
    private final List<String> boneOrder;

    public SkeletonLoader(XmlNode visualSceneNode, List<String> boneOrder) {
        this.armatureData = visualSceneNode.findByAttr("node", "id", "Armature");
        this.boneOrder = boneOrder;
    }

    /**
     * @return the root joint
     */
    public JointData extractBoneData() {
        return loadJointData(armatureData.findChild("node"));
    }

    private JointData loadJointData(XmlNode jointNode) {
        final String nameId = jointNode.getAttr("id");
        final String[] data = jointNode.findChild("matrix").getData().trim().split("\\s+");
        final float[] fData = new float[16];
        for (int i = 0; i < fData.length; i++)
            fData[i] = Float.parseFloat(data[i]);

        // Transposed by loadGL, like BoneLoader does.
        final JointData joint = new JointData(boneOrder.indexOf(nameId), nameId, GLMatrix.loadGL(fData));
        for (XmlNode child : jointNode.findChildren("node"))
            joint.addChild(loadJointData(child));
        return joint;
    }
}
