package com.qualerel.share;

/**
 * 分享内容。实际使用时，分享方式一般是通过{@link ShareTheme#SIX_GRID}或者{@link ShareLauncher#share(android.content.Context, com.qualerel.share.ShareImplProvider, cn.sharesdk.framework.Platform.ShareParams, cn.sharesdk.framework.PlatformActionListener)}。
 */
public interface ShareContent {
	/**
	 * 返回分享的标题内容。
	 */
	String getTitle();
	
	/**
	 * 返回要分享的文本内容。
	 */
	String getText();
	
	/**
	 * 要分享图片的远程路径（网址），一般用于网络图片。
	 */
	String getImageUrl();
	
	/**
	 * 要分享的网址（用于点击分享后的内容之后跳转）。
	 */
	String getUrl();
}
