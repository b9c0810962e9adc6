/*
 * Adds a list of PayImage entries to BaseResponse; setData keeps the caller's list and getData
 * returns that same reference.
 */
package com.yx19196.bean;

import java.util.List;

/**
 * 支付渠道列表
 */
public class PayListInfo extends BaseResponse {
	
	private List<PayImage> data;

	public List<PayImage> getData() {
		return data;
	}

	public void setData(List<PayImage> data) {
		this.data = data;
	}
	
	

}
