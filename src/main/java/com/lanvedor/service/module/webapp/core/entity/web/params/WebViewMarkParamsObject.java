package com.lanvedor.service.module.webapp.core.entity.web.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class WebViewMarkParamsObject extends BaseParamsObject {
	/**用来定位区分 webView 实例的标识*/
	public String mark;
	/**Base64 加密信息*/
	public String result;
	/**页面标题*/
	public String title;
	/**跳转链接*/
	public String jumpUrl;

}
