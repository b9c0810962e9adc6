/*
 * Process-wide map from key to object reached through getIntance; setData replaces any earlier
 * value stored under the same key.
 */
package com.yx19196.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存
 */
public class CacheManager {

	private static CacheManager instance = new CacheManager();
	private Map<String, Object> cache = new HashMap<String, Object>();

	private CacheManager() {
	}

	public static CacheManager getIntance() {
		return instance;
	}

	public void setData(String key, Object value) {
		cache.put(key, value);
	}
}
