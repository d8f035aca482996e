/*
 * Request payload carrying a mobile number and its verification code for login.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class LoginReqBody implements Serializable {

    //登录用手机号
    public String mobile;

    //验证码
    public String verifyCode;
}
