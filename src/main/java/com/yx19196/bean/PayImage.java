/*
 * Read-only pay option with a numeric id, display name and icon address.
 */
package com.yx19196.bean;

/**
 * 支付方式：1 支付宝，2 盛付通，3 龙币，其他 卡支付
 */
public class PayImage {

	private int id;
	private String payname;//名称
	private String payimg;//图标地址

	public int getId() {
		return id;
	}

	public String getPayname() {
		return payname;
	}

	public String getPayimg() {
		return payimg;
	}
}
