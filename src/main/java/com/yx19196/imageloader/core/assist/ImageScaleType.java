/*
 * Six named image scaling options, declared in this order.
 */
package com.yx19196.imageloader.core.assist;

public enum ImageScaleType {
	NONE, NONE_SAFE, IN_SAMPLE_POWER_OF_2, IN_SAMPLE_INT, EXACTLY, EXACTLY_STRETCHED
}
