/*
 * Wraps an array of bone weights in a final field.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.structure;

public class VertexWeightData
{
    public final WeightData[] weights;

    public VertexWeightData(final WeightData[] weights)
    {
        this.weights = weights;
    }

}
