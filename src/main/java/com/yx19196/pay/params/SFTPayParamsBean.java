/*
 * Gson target for the server-generated order on the "sftpay" path: besides the inherited state and
 * errcMsg it holds the order, timing, URL and signature fields, read by name from the JSON reply.
 * Only getters are exposed, so after parsing these values can't be changed through this class.
 */
package com.yx19196.pay.params;

/**
 * 盛付通订单参数，由服务器签名
 */
public class SFTPayParamsBean extends PayParamsBean {

	private String serviceCode;
	private String version;
	private String charset;
	private String traceNo;
	private String senderId;
	private String sendTime;
	private String orderNo;
	private String orderAmount;
	private String orderTime;
	private String currency;
	private String pageUrl;
	private String notifyUrl;
	private String productName;
	private String buyerIp;
	private String signType;
	private String signMsg;
	private String ext1;
	/**
	 * Primitive, so a reply without signFromClient leaves it false, whereas missing String fields
	 * stay null.
	 */
	private boolean signFromClient;

	public String getServiceCode() {
		return serviceCode;
	}

	public String getVersion() {
		return version;
	}

	public String getCharset() {
		return charset;
	}

	public String getTraceNo() {
		return traceNo;
	}

	public String getSenderId() {
		return senderId;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getCurrency() {
		return currency;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getProductName() {
		return productName;
	}

	public String getBuyerIp() {
		return buyerIp;
	}

	public String getSignType() {
		return signType;
	}

	public String getSignMsg() {
		return signMsg;
	}

	public String getExt1() {
		return ext1;
	}

	public boolean isSignFromClient() {
		return signFromClient;
	}
}
