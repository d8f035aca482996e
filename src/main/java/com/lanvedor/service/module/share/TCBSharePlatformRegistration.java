/*
 * Supplies the share SDK configuration: an app key and secret, plus one registration map per
 * platform whose fields the SDK reads by key. Id and SortId run from 1 to 6 across the six
 * platforms, and every map sets Enable to "true". All values are strings, even flags and numbers.
 */
package com.lanvedor.service.module.share;

import com.qualerel.share.support.ShareSdkConfig;

import java.util.HashMap;

/**
 * 分享的注册平台
 */
public class TCBSharePlatformRegistration implements ShareSdkConfig{
    @Override
    public String shareSDKAppKey() {
        return "YOUR_SHARESDK_APP_KEY";
    }

    @Override
    public String shareSDKAppSecret() {
        return "YOUR_SHARESDK_APP_SECRET";
    }

    @Override
    public HashMap<String, Object> wechatRegistrationInfo() {
        // Each call builds a fresh map, so a caller changing the result does not affect later
        // calls.
        HashMap<String,Object> map = new HashMap<>();
        map.put("Id", "1");
        map.put("SortId", "1");
        map.put("AppId", "YOUR_WECHAT_APP_ID");
        map.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        // BypassApproval appears here and in the moments map, but not in the favorite map.
        map.put("BypassApproval", "false");
        map.put("Enable", "true");
        return map;
    }

    @Override
    public HashMap<String, Object> wechatMomentsRegistrationInfo() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("Id", "2");
        map.put("SortId", "2");
        map.put("AppId", "YOUR_WECHAT_APP_ID");
        map.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        map.put("BypassApproval", "false");
        map.put("Enable", "true");
        return map;
    }

    @Override
    public HashMap<String, Object> wechatFavoriteRegistrationInfo() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("Id", "3");
        map.put("SortId", "3");
        map.put("AppId", "YOUR_WECHAT_APP_ID");
        map.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        // Unlike the other two wechat maps, this one carries no BypassApproval entry.
        map.put("Enable", "true");
        return map;
    }

    @Override
    public HashMap<String, Object> sinaRegistrationInfo() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("Id", "4");
        map.put("SortId", "4");
        // This map uses AppKey and a RedirectUrl instead of AppId, and it is the only one that
        // sets IsNewApi.
        map.put("AppKey", "YOUR_SINA_APP_KEY");
        map.put("AppSecret", "YOUR_SINA_APP_SECRET");
        map.put("RedirectUrl", "https://openapi.baidu.com/social/oauth/2.0/receiver");
        map.put("ShareByAppClient", "true");
        map.put("Enable", "true");
        map.put("IsNewApi","true");
        return map;
    }

    @Override
    public HashMap<String, Object> qqRegistrationInfo() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("Id", "5");
        // Both AppId and AppKey are given, and ShareByAppClient is "true", as in
        // sinaRegistrationInfo.
        map.put("SortId", "5");
        map.put("AppId", "YOUR_QQ_APP_ID");
        map.put("AppKey", "YOUR_QQ_APP_KEY");
        map.put("ShareByAppClient", "true");
        map.put("Enable", "true");
        return map;
    }

    @Override
    public HashMap<String, Object> shortMessageRegistrationInfo() {
        HashMap<String,Object> map = new HashMap<>();
        // Short message carries no credentials, only Id, SortId and Enable.
        map.put("Id", "6");
        map.put("SortId", "6");
        map.put("Enable", "true");
        return map;
    }

}
