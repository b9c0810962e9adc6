/*
 * Holds one game's data as thirty-three String fields, with a matching getter and setter for each;
 * GameInfoResponse carries one of these in its data field. Every value is kept as text, even where
 * a name points to an order, size or count, so sorting and arithmetic are left to callers. No
 * method reads more than one field, so fields can be set in any order and stay null until set.
 */
package com.yx19196.bean;

public class GameInfo {
	
	private String id;
	private String game_cname;
	private String game_ename;
	/**
	 * game_type is separate from type_name further down; the class does not keep the two in step.
	 */
	private String game_type;
	private String game_time;
	private String game_explain;
	private String game_link;
	private String game_adown;
	private String game_idown;
	private String game_level;
	private String game_system;
	private String game_method;
	
	private String game_hot;
	
	private String game_image;
	private String game_point;
	/**
	 * Held exactly as given; no unit or number format is checked.
	 */
	private String game_size;
	private String game_color;
	/**
	 * A plain string; nothing in this class links it to a BBsInfo entry.
	 */
	private String game_bbs_id;
	private String game_like;
	private String game_hall_level;
	private String game_time_level;
	
	private String game_icode;
	
	private String game_acode;
	
	private String game_big;
	
	/**
	 * Because this is a String, ordering is lexicographic: "10".compareTo("9") is negative, so
	 * "10" sorts before "9" unless callers parse the value first.
	 */
	private String game_order;
	private String game_hall_hot;
	
	/**
	 * By JavaBeans naming, getGame_zong_he_rank exposes a property named game_zong_he_rank,
	 * underscores included.
	 */
	private String game_zong_he_rank;
	private String game_main;
	
	private String game_focus;
	
	private String game_interest;
	
	private String type_name;
	
	/**
	 * Text as well; Integer.parseInt throws NumberFormatException when it is null or not a whole
	 * number.
	 */
	private String gift_num;
	
	private String game_log;
	
	
	/**
	 * game_log is declared last but its accessors come first; member order has no effect on
	 * behaviour.
	 */
	public String getGame_log() {
		return game_log;
	}
	public void setGame_log(String game_log) {
		this.game_log = game_log;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGame_cname() {
		return game_cname;
	}
	public void setGame_cname(String game_cname) {
		this.game_cname = game_cname;
	}
	public String getGame_ename() {
		return game_ename;
	}
	public void setGame_ename(String game_ename) {
		this.game_ename = game_ename;
	}
	public String getGame_type() {
		return game_type;
	}
	public void setGame_type(String game_type) {
		this.game_type = game_type;
	}
	public String getGame_time() {
		return game_time;
	}
	public void setGame_time(String game_time) {
		this.game_time = game_time;
	}
	public String getGame_explain() {
		return game_explain;
	}
	public void setGame_explain(String game_explain) {
		this.game_explain = game_explain;
	}
	public String getGame_link() {
		return game_link;
	}
	public void setGame_link(String game_link) {
		this.game_link = game_link;
	}
	public String getGame_adown() {
		return game_adown;
	}
	public void setGame_adown(String game_adown) {
		this.game_adown = game_adown;
	}
	public String getGame_idown() {
		return game_idown;
	}
	public void setGame_idown(String game_idown) {
		this.game_idown = game_idown;
	}
	public String getGame_level() {
		return game_level;
	}
	public void setGame_level(String game_level) {
		this.game_level = game_level;
	}
	public String getGame_system() {
		return game_system;
	}
	public void setGame_system(String game_system) {
		this.game_system = game_system;
	}
	public String getGame_method() {
		return game_method;
	}
	public void setGame_method(String game_method) {
		this.game_method = game_method;
	}
	public String getGame_hot() {
		return game_hot;
	}
	public void setGame_hot(String game_hot) {
		this.game_hot = game_hot;
	}
	public String getGame_image() {
		return game_image;
	}
	public void setGame_image(String game_image) {
		this.game_image = game_image;
	}
	public String getGame_point() {
		return game_point;
	}
	public void setGame_point(String game_point) {
		this.game_point = game_point;
	}
	public String getGame_size() {
		return game_size;
	}
	public void setGame_size(String game_size) {
		this.game_size = game_size;
	}
	public String getGame_color() {
		return game_color;
	}
	public void setGame_color(String game_color) {
		this.game_color = game_color;
	}
	public String getGame_bbs_id() {
		return game_bbs_id;
	}
	public void setGame_bbs_id(String game_bbs_id) {
		this.game_bbs_id = game_bbs_id;
	}
	public String getGame_like() {
		return game_like;
	}
	public void setGame_like(String game_like) {
		this.game_like = game_like;
	}
	public String getGame_hall_level() {
		return game_hall_level;
	}
	public void setGame_hall_level(String game_hall_level) {
		this.game_hall_level = game_hall_level;
	}
	public String getGame_time_level() {
		return game_time_level;
	}
	public void setGame_time_level(String game_time_level) {
		this.game_time_level = game_time_level;
	}
	public String getGame_icode() {
		return game_icode;
	}
	public void setGame_icode(String game_icode) {
		this.game_icode = game_icode;
	}
	public String getGame_acode() {
		return game_acode;
	}
	public void setGame_acode(String game_acode) {
		this.game_acode = game_acode;
	}
	public String getGame_big() {
		return game_big;
	}
	public void setGame_big(String game_big) {
		this.game_big = game_big;
	}
	public String getGame_order() {
		return game_order;
	}
	public void setGame_order(String game_order) {
		this.game_order = game_order;
	}
	public String getGame_hall_hot() {
		return game_hall_hot;
	}
	public void setGame_hall_hot(String game_hall_hot) {
		this.game_hall_hot = game_hall_hot;
	}
	public String getGame_zong_he_rank() {
		return game_zong_he_rank;
	}
	public void setGame_zong_he_rank(String game_zong_he_rank) {
		this.game_zong_he_rank = game_zong_he_rank;
	}
	public String getGame_main() {
		return game_main;
	}
	public void setGame_main(String game_main) {
		this.game_main = game_main;
	}
	public String getGame_focus() {
		return game_focus;
	}
	public void setGame_focus(String game_focus) {
		this.game_focus = game_focus;
	}
	public String getGame_interest() {
		return game_interest;
	}
	public void setGame_interest(String game_interest) {
		this.game_interest = game_interest;
	}
	public String getType_name() {
		return type_name;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	public String getGift_num() {
		return gift_num;
	}
	public void setGift_num(String gift_num) {
		this.gift_num = gift_num;
	}
	
	
	

}
