package com.lanvedor.service.module.pay.entity.reqbody;

/**
 * 银行卡支持列表
 *
 */
public class BankCardSupportListReqBody {
    // 没有请求参数
}
