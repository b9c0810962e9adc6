/*
 * Wraps one LuluUserInfo in data next to five String status fields, without extending
 * BaseResponse. The accessors only store and return values, so anything never set reads back as
 * null.
 */
package com.yx19196.bean;

public class LuluUser {
	
	
	private LuluUserInfo data;//用户信息
	/**
	 * Kept as text; a caller that treats it as a number must parse it and handle null.
	 */
	private String total;
	private String errorCode;
	private String errorMessge;
	private String moreUrl;
	private String refreshUrl;
		
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessge() {
		return errorMessge;
	}
	public void setErrorMessge(String errorMessge) {
		this.errorMessge = errorMessge;
	}
	public LuluUserInfo getData() {
		return data;
	}
	public void setData(LuluUserInfo data) {
		this.data = data;
	}
	public String getMoreUrl() {
		return moreUrl;
	}
	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}
	public String getRefreshUrl() {
		return refreshUrl;
	}
	public void setRefreshUrl(String refreshUrl) {
		this.refreshUrl = refreshUrl;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}

	
	
	
	

}
