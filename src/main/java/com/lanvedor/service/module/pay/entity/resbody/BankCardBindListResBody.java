/*
 * Response body with a notice text and a list of BankCard entries, which is null until assigned.
 */
package com.lanvedor.service.module.pay.entity.resbody;

import com.lanvedor.service.module.pay.entity.BankCard;

import java.util.ArrayList;

/**
 * 已绑定的银行卡列表
 *
 */
public class BankCardBindListResBody {
	/**
	 * 使用说明
	 */
	public String noticeText;

	public ArrayList<BankCard> list;
}
