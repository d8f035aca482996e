/*
 * Request body of memberId and bindCradCode, both Strings and null until set.
 */
package com.lanvedor.service.module.pay.entity.reqbody;

/**
 * 解绑银行卡
 *
 */
public class BankCardUnBindReqBody {
	public String memberId;
	public String bindCradCode;
}
