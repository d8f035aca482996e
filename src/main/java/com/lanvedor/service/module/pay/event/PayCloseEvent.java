package com.lanvedor.service.module.pay.event;

/**
 * 关闭支付相关页面的事件
 */
public class PayCloseEvent {
}
