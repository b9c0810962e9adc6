/*
 * Holds bitmaps through weak references, so garbage collection may reclaim any bitmap nothing else
 * references.
 */
package com.yx19196.imageloader.cache.memory.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakMemoryCache extends BaseMemoryCache {
  @Override protected Reference<Bitmap> createReference(Bitmap value) {
    return new WeakReference<Bitmap>(value);
  }
}
