/*
 * Login or register reply adding user name, game name and token to the shared state and message
 * fields.
 */
package com.yx19196.bean;

/**
 * 登录、注册返回结果
 */
public class LoginResponseVo extends BaseResponse {

	private String username;
	private String gamename;
	private String token;

	public String getUsername() {
		return username;
	}

	public String getGamename() {
		return gamename;
	}

	public String getToken() {
		return token;
	}
}
