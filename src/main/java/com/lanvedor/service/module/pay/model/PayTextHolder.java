/*
 * Holds a single public text field and has no behavior of its own.
 */
package com.lanvedor.service.module.pay.model;

/**
 * 支付说明、提示文本
 */
public class PayTextHolder {
    public String text;
}
