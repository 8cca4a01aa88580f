/*
 * Returns null from loadAnimation for any scene; no animation data is read.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.loader;

import com.lib.dyokoyama.mylibrary.gl.collada.animation.Animation;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

public class AnimationLoader {


    static Animation loadAnimation(XmlNode scene){
	    return null;
    }



}
