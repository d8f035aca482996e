/*
 * Parameters for a data callback: an event name, an optional version and a result string.
 */
package com.lanvedor.service.module.webapp.core.entity.web.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

public class DataCallbackParamsObject extends BaseParamsObject {
	
	/** 事件类型*/
	public String event;
	/** 版本号，可选字段*/
	public String version;
	
	/**
	 * Result content carried with the event.
	 */
	public String result;
}
