package com.lanvedor.service.module.pay.entity.resbody;

/**
 * 绑定返回 必传
 *
 */
public class BankCardCanBindResBody {

	/**
	 * 是否是可以绑定的卡
	 */
	public String state;
	/**
	 * 卡类型
	 */
	public String cardType;
	/**
	 * 银行名称
	 */
	public String bankName;
	/**
	 * 绑得银行卡号
	 */
	public String cardNo;
	
	/**
	 * 预留手机号
	 */
	public String mobile;
	/**
	 * 银行卡绑定机构code
	 */
	public String bankCode;
	/**
	 * 说明内容或提示语
	 */
	public String stateDesc;
	
	/**
	 * 银行卡绑定code
	 */
	public String bindCradCode;
	
	/**
	 * 支付通道绑卡流程H5-Url
	 */
	public String bindUrl;

	/**
	 * banner提示语
	 */
	public String noticeText;

}
