/*
 * Mutable 2D float point whose setters and arithmetic change this instance in place and return it,
 * so calls can be chained; it can be loaded from a touch event and can measure distance and angle
 * to another point.
 */
package com.lib.dyokoyama.mylibrary.vector;

import android.view.MotionEvent;

public class Vector2 {
  public float x = 0, y = 0;

  //-------------------------------------------------------

  public Vector2(){}

  public Vector2(Vector2 v){
    set(v);
  }

  public Vector2(float x, float y){
    set(x, y);
  }

  //-------------------------------------------------------

  public Vector2 set(float x, float y){
    this.x = x;
    this.y = y;
    return this;
  }

  public Vector2 set(Vector2 v){
    return set(v.x, v.y);
  }

  public Vector2 set(MotionEvent ev){
    return set(ev.getX(), ev.getY());
  }

  /**
   * The id is a pointer id, not an index; findPointerIndex maps it to that pointer's index in this
   * event before the coordinates are read.
   */
  public Vector2 set(MotionEvent ev, int id){
    int i = ev.findPointerIndex(id);
    return set(ev.getX(i), ev.getY(i));
  }

  //-------------------------------------------------------

  public Vector2 add(float x, float y){
    this.x += x;
    this.y += y;
    return this;
  }

  public Vector2 add(Vector2 v){
    return add(v.x, v.y);
  }

  public Vector2 div(float x, float y){
    this.x -= x;
    this.y -= y;
    return this;
  }

  public Vector2 div(Vector2 v){
    return div(v.x, v.y);
  }

  public Vector2 mul(float x, float y){
    this.x *= x;
    this.y *= y;
    return this;
  }

  public Vector2 mul(float v){
    return mul(v, v);
  }

  //-------------------------------------------------------

  public float dis(Vector2 v){
    // Euclidean distance, e.g. from (0,0) to (3,4) gives sqrt(9 + 16) = 5.
    return (float)Math.sqrt(Math.pow(v.x - x, 2) + Math.pow(v.y - y, 2));
  }

  public float deg(Vector2 v){
    // Direction from this point to v in degrees, from -180 to 180; from (0,0) to (0,1) gives
    // atan2(1, 0) = 90.
    return (float)Math.toDegrees(Math.atan2(v.y - y, v.x - x));
  }

  //-------------------------------------------------------

  @Override
  public String toString(){
    return "(" + x + ", " + y + ")";
  }

}
