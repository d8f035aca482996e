/*
 * Request body with two Strings, dynamicCode and serialId, both null by default.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

/**
 * 输入验证码
 *
 */
public class BankCardBindVerifyReqBody {

	public String dynamicCode;
	public String serialId;
}
