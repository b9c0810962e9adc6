/*
 * Stateless helpers: a blocking public-IP lookup from a JSON reply, the Wi-Fi IPv4 address,
 * dp-to-px conversion, screen orientation, time conversions, and the UTF-8 stream reader the IP
 * lookup uses.
 */
package com.yx19196.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;

import com.yx19196.base.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Utils {

	// 获取外网ip（需在子线程调用），失败返回null
	public static String GetNetIp(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// Takes the first "cip" string value in the body, so a body containing "cip" : "x"
			// yields x; no match yields null.
			Matcher m = Pattern.compile("\"cip\"\\s*:\\s*\"([^\"]*)\"").matcher(getTXT2String(conn.getInputStream()));
			return m.find() ? m.group(1) : null;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// wifi下的本机ip，取不到返回空串
	public static String getWifiIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifiManager.getConnectionInfo().getIpAddress();
		if (ip == 0) {
			return "";
		}
		// The low byte is printed first and the high byte last; 0 already returned the empty
		// string above.
		return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 rounds to nearest: 10 dp at density 1.5 gives 15.5, cast to 15.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// 当前屏幕方向：landscape 或 portrait
	public static String getCurrentOrientation(Context context) {
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return "landscape";
		}
		return "portrait";
	}

	// 获取当前时间 毫秒级
	public static String getCurrentTime() {
		return Util.getCurrentTime();
	}

	// 小时转毫秒
	public static long hoursToMillis(int hours) {
		// Long factors keep large hour counts from overflowing int; 24 gives 86400000.
		return hours * 60L * 60L * 1000L;
	}

	// 秒级时间戳转日期
	public static String getDateToString(long seconds) {
		// Seconds are scaled to the milliseconds Date expects, and the default time zone applies.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(seconds * 1000));
	}

	// 读取文本（UTF-8）
	public static String getTXT2String(InputStream in) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			// Any read or decode error yields the empty string, dropping the partial text.
			return "";
		}
	}
}
