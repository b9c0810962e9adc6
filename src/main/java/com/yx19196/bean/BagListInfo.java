/*
 * Read-only page of gift packs with error code and message, total and next-page address;
 * refreshUrl has no getter.
 */
package com.yx19196.bean;

import java.util.List;

/**
 * 礼包列表，moreUrl 为 null 表示没有下一页
 */
public class BagListInfo {

	private String errorCode;
	private String errorMessge;
	private String total;
	private String moreUrl;
	private String refreshUrl;
	private List<BagInfo> data;

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessge() {
		return errorMessge;
	}

	public String getTotal() {
		return total;
	}

	public String getMoreUrl() {
		return moreUrl;
	}

	public List<BagInfo> getData() {
		return data;
	}
}
