/*
 * Immutable pair of result code and text produced by YXHttpPost and HttpRequest.post; the code
 * decides whether the text is a reply body or a message for the user.
 */
package com.yx19196.bean;

import java.io.Serializable;

/**
 * 网络请求结果：66560 表示成功，content 为返回内容；其他值时 content 为错误提示
 */
public class HttpPostResultVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int resultCode;
	private String resultContent;

	public HttpPostResultVo(int resultCode, String resultContent) {
		this.resultCode = resultCode;
		this.resultContent = resultContent;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getResultContent() {
		return resultContent;
	}
}
