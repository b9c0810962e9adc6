package com.yx19196.bean;

/**
 * 校验结果（用户是否存在、验证码、绑定手机）
 */
public class CheckResponseVo extends BaseResponse {

}
