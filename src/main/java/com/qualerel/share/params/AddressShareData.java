/*
 * Carries a text and an address for a share and converts them into ShareSDK parameters. create
 * fills a new instance, and toShareParams copies both fields into a NonEmptyShareParams, which
 * skips any blank value.
 */
package com.qualerel.share.params;

import cn.sharesdk.framework.Platform;

public class AddressShareData {

	public String text;
	public String address;

	/**
	 * 功能描述：生成shareSDK平台需要的分享参数
	 *
	 **/
	public static Platform.ShareParams toShareParams(AddressShareData data) {
		Platform.ShareParams params = new NonEmptyShareParams();
		params.setAddress(data.address);
		params.setText(data.text);
		return params;
	}

	/**
	 * 功能描述：创建shareData实例
	 *
	 **/
	public static AddressShareData create(String address, String text) {
		AddressShareData data = new AddressShareData();
		data.address = address;
		data.text = text;
		return data;
	}
}
