/*
 * Shares straight to one ShareSDK platform named at construction, rebuilding a SharePlatform with
 * the current listener on every share call.
 */
package com.qualerel.share.impl;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.qualerel.share.PlatformImpl;
import com.qualerel.share.SharePlatform;

/**
 * 基于名字标识的平台分享实现，在传入分享内容之前必须明确指定平台名字。
 */
public class NamedPlatform extends PlatformImpl {
	protected SharePlatform.Builder builder;
	
	public NamedPlatform(String name){
		builder = new SharePlatform.Builder();
		builder.setPlatformName(name);
	}

	@Override
	public void share(Context context, Platform.ShareParams shareParams) {
		// The listener is read at call time because ShareLauncher resets it before each share.
		SharePlatform platform = builder.setListener(listener).build();
		platform.share(shareParams);
	}
}
