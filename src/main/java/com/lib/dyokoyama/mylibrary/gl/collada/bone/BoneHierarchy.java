/*
 * Builds a joint tree from the scene node whose id is Armature. The constructor finds that node,
 * and load walks its first nested node and every descendant depth-first. For each node, generate
 * turns its id and matrix text into a JointData. get returns the root, or null when the scene or
 * the Armature node is missing.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.bone;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.JointData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

public class BoneHierarchy
{
    private JointData mJoints;

    public BoneHierarchy(final XmlNode scene)
    {
        if(scene != null)
        {
            final XmlNode armature = scene.findByAttr("node","id","Armature");
            if(armature != null)
                mJoints = load(armature.findChild("node"));
        }
    }

    private JointData generate(final XmlNode node)
    {

        final String id = node.getAttr("id");
        // Any run of whitespace separates the values; the node's text is already trimmed.
        final String[] data = node.findChild("matrix").getData().split("\\s+");
        final float[] fData = new float[16];
        final GLMatrix mtx = new GLMatrix();

        // Copies as many numbers as the matrix source holds into a 16-slot array; if the text has
        // fewer values, the index into data throws.
        for(int i=0; i<mtx.source.length; i++)
            fData[i] = Float.parseFloat(data[i]);

        mtx.load(fData);

        return new JointData(id,mtx);

    }

    private JointData load(final XmlNode node)
    {
        final JointData joint = generate(node);

        for(XmlNode child : node.findChildren("node"))
        {
            final JointData childJoint = load(child);
            joint.addChild(childJoint);
        }

        return joint;
    }

    public JointData get()
    {
        return mJoints;
    }

}
