/*
 * Groups what a skin controller yields: the mesh id, a default matrix, bone data by name, and
 * vertex weights. All fields are final references set once by the constructor.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.structure;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;

import java.util.Map;

public class ControllerData
{
    public final String meshId;
    public final GLMatrix defaultMtx;
    public final Map<String,BoneData> bones;
    public final VertexWeightData[] vertexWeights;

    public ControllerData(String meshId, GLMatrix defaultMtx,final Map<String,BoneData> bones, final VertexWeightData[] vertexWeights) {
        this.meshId = meshId;
        this.defaultMtx = defaultMtx;
        this.bones = bones;
        this.vertexWeights = vertexWeights;
    }
}
