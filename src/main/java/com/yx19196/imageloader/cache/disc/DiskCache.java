/*
 * Contract for a URI-keyed image file store: get returns a file, save writes a stream (reporting
 * copy progress) or bitmap, plus remove, clear, close.
 */
package com.yx19196.imageloader.cache.disc;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskCache {
  File getDirectory();

  File get(String imageUri);

  boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener)
      throws IOException;

  boolean save(String imageUri, Bitmap bitmap) throws IOException;

  boolean remove(String imageUri);

  void close();

  void clear();
}
