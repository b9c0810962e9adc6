/*
 * Static helpers for time stamps, MD5 digests, reversible prefixed Base64 storage of passwords,
 * screen density, date formatting, random letters and input checks.
 */
package com.yx19196.base;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 通用工具
 */
public class Util {

	private static final String ENCRYPT_PREFIX = "yx#"; // 加密串前缀
	private static Random random = new Random();

	// 获取当前时间 毫秒级
	public static String getCurrentTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	// md5，小写十六进制
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	// 密码加密保存
	public static String getEncryptStr(String str) {
		try {
			return ENCRYPT_PREFIX + Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			return str;
		}
	}

	// 还原密码，明文原样返回
	public static String getRawString(String str) {
		// Null or unprefixed text is returned unchanged, and a decode failure also returns the
		// input as it was.
		if (str == null || !str.startsWith(ENCRYPT_PREFIX)) {
			return str;
		}
		try {
			return new String(Base64.decode(str.substring(ENCRYPT_PREFIX.length()), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static String getFormatDateTime(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	// 随机字母
	public static char getRandomCharacter() {
		// nextInt(26) gives 0 to 25, so the result is a lowercase letter from a to z.
		return (char) ('a' + random.nextInt(26));
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	// 11位手机号
	public static boolean isMobileNo(String str) {
		// Accepts exactly 11 digits starting with 1 and a second digit from 3 to 9; a second digit
		// of 2 is rejected.
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	// 只含字母和数字
	public static boolean isWordAndNum(String str) {
		return str != null && str.matches("^[A-Za-z0-9]+$");
	}
}
