/*
 * Shared state and message fields that the response classes extend, read through getters only.
 */
package com.yx19196.bean;

/**
 * 用户中心返回的基本结构：state "1" 成功，"0" 失败，errcMsg 为提示信息
 */
public class BaseResponse {

	private String state;
	private String errcMsg;

	public String getState() {
		return state;
	}

	public String getErrcMsg() {
		return errcMsg;
	}
}
