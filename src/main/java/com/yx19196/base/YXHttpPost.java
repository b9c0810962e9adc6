/*
 * Sends a URL-encoded form POST and blocks until the reply is read, so it must be called off the
 * main thread. Every outcome becomes a HttpPostResultVo: code 66560 with the body on HTTP 200, the
 * HTTP status with a busy message otherwise, and -1 with a network message on any exception.
 */
package com.yx19196.base;

import android.content.Context;

import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.utils.Utils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单POST请求（同步，需在子线程调用）
 */
public class YXHttpPost {

	private static final int SUCCESS = 66560; // 请求成功
	private static final int TIMEOUT = 10000;

	public static HttpPostResultVo getSyncHttpRequest(Map<String, String> params, String url, Context ctx) {
		HttpURLConnection conn = null;
		try {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null values are dropped together with their key; an empty map sends an empty
				// body.
				if (entry.getValue() == null) {
					continue; // 跳过空值
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			byte[] body = sb.toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return new HttpPostResultVo(code, "服务器繁忙，请稍后重试（" + code + "）");
			}
			return new HttpPostResultVo(SUCCESS, Utils.getTXT2String(conn.getInputStream()));
		} catch (Exception e) {
			return new HttpPostResultVo(-1, "网络连接失败，请检查网络");
		} finally {
			// The connection is released on every path, including the early return for a non-200
			// status.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
