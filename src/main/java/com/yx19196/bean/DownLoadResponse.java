/*
 * Wraps a single DownLoadInfo object in data alongside five String status fields, and does not
 * extend BaseResponse. All accessors simply store and read, and anything never set is null.
 */
package com.yx19196.bean;

public class DownLoadResponse {
	
	private String errorCode;
	private String errorMessge;
	/**
	 * One object, not a list, so total sits beside a single value; nothing here ties total to
	 * data.
	 */
	private DownLoadInfo data;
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
	public DownLoadInfo getData() {
		return data;
	}
	public void setData(DownLoadInfo data) {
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
