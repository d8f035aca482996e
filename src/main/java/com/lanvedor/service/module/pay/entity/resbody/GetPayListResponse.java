/*
 * Response body for the payment-type list; payTypeList starts as an empty ArrayList of
 * PaymentInfo, while every other field, including jfCardBalance, is null until set.
 */
package com.lanvedor.service.module.pay.entity.resbody;

import com.lanvedor.service.module.pay.entity.JfCardBalance;
import com.lanvedor.service.module.pay.entity.PaymentInfo;

import java.util.ArrayList;

public class GetPayListResponse {

	/** 默认支持的支付方式  */
	public String defaultCheckedPayType;

	/** 是否可编辑   0显示不可点   1显示可点 */
	public String isShowNotice;

	/** 是否显示新卡接口中,提示语 */
	public String isShowNoticeText;

	/** 是否显示搜藏银行卡 */
	public String isShowll;
	
		/** 支持的支付分类列表  */
	public ArrayList<PaymentInfo> payTypeList = new ArrayList<PaymentInfo>();


	public JfCardBalance jfCardBalance;//礼帆卡-余额引导

	/**
	 * useCvv2 is a String with no default.
	 */
	public String useCvv2;

	/** 新卡支持 提示语 */
	public String cardLimitText;
}
