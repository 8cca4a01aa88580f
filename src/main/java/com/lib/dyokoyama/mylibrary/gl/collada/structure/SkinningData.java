package com.lib.dyokoyama.mylibrary.gl.collada.structure;

import java.util.List;

/**
 * Skin data of a controller: the joint names in the order that the skin's indices use.
 */
public class SkinningData {

    public final List<String> jointOrder;

    public SkinningData(List<String> jointOrder) {
        this.jointOrder = jointOrder;
    }
}
