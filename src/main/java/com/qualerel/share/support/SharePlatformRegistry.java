/*
 * Keeps one static ShareSdkConfig and uses it to answer app key and secret lookups and to register
 * per-platform developer info with ShareSDK. setProvider must run before registerPlatform; until
 * then registerPlatform logs an error and returns, and the getters return null.
 */
package com.qualerel.share.support;

import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public final class SharePlatformRegistry {

	/**
	 * Shared by all callers; setProvider replaces it, and passing null returns the class to its
	 * unconfigured state.
	 */
	private static ShareSdkConfig provider;

	public static String getAppKey() {
		return provider != null ? provider.shareSDKAppKey() : null;
	}

	public static void setProvider(ShareSdkConfig shareSDKInfoProvider) {
		provider = shareSDKInfoProvider;
	}

	public static void registerPlatform(String platformName) {
		if (provider == null) {
			Log.e("share", "No registration, have you called SharePlatformRegistryKit.init() in your app?");
			return;
		}

		HashMap<String, Object> registrationInfo = null;
		if ("Wechat".equals(platformName)) {
			registrationInfo = provider.wechatRegistrationInfo();
		} else if ("WechatMoments".equals(platformName)) {
			registrationInfo = provider.wechatMomentsRegistrationInfo();
		} else if ("WechatFavorite".equals(platformName)) {
			registrationInfo = provider.wechatFavoriteRegistrationInfo();
		} else if ("SinaWeibo".equals(platformName)) {
			registrationInfo = provider.sinaRegistrationInfo();
		} else if ("QQ".equals(platformName)) {
			registrationInfo = provider.qqRegistrationInfo();
		} else if ("ShortMessage".equals(platformName)) {
			registrationInfo = provider.shortMessageRegistrationInfo();
		}
		// Names other than the six matched above still reach ShareSDK, with null registration
		// info.
		ShareSDK.setPlatformDevInfo(platformName, registrationInfo);
	}

	public static String getAppSecret() {
		return provider != null ? provider.shareSDKAppSecret() : null;
	}
}
