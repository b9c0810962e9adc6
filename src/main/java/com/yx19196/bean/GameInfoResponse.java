/*
 * Wraps one GameInfo in data next to five String status fields, without extending BaseResponse.
 * Setters store values without checks, getters return them unchanged, and anything never set is
 * null.
 */
package com.yx19196.bean;

public class GameInfoResponse {
	
	private String errorCode;
	private String errorMessge;
	private GameInfo data;//游戏实体类
	/**
	 * total is a String beside a single data object, and nothing here relates the two.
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
	public GameInfo getData() {
		return data;
	}
	public void setData(GameInfo data) {
		this.data = data;
	}
	

}
