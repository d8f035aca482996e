/*
 * Maps a web-page share (text, title, image, title link, comment, site name and site link) onto
 * NonEmptyShareParams. create fills only title, text, imageUrl and titleUrl. comment, site and
 * siteUrl stay null unless assigned directly, and are then skipped as blank.
 */
package com.qualerel.share.params;

import cn.sharesdk.framework.Platform;

public class WebpageShareData {

    public String text;
    public String title;
    public String imageUrl;
    public String titleUrl;
    public String comment;
    public String site;
    public String siteUrl;

	/**
	 * 功能描述：生成shareSDK平台需要的分享参数
	 *
	 **/
	public static Platform.ShareParams toShareParams(WebpageShareData data) {
        Platform.ShareParams params = new NonEmptyShareParams();
        params.setText(data.text);
        params.setTitle(data.title);
        // A value with an http or https prefix becomes the image URL; a local path or null is
        // routed to setImagePath, which drops null.
        if(data.imageUrl != null && (data.imageUrl.startsWith("http://") || data.imageUrl.startsWith("https://"))){
            params.setImageUrl(data.imageUrl);
        }else {
            params.setImagePath(data.imageUrl);
        }
        params.setTitleUrl(data.titleUrl);
        // 站点描述
        params.setComment(data.comment);
        // 站点
        params.setSite(data.site);
        // 站点链接
        params.setSiteUrl(data.siteUrl);
        return params;
    }

	/**
	 * 功能描述：创建shareData实例
	 *
	 **/
	public static WebpageShareData create(String title, String text, String imageUrl, String url) {
        WebpageShareData data = new WebpageShareData();
        data.title = title;
        data.text = text;
        data.imageUrl = imageUrl;
        data.titleUrl = url;
        return data;
    }
}
