/*
 * Request payload carrying only the mobile number that should receive a verification code.
 */
package com.lanvedor.entity.reqbody;

import java.io.Serializable;

public class GetVerificationCodeReqBody implements Serializable{
    public String mobile;//手机
}
