package com.lanvedor.service.module.pay.entity.resbody;

/**
 * 粉丝礼包接口
 *
 */
public class PackResBody {

	/**
	 * flag holds one of the five codes below as text, not as a number.
	 */
	public String packSerialNo;
	/**
	 *  1:粉丝领取成功 2:订单详情页中点了粉丝领取 3:支付成功页中点了领取 4:支付成功页中点了分享 5:订单详情页中点了分享
	 */
	public String flag;

}
