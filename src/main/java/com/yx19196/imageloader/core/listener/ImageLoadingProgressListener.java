/*
 * Reports loading progress for a URI and view as current of total.
 */
package com.yx19196.imageloader.core.listener;

import android.view.View;

public interface ImageLoadingProgressListener {
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
