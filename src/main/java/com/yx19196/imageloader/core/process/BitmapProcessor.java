/*
 * Single-method hook that maps an input bitmap to a result bitmap.
 */
package com.yx19196.imageloader.core.process;

import android.graphics.Bitmap;

public interface BitmapProcessor {
	Bitmap process(Bitmap bitmap);
}
