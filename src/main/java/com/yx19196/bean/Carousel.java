/*
 * Holds one carousel entry as five String fields, each with a getter and setter that store and
 * return the value unchanged; AdvertisingResponse carries a list of these.
 */
package com.yx19196.bean;

public class Carousel {
	/**
	 * All five fields stay null until their setters run, including the id, so callers that read
	 * the link or image must allow for null.
	 */
	private String carousel_id;
	private String carousel_name;
	private String carousel_image;
	private String carousel_link;
	private String carousel_pid;
	public String getCarousel_id() {
		return carousel_id;
	}
	public void setCarousel_id(String carousel_id) {
		this.carousel_id = carousel_id;
	}
	public String getCarousel_name() {
		return carousel_name;
	}
	public void setCarousel_name(String carousel_name) {
		this.carousel_name = carousel_name;
	}
	public void setCarousel_image(String carousel_image) {
		this.carousel_image = carousel_image;
	}
	public String getCarousel_link() {
		return carousel_link;
	}
	public void setCarousel_link(String carousel_link) {
		this.carousel_link = carousel_link;
	}
	public String getCarousel_pid() {
		return carousel_pid;
	}
	public void setCarousel_pid(String carousel_pid) {
		this.carousel_pid = carousel_pid;
	}
	
	/**
	 * The image getter comes after the other accessors, but member order has no effect on
	 * behaviour.
	 */
	public String getCarousel_image() {
		return carousel_image;
	}

}
