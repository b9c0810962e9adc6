/*
 * Shows a bitmap on an ImageAware target, given whether it came from network, disc or memory
 * cache.
 */
package com.yx19196.imageloader.core.display;

import android.graphics.Bitmap;

import com.yx19196.imageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface BitmapDisplayer {
	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
