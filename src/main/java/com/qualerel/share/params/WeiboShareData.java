/*
 * Builds Sina Weibo share parameters and picks the layout by whether the Weibo client is valid at
 * the moment of the call.
 */
package com.qualerel.share.params;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class WeiboShareData {

    public String url;
    public String text;
    public String imageUrl;

	/**
	 * 功能描述：生成shareSDK平台需要的分享参数
	 *
	 **/
    public static Platform.ShareParams toShareParams(WeiboShareData data) {
        Platform.ShareParams params = new NonEmptyShareParams();

        Platform weibo = ShareSDK.getPlatform("SinaWeibo");
        // With a valid client, url is appended straight after text with no separator: text "Look"
        // and url "X" give "LookX". Otherwise url goes into its own field.
        if (weibo != null && weibo.isClientValid()) {
            // 微博客户端有，则所有的参数都在Text中
            params.setText(data.text + data.url);
        }else {
            params.setText(data.text);
            params.setUrl(data.url);
        }

        if(data.imageUrl != null && (data.imageUrl.startsWith("http://") || data.imageUrl.startsWith("https://"))){
            params.setImageUrl(data.imageUrl);
        }else {
            params.setImagePath(data.imageUrl);
        }
        return params;
    }

	/**
	 * 功能描述：创建shareData实例
	 *
	 **/
    public static WeiboShareData create(String title, String dest, String imageUrl) {
        WeiboShareData data = new WeiboShareData();
        data.url = dest;
        data.text = title;
        data.imageUrl = imageUrl;
        return data;
    }
}
