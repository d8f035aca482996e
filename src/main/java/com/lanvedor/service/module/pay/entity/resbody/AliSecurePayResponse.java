/*
 * Response body of sign, content, isPaySuc and actualAmount, all Strings and null until set.
 */
package com.lanvedor.service.module.pay.entity.resbody;

public class AliSecurePayResponse {
	/**1支付成功，0支付失败*/
	public String isPaySuc;
	public String sign;
	public String content;
	/** 实付金额，有优惠时需展示 **/
	public String actualAmount;
}
