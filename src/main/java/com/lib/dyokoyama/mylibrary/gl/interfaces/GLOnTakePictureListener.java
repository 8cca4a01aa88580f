/*
 * Callback that receives picture data as an int array with width and height.
 */
package com.lib.dyokoyama.mylibrary.gl.interfaces;

public interface GLOnTakePictureListener {

    public void onTakePicture(int[] pix, int width, int height);

}
