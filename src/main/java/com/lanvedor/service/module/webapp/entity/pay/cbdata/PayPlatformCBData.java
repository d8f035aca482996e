/*
 * Callback result of the payment H5; status "2" means paid, "3" means ordered but payment failed.
 */
package com.lanvedor.service.module.webapp.entity.pay.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

public class PayPlatformCBData extends BaseCBObject {
    /**
     * 状态码
     * “2” 支付成功
     * “3” 下单成功，支付失败
     */
    public String status;
}
