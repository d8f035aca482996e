/*
 * Request body of three Strings, memberId, cardNo and cardLimit, each null until set.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

/**
 * 是否可以绑定银行卡
 *
 */
public class BankCardCanBindReqBody {

	public String memberId;
	public String cardNo;
	public String cardLimit;
}
