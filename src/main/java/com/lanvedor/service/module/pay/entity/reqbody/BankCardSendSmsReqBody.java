/*
 * Request body with one String field, serialId, which starts null.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

/**
 * 发送短信验证码
 *
 */
public class BankCardSendSmsReqBody {

	public String serialId;

}
