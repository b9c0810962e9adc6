/*
 * Extends BaseResponse with nineteen String fields describing one user account, from identity and
 * contact data to registration details, each with a getter and setter. Every setter stores its
 * string unchanged and every getter returns it unchanged, for every field including the password
 * fields and the security question and answer. The fields sit directly on the response object
 * rather than inside a data field.
 */
package com.yx19196.bean;

public class UserInfoResultVo extends BaseResponse {
    private String user_id;                 //id
    private String user_name;               //用户名
    private String user_password;           //密码
    private String user_banner;             //用户头像
    private String user_sourceid;           //来源id
    private String user_introduction;       //简介
    private String user_email;              //邮箱
    private String user_phone;              //电话
    private String user_idcard;             //身份证
    private String user_iname;              //真实姓名
    private String user_ipassword;          //密保密码
    private String user_ask;                //安全问答
    private String user_answer;             //安全答案
    private String user_imei;               //用户设备号
    private String user_ip;                 //用户IP
    private String user_unit;               //运营单元
    private String user_origin;             //初始用户ID
    private String user_regtime;            //注册时间
    private String user_regtype;            //平台

    /**
     * As text, an id such as "007" keeps its leading zeros, which a numeric parse would drop.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Returns exactly the string last passed to setUser_password; nothing in this class transforms
     * it.
     */
    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_banner() {
        return user_banner;
    }

    public void setUser_banner(String user_banner) {
        this.user_banner = user_banner;
    }

    public String getUser_sourceid() {
        return user_sourceid;
    }

    public void setUser_sourceid(String user_sourceid) {
        this.user_sourceid = user_sourceid;
    }

    public String getUser_introduction() {
        return user_introduction;
    }

    public void setUser_introduction(String user_introduction) {
        this.user_introduction = user_introduction;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    /**
     * Kept as text, so a leading + or spaces remain as given, with no format check.
     */
    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    /**
     * Stored and returned as given; no length or checksum is checked here.
     */
    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public String getUser_iname() {
        return user_iname;
    }

    public void setUser_iname(String user_iname) {
        this.user_iname = user_iname;
    }

    /**
     * Like user_password, held as plain text, with no transformation between setter and getter.
     */
    public String getUser_ipassword() {
        return user_ipassword;
    }

    public void setUser_ipassword(String user_ipassword) {
        this.user_ipassword = user_ipassword;
    }

    public String getUser_ask() {
        return user_ask;
    }

    public void setUser_ask(String user_ask) {
        this.user_ask = user_ask;
    }

    /**
     * Compared by no code in this class; any match against user_ask happens elsewhere.
     */
    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getUser_imei() {
        return user_imei;
    }

    public void setUser_imei(String user_imei) {
        this.user_imei = user_imei;
    }

    public String getUser_ip() {
        return user_ip;
    }

    public void setUser_ip(String user_ip) {
        this.user_ip = user_ip;
    }

    public String getUser_unit() {
        return user_unit;
    }

    public void setUser_unit(String user_unit) {
        this.user_unit = user_unit;
    }

    public String getUser_origin() {
        return user_origin;
    }

    public void setUser_origin(String user_origin) {
        this.user_origin = user_origin;
    }

    /**
     * Registration time is text; no date format is parsed or enforced.
     */
    public String getUser_regtime() {
        return user_regtime;
    }

    public void setUser_regtime(String user_regtime) {
        this.user_regtime = user_regtime;
    }

    public String getUser_regtype() {
        return user_regtype;
    }

    public void setUser_regtype(String user_regtype) {
        this.user_regtype = user_regtype;
    }
}
