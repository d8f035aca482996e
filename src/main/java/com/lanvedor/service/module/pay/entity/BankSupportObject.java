/*
 * Holds one supported bank's name, code, card type and the three LimitAmt fields, all Strings with
 * no defaults.
 */
package com.lanvedor.service.module.pay.entity;

/**
 * 可支持的银行卡
 *
 */
public class BankSupportObject {
    public String bankName;
    public String bankCode;
    /** 银行卡类型 */
    public String cardType;
    public String dailyLimitAmt;
    public String monthLimitAmt;
    public String txnLimitAmt;
}
