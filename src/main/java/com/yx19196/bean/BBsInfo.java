/*
 * Read-only holder for one community post: title, text, time, picture addresses, detail page
 * address and a numeric community type, with getters only.
 */
package com.yx19196.bean;

/**
 * 社区帖子
 */
public class BBsInfo {

	private String title;
	private String content;
	private String time;
	private String[] pics;//图片，显示第一张
	private String url;//详情页
	private int community_type;//0 活动中心 … 4 搞笑八卦

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String[] getPics() {
		return pics;
	}

	public String getUrl() {
		return url;
	}

	public int getCommunity_type() {
		return community_type;
	}
}
