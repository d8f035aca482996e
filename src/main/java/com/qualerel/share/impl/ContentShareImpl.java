/*
 * Opens the share selection menu, building its link data from the given params and using the
 * shared content as a per-field fallback.
 */
package com.qualerel.share.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.qualerel.share.PlatformImpl;
import com.qualerel.share.params.LinkShareData;

/**
 * 标题、文本和网址均可分享。此类用于调用{@link ShareMenu}。
 *
 * @see ShareMenu
 */
public class ContentShareImpl extends PlatformImpl {

	@Override
	public void share(Context context, Platform.ShareParams shareParams) {
		String title = shareParams.getTitle();
		String text = shareParams.getText();
		String image = shareParams.getImageUrl();
		String url = shareParams.getUrl();
		// A field falls back to content only when it is empty and content is set. For example,
		// title "" with content title Hello gives Hello, and with no content it stays "".
		LinkShareData shareInfo = LinkShareData.create(
				TextUtils.isEmpty(title) && null!=content?content.getTitle():title,
				TextUtils.isEmpty(text) && null!=content?content.getText():text,
				TextUtils.isEmpty(image) && null!=content?content.getImageUrl():image,
				TextUtils.isEmpty(url) &&  null!=content?content.getUrl():url);

		ShareMenu menu = new ShareMenu(shareInfo);
		menu.setListener(listener);
		menu.showShare(context);
	}

}
