package com.lanvedor.service.module.sms;

/**
 * 短信验证码实体
 */
public class MobileEvent {

    /**
     * 验证码
     */
    public String code;
}
