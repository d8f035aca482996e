/*
 * Holds three String fields with no defaults, so each starts null.
 */
package com.lanvedor.service.module.pay.entity;

//礼帆卡-余额引导
public class JfCardBalance {
    public String canLifan;
    public String couponAmount;
    public String waitMiSecound;
}
