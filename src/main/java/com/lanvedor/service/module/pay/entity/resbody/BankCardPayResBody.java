/*
 * Response body for a card payment step; like the confirm response it carries payStatus, serialId
 * and response code fields, all Strings that stay null until set.
 */
package com.lanvedor.service.module.pay.entity.resbody;

/**
 * 支付返回：有可能直接支付成功，有可能要输入动态码
 *
 */
public class BankCardPayResBody {

    /**
     * 支付结果 0-成功，1-处理中 2,交易失败，3-交易异常，4-需要发送动态码
     */
    public String payStatus;
    /**
     * 交易流水号
     */
    public String serialId;

    public String needValidCode;

    public String payTime;

    public String responseCode;
    public String responseDesc;
    public String result;

}
