package com.qualerel.share.support;

import java.util.HashMap;

/**
 * Supplies the ShareSDK key, secret and per-platform registration maps that SharePlatformRegistry
 * reads.
 */
public interface ShareSdkConfig {

	/**
	 * ShareSdk AppKey
	 */
	String shareSDKAppKey();

	/**
	 * ShareSdk AppSecret
	 */
	String shareSDKAppSecret();

	/**
	 * 微信 配置信息
	 */
	HashMap<String, Object> wechatRegistrationInfo();

	/**
	 * 微信朋友圈 配置信息
	 */
	HashMap<String, Object> wechatMomentsRegistrationInfo();

	/**
	 * 微信收藏 配置信息
	 */
	HashMap<String, Object> wechatFavoriteRegistrationInfo();

	/**
	 * 新浪 配置信息
	 */
	HashMap<String, Object> sinaRegistrationInfo();

	/**
	 * QQ 配置信息
	 */
	HashMap<String, Object> qqRegistrationInfo();

	/**
	 * 短信 配置信息
	 */
	HashMap<String, Object> shortMessageRegistrationInfo();

}
