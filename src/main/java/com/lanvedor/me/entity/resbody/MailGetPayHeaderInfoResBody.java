package com.lanvedor.me.entity.resbody;

import com.lanvedor.service.module.pay.entity.resbody.GetPayHeaderInfoResBody;

/**
 * @description 核对订单付款信息
 */
public class MailGetPayHeaderInfoResBody extends GetPayHeaderInfoResBody {
    // 使用何种发票抬头
    public String gtmApply = "";
    // 可开发票的总金额
    public String invoiceTotalAmount = "";
    // 可开发票的项目数
    public String countItem = "";
}
