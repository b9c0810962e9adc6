package com.yx19196.imageloader.core.assist;

import android.widget.ImageView;

public enum ViewScaleType {

	FIT_INSIDE, 
	CROP;

	/** Sets which of dimensions will be take as base while scaling image */
	public static ViewScaleType fromImageView(ImageView imageView) {
		// Types that keep the whole image visible map to FIT_INSIDE; CENTER, CENTER_CROP and
		// MATRIX fall through to CROP.
		switch (imageView.getScaleType()) {
		case FIT_XY:
		case CENTER_INSIDE: 
		case FIT_CENTER:
		case FIT_START:
		case FIT_END:
			return FIT_INSIDE;
		default:
			return CROP;
		}
	}
}
