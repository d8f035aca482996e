/*
 * Wechat variant of NamedPlatform that fills in a share type from the params when none was set,
 * then shares as usual.
 */
package com.qualerel.share.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

/**
 * 微信平台。
 */
public class WechatShareImpl extends NamedPlatform {
	public WechatShareImpl(String name) {
		super(name);
	}

	@Override
	public void share(Context context, Platform.ShareParams shareParams) {
		// 未指定分享类型时，根据分享内容推断
		if (shareParams.getShareType() == 0) {
			int type = Platform.SHARE_TEXT;
			
			if (!TextUtils.isEmpty(shareParams.getImageUrl())
					|| !TextUtils.isEmpty(shareParams.getImagePath())) {
				type = Platform.SHARE_IMAGE;

				if ((shareParams.getImageUrl() != null && shareParams
						.getImageUrl().endsWith(".gif"))
						|| shareParams.getImagePath() != null
						&& shareParams.getImagePath().endsWith(".gif"))
					type = Platform.SHARE_EMOJI;
				else if (!TextUtils.isEmpty(shareParams.getUrl())) {
					type = Platform.SHARE_WEBPAGE;

					if (!TextUtils.isEmpty(shareParams.getMusicUrl())) {
						type = Platform.SHARE_MUSIC;
					}
				}
			}

			shareParams.setShareType(type);
		}

		super.share(context, shareParams);
	}
}
