/*
 * Serializable payment countdown settings read from the nested countDown object of a JSON payload:
 * an on/off flag plus server and expiry times kept as strings.
 */
package com.lanvedor.service.module.webapp.entity.pay.params;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 倒计时
 *
 */
public class CountDown implements Serializable {
    /**
     * 是否开启倒计时 = {0 , 1}
     * = 1 开启
     * = 0 关闭
     */
    public int enabled;
    /**
     * 服务器相对于支付平台的时间
     */
    public String serverTime;
    /**
     * 支付平台预支付过期时间
     */
    public String expiryTime;

    /**
     * A missing enabled key gives 0 (off), and missing time keys give empty strings, as optInt and
     * optString fall back to defaults.
     */
    public CountDown(JSONObject json) {
        JSONObject countDown = json.optJSONObject("countDown");
        enabled = countDown.optInt("enabled", 0);
        serverTime = countDown.optString("serverTime");
        expiryTime = countDown.optString("expiryTime");
    }
}
