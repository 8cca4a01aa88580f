/*
 * Holds one mesh's vertex attribute buffers, its vertex weights and, when a controller is given, a
 * default matrix. The id and name are read from the node's attributes.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.structure;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.nio.FloatBuffer;

public class GeometryData {

    public final String id;
    public final String name;
    public final FloatBuffer vertices;
    public final FloatBuffer normal;
    public final FloatBuffer texcoord;
    public final FloatBuffer color;
    public final VertexWeightData[] vertexWeights;
    public final GLMatrix defaultMtx;

    /**
     * Mutable flag that starts as true; it is the only non-final field.
     */
    public boolean isEnabled = true;

    public GeometryData(final XmlNode node, final FloatBuffer vertices, final FloatBuffer normal, final FloatBuffer texcoord, final FloatBuffer color, final VertexWeightData[] vertexWeights, final ControllerData controllerData)
    {
        this.id = node.getAttr("id");
        this.name = node.getAttr("name");
        this.vertices = vertices;
        this.normal = normal;
        this.texcoord = texcoord;
        this.color = color;
        this.vertexWeights = vertexWeights;
        // Only the controller's default matrix is kept; without a controller the mesh has none.
        this.defaultMtx = controllerData == null ? null : controllerData.defaultMtx;
    }

}
