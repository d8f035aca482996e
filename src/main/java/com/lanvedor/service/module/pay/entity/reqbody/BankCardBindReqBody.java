/*
 * Request body carrying card, holder and contact details for a bind; every field is a String left
 * null until set.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

/**
 * 绑定信息
 *
 */
public class BankCardBindReqBody {
	public String idTypeInfo;
	public String mobile;
	public String cvv2;
	public String cardNo;
	public String cardTypeInfo;
	public String memberId;
	public String expiredDate;
	public String cardHolderName;
	public String cardHolderId;

}
