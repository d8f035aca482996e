/*
 * Holds a payment error's code and message, both set by the constructor, plus public detail and
 * hint fields that are set separately.
 */
package com.lanvedor.service.module.pay.model;

/**
 * 支付错误信息
 */
public class PayErrorInfo {
    public String detail;

    public int errorCode;
    public String errorMessage;
    /** 错误提示 */
    public String hint;
    
    public PayErrorInfo(int errorCode,String errorMessage){
    	this.errorCode = errorCode;
    	this.errorMessage = errorMessage;
    }
}
