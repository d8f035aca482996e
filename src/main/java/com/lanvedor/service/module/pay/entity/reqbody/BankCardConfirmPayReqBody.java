/*
 * Request body for confirming a card payment; most fields are Strings, while orderIdList and
 * serialIdList are ArrayLists that stay null until assigned, so code that adds ids must create
 * those lists first.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

import java.util.ArrayList;

/**
 * 确认支付
 *
 */
public class BankCardConfirmPayReqBody {
	public String mobile;
	public String validCode;
	public String batchOrderId;

	public String isSecondTranche;
	public String memberId;
	public String totalAmount;
	public String confirmSerialId;
	public String firstPayAmount;
	public ArrayList<String> orderIdList;
	public  String payInfo;

	public String projectTag;

	public String orderSerialId;

	public String orderId;
	/** (选填)请求类型 */
	public String requestType;
	public ArrayList<String> serialIdList;


	public String goodsDesc;
	public String lastFour;

	public String payTime;

	public String goodsName;
}
