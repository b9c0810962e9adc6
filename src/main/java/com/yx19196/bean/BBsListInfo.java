/*
 * Holds one list of BBsInfo entries together with five String status fields. It does not extend
 * BaseResponse, so errorCode, errorMessge, total, moreUrl and refreshUrl are each declared here.
 * Setters store values without checks, and getters return them exactly as stored, or null if never
 * set.
 */
package com.yx19196.bean;

import java.util.List;

public class BBsListInfo {

	/**
	 * setData keeps the caller's list reference, so later changes to that list show through
	 * getData.
	 */
	private List<BBsInfo> data;
	private String errorCode;
	private String errorMessge;
	/**
	 * Kept as a String, so a caller that needs a count must parse it; Integer.parseInt on a null
	 * total throws NumberFormatException.
	 */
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
	public List<BBsInfo> getData() {
		return data;
	}
	public void setData(List<BBsInfo> data) {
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
