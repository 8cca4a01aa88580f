/*
 * Adapts i_2's generic calls to File sources: a wraps the File in a new FileResource, ignoring
 * width, height and options, and b accepts every File.
 */
package app.file;

import java.io.File;

import t1.g_2;
import t1.i_2;

import v1.e_2;

public class FileDecoder implements i_2 {
  @Override
  public e_2 a(Object source, int width, int height, g_2 options) {
    // Throws ClassCastException when source is not a File.
    return decodeFile((File)source, width, height, options);
  }

  @Override
  public boolean b(Object source, g_2 options) {
    return isFileDecodable((File)source, options);
  }

  public e_2 decodeFile(File file, int width, int height, g_2 options) {
    return new FileResource(file);
  }

  public boolean isFileDecodable(File file, g_2 opts) {
    return true;
  }
}
