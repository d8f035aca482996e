/*
 * Request body for fetching the payment-type list; every field is a String except names, an
 * ArrayList left null until assigned, and payInfo starts as a single space rather than null, while
 * all other fields start null.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

import java.util.ArrayList;

public class GetPayListReq {
	/** 是否支持公务卡。0：不支持，不传默认也为不支持；1：支持 */
	public String isSupportTcCard;

	/** 是否支持票证卡。0：不支持，不传默认也为不支持；1：支持 */
	public String isSupportDonatedCard;

	public String projectTag;

	public String memberId;
	/** (选填)其他信息如：国际机票的origin;destination; */
	public String payInfo = " ";

	/** (选填)如果不传，则不返回优先推荐支付方式 */
	public String lastPayType;

	/** 只传纯名字，需要去掉儿童，成人等标签 */
	public ArrayList<String> names;
	public String orderId;
	public String batchOrderId;
	/**
	 * travelEndDate and travelBeginDate are plain Strings, so no date format or ordering between
	 * them is checked here.
	 */
	public String travelEndDate;

	/** 记录出发地,目的地城市三字码 */
	public String origin;
	public String selectNum;
	public String mobile;

	public String destination;

	public String totalAmount;

	/** 火车票需要把全渠道的会员ID放入此字段*/
	public String tcbMemberId;

	/** 当账号余额不足时会使用最低指定金额值 */
	public String tcZhLowstAmount;

	public String goodsId;

	public String cardLimit;

	public String travelBeginDate;
}
