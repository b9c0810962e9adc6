/*
 * Balance reply adding a numeric coin amount and a coin state string to the shared fields.
 */
package com.yx19196.bean;

/**
 * 龙币（或龙币赠送）余额
 */
public class LBBalanceResponseVo extends BaseResponse {

	private int coin;//余额
	private String coinstate;//"0" 表示冻结

	public int getCoin() {
		return coin;
	}

	public String getCoinstate() {
		return coinstate;
	}
}
