/*
 * One dialog entry with title, jump link and JSBridge tag; it implements Serializable, so
 * instances can go through Java serialization.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.params;

import java.io.Serializable;

public class ShowInfoObject implements Serializable{
	/**按钮显示文字*/
	public String showTitle;
	/**按钮点击跳转链接*/
	public String jumpUrl;
	/**按钮对应的标签，JSBridge
	 * action：简单的事件标识，不需要Params时直接使用tagname，如：onShare:微信、微博、短信等分享前直接处理的事件
	 * 其他方法：分享：share；支付：pay；等等基于JSBridge的方法*/
	public String tagname;
	
}
