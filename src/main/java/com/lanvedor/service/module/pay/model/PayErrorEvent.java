package com.lanvedor.service.module.pay.model;

/**
 * 调用支付平台前（服务端获取支付信息时）发生的错误
 */
public class PayErrorEvent {
    /** 错误码 */
    public String detail;
    /** 错误提示 */
    public String hint;
    /** 支付方式标识 */
    public String errorMessage;

    public PayErrorEvent(String detail, String hint, String errorMessage) {
        this.detail = detail;
        this.hint = hint;
        this.errorMessage = errorMessage;
    }
}
