/*
 * Pairs a bone name with a float weight, both stored in final fields.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.structure;

public class WeightData
{
    public final String bone;
    public final float weight;

    public WeightData(final String bone, final float weight)
    {
        this.bone = bone;
        this.weight = weight;
    }
}
