/*
 * Holds one bone's bind matrix in a final field set at construction.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.structure;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;

public class BoneData {

    public final GLMatrix bindMtx;

    public BoneData(final GLMatrix bindMtx){
        this.bindMtx = bindMtx;
    }

}
