/*
 * Mutable card record of public String fields, each null until set; it implements Serializable
 * without a serialVersionUID, so Java computes one from the class shape and it changes when fields
 * are added or removed.
 */
package com.lanvedor.service.module.pay.entity;

import java.io.Serializable;

/**
 * 银行卡
 *
 */
public class BankCard implements Serializable{
    public String bindCradCode;
    public String bankName;
    public String bankCode;
    public String cardTypeInfo;
    public String icon;
    public String dailyLimitAmt;
    public String monthLimitAmt;
    public String txnLimitAmt;
    public String mobile;
    public String cardName;
    public String cardNo;
    public String cvv2;
    public String promotionIcon;
}
