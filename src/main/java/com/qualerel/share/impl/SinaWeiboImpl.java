/*
 * Weibo variant of NamedPlatform that turns on the SSO flag and only shares when ShareSDK reports
 * a valid client.
 */
package com.qualerel.share.impl;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 新浪微博。
 */
public class SinaWeiboImpl extends NamedPlatform {

	public SinaWeiboImpl(String name) {
		super(name);
		builder.setSsoEnabled(true);
	}

	@Override
	public void share(Context context, Platform.ShareParams shareParams) {
		Platform sinaWeibo = ShareSDK.getPlatform("SinaWeibo");
		// With no usable client only a toast appears, and the listener receives no callback.
		if (sinaWeibo == null || !sinaWeibo.isClientValid()){
			Toast.makeText(context, "未安装新浪微博客户端", Toast.LENGTH_SHORT).show();
		}else{
			super.share(context, shareParams);
		}
	}

}
