/*
 * Request body for a card payment that carries order, amount, card and holder data as Strings;
 * serialIdList and orderIdList are ArrayLists left null until assigned.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

import java.util.ArrayList;

/**
 * 获取银行卡交易流水号
 *
 */
public class BankCardPayReqBody {

	public String orderId;

	public String totalAmount;

	public String memberId;
	public String orderSerialId;
	public ArrayList<String> serialIdList;
	public String firstPayAmount;
	public String custormMobile;

	public String expiredDate;
	public String isSecondTranche;

	public String mobile;
	public String goodsDesc;
	public String cardNo;
	public String goodsName;
	public String cardHolderId;
	public String cardHolderName;
	/**
	 * Like serialIdList, this starts null, so the list must be created before any order id is
	 * added.
	 */
	public ArrayList<String> orderIdList;

	public String deviceInfo;
	public String cardTypeInfo;
	public String projectTag;
	/** (选填) 可传bindCradCode 或者  cvv2,mobile 例：cardNo;cvv2;mobile */
	public  String payInfo;
	public String batchOrderId;
	public String idTypeInfo;

	public String bindCardId;
	public String cvv2;
	public String lastFour;

}
