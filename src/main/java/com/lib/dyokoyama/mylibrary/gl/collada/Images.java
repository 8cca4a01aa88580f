/*
 * Keeps one ImageData per image element of library_images and forwards texture loading and
 * deletion to each one in list order; get and getFirst return their GLTexture objects.
 */
package com.lib.dyokoyama.mylibrary.gl.collada;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.gl.GLTexture;
import com.lib.dyokoyama.mylibrary.gl.collada.structure.ImageData;
import com.lib.dyokoyama.mylibrary.parser.XmlNode;

import java.util.ArrayList;
import java.util.List;

public class Images {
  private List<ImageData> mTextures = new ArrayList<>();

  public Images(XmlNode root) {
    if (root == null) {
      return;
    }

    for (XmlNode image : root.findChildren("image")) {
      mTextures.add(new ImageData(image));
    }
  }

  public void deleteTextures() {
    for (ImageData image : mTextures) {
      image.delete();
    }
  }

  public void generateTextures(Context c) {
    for (ImageData image : mTextures) {
      image.load(c);
    }
  }

  public GLTexture get(int index) {
    // An index outside the list throws IndexOutOfBoundsException.
    return mTextures.get(index).tex;
  }

  public GLTexture getFirst() {
    // With no images a new GLTexture is returned instead of null.
    return mTextures.isEmpty() ? new GLTexture() : mTextures.get(0).tex;
  }
}
