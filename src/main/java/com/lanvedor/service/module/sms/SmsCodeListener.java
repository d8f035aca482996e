package com.lanvedor.service.module.sms;

/**
 * 获取短信的回调函数
 */
public interface SmsCodeListener {
    /**
     * 获取到短信验证码
     *
     * @param code 短信验证码
     */
    void onCodeReceived(String code);
}
