/*
 * Pay record reply adding a total count, held as text, and one page of records.
 */
package com.yx19196.bean;

import java.util.List;

/**
 * 充值记录，每页 15 条
 */
public class PayRecordResponseVo extends BaseResponse {

	private String total;//记录总数
	private List<PayRecord> data;

	public String getTotal() {
		return total;
	}

	public List<PayRecord> getData() {
		return data;
	}
}
