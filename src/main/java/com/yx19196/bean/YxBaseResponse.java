/*
 * Standalone response holder whose data is a plain String rather than a typed object or list, next
 * to five String status fields. Setters store values without checks, getters return them
 * unchanged, and fields never set are null.
 */
package com.yx19196.bean;

public class YxBaseResponse {
	
	private String errorCode;
	private String errorMessge;
	/**
	 * Any structured content must be decoded by the caller; this class keeps data as an opaque
	 * string.
	 */
	private String data;
	private String total;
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
	public String getData() {
		return data;
	}
	public void setData(String data) {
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
