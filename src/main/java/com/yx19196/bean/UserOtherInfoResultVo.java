/*
 * Extends BaseResponse with two String fields, a username and a nickname, each stored and returned
 * unchanged by its setter and getter.
 */
package com.yx19196.bean;

public class UserOtherInfoResultVo extends BaseResponse {
    private String other_username;     //用户名
    private String other_nickname;     //用户昵称

    public String getOther_username() {
        return other_username;
    }

    public void setOther_username(String other_username) {
        this.other_username = other_username;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public void setOther_nickname(String other_nickname) {
        this.other_nickname = other_nickname;
    }
}
