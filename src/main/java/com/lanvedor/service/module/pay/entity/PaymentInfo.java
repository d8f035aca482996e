package com.lanvedor.service.module.pay.entity;

/**
 * display starts at "1", so an item whose display is never set counts as shown. tag and the colors
 * are text codes.
 */
public class PaymentInfo {
	// 1显示,2隐藏
	public String display = "1";

	// 支付方式名称
	public String payTypeName;

	// assets png : Icon
	public String payMark;

	// png URL : Icon
	public String iconUrl;

	// 支付标签（用于区分是否可用）
	// 0 : 不可使用
	// 1 : 可用
	// 2 : 需要授权
	public String tag;

	// 是否为活动
	public String isActivity;

	// 账户名称颜色#1295f8，#888888
	public String payTypeNameColor;

	// 提示语
	public String payTypeDesc;

	// 支付提示语颜色#fbae1c，#FF3D3D
	public String payTypeDescColor;

	// 网络Icon链接
	public String payTypeLogoUrl;
}
