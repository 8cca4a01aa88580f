package com.lib.dyokoyama.mylibrary.gl;

/**
 * RGBA colour, each channel 0..1 as GLES20 takes it.
 */
public class GLColor{
    public float r = 0;
    public float g = 0;
    public float b = 0;
    public float a = 0;

    public GLColor(){
    }

    public GLColor(float r , float g , float b , float a){
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
