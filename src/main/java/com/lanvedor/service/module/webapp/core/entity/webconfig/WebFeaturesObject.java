/*
 * WebView feature settings for a page, every switch held as a string, hardware acceleration and
 * cache included.
 */
package com.lanvedor.service.module.webapp.core.entity.webconfig;

public class WebFeaturesObject {
	/** Webview硬件加速设置 */
	public String hardware;
	/** webview隐藏分享按钮 */
	public String hideShare;
	/** 隐藏webview页面Title */
	public String hideTitle;
	/** Webview缓存设置 */
	public String wvCache;
	/** viewport设置 */
	public String viewPort;

}
