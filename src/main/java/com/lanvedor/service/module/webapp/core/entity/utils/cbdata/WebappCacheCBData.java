/*
 * Callback payload returning cached values as a string-to-string map on top of BaseCBObject.
 */
package com.lanvedor.service.module.webapp.core.entity.utils.cbdata;

import com.lanvedor.service.module.webapp.core.entity.base.cbdata.BaseCBObject;

import java.util.HashMap;

public class WebappCacheCBData extends BaseCBObject {
	
	/**
	 * 获取到的缓存数据
	 */
	public HashMap<String, String> caches;
}
