package com.lanvedor.service.module.webapp.core.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class WebappTrackParamsObject extends BaseParamsObject {
	/**事件的简要说明*/
	public String desc;  // 可选
	/**自定义事件的类型*/
	public String category;  // 可选
	/**事件具体名称*/
	public String action;  // 可选
	/**事件对应-页面*/
	public String pagename;  // 可选
	/**事件对应的资源Id*/
	public String resourceId;  
	/**事件所带的扩展参数*/
	public String optLabel;  // 可选
	/**事件所带的扩展参数值 */
	public String optValue;  // 可选
	/**默认0 */
	public String type;  // 可选
	/** 事件Id */
	public String eventId;  // 可选
	/** 事件类型 */
	public String eventType;  // 可选
	
	/**ID of the autoLocation city*/
	public String rCity;
}
