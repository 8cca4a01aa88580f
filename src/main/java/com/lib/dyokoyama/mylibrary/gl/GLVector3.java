/*
 * Mutable 3D float vector. add shifts it in place, and both set overloads overwrite all three
 * components, the second by copying them from another vector.
 */
package com.lib.dyokoyama.mylibrary.gl;

public class GLVector3{
    public float x = 0;
    public float y = 0;
    public float z = 0;

    public GLVector3(){
    }

    public GLVector3(float x , float y , float z){
        this.set(x , y , z);
    }

    public void add(float x , float y , float z){
        this.x += x;
        this.y += y;
        this.z += z;
    }

    public void set(float x , float y , float z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(GLVector3 vector3) {
        x = vector3.x;
        y = vector3.y;
        z = vector3.z;
    }
}
