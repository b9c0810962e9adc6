/*
 * Mutable order the game builds and passes to YLGameSDK.performPay, with amounts and ids all held
 * as strings. The demo caller leaves vouType, vouKey, deduction and voucher unset; PayInfoWrapper
 * extends this class and fills voucher through setVoucherList.
 */
package com.yx19196.bean;

import java.util.List;

/**
 * 游戏传入的订单信息
 */
public class OrderInfoVo {

	/**
	 * Held as text, so the demo's "1" is one yuan by the field note; HttpRequest.searchPayList
	 * sends it unchanged.
	 */
	private String amount;//充值金额（元）
	/**
	 * HttpRequest.searchPayList uses this name both as a form field and as the signing name.
	 */
	private String userName;
	private String order;//订单号
	private String serverNum;//区服
	private String playerName;//角色名
	private String extra;//透传参数
	private String productName;
	private String vouType;//代金券类型id
	private String vouKey;
	private String deduction;//代金券抵扣额
	private List<PayVoucher> voucher;

	public OrderInfoVo() {
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getServerNum() {
		return serverNum;
	}

	public void setServerNum(String serverNum) {
		this.serverNum = serverNum;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getVouType() {
		return vouType;
	}

	public void setVouType(String vouType) {
		this.vouType = vouType;
	}

	public String getVouKey() {
		return vouKey;
	}

	public void setVouKey(String vouKey) {
		this.vouKey = vouKey;
	}

	public String getDeduction() {
		return deduction;
	}

	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

	public List<PayVoucher> getVoucher() {
		return voucher;
	}

	public void setVoucher(List<PayVoucher> voucher) {
		this.voucher = voucher;
	}
}
