package com.lanvedor.service.module.webapp.entity.pay.reqbody;

/**
 * Every field except userPhoneNo starts as an empty string, so only userPhoneNo is null when left
 * unset.
 */
public class GetOrderPayDetailReqBody {
	/**
	 * string 否 当memberId为空时，用phoneNo获取会员信息
	 */
	public String userPhoneNo;
	/**
	 * string 是 会员编号
	 */
	public String memberId = "";
	/**
	 * string (非扩展)是 订单编号
	 */
	public String orderId = "";
	/**
	 * string （扩展）是 主订单号
	 */
	public String orderSerialId = "";
	/**
	 * string 否 产品线标签
	 */
	public String projectTag = "";
	/**
	 *                {0,1} string 是 当跳转的订单列表的时候需要登录信息
	 */
	public String payInfo = "";
	/**
	 * string (扩展）是 扩展类型
	 */
	public String extendOrderType = "";
	/**
	 * string （扩展）是
	 */
	public String orderFrom = "";
	/**
	 * string （扩展）
	 */
	public String orderMemberId = "";
}
