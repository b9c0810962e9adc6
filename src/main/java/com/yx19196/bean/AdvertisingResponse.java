/*
 * Carries a list of Carousel entries on top of whatever BaseResponse holds; the list is stored and
 * returned as the same reference.
 */
package com.yx19196.bean;

import java.util.List;

public class AdvertisingResponse extends BaseResponse {

	private List<Carousel> data;

	public List<Carousel> getData() {
		return data;
	}

	public void setData(List<Carousel> data) {
		this.data = data;
	}
	

}
