/*
 * Response body whose payStatus is a String, so callers compare text codes rather than numbers;
 * the other fields are Strings too and stay null until set.
 */
package com.lanvedor.service.module.pay.entity.resbody;

/**
 * 确认支付返回：有可能直接支付成功，有可能要输入动态码
 *
 */
public class BankCardConfirmPayResBody {

	/**
	 * 支付结果 0-成功，1-处理中 2,交易失败，3-交易异常，4-需要发送动态码
	 */
	public String payStatus;
	/**
	 * 交易流水号
	 */
	public String serialId;
	/** 实付金额，有优惠时需展示 */
	public String actualAmount;

	public String responseCode;
	public String responseDesc;
	public String couponDesc;
	public String couponAmount;

	public String result;
}
