/*
 * Tags a bitmap's source: network, disc cache or memory cache.
 */
package com.yx19196.imageloader.core.assist;

public enum LoadedFrom {
	NETWORK, 
	DISC_CACHE, 
	MEMORY_CACHE
}
