/*
 * Builds ShareSDK parameters for a music share. create fills only title, text, thumbnail and
 * target URL, so fallbackUrl and musicUrl must be set directly.
 */
package com.qualerel.share.params;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

public class MusicShareData {

	public String title;
	public String text;
	public String imageUrl;
	public String url;
	public String fallbackUrl;
	public String musicUrl;

	public static Platform.ShareParams toShareParams(MusicShareData data) {
		Platform.ShareParams params = new NonEmptyShareParams();
		params.setText(data.text);
		params.setTitle(data.title);
		if (data.imageUrl != null && (data.imageUrl.startsWith("http://") || data.imageUrl.startsWith("https://"))) {
			params.setImageUrl(data.imageUrl);
		} else {
			params.setImagePath(data.imageUrl);
		}
		params.setMusicUrl(data.musicUrl);
		if (!TextUtils.isEmpty(data.fallbackUrl)) {
			params.setUrl(data.fallbackUrl);
			// 传入了跳转页面时不设置分享类型
			if (TextUtils.isEmpty(data.url)) {
				params.setShareType(6);
			}
		}
		// This runs after the fallback, so a non-empty url overwrites it. With url "a" and
		// fallbackUrl "b", the final url is "a" and the share type stays unset.
		if (!TextUtils.isEmpty(data.url)) {
			params.setUrl(data.url);
		}
		return params;
	}

	public static MusicShareData create(String title, String desc, String thumbUrl, String targetUrl) {
		MusicShareData data = new MusicShareData();
		data.title = title;
		data.text = desc;
		data.imageUrl = thumbUrl;
		data.url = targetUrl;
		return data;
	}
}
