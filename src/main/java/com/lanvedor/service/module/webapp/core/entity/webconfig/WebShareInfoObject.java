/*
 * Share content for a page.
 */
package com.lanvedor.service.module.webapp.core.entity.webconfig;

public class WebShareInfoObject {
	/**
	 * 分享标题
	 */
	public String title;
	/**
	 * 分享文字
	 */
	public String text;
	/**
	 * 分享图片
	 */
	public String img;
	
	/**
	 * Link shared along with the title, text and image.
	 */
	public String link;
	
}
