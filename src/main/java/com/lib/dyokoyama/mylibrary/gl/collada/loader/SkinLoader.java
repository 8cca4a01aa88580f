package com.lib.dyokoyama.mylibrary.gl.collada.loader;

import com.lib.dyokoyama.mylibrary.gl.collada.structure.SkinningData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.util.Arrays;

/**
 * Reads the skin of the first controller in <library_controllers>.
 */
public class SkinLoader {

    private final XmlNode skinningData;

    /**
     * @param maxWeights most joints that may weigh on one vertex; the weights themselves are read
     *                   by Controllers, so only the joint order is extracted here
     */
    public SkinLoader(XmlNode controllersNode, int maxWeights) {
        this.skinningData = controllersNode.findChild("controller").findChild("skin");
    }

    /**
     * The joint order is the Name_array of the source that the JOINT input of <joints> names.
     */
    public SkinningData extractSkinData() {
        final String jointsId = skinningData.findChild("joints")
                .findChildByAttr("input", "semantic", "JOINT").getAttr("source").substring(1);
        final String[] names = skinningData.findChildByAttr("source", "id", jointsId)
                .findChild("Name_array").getData().split("\\s+");
        return new SkinningData(Arrays.asList(names));
    }
}
