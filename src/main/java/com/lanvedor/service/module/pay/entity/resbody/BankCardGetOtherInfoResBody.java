package com.lanvedor.service.module.pay.entity.resbody;

/**
 * 绑定卡返回
 *
 */
public class BankCardGetOtherInfoResBody {

    /**
     * banner提示语
     */
    public String noticeText;
    /**
     * 卡验证电话
     */
    public String noticePhone;
    /**
     * 支持的密码类型
     */
    public String pwdNotice;

    /** 通用密码类型 */
    public String pwdNotice2;

    /** 允许少于密码类型 */
    public String pwdNotice3;

    /**
     * 支付通道绑卡流程H5-Url
     */
    public String bindUrl;
}
