package com.lanvedor.service.module.mobile;

/**
 * 手机号事件，由 {@link MobileStore#post()} 发出
 */
public class MobileEvent {

    /**
     * The stored mobile number; empty when none has been stored.
     */
    public String mobile;

    public MobileEvent(String mobile) {
        this.mobile = mobile;
    }
}
