/*
 * Lists the gateway services used by the payment and bank-card screens, each pairing a service
 * name with a handler path and cache option flags, and exposes them through the GatewayOptions
 * methods. Callers wrap a constant in a GatewayRequest, as WeixinPayHelper does with WEIXINPAY.
 * Several constants share one handler path and differ only in their service name, so the name
 * selects the operation on that handler.
 */
package com.lanvedor.service.module.pay.api;

import com.qualerel.netframe.serv.gateway.GatewayOptions;

public enum PayServiceType implements GatewayOptions {

	//    * 支付宝支付
    ALISECUREPAY("AliSecurePay", "payment/AliPay/AliPaymentHandler.ashx", 0x10),
    //    * 微信支付
    WEIXINPAY("WeixinPay", "payment/WeixinPay/WeixinPaymentHandler.ashx", 0x10),
    //    * 获取支付通知
    GET_PAY_NOTICE("GetPayNotice", "payment/General/GeneralHandler.ashx", 0x10),
    //    * 解绑银行卡
    UNBIND_LIAN_BANK_CARD("unbindlianbankcard", "cashier/General/GeneralHandler.ashx", 0x10),
    //    * 添加常用卡
    ADD_COMMON_CARD("addcommoncard", "cashier/CommonCard/CommonCardHandler.ashx", 0x10),
    //    * 验证添加常用卡
    ADD_COMMON_CARD_VERIFY("addcommoncardverify", "cashier/CommonCard/CommonCardHandler.ashx", 0x10),
    //    * 获取常用卡
    GET_COMMON_CARD("getcommoncard", "cashier/CommonCard/CommonCardHandler.ashx", 0x10),
    //    * 绑卡
    JIN_FU_BIND("bind", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 判断卡是否可以绑定
    JIN_FU_CAN_BIND("canbind", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 绑卡时发送验证码
    JIN_FU_SEND_SMS("sendsms", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 验证绑卡
    JIN_FU_BIND_VERIFY("bindverify", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 解除绑定
    JIN_FU_UN_BIND("unbind", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 用户已绑定的卡列表
    JIN_FU_BIND_LIST("bindlist", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 枚举系统支持的卡列表(用于绑卡)
    JIN_FU_SUPPORT_LIST("supportlist", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 获取id列表
    JIN_FU_GET_ID_LIST("getidlist", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 进行支付时，发送验证码给用户手机
    JIN_FU_SEND_PAY_SMS("sendpaysms", "cashier/JinfuBankCard.ashx", 0x10),
    //    * 获取其他信息
    JIN_FU_GET_OTHER_INFO("getotherinfo", "cashier/JinfuBankCard.ashx", 0x20),
    //    * 预支付
    JIN_FU_CARD_PAY("jinfucardpay", "cashier/JinFuCardPay/JinFuCardPaymentHandler.ashx", 0x10),
    //    * 确认支付
    JIN_FU_CARD_CONFIRM_PAY("confirmpay", "cashier/JinFuCardPay/JinFuCardPaymentHandler.ashx", 0x10),
    //    * 绑卡
    JIN_FU_SUPPORT_LIST_WITH_PY("supportlistwithpy", "cashier/JinfuBankCard.ashx", 0x10),
    //返利接口
    CAN_LI_FAN("canlifan", "cashier/JinRong/JinRongHandler.ashx", 0x10);

    /**
     * Returned by serviceName(); constants sharing a path, such as the many on JinfuBankCard.ashx,
     * are told apart only by this value.
     */
    final String label;
    final String path;
    /**
     * Returned by cacheOptions(); every constant passes 0x10 except JIN_FU_GET_OTHER_INFO, which
     * passes 0x20.
     */
    final int cacheFlags;

    PayServiceType(String label, String path, int cacheFlags) {
        this.label = label;
        this.path = path;
        this.cacheFlags = cacheFlags;
    }

    /**
     * The gateway action is the relative handler path, not the label, so bind, unbind and bindlist
     * all resolve to the same action.
     */
    @Override
    public String action() {
        return path;
    }

    @Override
    public int cacheOptions() {
        return cacheFlags;
    }

    @Override
    public String serviceName() {
        return label;
    }
}
