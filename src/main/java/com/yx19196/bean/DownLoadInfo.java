/*
 * Read-only holder for a single APK download address.
 */
package com.yx19196.bean;

/**
 * 下载信息
 */
public class DownLoadInfo {

	private String apk_url;

	public String getApk_url() {
		return apk_url;
	}
}
