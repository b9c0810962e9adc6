/*
 * Voucher record whose values, amounts and times included, are all strings; it is Serializable, so
 * it can be put in a Bundle or Intent extra. type_etime and voucher_key have getters only, while
 * the other fields can be changed.
 */
package com.yx19196.bean;

import java.io.Serializable;

/**
 * 代金券
 */
public class PayVoucher implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type_id;//类型id
	private String type_name;//名称
	/**
	 * Amounts are strings, so comparing one with type_Minimum needs parsing first.
	 */
	private String type_amount;//金额（整数）
	private String type_Minimum;//最低充值金额
	private String type_etime;//过期时间（秒）
	private String using;//0 可用，1 使用中，2 已失效，其他 不可在该区使用
	private String voucher_key;
	/**
	 * Starts as "0", so a newly constructed voucher counts as not selected until setIsSelect
	 * changes it.
	 */
	private String isSelect = "0";//是否选中

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getType_amount() {
		return type_amount;
	}

	public void setType_amount(String type_amount) {
		this.type_amount = type_amount;
	}

	public String getType_Minimum() {
		return type_Minimum;
	}

	public void setType_Minimum(String type_Minimum) {
		this.type_Minimum = type_Minimum;
	}

	public String getType_etime() {
		return type_etime;
	}

	public String getUsing() {
		return using;
	}

	public void setUsing(String using) {
		this.using = using;
	}

	public String getVoucher_key() {
		return voucher_key;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
}
