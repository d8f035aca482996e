/*
 * Response body wrapping the order payment info handed to the payment page.
 */
package com.lanvedor.service.module.webapp.entity.pay.resbody;

import com.lanvedor.service.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;

/**
 * 支付通过GET方式传的数据
 */
public class WebappOrderPayDetailResBody {
	public PayPlatformOrderInfoObject params;
}
