/*
 * Holds the String fields nonceStr through appId plus actualAmount; each stays null until set.
 */
package com.lanvedor.service.module.pay.entity.resbody;

public class WeixinPayResponse {
	public String nonceStr;
	public String partnerId;
	public String packageValue;
	public String prepayId;
	public String timeStamp;
	public String sign;
	public String appId;
	/** 实付金额，有优惠时需展示 **/
	public String actualAmount;
}
