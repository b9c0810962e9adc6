/*
 * Holds one payment record as six String fields. Because it implements Serializable and every
 * field is a String, an instance can be written with standard Java serialization. Amount and
 * finish time stay as text, so no rounding or date parsing happens here.
 */
package com.yx19196.bean;

import java.io.Serializable;

public class PayRecord implements Serializable {
	private String recharge_bank;           //账号
	private String recharge_game;           //游戏
	/**
	 * Stored exactly as received; no time zone or date format is applied.
	 */
	private String recharge_finishTime;     //充值完成时间
	/**
	 * Text, so "10.00" and "10" stay different strings; new BigDecimal("10.00").compareTo(new
	 * BigDecimal("10")) returns 0, which is the way to compare amounts.
	 */
	private String recharge_amount;         //充值金额
	private String recharge_pidOrder;       //充值订单号
	private String recharge_username;       //用户账号

	public String getRecharge_username() {
		return recharge_username;
	}

	public void setRecharge_username(String recharge_username) {
		this.recharge_username = recharge_username;
	}

	public String getRecharge_pidOrder() {
		return recharge_pidOrder;
	}

	public void setRecharge_pidOrder(String recharge_pidOrder) {
		this.recharge_pidOrder = recharge_pidOrder;
	}

	public String getRecharge_amount() {
		return recharge_amount;
	}

	public void setRecharge_amount(String recharge_amount) {
		this.recharge_amount = recharge_amount;
	}

	public String getRecharge_finishTime() {
		return recharge_finishTime;
	}

	public void setRecharge_finishTime(String recharge_finishTime) {
		this.recharge_finishTime = recharge_finishTime;
	}

	public String getRecharge_bank() {
		return recharge_bank;
	}

	public void setRecharge_bank(String recharge_bank) {
		this.recharge_bank = recharge_bank;
	}

	public String getRecharge_game() {
		return recharge_game;
	}

	public void setRecharge_game(String recharge_game) {
		this.recharge_game = recharge_game;
	}
}
