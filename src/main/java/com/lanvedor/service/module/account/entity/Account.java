/*
 * Serializable record of a signed-in user's identity and login details; whether the user counts as
 * logged in depends on memberId alone, not on token or the other fields.
 */
package com.lanvedor.service.module.account.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class Account implements Serializable {

    public String token;

    public static final int LOGIN_VALID_TIME = 30;

    public String memberId;

    public String externalMemberId;

    public String userId;

    public String mobile;

    public String socialCode;

    public String loginName;

    public String loginTime;

    public String loginType;

    public static final String LOGIN_TYPE_QQ = "1";

    public static final String LOGIN_TYPE_SINA = "2";

    public static final String LOGIN_TYPE_ALIPAY = "3";

    public static final String LOGIN_TYPE_WECHAT = "4";

    /**
     * Returns false when memberId is null or empty, and true otherwise.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(memberId);
    }
}
