/*
 * Contract for an in-memory bitmap store keyed by string; remove returns the removed bitmap.
 */
package com.yx19196.imageloader.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

public interface MemoryCache {

  boolean put(String key, Bitmap value);

  Bitmap get(String key);

  Bitmap remove(String key);

  Collection<String> keys();

  void clear();
}
