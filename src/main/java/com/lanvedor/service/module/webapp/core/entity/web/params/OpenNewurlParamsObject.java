/*
 * Parameters for opening a link: the target URL and a string option for opening it in a new page.
 */
package com.lanvedor.service.module.webapp.core.entity.web.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class OpenNewurlParamsObject extends BaseParamsObject {
	//跳转链接
	public String jumpUrl;
	//是否开启新页面打开
	public String openParams;
}
