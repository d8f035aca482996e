package com.lanvedor.service.module.pay.entity;

/**
 * 银行卡支持列表
 *
 */
public class BankCardSupportListWithPyReqBody{
}
