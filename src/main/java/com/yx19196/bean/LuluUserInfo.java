/*
 * Read-only holder for a single numeric user id.
 */
package com.yx19196.bean;

/**
 * 噜噜用户
 */
public class LuluUserInfo {

	private int id;

	public int getId() {
		return id;
	}
}
