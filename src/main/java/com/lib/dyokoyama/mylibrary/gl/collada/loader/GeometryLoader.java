/*
 * Declares a loader class that has no members.
 */
package com.lib.dyokoyama.mylibrary.gl.collada.loader;

public class GeometryLoader {

}
