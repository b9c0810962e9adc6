package com.yx19196.pay;

import com.yx19196.base.Constant.PAY_TYPE;
import com.yx19196.bean.PayVoucher;
import com.yx19196.callback.IPaymentCallback;

import java.util.List;

/**
 * 一次支付的订单信息、支付方式和回调
 */
public class PayInfoWrapper {

	private String amount;
	private String userName;
	private String order;
	private String serverNum;
	private String playerName;
	private String extra;
	private String productName;
	private String vouType;
	private String vouKey;
	private String deduction;
	private String cps;
	private List<PayVoucher> voucherList;
	private PAY_TYPE payMethod;
	private IPaymentCallback paymentCallback;
	private IPayUICallback payUICallback;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getServerNum() {
		return serverNum;
	}

	public void setServerNum(String serverNum) {
		this.serverNum = serverNum;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getVouType() {
		return vouType;
	}

	public void setVouType(String vouType) {
		this.vouType = vouType;
	}

	public String getVouKey() {
		return vouKey;
	}

	public void setVouKey(String vouKey) {
		this.vouKey = vouKey;
	}

	public String getDeduction() {
		return deduction;
	}

	public void setDeduction(String deduction) {
		this.deduction = deduction;
	}

	public String getCps() {
		return cps;
	}

	public void setCps(String cps) {
		this.cps = cps;
	}

	public void setVoucherList(List<PayVoucher> voucherList) {
		this.voucherList = voucherList;
	}

	public PAY_TYPE getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(PAY_TYPE payMethod) {
		this.payMethod = payMethod;
	}

	public IPaymentCallback getPaymentCallback() {
		return paymentCallback;
	}

	public void setPaymentCallback(IPaymentCallback paymentCallback) {
		this.paymentCallback = paymentCallback;
	}

	public IPayUICallback getPayUICallback() {
		return payUICallback;
	}

	public void setPayUICallback(IPayUICallback payUICallback) {
		this.payUICallback = payUICallback;
	}
}
