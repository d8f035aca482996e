/*
 * Request body holding a single serialId, null until set.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

/**
 * 确认支付发送支付验证码
 *
 */
public class BankCardSendPaySmsReqBody {

	public String serialId;

}
