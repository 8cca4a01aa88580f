package com.lib.dyokoyama.mylibrary.gl;

/**
 * Rectangle in pixels from the top-left of the surface.
 */
public class GLRect{
    public float left = 0;
    public float top = 0;
    public float right = 0;
    public float bottom = 0;
}
