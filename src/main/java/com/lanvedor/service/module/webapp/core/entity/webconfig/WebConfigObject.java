/*
 * Page configuration grouping feature switches and share data.
 */
package com.lanvedor.service.module.webapp.core.entity.webconfig;

public class WebConfigObject {
	
	/**
	 * 	页面功能设置
	 */
	public WebFeaturesObject features;
	/**
	 * 	分享数据
	 */
	public WebShareInfoObject shareInfo;
}
