package com.lanvedor.service.module.pay.entity.resbody;

/**
 * 输入验证码返回
 *
 */
public class BankCardBindVerifyResBody {
	/**
	 * 绑定code：绑定code
	 */
	public String bindCradCode;
	/**
	 *  交易号
	 */
	public String serialId;

}
