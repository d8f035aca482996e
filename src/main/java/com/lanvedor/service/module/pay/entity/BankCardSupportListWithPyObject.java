/*
 * Four String fields for one bank entry, each null until set.
 */
package com.lanvedor.service.module.pay.entity;

public class BankCardSupportListWithPyObject {
    public String bankName;
    public String isChuXu;
    public String isXingYong;
    public String bankPy;
}
