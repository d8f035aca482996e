/*
 * Request body for the bound-card list, made only of String fields, each null until the caller
 * fills it in.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

/**
 * 已绑定的银行卡列表
 *
 */
public class BankCardBindListReqBody {

	public String projectTag;

	public String memberId;

	public String isReturnActionInfo;

	public String orderSerialId;

	public String orderAmount;

	public String payInfo;

	// 卡属性筛选(type:卡属性值)
	public String cardLimit;

}
