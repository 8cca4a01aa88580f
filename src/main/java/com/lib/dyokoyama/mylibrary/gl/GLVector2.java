/*
 * A mutable 2D float vector whose methods change this instance in place.
 */
package com.lib.dyokoyama.mylibrary.gl;

public class GLVector2{
    public float x = 0;
    public float y = 0;

    public GLVector2(){
    }

    public GLVector2(float x , float y){
        this.set(x , y);
    }

    public GLVector2(GLVector2 vector2){
        this.set(vector2);
    }

    /**
     * Overwrites this vector with r + p, whereas the two-float overload adds to the current value.
     */
    public void add(GLVector2 r , GLVector2 p){
        x = r.x + p.x;
        y = r.y + p.y;
    }

    public void add(float x , float y){
        this.x += x;
        this.y += y;
    }

    @Override
    public boolean equals(Object o){
        if(!(o instanceof GLVector2)) return false;
        GLVector2 p = (GLVector2)o;
        // Uses exact float comparison, so values that differ only by rounding are not equal.
        return p.x == x && p.y == y;
    }

    public float length(){
        return (float)(Math.sqrt(x * x + y * y));
    }

    /**
     * Scales the vector to length 1; a zero vector gives NaN components.
     */
    public void normalize(){
        float len = length();
        x /= len;
        y /= len;
    }

    public void set(float x , float y){
        this.x = x;
        this.y = y;
    }

    public void set(GLVector2 vector2) {
        x = vector2.x;
        y = vector2.y;
    }

    public void sub(GLVector2 r , GLVector2 p){
        x = r.x - p.x;
        y = r.y - p.y;
    }
}
