/*
 * Saved account entry listed in the account drop-down, holding user name, password, auto-login and
 * remember-password flags, token and times.
 */
package com.yx19196.bean;

import java.io.Serializable;

/**
 * 本地保存的登录帐号
 */
public class UserLoginInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String passWord;
	/**
	 * Both flags are plain ints that start at 0 on a new object.
	 */
	private int autoLogin;//1 自动登录
	private int remberPass;//1 记住密码
	private String token;
	/**
	 * Token time and last login time are strings, with no format enforced here.
	 */
	private String tokenTime;
	private String lastLoginTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public int getAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(int autoLogin) {
		this.autoLogin = autoLogin;
	}

	public int getRemberPass() {
		return remberPass;
	}

	public void setRemberPass(int remberPass) {
		this.remberPass = remberPass;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenTime() {
		return tokenTime;
	}

	public void setTokenTime(String tokenTime) {
		this.tokenTime = tokenTime;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
}
