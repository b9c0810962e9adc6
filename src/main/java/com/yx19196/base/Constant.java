/*
 * Mutable static fields hold the logged-in user and screen width for the whole process, alongside
 * enums naming user info kinds, pay methods, error kinds, coin balance kinds and voucher results.
 */
package com.yx19196.base;

/**
 * 全局常量及当前登录信息
 */
public class Constant {

	public static String USERNAME = ""; // 当前登录用户名，未登录为空
	public static String GAMENAME = ""; // 当前游戏名
	public static int LULUID = -1; // 撸撸用户id
	public static int SCREEN_WIDTH; // 屏幕宽度

	// 用户基本信息、附属信息
	public enum USER_INFO_FLAG {
		USERINFO, USERINFOOTHER
	}

	// 支付方式
	public enum PAY_TYPE {
		ALIPAY, SFTPAY, CARDPAY, LBPAY, YLZSPAY
	}

	// 支付错误类型
	public enum ERROR_TYPE {
		NET_WORK_ERROR, SERVER_ERROR
	}

	// 龙币余额、赠送龙币余额
	public enum LB_FLAG {
		GET_USER_COIN_URL, GET_USER_COIN_OTHER_URL
	}

	// 代金券支付状态
	public enum VOUCHER_PAY_STATE {
		SUCCESS, FAIL
	}
}
