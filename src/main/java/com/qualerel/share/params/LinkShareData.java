/*
 * Holds the title, text, image URL and page URL for a link share. create fills all four fields,
 * and toShareParams copies them into a NonEmptyShareParams.
 */
package com.qualerel.share.params;

import cn.sharesdk.framework.Platform;

public class LinkShareData {

	public String title;
	public String text;
	public String imageUrl;
	public String url;

	/**
	 * 功能描述：生成shareSDK平台需要的分享参数
	 *
	 **/
	public static Platform.ShareParams toShareParams(LinkShareData data) {
		// NonEmptyShareParams drops null or blank values, so an unset imageUrl leaves the image
		// unset rather than empty.
		Platform.ShareParams params = new NonEmptyShareParams();
		params.setTitle(data.title);
		params.setText(data.text);
		params.setImageUrl(data.imageUrl);
		params.setUrl(data.url);
		return params;
	}

	/**
	 * 功能描述：创建shareData实例
	 *
	 **/
	public static LinkShareData create(String title, String text, String imageUrl,
	                                   String url) {
		LinkShareData data = new LinkShareData();
		data.title = title;
		data.text = text;
		data.imageUrl = imageUrl;
		data.url = url;
		return data;
	}
}
