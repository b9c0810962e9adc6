/*
 * Adds a list of PayVoucher entries to BaseResponse; setData keeps the caller's list reference and
 * getData hands back that same list.
 */
package com.yx19196.bean;

import java.util.List;

public class VoucherResponseVo extends BaseResponse{
   
    private List<PayVoucher> data;

	public List<PayVoucher> getData() {
		return data;
	}

	public void setData(List<PayVoucher> data) {
		this.data = data;
	}
    
    
}
