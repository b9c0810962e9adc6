/*
 * Pairs one ImageView with one TextView in a plain field holder.
 */
package com.yx19196.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 存放图标和文字的视图holder
 *
 */
class ViewHolder {
	ImageView imageView;
	TextView textView;
}
