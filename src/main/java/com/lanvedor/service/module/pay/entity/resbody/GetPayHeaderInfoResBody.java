/*
 * Serializable response body describing a payment order. Every String field starts as an empty
 * string and itemList starts as an empty ArrayList, so readers can use them without null checks
 * unless something later assigns null.
 */
package com.lanvedor.service.module.pay.entity.resbody;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取支付单信息
 *
 */
public class GetPayHeaderInfoResBody implements Serializable {
	
    public List<PayHeaderItemDetail> itemList = new ArrayList<GetPayHeaderInfoResBody.PayHeaderItemDetail>();

		/** 商品名称 */
	public String goodsName = "";
	
		/** 商品描述 */
	public String goodsDesc = "";

	/**
	 * 支付成功时扩展参数
	 */
	public String extendForSuccess = "";

	/** 协同订单号 */
	public String orderId = "";
	
		/** 支付单号 */
	public String orderSerialNo = "";
	
	/**
	 * 业务类型
	 */
	public String productType = "";
	
		/** 金额合计支付总额 */
	public String totalAmount = "";

	/** 其它信息 */
    public String payInfo = "";

	/** 后端统一标识 */
	public String projectTag = "";
	
		/** 上次使用的支付方式 */
	public String lastPayType = "";
	
	/**
	 * 倒计时信息
	 */
	public String countDownSeconds = "";

	/**
	 * 支付成功后的跳转链接
	 */
	public String paySuccessUrl = "";

	/**
	 * 订单详情
	 */
	public String orderDetailUrl = "";
	
		/**
		 * Static nested class, so it can be created and serialized without an outer instance; its
		 * two String fields also start empty.
		 */
		public static class PayHeaderItemDetail implements Serializable {
		
			/** 订单项支付单号 */
		public String orderItemSerialNo = "";
		
			/** 订单项支付金额 */
		public String itemPayMoney = "";
	}

}
