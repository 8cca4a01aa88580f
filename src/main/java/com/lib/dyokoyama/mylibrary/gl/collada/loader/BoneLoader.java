/*
 * Builds a joint tree whose joints carry inverse bind matrices taken from the skin of the
 * controller named Armature. loadBoneHierarchy first reads the controller: getSourceIds finds the
 * JOINT and INV_BIND_MATRIX source ids, getBones and getBoneMatrices read their name and float
 * lists, and getBoneData pairs them into a name-to-matrix map. It then walks the Armature scene
 * node with load and generate, attaching each joint's matrix by its node id.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.loader;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.JointData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.util.HashMap;
import java.util.Map;

public class BoneLoader
{
	/**
	 * Looks up the inverse bind matrix by the node id; a joint with no entry in the map gets null.
	 */
	private static JointData generate(final XmlNode node, final Map<String, GLMatrix> boneData)
    {

        final String id = node.getAttr("id");
        final String[] data = node.findChild("matrix").getData().split("\\s+");
        final float[] fData = new float[16];
        final GLMatrix mtx = new GLMatrix();

        for(int i=0; i<mtx.source.length; i++)
            fData[i] = Float.parseFloat(data[i]);

        return new JointData(id,GLMatrix.loadGL(fData),boneData.get(id));
    }

    private static Map<String, GLMatrix> getBoneData(final String[] bones, final float[] matrices)
    {
        final Map<String,GLMatrix> bonesData = new HashMap<>();
        final float[] data = new float[16];
        // Bone i takes the 16 floats starting at offset i*16, so bone 2 reads matrices[32] to
        // matrices[47]; the name list and float list must match in order, with 16 floats per name.
        for(int i=0; i<bones.length; i++)
        {
            System.arraycopy(matrices, i*16, data, 0, 16);

            final GLMatrix mtx = GLMatrix.loadGL(data);
            bonesData.put(bones[i],mtx);
        }

        return bonesData;
    }

    private static float[] getBoneMatrices(final XmlNode controller, final String id)
    {
        final XmlNode sourceNode = controller.findChild("skin").findChildByAttr("source","id",id);
        // Any run of whitespace separates the values; the node's text is already trimmed.
        final String[] data = sourceNode.findChild("float_array").getData().split("\\s+");
        final int len = data.length;
        final float[] boneMatrices = new float[len];

        for(int i=0; i<len; i++)
            boneMatrices[i] = Float.parseFloat(data[i]);

        return boneMatrices;
    }


    private static String[] getBones(final XmlNode controller,final String id)
    {
        final XmlNode sourceNode = controller.findChild("skin").findChildByAttr("source","id",id);
        return sourceNode.findChild("Name_array").getData().split("\\s+");
    }

    private static String[] getSourceIds(final XmlNode controller)
    {
        final String[] sourceIds = new String[2];

        final XmlNode jointNode = controller.findChild("skin").findChild("joints");

        // The source attribute holds a reference with one leading character before the id, which
        // substring(1) drops so that findChildByAttr can match the source element's id.
        sourceIds[0] = jointNode.findChildByAttr("input","semantic","JOINT").getAttr("source").substring(1);
        sourceIds[1] = jointNode.findChildByAttr("input","semantic","INV_BIND_MATRIX").getAttr("source").substring(1);

        return sourceIds;
    }

    private static JointData load(final XmlNode node, final Map<String, GLMatrix> boneData)
    {
        final JointData joint = generate(node,boneData);

        for(XmlNode child : node.findChildren("node"))
        {
            final JointData childJoint = load(child, boneData);
            joint.addChild(childJoint);
        }

        return joint;
    }

    public static JointData loadBoneHierarchy(final XmlNode scene, final XmlNode libCon)
    {
        // Any exception along the way is printed, and null is returned instead of a partial tree.
        try {
            final XmlNode controller = libCon.findByAttr("controller","name","Armature");

            final String[] sourceIds = getSourceIds(controller);
            final String[] bones = getBones(controller,sourceIds[0]);
            final float[] matrices = getBoneMatrices(controller,sourceIds[1]);
            final Map<String,GLMatrix> boneData = getBoneData(bones,matrices);

            final XmlNode armature = scene.findByAttr("node","id","Armature");

            return load(armature.findChild("node"), boneData);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

}
